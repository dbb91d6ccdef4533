/*
 * Robolectric tests of the back key on the title and quest screens. In debug mode the quest's back
 * key opens a 21-item debug menu. debugItem picks an item, skips started intents until it finds
 * ActivityDebug, then builds that screen and returns its text. The first test checks the map dump,
 * two floor jumps and the ad count write. The second checks that the title ignores back outside
 * debug mode.
 */
package com.game.sh_crew.pocketrogue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.common.BuildMode;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.data.GameDataDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ActivityDebugTest {

    @Before
    public void silentSounds() {
        // Sounds report a one-second clip, so media can prepare without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static boolean back(ActivityBase activity) {
        // Only ACTION_DOWN is sent; idling the looper afterwards makes any dialog or started
        // activity visible to the caller.
        boolean handled = activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        return handled;
    }

    /** Picks a debug-menu item on the quest screen and opens the debug screen it starts. */
    private static String debugItem(ActivityQuest quest, int which) {
        back(quest);
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // A changed item count breaks this check, and an added item may also shift the indexes
        // used below.
        assertEquals(21, menu.getListView().getCount());
        shadowOf(menu).clickOnItem(which);
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity returns null once the queue is empty, so a menu item that starts
        // no debug screen ends in a NullPointerException here.
        Intent started;
        do {
            // the quest's back key also opens the information screen
            started = shadowOf(quest).getNextStartedActivity();
        } while (!started.getComponent().getClassName().equals(ActivityDebug.class.getName()));
        ActivityDebug debug = Robolectric.buildActivity(ActivityDebug.class, started).setup().get();
        return ((TextView) debug.findViewById(R.id.debug_view)).getText().toString();
    }

    @Test
    public void debugMenuShowsTheMapChangesTheFloorAndWritesTheAdCount() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        GameDataDao.setName(main, "Hero");
        // information by back key (settings row 8), so the quest passes the key on
        GameState.instance().setInformationType(1);
        main.findViewById(R.id.mainItem2).performClick();
        ActivityQuest quest = Robolectric.buildActivity(ActivityQuest.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // MODE is static, so the old value is restored in finally to keep other tests from running
        // in debug mode.
        int mode = BuildMode.MODE;
        BuildMode.MODE = 0; // MODE_DEBUG
        try {
            String[] map = debugItem(quest, 0).split("\n");
            for (int y = 0; y < GameState.instance().getQuestMap().getMapY(); y++) {
                assertEquals(20, map[y].length());
            }
            assertEquals("MapName = " + GameState.instance().getQuestMap().getMapName(), map[20]);
            assertEquals("Player x = " + GameState.instance().getPlayer().getX(), map[21]);

            // From the new game's floor, item 8 leaves the floor count at 14 and item 12 at 19.
            debugItem(quest, 8);
            assertEquals(14, GameState.instance().getFloorCount());
            debugItem(quest, 12);
            assertEquals(19, GameState.instance().getFloorCount());

            // Item 14 writes 100 into the saved ad watch count; the name check shows the write
            // keeps the rest of the saved record.
            debugItem(quest, 14);
            assertEquals(100, GameDataDao.getData(quest).adWatchCount);
            assertEquals("Hero", GameDataDao.getName(quest));
        } finally {
            BuildMode.MODE = mode;
        }
        // the shop's free-reward rule of release builds reads the written count
        assertTrue(GameState.instance().isFreeReward());
    }

    @Test
    public void releaseBackKeyDoesNothing() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // MODE is left at its default here, and in that mode the title returns false for back,
        // opens no dialog and stays open.
        assertFalse(back(main));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(main.isFinishing());
    }
}
