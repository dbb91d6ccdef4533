/*
 * Handles the direction/cancel button on the quest screen, acting on the current GameState display
 * status. In the idle status it spends a turn on the compass command. In the item menu, item
 * command, stairs and shop statuses it steps back one level: it resets the status and the matching
 * cursor, then closes or reopens the menu. On the score screen it shares the score, finishes the
 * activity and restarts the game. In the continue-with-ads menu it declines the offer and the
 * player dies. In any other status only logging happens.
 */
package com.game.sh_crew.pocketrogue.process;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.GameConstants;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.PlayerCommand;
import com.game.sh_crew.pocketrogue.common.ShareUtil;

import display.ViewRefresher;

public class ProcessClickQuestChangeDirection extends BaseProcess {

    @Override
    void before(GameEvent gameEvent) throws Exception {
        AppLogger.called();
    }

    @Override
    void after(GameEvent gameEvent) throws Exception {
        AppLogger.start();
        // The status is logged before branching so the trace shows which branch a press took.
        AppLogger.debug("GameDisplayStatus=" + GameState.instance().getGameDisplayStatus());
        if(gameEvent.getActivity() instanceof ActivityQuest) {
            //処理
            ActivityQuest activityQuest = (ActivityQuest) gameEvent.getActivity();
            if (GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_IDLE) {
                // The compass command counts as a turn like a move, so hunger and a view refresh
                // follow it.
                GameState.instance().getQuest().setPlayerAction(PlayerCommand.compas);
                GameState.instance().getQuest().action();
                // プレイヤーの空腹率を換算して更新する
                GameState.instance().getPlayer().hungry();
                ViewRefresher.update();
            } else if (GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_MENU) {
                // アイテムメニューを閉じる
                GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
                // The inventory cursor is cleared together with the status, so the next time the
                // menu opens it does not keep the old selection.
                GameState.instance().getInventory().clearCursor();
                GameState.instance().getQuest().closeMenu();
                ViewRefresher.update();
            } else if (GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_ITEM_MENU) {
                // アイテムのコマンド画面からアイテム選択画面に戻る
                GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_MENU);
                // Only the command list and the item cursor are dropped here; the inventory cursor
                // is kept, so the selection screen reopens on the same item.
                GameState.instance().getInventory().clearItemCommandList();
                GameState.instance().getInventory().clearCursorItem();
                GameState.instance().getQuest().openMenu();
                ViewRefresher.update();
            } else if (GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_STAIRS_MENU) {
                // 階段を降りる場合はキャンセルする
                GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
                // Cancelling the stairs prompt resets its cursor to 0, so the next prompt starts
                // from the first choice.
                GameState.instance().setStairsCursor(0);
                GameState.instance().getQuest().closeMenu();
                ViewRefresher.update();
            } else if (GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_SHOP) {
                // ショップを開く場合はキャンセルする
                GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
                // The shop cancel follows the same pattern as the stairs cancel, resetting the
                // shop cursor to 0.
                GameState.instance().setShopCursor(0);
                GameState.instance().getQuest().closeMenu();
                ViewRefresher.update();
            } else if (GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_SCORE) {
                // The score title and share message are built from the activity's resources, so
                // the share must run before finish() ends that activity; the game restarts last.
                ShareUtil.run(
                        activityQuest,
                        GameState.instance().getScore().getScoreTitle(activityQuest),
                        GameState.instance().getScore().getShareMessage(activityQuest)
                );
                activityQuest.finish();
                GameState.instance().restart();
            } else if (GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_CONTINUE_ADS_MENU) {
                // ゲームオーバーの場合
                GameState.instance().setContinueAdsCursor(0);
                GameState.instance().getQuest().diePlayer();
            }
        }
        AppLogger.end();
    }
}
