/*
 * Handles a press of the long-range attack button on the quest screen, choosing what to do from
 * the shared GameState display status. When the item selection menu is showing, the press sorts
 * the inventory, redraws the menu through a QuestDrawTask and plays the hint sound. In any other
 * status it spends a turn: it sets the long-range attack command, runs the quest action, applies
 * hunger and refreshes the views. before() only logs, and events from any other activity are
 * ignored.
 */
package com.game.sh_crew.pocketrogue.process;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.GameConstants;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.PlayerCommand;
import com.game.sh_crew.pocketrogue.common.QuestAction;
import com.game.sh_crew.pocketrogue.common.QuestDrawTask;
import com.game.sh_crew.pocketrogue.common.SoundId;
import com.game.sh_crew.pocketrogue.common.SoundPlayer;

import display.ViewRefresher;

public class ProcessClickQuestAttackLongRangeButton extends BaseProcess {

    @Override
    void before(GameEvent gameEvent) throws Exception {
        AppLogger.called();
    }

    @Override
    void after(GameEvent gameEvent) throws Exception {
        AppLogger.start();
        // The cast below depends on this check, so presses coming from any other activity do
        // nothing but log.
        if(gameEvent.getActivity() instanceof ActivityQuest) {
            //処理
            ActivityQuest activityQuest = (ActivityQuest) gameEvent.getActivity();
            if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_MENU) {
                // アイテム選択状態ならインベントリを整列して描画し直す
                GameState.instance().getInventory().sort();
                // The task is given the open-menu action before execute so that it redraws the
                // freshly sorted inventory; execute is passed no parameters.
                QuestDrawTask drawTask = new QuestDrawTask();
                drawTask.setAction(new QuestAction(GameConstants.ACT_OPEN_MENU));
                drawTask.execute(new Integer[0]);
                SoundPlayer.instance().startOnce(SoundId.Hint, activityQuest);
            } else {
                // The command must be set before action() so that this turn runs as a long-range
                // attack; hunger is applied only after the action.
                GameState.instance().getQuest().setPlayerAction(PlayerCommand.attackLongRange);
                GameState.instance().getQuest().action();
                // プレイヤーの空腹率を換算して更新する
                GameState.instance().getPlayer().hungry();
                ViewRefresher.update();
            }
        }
        AppLogger.end();
    }
}
