// Stand-in for the video player bundled in the BELVEVO ad SDK under shortened names: the
// information on a load (ExoPlayer's LoadEventInfo) handed to a media source's event listener.
package m4;

public final class t_2 {
}
