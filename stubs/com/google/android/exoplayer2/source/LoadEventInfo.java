// Stand-in for ExoPlayer, the video player bundled in the BELVEVO ad SDK: the
// information on a load (ExoPlayer's LoadEventInfo) handed to a media source's event listener.
package com.google.android.exoplayer2.source;

public final class LoadEventInfo {
}
