// Stand-in for the video player bundled in the BELVEVO ad SDK under shortened names: the data being
// loaded (ExoPlayer's MediaLoadData) handed to a media source's event listener.
package m4;

public final class w_2 {
}
