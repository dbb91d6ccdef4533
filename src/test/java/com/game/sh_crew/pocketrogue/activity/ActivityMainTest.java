/*
 * Robolectric test of the title menu on a first launch. It checks which items show, what each
 * says, and how buttons 4 and 5 switch between the main menu and a second menu, open a dialog in
 * that second menu and finish the activity.
 */
package com.game.sh_crew.pocketrogue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    @Before
    public void silentSounds() {
        // Sounds report a one-second clip, so any media the title plays can prepare without real
        // audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static String text(ActivityMain activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void titleMenuOnFirstLaunch() {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();

        // On a first launch item 1 is hidden, and the latest toast is the Toaster_1 message.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.mainItem1).getVisibility());
        assertEquals("NewGame", text(activity, R.id.mainItem2));
        assertEquals("Quit", text(activity, R.id.mainItem5));
        assertEquals("AppVersion : 1.0.0", text(activity, R.id.version));
        assertEquals(activity.getString(R.string.Toaster_1), ShadowToast.getTextOfLatestToast());

        // In the main menu item 4 swaps the labels to the second menu; in that menu item 4 opens a
        // dialog and item 5 goes back.
        activity.findViewById(R.id.mainItem4).performClick();
        assertEquals("Settings", text(activity, R.id.mainItem2));
        assertEquals("Library", text(activity, R.id.mainItem3));
        assertEquals("Credits", text(activity, R.id.mainItem4));
        assertEquals("Back", text(activity, R.id.mainItem5));

        activity.findViewById(R.id.mainItem4).performClick();
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());

        activity.findViewById(R.id.mainItem5).performClick();
        assertEquals("NewGame", text(activity, R.id.mainItem2));

        // Back in the main menu, item 5 finishes the activity.
        activity.findViewById(R.id.mainItem5).performClick();
        assertTrue(activity.isFinishing());
    }
}
