// Stand-in for the video player bundled in the BELVEVO ad SDK under shortened names: the player
// (ExoPlayer's SimpleExoPlayer) and its builder. It does not render video itself; it plays the media
// through the platform's MediaPlayer and reports its playback states (buffering, ready, ended),
// position, duration and errors to its listeners.
package n3;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import m4.q0_2;
import y4.m_2;

public class i3_2 implements t2 {
    private static final int STATE_IDLE = 1;
    private static final int STATE_BUFFERING = 2;
    private static final int STATE_READY = 3;
    private static final int STATE_ENDED = 4;
    /** The duration while none is known. */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;
    /** The timeline changed because the media source reported its content. */
    private static final int TIMELINE_CHANGE_REASON_SOURCE_UPDATE = 1;

    private final Context context;
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final List<d_2> listeners = new CopyOnWriteArrayList<>();
    private q0_2 mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    i3_2(Context context) {
        this.context = context;
        mediaPlayer.setOnPreparedListener(mp -> {
            if (playWhenReady)
                mp.start();
            for (d_2 listener : listeners)
                listener.onTimelineChanged(new q3_2(), TIMELINE_CHANGE_REASON_SOURCE_UPDATE);
            setPlaybackState(STATE_READY);
        });
        mediaPlayer.setOnCompletionListener(mp -> setPlaybackState(STATE_ENDED));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            playbackState = STATE_IDLE;
            if (what == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_IO) {
                mediaSource.dispatchLoadError(new IOException("Media could not be loaded (" + what + ", " + extra + ")"));
            } else {
                p2_2 error = new p2_2("Playback failed (" + what + ", " + extra + ")");
                for (d_2 listener : listeners)
                    listener.onPlayerError(error);
            }
            return true;
        });
    }

    /** Adds a listener. */
    public void o(d_2 listener) {
        listeners.add(listener);
    }

    /** Removes a listener. */
    public void j(d_2 listener) {
        listeners.remove(listener);
    }

    /** Prepares the media of the source, from its start; ready is reported once it can play. */
    public void P(q0_2 mediaSource, boolean resetPosition, boolean resetState) {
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
    public void Q() {
        listeners.clear();
        playbackState = STATE_IDLE;
        mediaPlayer.release();
    }

    private void setPlaybackState(int playbackState) {
        this.playbackState = playbackState;
        for (d_2 listener : listeners)
            listener.onPlayerStateChanged(playWhenReady, playbackState);
    }

    /** Builder of the player. */
    public static final class a_2 {
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        /** Sets the track selector; the platform player chooses its tracks itself. */
        public a_2 b(m_2 trackSelector) {
            return this;
        }

        public i3_2 a() {
            return new i3_2(context);
        }
    }
}
