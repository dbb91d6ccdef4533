// Stand-in for ExoPlayer, the video player bundled in the BELVEVO ad SDK: the track
// selector (ExoPlayer's DefaultTrackSelector) the player is built with.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
