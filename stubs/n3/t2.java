// Stand-in for the video player bundled in the BELVEVO ad SDK under shortened names: the player
// type (ExoPlayer's Player) with its listener of playback events.
package n3;

public interface t2 {

    /** Listener of playback events; each method does nothing unless overridden. */
    interface d_2 {
        /** playbackState is 1 idle, 2 buffering, 3 ready or 4 ended. */
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        default void onTimelineChanged(q3_2 timeline, int reason) {
        }

        default void onPlayerError(p2_2 error) {
        }
    }
}
