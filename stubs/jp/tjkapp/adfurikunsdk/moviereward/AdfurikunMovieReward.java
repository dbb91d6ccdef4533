// Stand-in for the Adfurikun rewarded video ad (jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward):
// there is no ad network here. load() makes an ad ready at once; play() of a ready ad reports it as
// watched to the end (onStartPlaying, onFinishedPlaying, onAdClose, posted to the main thread) and
// then gets the next one ready, as the SDK does when its ad screen closes.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class AdfurikunMovieReward {

    private static final MovieRewardData STAND_IN_AD = new MovieRewardData("0", "STAND_IN");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdfurikunMovieRewardListener listener;
    private boolean prepared;

    public AdfurikunMovieReward(final String appId, final Activity activity, final boolean flg) {
    }

    public void setAdfurikunMovieRewardListener(final AdfurikunMovieRewardListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (prepared) {
            return;
        }
        prepared = true;
        final AdfurikunMovieRewardListener target = listener;
        if (target != null) {
            handler.post(() -> target.onPrepareSuccess(true));
        }
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void play() {
        final AdfurikunMovieRewardListener target = listener;
        if (!prepared || target == null) {
            return;
        }
        prepared = false;
        handler.post(() -> {
            target.onStartPlaying(STAND_IN_AD);
            target.onFinishedPlaying(STAND_IN_AD);
            target.onAdClose(STAND_IN_AD);
            load();
        });
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
