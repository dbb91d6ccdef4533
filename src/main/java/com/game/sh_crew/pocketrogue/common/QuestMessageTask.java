/*
 * Hands a message to the shared MessageTyper from a background thread; setMsg must be called
 * before execute.
 */
package com.game.sh_crew.pocketrogue.common;

import android.os.AsyncTask;

public class QuestMessageTask extends AsyncTask<Integer, Integer, Integer> {

    /** メッセージ(内容) **/
    String msg = null;

    /**
     * コンストラクタ
     */
    public QuestMessageTask() {
        AppLogger.called();
    }

    /**
     * メッセージ(内容)設定
     *
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        try {
            // If the typer is still typing, this message is dropped. Errors are logged, not
            // rethrown.
            MessageTyper.instance().outputMessage(msg);
        } catch (Exception ex) {
            AppLogger.error("doInBackground Error!", ex);
        }
        return null;
    }
}
