/*
 * Dispatches a press of the quest screen's menu button on the current GameState display status, so
 * the one button opens, confirms or closes whichever screen is showing. From idle it opens the
 * item menu, or runs a none command when the player cannot act. In the menus it goes one level
 * deeper or carries out the selection: item use, stairs, shop ads or the game-over continue. Hint,
 * person and after-ads screens close back to idle, and the score screen ends the quest and
 * restarts the game. Most branches end by making the status button clickable again.
 */
package com.game.sh_crew.pocketrogue.process;

import android.view.View;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.common.AdManager;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.EventId;
import com.game.sh_crew.pocketrogue.common.GameConstants;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.PlayerCommand;
import com.game.sh_crew.pocketrogue.common.QuestMusicTask;
import com.game.sh_crew.pocketrogue.common.SoundId;
import com.game.sh_crew.pocketrogue.common.SoundPlayer;

import app.content.ProcessFactory;

import display.ViewRefresher;

public class ProcessClickQuestMenuButton extends BaseProcess {

    @Override
    void before(GameEvent gameEvent) throws Exception {
        AppLogger.called();
    }

    @Override
    void after(GameEvent gameEvent) throws Exception {
        AppLogger.start();
        if(gameEvent.getActivity() instanceof ActivityQuest) {
            ActivityQuest activityQuest = (ActivityQuest) gameEvent.getActivity();
            if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_IDLE) {
                //プレイヤーが待機状態ならメニューを開く
                if(GameState.instance().getPlayer().isMove()) {
                    // The notice sound is played through a QuestMusicTask executed with no
                    // parameters.
                    QuestMusicTask noticeSound = new QuestMusicTask(SoundId.Notice);
                    noticeSound.execute(new Integer[0]);
                    GameState.instance().getQuest().openMenu();
                } else {
                    GameState.instance().getQuest().setPlayerAction(PlayerCommand.none);
                    GameState.instance().getQuest().action();
                    // Both paths that open a menu leave the status button as it was; every other
                    // path that reaches the status button sets it clickable here.
                    activityQuest.getStatusButton().setClickable(true);
                }
            } else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_MENU) {
                // アイテム選択ならアイテムメニューを開く
                GameState.instance().getQuest().openItemActionMenu();
                activityQuest.getLongRangeButton().setVisibility(View.INVISIBLE);
                activityQuest.getShortRangeButton().setVisibility(View.INVISIBLE);
            } else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_ITEM_MENU) {
                // メニューを実行しできるなら閉じる
                if(GameState.instance().getQuest().executeItem()) {
                    // メニューを実行した場合は
                    // メニュー選択状態・アイテムのコマンド選択状態・プレイヤー操作状態と順に閉じる
                    AppLogger.debug("開いているウィンドウを閉じます");
                    // A successful item use closes both levels at once. The command list and item
                    // cursor are cleared, then the status returns to idle and the inventory cursor
                    // is cleared before closeMenu.
                    GameState.instance().getInventory().clearItemCommandList();
                    GameState.instance().getInventory().clearCursorItem();
                    GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
                    GameState.instance().getInventory().clearCursor();
                    GameState.instance().getQuest().closeMenu();
                } else {
                    // 実行できない場合はアイテムのコマンド選択画面をキャンセルし
                    // アイテムの選択画面に戻る
                    GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_MENU);
                    // A failed item use drops back only to item selection and keeps the inventory
                    // cursor.
                    GameState.instance().getQuest().openMenu();
                }
                // 画面更新
                ViewRefresher.update();
                activityQuest.getStatusButton().setClickable(true);

            } else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_STAIRS_MENU) {
                // 階段の上り下りを決める
                // 判断結果で階段を上る場合はクリアしたとみなし終了する
                if(GameState.instance().getQuest().executeStairs()) {
                    // 通常状態に戻しカーソルと表示を切り替える
                    // ここで画面更新を行う
                    GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
                    GameState.instance().setStairsCursor(0);
                    GameState.instance().getQuest().closeMenu();
                    ViewRefresher.update();
                }
                activityQuest.getStatusButton().setClickable(true);
            } else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_HINT
                    || GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_PERSON) {
                // イベント戦闘中は閉じるので
                // 画面更新を行う
                GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
                GameState.instance().getQuest().closeMenu();
                ViewRefresher.update();
                activityQuest.getStatusButton().setClickable(true);
            } else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_SCORE) {
                // エンディングメッセージ表示後にメニューボタン押下

                // ゲームデータを初期化
                activityQuest.getStatusButton().setClickable(true);
                // The BGM is paused before the activity finishes and the game state restarts.
                SoundPlayer.instance().pauseBgm();
                activityQuest.finish();
                GameState.instance().restart();
            } else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_SHOP) {
                // ショップでメニューボタン時
                if(GameState.instance().getShopCursor() < 4) {
                    // With a free reward, the ad count is incremented and a CLICK_QUEST_AD_EXIT
                    // event is processed right away through ProcessFactory. That event uses
                    // GameState's activity rather than activityQuest.
                    if(GameState.instance().isFreeReward()) {
                        // 広告を見る
                        GameState.instance().incrementAdCount();
                        GameEvent event = new GameEvent(EventId.CLICK_QUEST_AD_EXIT, GameState.instance().getActivity());
                        ProcessFactory.getInstance().createProcess(event).doProcess(event);
                    } else {
                        // 次の広告がすぐ見れるなら報酬付きを出す
                        boolean isFull = !AdManager.getInstance().showMovieReward();
                        if(isFull) {
                            // メッセージを表示
                            GameState.instance().getQuest().outputMessageDisableAd(activityQuest);
                        }
                    }
                } else {
                    // 閉じる
                    // 画面更新を行う
                    GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
                    GameState.instance().setShopCursor(0);
                    GameState.instance().getQuest().closeMenu();
                }
                activityQuest.getStatusButton().setClickable(true);
            } else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_AFTER_ADS) {
                // 購入画面だったら購入しない
                GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
                GameState.instance().setShopCursor(0);
                GameState.instance().getQuest().closeMenu();
                ViewRefresher.update();
                activityQuest.getStatusButton().setClickable(true);
            } else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_CONTINUE_ADS_MENU) {
                // ゲームオーバー時
                GameState.instance().getQuest().executeContinueWithAds();
                activityQuest.getStatusButton().setClickable(true);
            }
        }
        AppLogger.end();
    }

}
