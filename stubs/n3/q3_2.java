// Stand-in for the video player bundled in the BELVEVO ad SDK under shortened names: the timeline
// (ExoPlayer's Timeline) handed to onTimelineChanged once the media is known.
package n3;

public final class q3_2 {
}
