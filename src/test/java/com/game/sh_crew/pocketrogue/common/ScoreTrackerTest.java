/*
 * Checks ScoreTracker's arithmetic: kill points by monster strength and ability, and a total built
 * from dragons, floors, stats and kills. It also checks where the rank titles change and what
 * death or ending text is shown. A quest activity is set up only so that GameState exists; the
 * tests then change its score tracker and player directly.
 */
package com.game.sh_crew.pocketrogue.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.data.TileType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.content.EndingMessages;
import app.content.MonsterFactory;

@RunWith(RobolectricTestRunner.class)
public class ScoreTrackerTest {

    private ActivityQuest quest;
    private GameState game;
    private ScoreTracker score;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        quest = Robolectric.buildActivity(ActivityQuest.class).setup().get();
        game = GameState.instance();
        score = game.getScore();
    }

    /**
     * Sets the monster's strength to exactly the given value: max HP is strength-2, and attack and
     * defence are 1 each. For example, strength 50 gives hpMax 48.
     */
    private static Monster monster(String key, int strength, MonsterAbility ability) {
        Monster monster = MonsterFactory.getInstance().spawnMonsterByName(key);
        monster.hpMax = strength - 2;
        monster.atkShort = 1;
        monster.def = 1;
        monster.ability = ability;
        return monster;
    }

    @Test
    public void killsScoreByStrengthBandAndDragonsCountApart() {
        // strength (max HP + attack + defence) -> points; a bound belongs to the lower band
        int[][] bands = {{50, 10}, {51, 20}, {101, 40}, {151, 60}, {201, 80}, {300, 100}, {301, 200}, {500, 200}, {501, 500}};
        // A running total, because the monster score adds up across kills.
        int total = 0;
        for (int[] band : bands) {
            score.killMonster(monster("A", band[0], MonsterAbility.weakness));
            total += band[1];
            assertEquals("strength " + band[0], total, score.getMonsterScore());
        }
        // Breath and death abilities add to the band value: two strength-50 kills add 120 instead
        // of 2×10, so each gains 50.
        score.killMonster(monster("A", 50, MonsterAbility.breath));
        score.killMonster(monster("A", 50, MonsterAbility.death));
        assertEquals(total + 120, score.getMonsterScore());
        assertEquals(0, score.getKillDragonCount());

        // A dragon (key D) with breath scores 60 like any breath monster, and it also counts as a
        // dragon kill.
        score.killMonster(monster("D", 50, MonsterAbility.breath));
        assertEquals(1, score.getKillDragonCount());
        assertEquals(total + 180, score.getMonsterScore());
    }

    @Test
    public void totalAddsDragonsFloorsStatusAndKillsAndNamesTheRank() {
        Adventurer player = game.getPlayer();
        int status = (player.getHpMax() + player.getAtkShortWithStatus() + player.getAtkLongWithStatus()
                + player.getDefWithStatus()) * 10;
        // The sum checked below gives 1000 per dragon, 100 per floor and ten times the summed
        // stats, plus the monster score: floor 7 adds 700 and two dragons add 2000.
        game.setFloorCount(7);
        score.setKillDragonCount(2);
        score.setMonsterScore(30);
        assertEquals(2000 + 700 + status + 30, score.getScore());

        int base = 2000 + 700 + status;
        // Setting the monster score relative to base puts the total exactly on each threshold:
        // 20001 is Legend, 20000 Hero, 5001 Master and 5000 Veteran, so each bound belongs to the
        // lower title.
        score.setMonsterScore(20001 - base);
        assertEquals("Adventurer the Legend", score.getScoreTitle(quest));
        score.setMonsterScore(20000 - base);
        assertEquals("Adventurer the Hero", score.getScoreTitle(quest));
        score.setMonsterScore(5001 - base);
        assertEquals("Adventurer the Master", score.getScoreTitle(quest));
        score.setMonsterScore(5000 - base);
        assertEquals("Adventurer the Veteran", score.getScoreTitle(quest));
    }

    @Test
    public void deathTextNamesTheKillerOrFallsBack() {
        // Every monster tile must have an ending text.
        for (TileType tile : TileType.values()) {
            if (tile.isMonster()) {
                assertNotNull(tile.name(), EndingMessages.getInstance().getEndingText(tile, quest));
            }
        }
        game.setFloorCount(49);
        // With a null killer there is no text, and the score message falls back to the generic
        // falling line.
        assertNull(EndingMessages.getInstance().getEndingText(null, quest));
        String message = score.getScoreMessage(quest);
        assertTrue(message, message.startsWith("Adventurer fell in\nthe dungeon.\n\nRest in peace, Adventurer."));

        game.setFloorCount(50);
        // On floor 50 with the ending flag set, the message has no Rest in peace. That first call
        // clears the flag, so the next call gives the death text again.
        game.setEnding(true);
        assertFalse(score.getScoreMessage(quest).contains("Rest in peace"));
        assertFalse(game.isEnding());
        assertTrue(score.getScoreMessage(quest).contains("Rest in peace"));
    }
}
