/*
 * Drives the title and quest screens under Robolectric to check how a quest ends: death, the score
 * screen, sharing the score, refusing the continue offer, and clearing floor 50. Every test starts
 * a real New Game from the title. The intent the title starts is used to build the quest activity.
 * The test then changes the shared GameState singleton directly or taps the quest's buttons. Async
 * draw and message tasks are forced onto the calling thread. playQueuedActions drains queued
 * messages by idling the main looper until the typer stops, so taps land in the order a player
 * would make them.
 */
package com.game.sh_crew.pocketrogue.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.activity.ActivityMain;
import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.data.QuestDao;
import com.game.sh_crew.pocketrogue.data.TileType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import app.content.MonsterFactory;

/** Game over, the score screen, sharing it, and the ending, each from the title's New Game. */
@RunWith(RobolectricTestRunner.class)
public class QuestEndingTest {

    /**
     * Kept as a controller rather than a bare activity so the death test can pause, stop and later
     * restart the title, as a real return from the quest would.
     */
    private ActivityController<ActivityMain> title;
    private ActivityQuest quest;
    private GameState game;

    @Before
    public void setUp() {
        // Gives every sound a fixed 1000 ms duration so the media player shadow can prepare and
        // play clips without real audio data.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // the draw, message and sound tasks run at once on the calling thread
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        title = Robolectric.buildActivity(ActivityMain.class).setup();
        // mainItem2 is New Game; the click starts the quest activity, which the shadow records
        // instead of launching.
        title.get().findViewById(R.id.mainItem2).performClick();
        // Pausing and stopping the title moves it to the background, which the later
        // restart().resume() call needs.
        title.pause().stop();
        Intent next = shadowOf(title.get()).getNextStartedActivity();
        // The quest is built from the very intent the title started, so it gets the same extras as
        // a real launch.
        quest = Robolectric.buildActivity(ActivityQuest.class, next).setup().get();
        // Read after the quest's setup, so this is the state that quest started; the tests then
        // change it in place.
        game = GameState.instance();
    }

