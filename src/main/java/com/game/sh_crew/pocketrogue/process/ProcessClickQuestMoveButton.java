/*
 * Handles a press of a direction (move) button on the quest screen. Any message shown on screen is
 * cleared first, whatever the display status. In the idle status the player faces the activity's
 * current direction and takes a move turn, followed by hunger and a view refresh. In the item
 * menu, item command, stairs, shop and continue-with-ads statuses the same direction is handed to
 * the matching cursor-moving method instead, which costs no turn. In any other status the message
 * is cleared and nothing else happens.
 */
package com.game.sh_crew.pocketrogue.process;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.GameConstants;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.PlayerCommand;

import display.ViewRefresher;

public class ProcessClickQuestMoveButton extends BaseProcess {

    @Override
    void before(GameEvent gameEvent) throws Exception {
        AppLogger.called();
    }

    @Override
    void after(GameEvent gameEvent) throws Exception {
        AppLogger.start();
        if(gameEvent.getActivity() instanceof ActivityQuest) {
            //処理
            ActivityQuest activityQuest = (ActivityQuest) gameEvent.getActivity();

            // 押下時にメッセージが画面に出ていたらクリアする
            if(!((String) activityQuest.getMessageView().getText()).isEmpty()) {
                activityQuest.getMessageView().setText("");
            }

            if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_IDLE) {
                // The direction must be on the player before action() runs the move command.
                GameState.instance().getPlayer().setDirection(activityQuest.getDirection());
                GameState.instance().getQuest().setPlayerAction(PlayerCommand.move);
                GameState.instance().getQuest().action();
                // プレイヤーの空腹率を換算して更新する
                GameState.instance().getPlayer().hungry();
                ViewRefresher.update();
            } else if (GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_MENU) {
                // Cursor moves skip hunger and do not call ViewRefresher here; only the idle
                // branch does.
                GameState.instance().getQuest().moveCursor(activityQuest.getDirection());
            } else if (GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_ITEM_MENU) {
                GameState.instance().getQuest().moveCursorItem(activityQuest.getDirection());
            } else if (GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_STAIRS_MENU) {
                GameState.instance().getQuest().moveCursorStairs(activityQuest.getDirection());
            } else if (GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_SHOP) {
                GameState.instance().getQuest().moveCursorShop(activityQuest.getDirection());
            } else if (GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_CONTINUE_ADS_MENU) {
                // The continue cursor moved here is the one that ProcessClickQuestMenuButton acts
                // on through executeContinueWithAds.
                GameState.instance().getQuest().moveCursorContinueAds(activityQuest.getDirection());
            }
        }
        AppLogger.end();
    }

}
