// Stand-in for part of the BELVEVO ad SDK: tracks a video's progress while it plays. From start to
// stop it reads the player's position at a fixed interval and reports the start, each quartile of the
// content's duration, its end, and the custom offsets reached, each once.
package net.belvevo.sdk.rewardedad.internal.player;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VastProgressTracker {
    private static final long POLL_INTERVAL_MILLIS = 100;

    public interface Listener {
        void videoViewReachedComplete();

        void videoViewReachedFirstQuartile();

        void videoViewReachedMidpoint();

        void videoViewReachedProgressOffset(List<String> trackedOffsetEventUris);

        void videoViewReachedThirdQuartile();

        void videoViewStarted();
    }

    public interface VideoPlayer {
        long getCurrentPosition();
    }

    private static final class CustomProgress {
        final int offset;
        final String uri;

        CustomProgress(int offset, String uri) {
            this.offset = offset;
            this.uri = uri;
        }
    }

    private final Listener listener;
    private final VideoPlayer videoPlayer;
    private final HandlerDispatcher dispatcher;
    private final long contentDuration;
    private final List<CustomProgress> pendingCustomProgress = new ArrayList<>();
    private final Runnable poll = this::poll;

    private boolean running;
    private boolean started;
    private boolean firstQuartileReached;
    private boolean midpointReached;
    private boolean thirdQuartileReached;
    private boolean completeReached;

    public VastProgressTracker(Listener listener, VideoPlayer videoPlayer, HandlerDispatcher dispatcher, long contentDuration) {
        this.listener = listener;
        this.videoPlayer = videoPlayer;
        this.dispatcher = dispatcher;
        this.contentDuration = contentDuration;
    }

    /** Registers a URI to report once the position reaches offset milliseconds. */
    public void addCustomProgress(int offset, String uri) {
        pendingCustomProgress.add(new CustomProgress(offset, uri));
    }

    public void start() {
        if (running)
            return;
        running = true;
        if (!started) {
            started = true;
            listener.videoViewStarted();
        }
        if (running)
            poll();
    }

    public void stop() {
        running = false;
        dispatcher.cancel(poll);
    }

    private void poll() {
        long position = videoPlayer.getCurrentPosition();

        List<String> reachedUris = new ArrayList<>();
        for (Iterator<CustomProgress> it = pendingCustomProgress.iterator(); it.hasNext(); ) {
            CustomProgress progress = it.next();
            if (progress.offset <= position) {
                reachedUris.add(progress.uri);
                it.remove();
            }
        }
        if (!reachedUris.isEmpty())
            listener.videoViewReachedProgressOffset(reachedUris);

        // Quartiles need a known duration.
        if (contentDuration > 0) {
            if (!firstQuartileReached && running && position >= contentDuration / 4) {
                firstQuartileReached = true;
                listener.videoViewReachedFirstQuartile();
            }
            if (!midpointReached && running && position >= contentDuration / 2) {
                midpointReached = true;
                listener.videoViewReachedMidpoint();
            }
            if (!thirdQuartileReached && running && position >= contentDuration * 3 / 4) {
                thirdQuartileReached = true;
                listener.videoViewReachedThirdQuartile();
            }
            if (!completeReached && running && position >= contentDuration) {
                completeReached = true;
                running = false;
                listener.videoViewReachedComplete();
            }
        }

        if (running)
            dispatcher.dispatchDelayed(poll, POLL_INTERVAL_MILLIS);
    }
}
