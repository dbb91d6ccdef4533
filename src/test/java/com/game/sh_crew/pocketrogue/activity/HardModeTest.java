/*
 * Checks that once an ending is recorded, the title screen shows the ending logo and a new game
 * asks about hard mode. Accepting starts ActivityQuest, counts one play in the saved data, and
 * begins a hard-core game on floor one.
 */
package com.game.sh_crew.pocketrogue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.data.GameDataDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HardModeTest {

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @Test
    public void newGameAfterAClearOffersHardMode() {
        // The ending must be recorded before the title activity is built, because the logo is
        // checked right after setup.
        GameDataDao.setEnding(RuntimeEnvironment.getApplication());
        ActivityMain title = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ImageView logo = title.findViewById(R.id.gameTitle);
        // Compares the resource id the logo drawable was created from, not its pixels.
        assertEquals(R.drawable.game_title_ending, shadowOf(logo.getDrawable()).getCreatedFromResId());

        title.findViewById(R.id.mainItem2).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title.getString(R.string.HardMode_title), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the accepted dialog's start of the quest run.
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(title).getNextStartedActivity();
        assertEquals(ActivityQuest.class.getName(), next.getComponent().getClassName());
        // The play is already counted when the dialog is accepted, before the quest activity
        // exists.
        assertEquals(1, GameDataDao.getData(title).playCount);
        // The quest is built from the intent the title started, and the hard-mode flag is read
        // from GameState after its setup.
        Robolectric.buildActivity(ActivityQuest.class, next).setup();
        assertTrue(GameState.instance().isHardCoreMode());
        assertEquals(1, GameState.instance().getFloorCount());
    }
}
