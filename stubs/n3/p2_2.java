// Stand-in for the video player bundled in the BELVEVO ad SDK under shortened names: the playback
// error (ExoPlayer's PlaybackException) handed to onPlayerError.
package n3;

public class p2_2 extends Exception {
    public p2_2(String message) {
        super(message);
    }
}
