/*
 * Shows the next part of the current quest message by calling actionOnce when the quest screen's
 * next-message control is pressed; events from other activities only log.
 */
package com.game.sh_crew.pocketrogue.process;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.GameState;

public class ProcessClickQuestNextMsg extends BaseProcess {

    @Override
    void before(GameEvent gameEvent) throws Exception {
        AppLogger.called();
    }

    @Override
    void after(GameEvent gameEvent) throws Exception {
        AppLogger.start();
        // actionOnce is called instead of action(), and no command is set beforehand.
        if(gameEvent.getActivity() instanceof ActivityQuest) {
            //メッセージの続きを表示
            GameState.instance().getQuest().actionOnce();
        }
        AppLogger.end();
    }

}
