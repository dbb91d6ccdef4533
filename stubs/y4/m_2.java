// Stand-in for the video player bundled in the BELVEVO ad SDK under shortened names: the track
// selector (ExoPlayer's DefaultTrackSelector) the player is built with.
package y4;

public class m_2 {
}
