/*
 * Sets the player at (20,20), one past the last index of the 20x20 tutorial map, and taps up, so
 * the quest step throws. The quest then shows a bug-report dialog, and accepting it starts an
 * ACTION_SEND mail whose text names the map and the ArrayIndexOutOfBoundsException. The stored
 * error message must be empty afterwards.
 */
package com.game.sh_crew.pocketrogue.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.activity.ActivityMain;
import com.game.sh_crew.pocketrogue.activity.ActivityQuest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class BugReportDialogTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void aProcessThatThrowsOffersAnErrorReportByMail() {
        ActivityMain title = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // No ending is recorded, so the next started activity is read straight after the tap with
        // no dialog to accept.
        title.findViewById(R.id.mainItem2).performClick();
        ActivityQuest quest = Robolectric.buildActivity(ActivityQuest.class,
                shadowOf(title).getNextStartedActivity()).setup().get();
        // the debug menu's "back to 20" puts the player just off the 20x20 map
        GameState.instance().getPlayer().setX(20);
        GameState.instance().getPlayer().setY(20);

        // imageButton4 is the up direction; indexing a 20-wide array at 20 is out of range,
        // because valid indices run from 0 to 19.
        quest.findViewById(R.id.imageButton4).performClick();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(quest.getString(R.string.bug_report), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the accepted dialog start the mail intent.
        shadowOf(Looper.getMainLooper()).idle();
        Intent mail = shadowOf(quest).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The message/rfc822 type is what lets mail apps pick up the intent.
        assertEquals("message/rfc822", mail.getType());
        String text = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Internal Error\nMap=MapDataTutorial"));
        assertTrue(text, text.contains("ArrayIndexOutOfBoundsException"));
        // Once the report is sent, the error message buffer must be empty.
        assertEquals(0, GameState.instance().getErrorMessage().length());
    }
}
