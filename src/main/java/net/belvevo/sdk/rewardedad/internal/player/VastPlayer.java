/*
 * Plays one progressive video for a VAST ad in a PlayerView through ExoPlayer and turns player,
 * load and progress events into Listener callbacks. The constructor builds the player, paused at
 * full volume, and an unprepared media source. load() prepares the source. The first STATE_READY
 * moves the state from INITIALIZED to LOADED, builds a VastProgressTracker from the duration and
 * the ad's offset events, and reports ready. play() and pause() act only in LOADED and start or
 * stop the tracker. A playback or load error calls release(), which nulls the player and source
 * and leaves the RELEASED state in place.
 */
package net.belvevo.sdk.rewardedad.internal.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.belvevo.sdk.rewardedad.internal.Util;
import net.belvevo.sdk.rewardedad.internal.logger.ConsoleLogger;
import net.belvevo.sdk.rewardedad.internal.vast.ErrorContainer;
import net.belvevo.sdk.rewardedad.internal.vast.VastAd;
import net.belvevo.sdk.rewardedad.internal.vast.models.VastHasOffsetTracking;

public class VastPlayer {
    private static final String TAG = "VastPlayer";


    /**
     * Supplies the ExoPlayer instance when Util.exoPlayerFactory is set, in place of the default
     * builder in configurePlayer.
     */
    public interface IExoPlayerFactory {
        @NonNull
        SimpleExoPlayer newInstance(@NonNull Context context);
    }

    private SimpleExoPlayer exoPlayer;
    private ProgressiveMediaSource mediaSource;

    /**
     * Each volume goes straight to ExoPlayer.setVolume, so ON_DUCK plays at 0.3 of full volume and
     * OFF is silent without pausing.
     */
    public enum SoundState {
        OFF(0.0f),
        ON_DUCK(0.3f),
        ON_FULL(1.0f);

        private final float volume;

        SoundState(float volume) {
            this.volume = volume;
        }

        float getVolume() {
            return volume;
        }
    }

    /**
     * The only moves are INITIALIZED to LOADED on the first ready event, LOADED to ENDED on end,
     * and any state to RELEASED.
     */
    private enum State {
        INITIALIZED, LOADED, ENDED, RELEASED
    }

    @NonNull
    private final PlayerView playerView;

    @NonNull
    private final Handler handler;

    @NonNull
    private final VastAd vastAd;

    @NonNull
    private final Listener listener;

    /**
     * Null until the first STATE_READY. pause() and play() use it without a null check, which
     * holds because LOADED is only set just before this is built.
     */
    @Nullable
    private VastProgressTracker progressTracker;

    @NonNull
    private final ConsoleLogger logger;

    /**
     * Logs each milestone from the tracker and forwards it to the matching Listener method. The
     * started event comes from here, not from play().
     */
    @NonNull
    private final VastProgressTracker.Listener progressListener = new VastProgressTracker.Listener() {
        @Override
        public void videoViewReachedComplete() {
            logger.prod().d(TAG, "videoViewReachedComplete");
            listener.vastPlayerReachedComplete();
        }

        @Override
        public void videoViewReachedFirstQuartile() {
            logger.prod().d(TAG, "videoViewReachedFirstQuartile");
            listener.vastPlayerReachedFirstQuartile();
        }

        @Override
        public void videoViewReachedMidpoint() {
            logger.prod().d(TAG, "videoViewReachedMidpoint");
            listener.vastPlayerReachedMidpoint();
        }

        @Override
        public void videoViewReachedProgressOffset(@NonNull List<String> trackedOffsetEventUris) {
            logger.prod().d(TAG, "videoViewReachedProgressOffset");
            listener.vastPlayerReachedProgressOffset(trackedOffsetEventUris);
        }

        @Override
        public void videoViewReachedThirdQuartile() {
            logger.prod().d(TAG, "videoViewReachedThirdQuartile");
            listener.vastPlayerReachedThirdQuartile();
        }

        @Override
        public void videoViewStarted() {
            logger.prod().d(TAG, "videoViewStarted");
            listener.vastPlayerStarted();
        }
    };

    /**
     * Lets the tracker poll the playback position. It throws once release() has nulled the player,
     * which is why release() stops the tracker first.
     */
    @NonNull
    private final VastProgressTracker.VideoPlayer progressVideoPlayerDelegate = new VastProgressTracker.VideoPlayer() {
        @Override
        public long getCurrentPosition() {
            if (exoPlayer == null)
                throw new IllegalStateException("Player already released");
            return exoPlayer.getCurrentPosition();
        }
    };

