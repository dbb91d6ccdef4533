// Stand-in for part of the Adfurikun ad SDK: the worker behind a native ad. The ad network's loading
// and its tracking calls to the ad server are not part of the stand-in; each tracking call is logged.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.view.View;

public class NativeAdWorker {
    private static final String TAG = "adfurikun";

    /** The view the native ad is shown in, or null before there is one. */
    public View nativeAdView;
    public boolean isImpressionsed;
    /** When the ad's load started: the worker is made to load one. */
    public long mLoadStartTime = System.currentTimeMillis();

    public void notifyClick() {
        LogUtil.debug(TAG, "notifyClick");
    }

    public void notifyMovieFailed(AdfurikunMovieError error, int errorCode, String message) {
        LogUtil.debug(TAG, "notifyMovieFailed " + error + " " + errorCode + " " + message);
    }

    public void notifyMovieFinish(boolean isFinished) {
        LogUtil.debug(TAG, "notifyMovieFinish " + isFinished);
    }

    public void notifyMovieStart() {
        LogUtil.debug(TAG, "notifyMovieStart");
    }
}
