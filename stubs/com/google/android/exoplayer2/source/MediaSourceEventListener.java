// Stand-in for ExoPlayer, the video player bundled in the BELVEVO ad SDK: the listener of
// a media source's events (ExoPlayer's MediaSourceEventListener).
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSourceEventListener {
    default void onLoadError(int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
    }
}
