// Stand-in for the video player bundled in the BELVEVO ad SDK under shortened names: the progressive
// media source (ExoPlayer's ProgressiveMediaSource) and its factory. It holds the media's address and
// reports load errors to its event listeners, each on the handler it was added with.
package m4;

import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import a5.x_2;
import n3.y1_2;

public final class q0_2 implements a0_2 {
    private final y1_2 mediaItem;
    private final Map<h0_2, Handler> eventListeners = new ConcurrentHashMap<>();

    private q0_2(y1_2 mediaItem) {
        this.mediaItem = mediaItem;
    }

    public Uri getUri() {
        return mediaItem.uri;
    }

    /** Adds an event listener, called on the given handler. */
    public void f(Handler handler, h0_2 eventListener) {
        eventListeners.put(eventListener, handler);
    }

    /** Removes an event listener. */
    public void b(h0_2 eventListener) {
        eventListeners.remove(eventListener);
    }

    /** Reports that the media could not be loaded. */
    public void dispatchLoadError(IOException error) {
        for (Map.Entry<h0_2, Handler> entry : eventListeners.entrySet()) {
            h0_2 eventListener = entry.getKey();
            entry.getValue().post(() -> eventListener.onLoadError(0, null, new t_2(), new w_2(), error, false));
        }
    }

    /** Factory of progressive media sources. */
    public static final class b_2 {
        /** The data source factory goes unused: the platform player fetches the media itself. */
        public b_2(x_2.b_2 dataSourceFactory) {
        }

        public q0_2 c(y1_2 mediaItem) {
            return new q0_2(mediaItem);
        }
    }
}
