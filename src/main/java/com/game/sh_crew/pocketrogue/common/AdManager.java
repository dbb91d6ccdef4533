/*
 * Wraps one Adfurikun movie-reward object behind a process-wide singleton and feeds its callbacks
 * into game state. init must run before isPreparedAd, load, reload, reset or showMovieReward,
 * because those use the reward object without a null check; the lifecycle forwarders skip it while
 * it is null. showMovieReward counts a watch and starts playback. AdListener then pauses the floor
 * music when playback starts and sets GameState's reward flag when it finishes or fails. When the
 * ad closes, it restarts the music, logs and counts the ad if the flag is set, and dispatches the
 * quest-ad exit event. A failed playback rebuilds the reward object through reset.
 */
package com.game.sh_crew.pocketrogue.common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ConcurrentModificationException;

import app.content.ProcessFactory;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieError;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener;
import jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData;

public class AdManager {

    /**
     * Passed as the app id to every reward object that init and reset build.
     */
    private static final String ADFURIKUN_APPID = "YOUR_ADFURIKUN_APP_ID";

    /**
     * Created eagerly when the class loads, so getInstance returns this same object on every call.
     */
    private static AdManager instance = new AdManager();
    /**
     * Null until init runs, and reset swaps it for a fresh object, so callers should reach it only
     * through this manager and never hold on to it.
     */
    private AdfurikunMovieReward mReward;
    private AdfurikunMovieRewardListener mListener = new AdListener();

    public static AdManager getInstance() {
        AppLogger.start();
        if (instance == null) {
            AppLogger.info("Create AdManager Instance");
            instance = new AdManager();
        }
        AppLogger.end();
        return instance;
    }

    /**
     * Builds the reward object for the given activity and attaches a new listener. reset is the
     * path that also tears down the previous object first.
     */
    public void init(Activity activity) {
        AppLogger.info("PocketRogue AdManager Init Start");
        mReward = new AdfurikunMovieReward(ADFURIKUN_APPID, activity, true);
        mListener = new AdListener();
        mReward.setAdfurikunMovieRewardListener(mListener);
    }

    public boolean isPreparedAd() {
        AppLogger.called();
        boolean prepared = mReward.isPrepared();
        AppLogger.debug("isPreparedAd=" + prepared);
        return prepared;
    }

    /**
     * Returns early when an ad is already prepared, so the reward object is asked to load only
     * when none is ready.
     */
    public void load(Activity activity) {
        AppLogger.start();
        if (isPreparedAd()) {
            AppLogger.info("prepared ad");
            return;
        }
        AppLogger.info("load ad");
        mReward.load();
        AppLogger.end();
    }

    /**
     * Each lifecycle forwarder checks for null, so it does nothing if called before init.
     */
    public void onDestroy() {
        AppLogger.called();
        if (mReward != null) {
            mReward.onDestroy();
        }
    }

    public void onPause() {
        AppLogger.called();
        if (mReward != null) {
            mReward.onPause();
        }
    }

    public void onResume() {
        AppLogger.called();
        if (mReward != null) {
            mReward.onResume();
        }
    }

    public void onStop() {
        AppLogger.called();
        if (mReward != null) {
            mReward.onStop();
        }
    }

    /**
     * Calls onStart before load and, unlike load(Activity), does not first check for an already
     * prepared ad.
     */
    public void reload() {
        AppLogger.info("広告リロードします.");
        mReward.onStart();
        mReward.load();
    }

    /**
     * The listener is removed from the old reward object and the object is destroyed before it is
     * replaced, so its callbacks no longer reach a listener and its ad resources are released.
     * onFailedPlaying calls this after a play fails.
     */
    public void reset(Activity activity) {
        AppLogger.info("PocketRogue AdManager Reset");
        mReward.setAdfurikunMovieRewardListener(null);
        mReward.onDestroy();
        mReward = new AdfurikunMovieReward(ADFURIKUN_APPID, activity, true);
        mListener = new AdListener();
        mReward.setAdfurikunMovieRewardListener(mListener);
    }

