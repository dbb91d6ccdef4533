// Stand-in for ExoPlayer, the video player bundled in the BELVEVO ad SDK: the HTTP data
// source (ExoPlayer's DefaultHttpDataSource) and its factory, which the media source is built with.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSource {
    private DefaultHttpDataSource() {
    }

    public static final class Factory {
    }
}
