// Stand-in for the video player bundled in the BELVEVO ad SDK under shortened names: the media item
// (ExoPlayer's MediaItem), the address of the media to play.
package n3;

import android.net.Uri;

public final class y1_2 {
    public final Uri uri;

    private y1_2(Uri uri) {
        this.uri = uri;
    }

    public static y1_2 d(Uri uri) {
        return new y1_2(uri);
    }
}