    /**
     * The watch is counted in GameDataDao before play, so the count rises even if playback later
     * fails. Returns true whether or not an ad was ready, and false only when a
     * ConcurrentModificationException is thrown inside the try block.
     */
    public boolean showMovieReward() {
        AppLogger.called();
        try {
            if (mReward.isPrepared()) {
                AppLogger.info("動作再生します");
                GameDataDao.incrementAdWatchCount(GameState.instance().getActivity());
                mReward.play();
            } else {
                AppLogger.info("動画リワード広告の準備中です。");
            }
            return true;
        } catch (ConcurrentModificationException e) {
            AppLogger.error("Ad Play Error!", e);
            return false;
        }
    }


    //================================================================================
    // AdfurikunMovieRewardListener
    //================================================================================
    public static class AdListener implements AdfurikunMovieRewardListener {
        /*
         * 広告の準備完了時に呼ばれます.
         */
        @Override
        public void onPrepareSuccess(boolean flg) {
        }

        /*
         * 広告の準備失敗時に呼ばれます.
         */
        @Override
        public void onPrepareFailure(AdfurikunMovieError mError) {
            AppLogger.info("onPrepareFailure.msg=" + mError.getErrorMessage());
        }

        /*
         * 広告の再生開始時に呼ばれます.
         */
        @Override
        public void onStartPlaying(MovieRewardData mData) {
            // Pauses the BGM chosen from the current floor count; onAdClose restarts the track
            // looked up the same way.
            SoundPlayer.instance().pauseBgm(SoundId.getQuestMusicId(GameState.instance().getFloorCount()).getFilename());
            AppLogger.info("動画リワード広告の再生を開始しました。(" + mData.getAdnetworkKey() + ":" + mData.getAdnetworkName() + ")");
            if (BuildMode.isDebug()) {
                // The network-name toast is shown only in debug builds.
                Toast.makeText(GameState.instance().getActivity(), mData.getAdnetworkName(), Toast.LENGTH_LONG).show();
            }
        }

        /*
         * 広告の再生完了時に呼ばれます.
         */
        @Override
        public void onFinishedPlaying(MovieRewardData mData) {
            AppLogger.info("動画リワード広告の再生が完了しました。(" + mData.getAdnetworkKey() + ":" + mData.getAdnetworkName() + ")");
            // onAdClose reads this flag to decide whether to log and count the ad.
            GameState.instance().setRewardOk(true);
        }

        /*
         * 広告の再生中断時に呼ばれます.
         */
        @Override
        public void onFailedPlaying(@NonNull MovieRewardData mData, @Nullable AdfurikunMovieError mError) {
            AppLogger.info("動画リワード広告の再生が中断しました。(" + mData.getAdnetworkKey() + ":" + mData.getAdnetworkName() + ")");
            // Clearing the flag keeps a later onAdClose from counting this ad, and then the reward
            // object is rebuilt for the current activity.
            GameState.instance().setRewardOk(false);
            // 広告をリセット
            AdManager.getInstance().reset(GameState.instance().getActivity());
        }

        /*
         * 広告の終了時に呼ばれます.
         */
        @Override
        public void onAdClose(MovieRewardData mData) {
            // 音楽再開
            SoundPlayer.instance().startBgm(GameState.instance().getActivity(), SoundId.getQuestMusicId(GameState.instance().getFloorCount()));
            AppLogger.info("動画リワード広告を閉じました。(" + mData.getAdnetworkKey() + ":" + mData.getAdnetworkName() + ")");

            // 広告を最後まで再生した時 or リワードが付与された時に何かアクションが必要な場合はここに記述
            if (GameState.instance().isRewardOk()) {
                // Only a rewarded close sends the analytics event with the network key and name
                // and increments the ad count.
                Bundle bundle = new Bundle();
                bundle.putString("adnetworkKey", mData.getAdnetworkKey());
                bundle.putString("adnetworkName", mData.getAdnetworkName());
                GameState.instance().getActivity().logEvent("AD_COMPLETE", bundle);
                GameState.instance().incrementAdCount();
            }

            // The exit event is dispatched on every close, whether or not the reward was granted.
            GameEvent event = new GameEvent(EventId.CLICK_QUEST_AD_EXIT, GameState.instance().getActivity());
            ProcessFactory.getInstance().createProcess(event).doProcess(event);
        }
    }
}
