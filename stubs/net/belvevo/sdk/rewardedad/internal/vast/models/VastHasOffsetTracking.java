// Stand-in for part of the BELVEVO ad SDK: a VAST tracking event with an offset into the video, in
// milliseconds, and the URI to call once it is reached.
package net.belvevo.sdk.rewardedad.internal.vast.models;

public class VastHasOffsetTracking {
    public final Double offset;
    public final String uri;

    public VastHasOffsetTracking(Double offset, String uri) {
        this.offset = offset;
        this.uri = uri;
    }
}