    @NonNull
    private State state = State.INITIALIZED;

    /**
     * Event listener that gets informed of playback events when they occur.
     */
    @NonNull
    private final Player.EventListener eventListener = new Player.EventListener() {
        // Only READY and ENDED drive the state machine. IDLE and BUFFERING are only logged, and
        // any other value throws.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_IDLE:
                    logger.devel().d(TAG, "STATE_IDLE");
                    break;
                case Player.STATE_BUFFERING:
                    logger.devel().d(TAG, "STATE_BUFFERING");
                    break;
                case Player.STATE_READY:
                    onReady();
                    break;
                case Player.STATE_ENDED:
                    onEnded();
                    break;
                default:
                    throw new IllegalStateException("Anomaly pattern detected!");
            }
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            logger.prod().d(TAG, String.format(Locale.ROOT,
                    "Timeline and/or manifest changed by reason of %d",
                    reason));
        }

        // Releases before reporting, so the listener sees isReleased() true. The error is always
        // sent as a general linear error together with the ad's error URIs.
        @Override
        public void onPlayerError(PlaybackException error) {
            release();
            listener.vastPlayerErrorOccurred(new ErrorContainer(ErrorContainer.Code.VAST_ERROR_GENERAL_LINEAR_ERROR, error.getMessage()), vastAd.errors);
        }
    };

    @NonNull
    private final MediaSourceEventListener sourceListener = new MediaSourceEventListener() {
        // Any load error, even after playback has started, releases the player and is reported as
        // a failure to become ready.
        @Override
        public void onLoadError(
                int windowIndex,
                @Nullable MediaSource.MediaPeriodId mediaPeriodId,
                LoadEventInfo loadEventInfo,
                MediaLoadData mediaLoadData,
                IOException error,
                boolean wasCanceled) {
            release();
            listener.vastPlayerFailedReady(error);
        }
    };

    /**
     * Stops the first play() from counting as a resume. Each later play() in LOADED fires
     * vastPlayerResumed.
     */
    private boolean isFirstPlayFired = false;

    @NonNull
    private static SimpleExoPlayer configurePlayer(@NonNull Context context) {
        // A factory set in Util takes priority. Otherwise a player is built with a
        // DefaultTrackSelector.
        @Nullable IExoPlayerFactory exoPlayerFactory = Util.exoPlayerFactory;
        if (exoPlayerFactory != null) {
            return exoPlayerFactory.newInstance(context);
        } else {
            return new SimpleExoPlayer.Builder(context)
                    .setTrackSelector(new DefaultTrackSelector())
                    .build();
        }
    }

    public VastPlayer(@NonNull final PlayerView playerView, @NonNull Uri videoUrl, @NonNull Handler handler, @NonNull Listener listener, @NonNull VastAd vastAd, @NonNull ConsoleLogger logger) {
        this.playerView = playerView;
        this.handler = handler;
        this.listener = listener;
        this.vastAd = vastAd;
        this.logger = logger;

        // setSoundState uses exoPlayer, so it must come after this assignment. Play-when-ready is
        // off so nothing plays until play() is called.
        exoPlayer = configurePlayer(playerView.getContext());
        exoPlayer.addListener(eventListener);
        exoPlayer.setPlayWhenReady(false);
        setSoundState(SoundState.ON_FULL);
        playerView.setPlayer(exoPlayer);

        // The source is only built and given its listener here, with events delivered on the given
        // handler. Loading starts only when load() calls prepare.
        mediaSource = new ProgressiveMediaSource.Factory(new DefaultHttpDataSource.Factory())
                .createMediaSource(MediaItem.fromUri(videoUrl));
        mediaSource.addEventListener(handler, sourceListener);
    }

    private void configureProgressTracker() {
        // Read only at the first READY, when the timeline is known. Earlier, ExoPlayer can report
        // an unknown duration.
        long contentDuration = exoPlayer.getDuration();
        progressTracker = new VastProgressTracker(progressListener, progressVideoPlayerDelegate, new HandlerDispatcher(handler), contentDuration);
        // Custom offsets from both "progress" and "timeSpentViewing" events go into one list. Each
        // offset is cut to an int before it is added to the tracker.
        for (VastHasOffsetTracking hasOffsetTracking : createJoinedList(vastAd.getOffsetTrackingEventUris("progress"), vastAd.getOffsetTrackingEventUris("timeSpentViewing"))) {
            progressTracker.addCustomProgress(hasOffsetTracking.offset.intValue(), hasOffsetTracking.uri);
        }
    }

    @SafeVarargs
    private static <T> List<T> createJoinedList(@Nullable List<T> ...sources) {
        List<T> result = new ArrayList<>();
        for (List<T> source : sources) {
            if (source != null)
                result.addAll(source);
        }
        return result;
    }

    private void onEnded() {
        // Blocks an end before ready or after release, so vastPlayerEnded fires at most once.
        if (state != State.LOADED) {
            logger.prod().w(TAG, String.format(Locale.ROOT, "end is not permitted, current state is %s", state));
            return;
        }
        state = State.ENDED;
        listener.vastPlayerEnded();
    }

    private void onReady() {
        // A READY after rebuffering, or after ENDED or RELEASED, is ignored. This keeps the
        // tracker from being built twice and ready from being reported twice.
        if (state != State.INITIALIZED) {
            return;
        }
        state = State.LOADED;
        configureProgressTracker();
        listener.vastPlayerBecameReady();
    }

    /**
     * Returns 0 once released instead of throwing.
     */
    public long getCurrentTime() {
        if (exoPlayer == null)
            return 0;

        return exoPlayer.getCurrentPosition();
    }

    public boolean isEnded() {
        return state == State.ENDED;
    }

    public boolean isReleased() {
        return state == State.RELEASED;
    }

    /**
     * Prepares the player.
     */
    public void load() {
        if (exoPlayer == null)
            throw new IllegalStateException("Player already released");

        // Resets both position and state, so playback starts from the beginning of this one
        // source.
        exoPlayer.prepare(mediaSource, true, true);
    }

    public void pause() {
        // Calls outside LOADED, including after ENDED, only log a warning. Stopping the tracker
        // keeps milestones from firing while paused.
        if (state != State.LOADED) {
            logger.prod().w(TAG, String.format(Locale.ROOT, "pause is not permitted, current state is %s", state));
            return;
        }
        if (exoPlayer == null)
            throw new IllegalStateException("Player already released");

        exoPlayer.setPlayWhenReady(false);
        progressTracker.stop();
        listener.vastPlayerPaused();
    }

    public void play() {
        if (state != State.LOADED) {
            logger.prod().w(TAG, String.format(Locale.ROOT, "play is not permitted, current state is %s", state));
            return;
        }
        if (exoPlayer == null)
            throw new IllegalStateException("Player already released");

        exoPlayer.setPlayWhenReady(true);
        // The tracker restarts on every play(). Only calls after the first one report a resume.
        progressTracker.start();
        if (isFirstPlayFired) {
            listener.vastPlayerResumed();
        } else {
            isFirstPlayFired = true;
        }
    }

    /**
     * Stops playing/loading media and releases the player.
     */
    public void release() {
        // The state is set first so the object counts as released even while cleanup runs. Calling
        // this again is harmless because the source and player are nulled after their first
        // cleanup.
        state = State.RELEASED;
        if (progressTracker != null) {
            progressTracker.stop();
        }
        playerView.setPlayer(null);
        if (mediaSource != null) {
            mediaSource.removeEventListener(sourceListener);
            mediaSource = null;
        }
        if (exoPlayer != null) {
            exoPlayer.removeListener(eventListener);
            exoPlayer.release();
            exoPlayer = null;
        }
    }

    /**
     * Needs a live player: after release() exoPlayer is null and this call fails.
     */
    public void setSoundState(SoundState state) {
        exoPlayer.setVolume(state.getVolume());
    }

    /**
     * Receives lifecycle, error and tracking events. Calls come from ExoPlayer listener callbacks,
     * the handler given to the media source, and the tracker's HandlerDispatcher.
     */
    public interface Listener {
        void vastPlayerBecameReady();

        void vastPlayerFailedReady(Exception error);

        void vastPlayerEnded();

        void vastPlayerErrorOccurred(@NonNull ErrorContainer container, @NonNull List<String> errors);

        // vast impressions
        void vastPlayerReachedComplete();
        void vastPlayerReachedFirstQuartile();
        void vastPlayerReachedMidpoint();
        void vastPlayerReachedThirdQuartile();
        void vastPlayerReachedProgressOffset(List<String> uris);
        void vastPlayerPaused();
        void vastPlayerResumed();
        void vastPlayerStarted();
    }
}
