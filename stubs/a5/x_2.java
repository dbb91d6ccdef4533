// Stand-in for the video player bundled in the BELVEVO ad SDK under shortened names: the HTTP data
// source (ExoPlayer's DefaultHttpDataSource) and its factory, which the media source is built with.
package a5;

public final class x_2 {
    private x_2() {
    }

    public static final class b_2 {
    }
}
