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
                GameState.instance().getQuestViewController().draw();
            } else {
                GameState.instance().getQuestViewController().draw(action);
            }
        } catch (Exception ex) {
            AppLogger.error("QuestTaskDraw Error", ex);
        }

        return null;
    }
}
