// Stand-in for ExoPlayer, the video player bundled in the BELVEVO ad SDK: the timeline
// (ExoPlayer's Timeline) handed to onTimelineChanged once the media is known.
package com.google.android.exoplayer2;

/**
 * Unlike ExoPlayer's Timeline, this one has no windows or periods.
 */
public final class Timeline {
}
