// Stand-in for part of the Adfurikun ad SDK: the native ad worker of the Facebook Audience Network.
// A tap on a registered clickable view counts as a click on the ad.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.view.View;

import java.util.List;

public class NativeAdWorker_Fan extends NativeAdWorker {
    public void registerClickableViews(List<View> views) {
        for (View view : views)
            view.setOnClickListener(v -> notifyClick());
    }
}
