// Stand-in for ExoPlayer, the video player bundled in the BELVEVO ad SDK: the player
// (ExoPlayer's SimpleExoPlayer) and its builder. It does not render video itself; it plays the media
// through the platform's MediaPlayer and reports its playback states (buffering, ready, ended),
// position, duration and errors to its listeners.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class SimpleExoPlayer implements Player {
    /** The duration while none is known. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    /** The timeline changed because the media source reported its content. */
    private static final int TIMELINE_CHANGE_REASON_SOURCE_UPDATE = 1;

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private ProgressiveMediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    SimpleExoPlayer(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (playWhenReady)
                mp.start();
            for (EventListener listener : listeners)
                listener.onTimelineChanged(new Timeline(), TIMELINE_CHANGE_REASON_SOURCE_UPDATE);
            setPlaybackState(STATE_READY);
        });
        mediaPlayer.setOnCompletionListener(mp -> setPlaybackState(STATE_ENDED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            playbackState = STATE_IDLE;
            // Here an I/O error reaches only the source's onLoadError, never onPlayerError, and
            // the drop to STATE_IDLE is not reported; ExoPlayer also reports a fatal load failure
            // through onPlayerError and notifies the state change.
            if (what == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_IO) {
                mediaSource.dispatchLoadError(new IOException("Media could not be loaded (" + what + ", " + extra + ")"));
            } else {
                PlaybackException error = new PlaybackException("Playback failed (" + what + ", " + extra + ")");
                for (EventListener listener : listeners)
                    listener.onPlayerError(error);
            }
            return true;
        });
    }

    /** Adds a listener. */
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /** Removes a listener. */
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /** Prepares the media of the source, from its start; ready is reported once it can play. */
    public void prepare(ProgressiveMediaSource mediaSource, boolean resetPosition, boolean resetState) {
        // resetPosition and resetState are ignored here, so playback always restarts from the
        // beginning.
        this.mediaSource = mediaSource;
        mediaPlayer.reset();
        playbackState = STATE_IDLE;
        try {
            mediaPlayer.setDataSource(context, mediaSource.getUri());
        } catch (IOException e) {
            mediaSource.dispatchLoadError(e);
            return;
        }
        setPlaybackState(STATE_BUFFERING);
        mediaPlayer.prepareAsync();
    }

    /**
     * Listeners are not told of this change, whereas ExoPlayer calls onPlayerStateChanged whenever
     * playWhenReady changes.
     */
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
        if (playbackState != STATE_READY)
            return;
        if (playWhenReady) {
            mediaPlayer.start();
        } else if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /** Position in milliseconds. */
    public long getCurrentPosition() {
        if (playbackState != STATE_READY && playbackState != STATE_ENDED)
            return 0;
        return mediaPlayer.getCurrentPosition();
    }

    /** Duration in milliseconds, or TIME_UNSET while it is not known. */
    public long getDuration() {
        if (playbackState != STATE_READY && playbackState != STATE_ENDED)
            return TIME_UNSET;
        int duration = mediaPlayer.getDuration();
        return duration < 0 ? TIME_UNSET : duration;
    }

    public void setVolume(float volume) {
        mediaPlayer.setVolume(volume, volume);
    }

    /** Releases the player; it reports nothing afterwards. */
    public void release() {
        listeners.clear();
        playbackState = STATE_IDLE;
        mediaPlayer.release();
    }

    private void setPlaybackState(int playbackState) {
        this.playbackState = playbackState;
        for (EventListener listener : listeners)
            listener.onPlayerStateChanged(playWhenReady, playbackState);
    }

    /** Builder of the player. */
    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /** Sets the track selector; the platform player chooses its tracks itself. */
        public Builder setTrackSelector(DefaultTrackSelector trackSelector) {
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(context);
        }
    }
}
