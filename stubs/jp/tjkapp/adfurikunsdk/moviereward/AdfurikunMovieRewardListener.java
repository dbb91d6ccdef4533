// Stand-in for the Adfurikun rewarded-video callback (jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener).
package jp.tjkapp.adfurikunsdk.moviereward;

public interface AdfurikunMovieRewardListener {

    void onPrepareSuccess(boolean flg);

    void onPrepareFailure(AdfurikunMovieError error);

    void onStartPlaying(MovieRewardData data);

    void onFinishedPlaying(MovieRewardData data);

    void onFailedPlaying(MovieRewardData data, AdfurikunMovieError error);

    void onAdClose(MovieRewardData data);
}
