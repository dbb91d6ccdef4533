// Stand-in for the video player bundled in the BELVEVO ad SDK under shortened names: the listener of
// a media source's events (ExoPlayer's MediaSourceEventListener).
package m4;

import java.io.IOException;

public interface h0_2 {
    default void onLoadError(int windowIndex, a0_2.b_2 mediaPeriodId, t_2 loadEventInfo, w_2 mediaLoadData, IOException error, boolean wasCanceled) {
    }
}
