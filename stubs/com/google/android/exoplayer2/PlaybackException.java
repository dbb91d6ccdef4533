// Stand-in for ExoPlayer, the video player bundled in the BELVEVO ad SDK: the playback
// error (ExoPlayer's PlaybackException) handed to onPlayerError.
package com.google.android.exoplayer2;

/**
 * Unlike ExoPlayer's PlaybackException, this one carries no errorCode.
 */
public class PlaybackException extends Exception {
    public PlaybackException(String message) {
        super(message);
    }
}
