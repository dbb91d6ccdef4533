/*
 * Plays one sound file once on a background thread through SoundPlayer, taking the file either
 * from a SoundId or directly as a name.
 */
package com.game.sh_crew.pocketrogue.common;

import android.os.AsyncTask;

public class QuestMusicTask extends AsyncTask<Integer, Integer, Integer> {

    /** サウンド **/
    private String musicFileName = null;

    /**
     * コンストラクタ
     */
    public QuestMusicTask(SoundId musicId) {
        // The file name is looked up here, at construction, not when the task runs.
        musicFileName = musicId.getFilename();
    }

    /**
     * コンストラクタ
     */
    public QuestMusicTask(String musicFileName) {
        this.musicFileName = musicFileName;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        try {
            // Errors are logged and swallowed, so a failed sound never reaches the caller.
            SoundPlayer.instance().startOnce(musicFileName);
        } catch (Exception ex) {
            AppLogger.error("QuestTaskMusic Error", ex);
        }
        return null;
    }
}
