// Stand-in for the video player bundled in the BELVEVO ad SDK under shortened names: the media
// source type (ExoPlayer's MediaSource) with its period id.
package m4;

public interface a0_2 {

    /** Id of a media period (MediaPeriodId); null in a report that concerns no single period. */
    final class b_2 {
    }
}
