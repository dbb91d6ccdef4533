/*
 * Handles a press of the short-range attack button on the quest screen. While the item selection
 * menu is showing, the button opens the tutorial screen on top of the quest and leaves the game
 * state untouched. In any other display status it sets the short-range attack command, runs one
 * quest action, applies hunger and refreshes the views, in that order.
 */
package com.game.sh_crew.pocketrogue.process;

import android.content.Intent;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.activity.ActivityTutorial;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.GameConstants;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.PlayerCommand;

import display.ViewRefresher;

public class ProcessClickQuestAttackShortRangeButton extends BaseProcess {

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
            if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_MENU) {
                // アイテム選択状態ならチュートリアルを開く
                Intent intent = new Intent(activityQuest, ActivityTutorial.class);
                // No display status changes here, so the item menu is still open when the tutorial
                // is closed and the player comes back.
                activityQuest.startActivity(intent);
            } else {
                // Setting the command before action() picks the short-range attack for this turn.
                GameState.instance().getQuest().setPlayerAction(PlayerCommand.attackShortRange);
                GameState.instance().getQuest().action();
                // プレイヤーの空腹率を換算して更新する
                GameState.instance().getPlayer().hungry();
                ViewRefresher.update();
            }
        }
        AppLogger.end();
    }
}