    /** Taps through the queued messages, each typed out first, as a player reads them. */
    private void playQueuedActions() {
        // Each round flushes posted work, waits out the typing in 1 ms steps, then taps
        // imageButton4 to advance; it stops once the game has no queued action left.
        while (game.isAction()) {
            shadowOf(Looper.getMainLooper()).idle();
            while (MessageTyper.instance().isRunning()) {
                // Small steps move the typer forward gradually instead of jumping far past its
                // finish.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            }
            // The tap comes only after isRunning turns false, so it advances to the next message
            // rather than landing mid-typing.
            quest.findViewById(R.id.imageButton4).performClick();
        }
    }

    /** A dragon steps next to the player, who has 1 HP left; a swing lets it strike back. */
    private void dieToDragon() {
        Adventurer player = game.getPlayer();
        String[][] charactors = game.getQuestMap().getCharactorMap();
        // Tries the eight neighbour directions in order and places the dragon on the first free
        // floor tile. If no neighbour is free, no dragon is added and the swing hits nothing.
        for (int d = 0; d < 8; d++) {
            Coordinate c = player.getCoordinateDirection(d);
            if (game.getQuestMap().getTip(c.x, c.y) == TileType.Floor
                    && charactors[c.x][c.y].equals(TileType.None.getKey())) {
                Monster dragon = MonsterFactory.getInstance().spawnMonsterByName("D");
                dragon.setX(c.x);
                dragon.setY(c.y);
                // Keying the new monster by the map's current size appends it, which holds only
                // while keys run 0..size-1 with no gaps.
                game.getQuestMap().getMonsterMap().put(game.getQuestMap().getMonsterMap().size(), dragon);
                // The character map must be updated as well as the monster map; otherwise the
                // dragon's cell still reads as empty to the code that reads this map.
                charactors[c.x][c.y] = dragon.getTip().getKey();
                break;
            }
        }
        // With 1 HP, any hit from the dragon is fatal, so a single turn reaches game over.
        player.setHp(1);
        // imageButton15 spends a turn on a swing; the monsters then act, and playQueuedActions
        // drains the resulting messages up to the score screen.
        quest.findViewById(R.id.imageButton15).performClick();
        playQueuedActions();
    }

    private String scoreScreen() {
        // Display status 5 is the score screen; the last queued action's msg holds the full score
        // text.
        assertEquals(5, game.getGameDisplayStatus());
        return game.getQuestRenderer().getActionLast().msg;
    }

    @Test
    public void deathShowsScoreThenOkReturnsToTitle() {
        dieToDragon();

        String score = scoreScreen();
        assertTrue(score, score.startsWith("Adventurer was burnt to ashes\nby a Dragon."));
        assertTrue(score, score.contains("Rest in peace, Adventurer."));
        assertTrue(score, score.endsWith("SCORE : " + game.getScore().getScore()));
        // On the score screen the status text is blanked and the up button is hidden.
        assertEquals("", quest.getStatusView().getText().toString());
        assertEquals(View.INVISIBLE, quest.getUpButton().getVisibility());
        // A saved HP below zero marks the stored quest as dead, which is why the title hides
        // Continue afterwards.
        assertTrue(QuestDao.loadQuest(quest).hp < 0);

        // imageButton14 is OK; on the score screen it finishes the quest activity and ends the
        // game.
        quest.findViewById(R.id.imageButton14).performClick();
        assertTrue(quest.isFinishing());
        assertFalse(game.isGameStarted());
        // Coming back to the title re-reads saved data: Continue (mainItem1) is hidden and
        // mainItem2 reads NewGame.
        title.restart().resume();
        assertEquals(View.INVISIBLE, title.get().findViewById(R.id.mainItem1).getVisibility());
        assertEquals("NewGame", ((TextView) title.get().findViewById(R.id.mainItem2)).getText().toString());

        title.get().findViewById(R.id.mainItem2).performClick();
        int mode = BuildMode.MODE;
        BuildMode.MODE = 0; // MODE_DEBUG: the new quest screen logs every registered one
        try {
            Robolectric.buildActivity(ActivityQuest.class, shadowOf(title.get()).getNextStartedActivity()).setup();
        } finally {
            BuildMode.MODE = mode;
        }
        // In debug mode the new quest screen logs each registered screen; no line naming the
        // finished quest's hash shows that the old screen is no longer registered.
        assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.endsWith("ActivityQuest:" + quest.hashCode())));
        assertTrue(GameState.instance().isGameStarted());
        // The new game resets to floor 1 with the player at full HP, so nothing from the dead
        // quest carries over through the singleton.
        assertEquals(1, GameState.instance().getFloorCount());
        Adventurer fresh = GameState.instance().getPlayer();
        assertEquals(fresh.getHpMax(), fresh.getHp());
    }

    @Test
    public void shareButtonOffersTheScoreToOtherApps() {
        dieToDragon();
        // Score, rank and max HP are read before the share tap because that tap finishes the
        // quest.
        int score = game.getScore().getScore();
        String rank = game.getScore().getScoreTitle(quest);
        int hp = game.getPlayer().getHpMax();

        // imageButton11 is Share; it starts a chooser that wraps a plain-text send intent.
        quest.findViewById(R.id.imageButton11).performClick();

        Intent chooser = shadowOf(quest).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share your score", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(rank, send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("#PocketRogue\n"));
        // The shared text gives the cause of death, HP as the max HP, the item list (None when
        // empty), then floor and score, each on its own line.
        assertTrue(text, text.contains("by a Dragon.\n\nHP:" + hp + "\nITEM:\n  None\n"));
        assertTrue(text, text.endsWith("FLOOR:1\nSCORE:" + score + "\n"));
        assertTrue(quest.isFinishing());
    }

    @Test
    public void refusingTheContinueOfferShowsTheScore() {
        // On floor 5, death shows the continue offer (status 9) before any score screen.
        game.setFloorCount(5);
        dieToDragon();
        assertEquals(9, game.getGameDisplayStatus());

        // down moves the cursor from Yes to No, OK confirms
        quest.findViewById(R.id.imageButton6).performClick();
        // Cursor 0 is Yes and 1 is No.
        assertEquals(1, game.getContinueAdsCursor());
        quest.findViewById(R.id.imageButton14).performClick();

        // The floor line gives 100 points per floor: floor 5 shows +500, and floor 50 below shows
        // +5000.
        assertTrue(scoreScreen().contains("Floor : 5 +500"));
    }

    @Test
    public void stairsOnFloor50LeadToTheEndingAndRecordTheClear() {
        // On floor 50 the stairs lead to the ending instead of to another floor.
        game.setFloorCount(50);
        Adventurer player = game.getPlayer();
        // This relies on the starting map having stairs at (3, 2), one step from the start cell
        // (3, 3) set below.
        assertEquals(TileType.Stairs, game.getQuestMap().getTip(3, 2));
        // Clears the player's old cell before the move, so the map holds only one player key.
        game.getQuestMap().getCharactorMap()[player.getX()][player.getY()] = TileType.None.getKey();
        player.setX(3);
        player.setY(3);
        game.getQuestMap().getCharactorMap()[3][3] = TileType.Player.getKey();

        // From (3, 3) this tap takes the player onto the stairs. Status 3 then shows the ending,
        // and OK moves on to the score screen.
        quest.findViewById(R.id.imageButton4).performClick();
        playQueuedActions();
        assertEquals(3, game.getGameDisplayStatus());
        quest.findViewById(R.id.imageButton14).performClick();

        String ending = scoreScreen();
        assertTrue(ending, ending.startsWith("Adventurer reached the bottom\nof the dungeon and came\nhome a hero!"));
        assertFalse(ending, ending.contains("Rest in peace"));
        assertTrue(ending, ending.contains("Floor : 50 +5000"));
        // Building the score message clears the ending flag, so it is false once the score screen
        // is up.
        assertFalse(game.isEnding());
        // Clearing floor 50 is saved in the game data as isCleared 1.
        assertEquals(1, GameDataDao.getData(quest).isCleared);
    }
}
