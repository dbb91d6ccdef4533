// Stand-in for part of the BELVEVO ad SDK: a VAST ad, holding its error URIs and its tracking events
// that have an offset, by event name. The SDK's VAST parsing is not part of the stand-in.
package net.belvevo.sdk.rewardedad.internal.vast;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;

import net.belvevo.sdk.rewardedad.internal.vast.models.VastHasOffsetTracking;

public class VastAd {
    public final List<String> errors;
    private final Map<String, List<VastHasOffsetTracking>> offsetTrackingEvents;

    public VastAd(List<String> errors, Map<String, List<VastHasOffsetTracking>> offsetTrackingEvents) {
        this.errors = errors;
        this.offsetTrackingEvents = offsetTrackingEvents;
    }

    /** The tracking events of the given name, or null when the ad has none. */
    @Nullable
    public List<VastHasOffsetTracking> getOffsetTrackingEventUris(String event) {
        return offsetTrackingEvents.get(event);
    }
}
