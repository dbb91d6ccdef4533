/*
 * Checks the native ad info class. The key given to its constructor picks an ad network. Clicks
 * and movie events are passed on to its worker, and the way clickable views are wired depends on
 * the worker's type. The test also covers the debug overlay laid over the ad view. The second test
 * shows that a missing key, worker, base view or ad view adds no overlay, passes no call on and
 * throws nothing.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunAdNetwork.AdNetwork;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdfurikunNativeAdInfoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Records the worker's callbacks in order, so a test can compare the whole sequence at once.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * The worker is null, so the network comes from the key alone.
     */
    private static AdNetwork network(String key) {
        return new AdfurikunNativeAdInfo(null, key, "ad-1", "title", "description").getAdNetwork();
    }

    /**
     * A base holding one child, as it would hold an ad; the overlay is expected as child 1.
     */
    private FrameLayout baseViewWithAd() {
        FrameLayout base = new FrameLayout(context);
        base.addView(new View(context));
        return base;
    }

    @Test
    public void nativeAdNetworkViewsTrackingAndDebugOverlay() {
        Object[][] keys = {
                {AdNetwork.VUNGLE, "6006"}, {AdNetwork.ADCOLONY, "6002"},
                {AdNetwork.IRONSOURCE, "6110 6111 6112 6113 6114 6115"},
                {AdNetwork.APPLOVIN, "6000 6011 6012 6013 6014 6015"}, {AdNetwork.FAN, "6016 6040 6041"},
                {AdNetwork.AMOAD, "6010"}, {AdNetwork.NEND, "6009 6080 6081 6082 6083 6084"},
                {AdNetwork.UNITY_ADS, "6001 6030 6031 6032 6033 6034"},
                {AdNetwork.MINTEGRAL, "6120 6121 6122 6123 6124 6125"},
                {AdNetwork.ADMOB, "6019 6160 6161 6162 6163 6164"},
                {AdNetwork.FYBER, "6140 6141 6142 6143 6144 6145"}, {AdNetwork.GAM, "6060"},
                {AdNetwork.PANGLE, "6017 6090 6091 6092 6093 6094"}, {AdNetwork.FIVE_CUSTOM, "6018"},
                {AdNetwork.BELVEVO, "6150 6151 6152 6153 6154 6155"}, {AdNetwork.JS_TAG, "8001 1234"}};
        // Every key listed for a network must map to that exact enum constant. Keys outside the
        // lists, such as 6999 and 9001, map to no network.
        for (Object[] row : keys)
            for (String key : ((String) row[1]).split(" "))
                assertSame(key, row[0], network(key));
        assertNull(network("6999"));
        assertNull(network("9001"));

        // Only the notify methods are overridden, so the test sees exactly which events the info
        // passes to a nend worker.
        NativeAdWorker nend = new NativeAdWorker_Nend() {
            @Override public void notifyClick() { calls.add("click"); }
            @Override public void notifyMovieStart() { calls.add("start"); }
            @Override public void notifyMovieFinish(boolean isFinished) { calls.add("finish " + isFinished); }
            @Override public void notifyMovieFailed(AdfurikunMovieError error, int errorCode, String message) {
                calls.add("failed " + error.getErrorMessage() + " " + errorCode + " " + message); }
        };
        AdfurikunNativeAdInfo info = new AdfurikunNativeAdInfo(nend, "6080", "ad-1", null);
        View button = new View(context);
        info.registerClickableView(new ArrayList<>(Arrays.asList(button)));
        // Clicking a registered view and calling trackClick both reach notifyClick, which gives
        // the two click entries.
        button.performClick();
        info.trackClick$pocketrogue();
        info.trackMovieStart$pocketrogue();
        info.trackMovieFinish$pocketrogue(true);
        // The error's message, the code and the text are passed on unchanged.
        info.trackMovieFailed$pocketrogue(new AdfurikunMovieError("no fill"), 204, "timeout");
        assertEquals(Arrays.asList("click", "click", "start", "finish true", "failed no fill 204 timeout"), calls);

        View fanButton = new View(context);
        // The fan worker puts its own click listener on the views. The plain worker only keeps the
        // list, which getClickableView returns.
        new AdfurikunNativeAdInfo(new NativeAdWorker_Fan(), "6040", "ad-2", null).registerClickableView(
                new ArrayList<>(Arrays.asList(fanButton)));
        View otherButton = new View(context);
        AdfurikunNativeAdInfo other = new AdfurikunNativeAdInfo(new NativeAdWorker(), "6006", "ad-3", null);
        other.registerClickableView(new ArrayList<>(Arrays.asList(otherButton)));
        assertTrue(fanButton.hasOnClickListeners());
        assertFalse(otherButton.hasOnClickListeners());
        assertEquals(Arrays.asList(otherButton), other.getClickableView());

        // The overlay takes its size, impression state and load time from these worker fields.
        nend.nativeAdView = new View(context);
        nend.nativeAdView.layout(0, 0, 320, 180);
        nend.isImpressionsed = true;
        // The load started 1500 ms earlier, so the time shown must be at least 1.5 s.
        nend.mLoadStartTime = System.currentTimeMillis() - 1500;
        FrameLayout base = baseViewWithAd();
        info.showDebugInformation(base);
        // Calling a second time must not stack another overlay; there is still just one after the
        // ad.
        info.showDebugInformation(base);
        assertEquals(2, base.getChildCount());
        ViewGroup overlay = (ViewGroup) base.getChildAt(1);
        assertEquals("debugArea", overlay.getTag());
        assertEquals(320, overlay.getLayoutParams().width);
        // The width follows the ad view's 320, while the height is 280 rather than its 180.
        assertEquals(280, overlay.getLayoutParams().height);
        assertEquals("6080", ((TextView) overlay.getChildAt(0)).getText().toString());
        assertEquals("IMP", ((TextView) overlay.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, overlay.getChildAt(1).getVisibility());
        String loadTime = ((TextView) overlay.getChildAt(2)).getText().toString();
        // The time has three decimals and an s. The separator follows the locale, so a comma is
        // accepted and turned into a dot before parsing.
        assertTrue(loadTime, loadTime.matches("\\d+[.,]\\d{3}s"));
        assertTrue(loadTime, Double.parseDouble(loadTime.replace(',', '.').replace("s", "")) >= 1.5);
    }

    @Test
    public void missingKeyWorkerOrViewsLeaveNothingBehind() {
        // Null and empty keys map to no network.
        assertNull(network(null));
        assertNull(network(""));

        AdfurikunNativeAdInfo noWorker = new AdfurikunNativeAdInfo(null, "6080", "ad-1", null);
        FrameLayout base = baseViewWithAd();
        // Without a worker, the overlay and tracking calls add nothing and throw nothing.
        noWorker.showDebugInformation(base);
        noWorker.trackClick$pocketrogue();
        noWorker.trackMovieStart$pocketrogue();
        assertEquals(1, base.getChildCount());

        NativeAdWorker nend = new NativeAdWorker_Nend() {
            @Override public void registerClickableViews(List<View> views) { calls.add("views " + views.size()); }
        };
        AdfurikunNativeAdInfo info = new AdfurikunNativeAdInfo(nend, "6080", "ad-1", null);
        FrameLayout empty = new FrameLayout(context);
        // A base with no children, or no base at all, gets no overlay.
        info.showDebugInformation(empty);
        info.showDebugInformation(null);
        assertEquals(0, empty.getChildCount());
        FrameLayout base2 = baseViewWithAd();
        // With no ad view set on this worker, the overlay fills its parent in both directions.
        info.showDebugInformation(base2);
        ViewGroup.LayoutParams overlay = base2.getChildAt(1).getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, overlay.height);

        // A null list is not passed on; only the one-view list reaches registerClickableViews.
        info.registerClickableView(null);
        info.registerClickableView(new ArrayList<>(Arrays.asList(new View(context))));
        info.unregisterClickableView();
        assertEquals(Arrays.asList("views 1"), calls);
        // Unregistering drops the stored views, so getClickableView returns null.
        assertNull(info.getClickableView());
    }
}
