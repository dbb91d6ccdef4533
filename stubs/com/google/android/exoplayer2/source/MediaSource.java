// Stand-in for ExoPlayer, the video player bundled in the BELVEVO ad SDK: the media
// source type (ExoPlayer's MediaSource) with its period id.
package com.google.android.exoplayer2.source;

public interface MediaSource {

    /** Id of a media period (MediaPeriodId); null in a report that concerns no single period. */
    final class MediaPeriodId {
    }
}
