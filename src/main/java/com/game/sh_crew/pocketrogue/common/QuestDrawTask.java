/*
 * Runs one quest-screen draw on an AsyncTask background thread. It draws the given QuestAction
 * when one was set before execute, and does a plain draw otherwise.
 */
package com.game.sh_crew.pocketrogue.common;

import android.os.AsyncTask;

public class QuestDrawTask extends AsyncTask<Integer, Integer, Integer> {

    private QuestAction action = null;

    /**
     * コンストラクタ
     */
    public QuestDrawTask() {
        AppLogger.called();
    }

    public void setAction(QuestAction action) {
        this.action = action;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        AppLogger.called();

        try {
            if(action == null) {
                GameState.instance().getQuestRenderer().draw();
            } else {
                GameState.instance().getQuestRenderer().draw(action);
            }
        } catch (Exception ex) {
            // Failures are only logged. doInBackground always returns null, so the result carries
            // nothing.
            AppLogger.error("QuestTaskDraw Error", ex);
        }

        return null;
    }
}
