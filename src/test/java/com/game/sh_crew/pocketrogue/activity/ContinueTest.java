/*
 * Drives a hard-mode quest from the title screen through the tutorial floor until a ring is picked
 * up and equipped, and records the whole game state as one string. It then destroys both
 * activities, closes the database helper and runs the application's onCreate again, as if the
 * process had ended. A new title screen must then offer the continue entry, and resuming through
 * it must rebuild exactly the recorded state with a continue count of one. state() is the only
 * point of comparison, so anything it leaves out is not checked by this round trip.
 */
package com.game.sh_crew.pocketrogue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.common.Adventurer;
import com.game.sh_crew.pocketrogue.common.DungeonMap;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.InventoryItem;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.data.PocketRogueDbHelper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Installs ActivityQuestTest.ShadowBoard as a shadow for every test in this class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActivityQuestTest.ShadowBoard.class)
public class ContinueTest {

    /** Direction pad, in the quest's direction codes: 0 up, clockwise to 7 up-left. */
    private static final int[] PAD = {R.id.imageButton4, R.id.imageButton7, R.id.imageButton8, R.id.imageButton9,
            R.id.imageButton6, R.id.imageButton3, R.id.imageButton2, R.id.imageButton1};

    /**
     * Reassigned after the simulated restart, so press() always taps the quest screen that is
     * currently live.
     */
    private ActivityQuest quest;

    @Before
    public void setUp() {
        // Gives every media source a 1000 ms duration with no preparation delay, so the game's
        // sound players can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Runs each AsyncTask at once on the calling thread, so work started by a tap has finished
        // before the next step.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the player has turned BGM and sound effects off (settings, column 4)
        GameDataDao.setBgmStatus(3);
    }

    /**
     * Taps a view and then advances the main looper's clock by one second, so callbacks the tap
     * posts with a delay inside that second run before the next tap.
     */
    private void press(int id) {
        quest.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Joins floor, position, stats, satiety, status, ring, score, hard-mode flag, map name, the
     * inventory with equip marks, and all five map grids into one string. deepToString makes the
     * grids compare by content. Inventory order counts: the same items in a different order give a
     * different string.
     */
    private static String state() {
        GameState game = GameState.instance();
        Adventurer p = game.getPlayer();
        DungeonMap m = game.getQuestMap();
        StringBuilder sb = new StringBuilder();
        sb.append(game.getFloorCount()).append(' ').append(p.getX()).append(',').append(p.getY())
                .append(" hp ").append(p.getHp()).append('/').append(p.getHpMax())
                .append(" atk ").append(p.getAtkShort()).append('/').append(p.getAtkLong()).append(" def ").append(p.getDef())
                .append(" satiety ").append(p.getSatiety()).append(' ').append(p.getStatus())
                .append(" ring ").append(p.getEquipAccessory() == null ? null : p.getEquipAccessory().getMstItem())
                .append(" score ").append(game.getScore().getMonsterScore()).append('/').append(game.getScore().getKillDragonCount())
                .append(" hard ").append(game.isHardCoreMode()).append(" map ").append(m.getMapName());
        for (InventoryItem item : game.getInventory().getItemList()) {
            sb.append(' ').append(item.getMstItem()).append(item.isEquiped() ? "(E)" : "");
        }
        return sb.append(Arrays.deepToString(m.getMap())).append(Arrays.deepToString(m.getCharactorMap()))
                .append(Arrays.deepToString(m.getItemMap())).append(Arrays.deepToString(m.getDisplayMap()))
                .append(Arrays.deepToString(m.getTrapMap())).toString();
    }

    @Test
    public void questLeftInHardModeComesBackThroughContinue() {
        // Records an ending first, so the new-game tap brings up the hard-mode dialog that
        // HardModeTest checks.
        GameDataDao.setEnding(RuntimeEnvironment.getApplication());
        ActivityController<ActivityMain> title = Robolectric.buildActivity(ActivityMain.class).setup();
        title.get().findViewById(R.id.mainItem2).performClick();
        // Accepting the dialog chooses hard mode; idling then lets the quest activity's start run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<ActivityQuest> screen =
                Robolectric.buildActivity(ActivityQuest.class, shadowOf(title.get()).getNextStartedActivity()).setup();
        quest = screen.get();

        // through the tutorial room, round its hint tiles, to the ring
        for (char d : "21232123212231000077707".toCharArray()) {
            // Each digit is a direction code used as an index into PAD; for example '2' - '0' is
            // 2, which taps imageButton8, a step right.
            press(PAD[d - '0']);
        }
        // The ring is the only item picked up along the path.
        assertEquals(1, GameState.instance().getInventory().getItemList().size());
        // next message, then menu, item, equip
        for (int i = 0; i < 4; i++) {
            press(R.id.imageButton14);
        }
        // Confirms that the fourth tap landed on the equip step.
        assertTrue(GameState.instance().getPlayer().getEquipAccessory().isEquiped());
        // Recorded before teardown; the resumed game must match it character for character.
        String left = state();

        // the player leaves the quest screen; the system then ends the process
        screen.pause().saveInstanceState(new Bundle()).stop().destroy();
        title.pause().stop().destroy();
        // Closes the shared database helper before the application is created again, as a new
        // process would start without it.
        PocketRogueDbHelper.getInstance().close();
        ((PocketRogueApplication) RuntimeEnvironment.getApplication()).onCreate();
        // The in-memory inventory is empty after onCreate, so the final equality can hold only if
        // the continue path reloads the saved game.
        assertTrue(GameState.instance().getInventory().getItemList().isEmpty());

        ActivityMain again = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // The continue entry is shown because a quest was left unfinished.
        assertEquals(View.VISIBLE, again.findViewById(R.id.mainItem1).getVisibility());
        again.findViewById(R.id.mainItem1).performClick();
        quest = Robolectric.buildActivity(ActivityQuest.class, shadowOf(again).getNextStartedActivity()).setup().get();

        assertEquals(left, state());
        // The continue is counted exactly once.
        assertEquals(1, GameState.instance().getContinueCount());
    }
}
