// Stand-in for ExoPlayer, the video player bundled in the BELVEVO ad SDK: the progressive
// media source (ExoPlayer's ProgressiveMediaSource) and its factory. It holds the media's address and
// reports load errors to its event listeners, each on the handler it was added with.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.MediaItem;

public final class ProgressiveMediaSource implements MediaSource {
    private final MediaItem mediaItem;
    private final Map<MediaSourceEventListener, Handler> eventListeners = new ConcurrentHashMap<>();

    private ProgressiveMediaSource(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public Uri getUri() {
        return mediaItem.uri;
    }

    /** Adds an event listener, called on the given handler. */
    public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        // The map is keyed by listener, so adding one twice keeps only the last handler and calls
        // it once; ExoPlayer calls it once per addition.
        eventListeners.put(eventListener, handler);
    }

    /** Removes an event listener. */
    public void removeEventListener(MediaSourceEventListener eventListener) {
        eventListeners.remove(eventListener);
    }

    /** Reports that the media could not be loaded. */
    public void dispatchLoadError(IOException error) {
        for (Map.Entry<MediaSourceEventListener, Handler> entry : eventListeners.entrySet()) {
            MediaSourceEventListener eventListener = entry.getKey();
            // Always passes window 0, no period, empty info objects and wasCanceled false.
            entry.getValue().post(() -> eventListener.onLoadError(0, null, new LoadEventInfo(), new MediaLoadData(), error, false));
        }
    }

    /** Factory of progressive media sources. */
    public static final class Factory {
        /** The data source factory goes unused: the platform player fetches the media itself. */
        public Factory(DefaultHttpDataSource.Factory dataSourceFactory) {
        }

        public ProgressiveMediaSource createMediaSource(MediaItem mediaItem) {
            return new ProgressiveMediaSource(mediaItem);
        }
    }
}
