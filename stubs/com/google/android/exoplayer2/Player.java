// Stand-in for ExoPlayer, the video player bundled in the BELVEVO ad SDK: the player
// type (ExoPlayer's Player) with its listener of playback events.
package com.google.android.exoplayer2;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Listener of playback events; each method does nothing unless overridden. */
    interface EventListener {
        /** playbackState is one of the STATE_ constants. */
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onTimelineChanged(Timeline timeline, int reason) {
        }

        default void onPlayerError(PlaybackException error) {
        }
    }
}
