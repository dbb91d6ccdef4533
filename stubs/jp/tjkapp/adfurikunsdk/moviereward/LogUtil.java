// Stand-in for part of the Adfurikun ad SDK: its logger, writing to the Android log.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
