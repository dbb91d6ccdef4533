/*
 * Drives VastPlayer through one complete ad and through load and playback failures, logging each
 * listener callback as a string in events so the tests can assert their order. Each test registers
 * fake media with ShadowMediaPlayer under the ad's URI before building the player. It then moves
 * playback time forward by idling the main looper, which the player's handler runs on. warnings()
 * reads back the "not permitted" lines the player logs under its tag. These show that calls made
 * in the wrong state are refused with a log line rather than an exception, except load after
 * release.
 */
package net.belvevo.sdk.rewardedad.internal.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.ui.PlayerView;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.belvevo.sdk.rewardedad.internal.logger.ConsoleLogger;
import net.belvevo.sdk.rewardedad.internal.vast.ErrorContainer;
import net.belvevo.sdk.rewardedad.internal.vast.VastAd;
import net.belvevo.sdk.rewardedad.internal.vast.models.VastHasOffsetTracking;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VastPlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final List<String> errorUris = Collections.singletonList("https://ads.example.com/error");
    /**
     * Last error given to a failure callback: an Exception from vastPlayerFailedReady or an
     * ErrorContainer from vastPlayerErrorOccurred.
     */
    private Object failure;

    private VastPlayer newPlayer(Uri uri, Map<String, List<VastHasOffsetTracking>> offsets) {
        VastPlayer.Listener listener = new VastPlayer.Listener() {
            public void vastPlayerBecameReady() { events.add("ready"); }
            public void vastPlayerFailedReady(Exception error) { events.add("failedReady"); failure = error; }
            public void vastPlayerEnded() { events.add("ended"); }
            public void vastPlayerErrorOccurred(ErrorContainer container, List<String> errors) {
                events.add("error " + container.code + " " + errors); failure = container; }
            public void vastPlayerReachedComplete() { events.add("complete"); }
            public void vastPlayerReachedFirstQuartile() { events.add("q1"); }
            public void vastPlayerReachedMidpoint() { events.add("mid"); }
            public void vastPlayerReachedThirdQuartile() { events.add("q3"); }
            public void vastPlayerReachedProgressOffset(List<String> uris) { events.add("offset " + uris); }
            public void vastPlayerPaused() { events.add("paused"); }
            public void vastPlayerResumed() { events.add("resumed"); }
            public void vastPlayerStarted() { events.add("started"); }
        };
        return new VastPlayer(new PlayerView(context), uri, new Handler(Looper.getMainLooper()), listener,
                new VastAd(errorUris, offsets), new ConsoleLogger());
    }

    /**
     * Keeps only refusal messages, in logged order, so other output under the VastPlayer tag
     * cannot break the assertions.
     */
    private static List<String> warnings() {
        List<String> warnings = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VastPlayer"))
            if (item.msg.contains("not permitted"))
                warnings.add(item.msg);
        return warnings;
    }

    @Test
    public void playsAnAdAndReportsItsProgress() {
        Uri uri = Uri.parse("https://ads.example.com/ad.mp4");
        // 4000 ms with no preparation delay, so the quartiles fall at 1000, 2000 and 3000 ms of
        // playback.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, uri), new ShadowMediaPlayer.MediaInfo(4000, 0));
        Map<String, List<VastHasOffsetTracking>> offsets = new HashMap<>();
        // 1500.9 is reached within the first 1600 ms of play, and 3000.0 only after the resume.
        offsets.put("progress", Collections.singletonList(new VastHasOffsetTracking(1500.9, "progress-1500")));
        offsets.put("timeSpentViewing", Collections.singletonList(new VastHasOffsetTracking(3000.0, "viewed-3000")));
        VastPlayer player = newPlayer(uri, offsets);

        // Before load the state is INITIALIZED, so play is refused with a warning and no event.
        player.play();
        assertEquals(Collections.singletonList("play is not permitted, current state is INITIALIZED"), warnings());
        player.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("ready"), events);

        player.play();
        // 1600 ms passes the first quartile at 1000 and the offset at 1500.9, but not the midpoint
        // at 2000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(Arrays.asList("ready", "started", "q1", "offset [progress-1500]"), events);
        player.pause();
        long pausedAt = player.getCurrentTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(pausedAt, player.getCurrentTime());
        // 3000 more ms on top of the 1600 already played passes the 4000 ms end, so every
        // remaining milestone fires.
        player.play();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        // The 3000 ms offset is pinned before the third quartile, which falls at the same time;
        // complete and ended are compared as a set because their order is not pinned.
        assertEquals(Arrays.asList("ready", "started", "q1", "offset [progress-1500]", "paused", "resumed",
                "mid", "offset [viewed-3000]", "q3"), events.subList(0, 9));
        assertEquals(new HashSet<>(Arrays.asList("complete", "ended")), new HashSet<>(events.subList(9, events.size())));
        assertTrue(player.isEnded());

        // After release, play and pause only warn, load throws, the time reads 0 and no event is
        // added: 11 is the nine ordered events plus complete and ended.
        player.release();
        player.play();
        player.pause();
        assertThrows(IllegalStateException.class, player::load);
        assertTrue(player.isReleased());
        assertEquals(0, player.getCurrentTime());
        assertEquals(11, events.size());
        assertEquals(Arrays.asList("play is not permitted, current state is INITIALIZED",
                "play is not permitted, current state is RELEASED",
                "pause is not permitted, current state is RELEASED"), warnings());
    }

    @Test
    public void loadAndPlaybackErrorsReleaseThePlayer() {
        Uri unreachableUri = Uri.parse("https://ads.example.com/gone.mp4");
        // setDataSource fails for this URI, so load reports vastPlayerFailedReady with an
        // IOException carrying this message and releases the player.
        ShadowMediaPlayer.addException(DataSource.toDataSource(context, unreachableUri), new IOException("unreachable"));
        VastPlayer unreachable = newPlayer(unreachableUri, new HashMap<>());
        unreachable.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("failedReady"), events);
        assertEquals("unreachable", ((IOException) failure).getMessage());
        assertTrue(unreachable.isReleased());

        events.clear();
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(4000, 0);
        // Neither code is MediaPlayer.MEDIA_ERROR_IO, so the error at 500 ms is reported as a
        // playback error, not a load error.
        info.scheduleErrorAtOffset(500, 1, -1010);
        Uri brokenUri = Uri.parse("https://ads.example.com/broken.mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, brokenUri), info);
        VastPlayer broken = newPlayer(brokenUri, new HashMap<>());
        broken.load();
        shadowOf(Looper.getMainLooper()).idle();
        broken.play();
        // The error at 500 ms comes before the first quartile at 1000, so only ready and started
        // precede it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(Arrays.asList("ready", "started", "error VAST_ERROR_GENERAL_LINEAR_ERROR " + errorUris), events);
        assertSame(ErrorContainer.Code.VAST_ERROR_GENERAL_LINEAR_ERROR, ((ErrorContainer) failure).code);
        assertTrue(broken.isReleased());
        assertFalse(broken.isEnded());
        // A released player adds no event on play, so the count stays at three.
        broken.play();
        assertEquals(3, events.size());
    }
}
