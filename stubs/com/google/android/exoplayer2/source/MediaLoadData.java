// Stand-in for ExoPlayer, the video player bundled in the BELVEVO ad SDK: the data being
// loaded (ExoPlayer's MediaLoadData) handed to a media source's event listener.
package com.google.android.exoplayer2.source;

public final class MediaLoadData {
}
