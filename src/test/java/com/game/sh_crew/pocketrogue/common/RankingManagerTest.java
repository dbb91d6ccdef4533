/*
 * Checks how a finished quest's score reaches the local ranking table and the online Firebase
 * ranking. It covers which runs are refused and shows that only a player's new best replaces their
 * online entry. Setup empties the ALL, US and UID_DATA nodes, because the database client keeps
 * its data for the whole run, and then starts a quest from the title's New Game. reach sets floor,
 * stats and score on the shared GameState before a write. online reads a node back at once by
 * idling the main looper after a single-value listen.
 */
package com.game.sh_crew.pocketrogue.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.activity.ActivityMain;
import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.data.RankingDao;
import com.game.sh_crew.pocketrogue.data.RankingDto;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RankingManagerTest {

    /**
     * The title activity, which also serves as the context for DAO reads and string lookups.
     */
    private ActivityMain main;
    private GameState game;

    @Before
    public void newGame() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // the online ranking lives for the whole test run: start each test from an empty one
        for (String node : new String[] {"ALL", "US", "UID_DATA"}) {
            // Writing null deletes the node, so every test starts without entries.
            FirebaseDatabase.getInstance().getReference(node).setValue(null);
        }
        // the quest draws through AsyncTasks: run them in order as they are started
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        main.findViewById(R.id.mainItem2).performClick();
        Robolectric.buildActivity(ActivityQuest.class, shadowOf(main).getNextStartedActivity()).setup();
        game = GameState.instance();
    }

    /** Puts the quest on the given floor with the given score and attack/defence. */
    private void reach(int floor, int score, int atkShort, int atkLong, int def) {
        // Floor and stats are set first because the total score includes points from both.
        game.setFloorCount(floor);
        game.getPlayer().setAtkShort(atkShort);
        game.getPlayer().setAtkLong(atkLong);
        game.getPlayer().setDef(def);
        // The total is the monster score plus the floor and stat parts. Zeroing the monster score
        // and then adding the gap makes getScore land exactly on score. For example, if floor and
        // stats give 1700, the monster score becomes 18300 for a total of 20000; the monster score
        // may go negative here.
        game.getScore().setMonsterScore(0);
        game.getScore().setMonsterScore(score - game.getScore().getScore());
    }

    private List<Integer> localScores() {
        List<Integer> scores = new ArrayList<>();
        // Rows come back in RankingDao's order, which the best-score test shows to be highest
        // first.
        for (RankingDto dto : RankingDao.getRankings(main)) {
            scores.add(dto.score);
        }
        return scores;
    }

    /** The online node at path, read back through the database client. */
    private static Object online(String path) {
        // A one-element array lets the anonymous listener hand back the value. It stays null if
        // the node is absent or the callback never runs.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(Object.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Idling the main looper delivers the listener's callback before the value is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    @Test
    public void questEndRegistersScoreLocallyAndOnline() throws Exception {
        reach(12, 20000, 9, 1, 3);

        // diePlayer ends the quest directly, without the turn-by-turn death the UI tests use.
        game.getQuest().diePlayer();

        assertEquals(5, game.getGameDisplayStatus());
        // The registration toast is the player's sign that the score was accepted.
        assertEquals(main.getString(R.string.Ranking_Register), ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(20000), localScores());
        String uid = GameDataDao.getUuid(main);
        // ALL and the player's country node, US here, both map the player's uuid to the score.
        assertEquals(Map.of(uid, 20000), online("ALL"));
        assertEquals(Map.of(uid, 20000), online("US"));
        // UID_DATA/uid holds the details of that entry: name, score, country, floor and app
        // version.
        Map<?, ?> data = (Map<?, ?>) online("UID_DATA/" + uid);
        assertEquals(List.of("Adventurer", 20000, "US", 12, "1.0.0"), List.of(
                data.get("name"), data.get("score"), data.get("country"), data.get("floor"), data.get("version")));
    }

    @Test
    public void writeRulesAndBestScore() throws Exception {
        String uid = GameDataDao.getUuid(main);
        // Counting toasts from here on separates the ones these writes show from any shown during
        // setup.
        int toasts = ShadowToast.shownToastCount();
        // refused: floor 10 or 51, score under 10000 or over 150000, a stat of 1000
        int[][] refused = {
                {10, 20000, 999, 999, 999}, {51, 20000, 999, 999, 999}, {20, 9999, 999, 999, 999},
                {20, 150001, 999, 999, 999}, {20, 20000, 1000, 999, 999}, {20, 20000, 999, 1000, 999},
                {20, 20000, 999, 999, 1000}};
        // Each refused case differs from an accepted run in only one value, so that value alone
        // must cause the refusal.
        for (int[] c : refused) {
            reach(c[0], c[1], c[2], c[3], c[4]);
            RankingManager.instance().write(c[1]);
        }
        // A refused write leaves nothing behind: no local row, no online node, no toast.
        assertEquals(List.of(), localScores());
        assertNull(online("ALL"));
        assertNull(online("UID_DATA"));
        assertEquals(toasts, ShadowToast.shownToastCount());

        // the bounds are accepted; each new best goes online and replaces the player's entry
        reach(11, 10000, 1, 1, 1);
        // Floor 11, score 10000 and stats of 1 are the lowest values accepted.
        RankingManager.instance().write(10000);
        assertEquals(Map.of(uid, 10000), online("ALL"));
        // Floor 50, score 150000 and stats of 999 are the highest values accepted.
        reach(50, 150000, 999, 999, 999);
        RankingManager.instance().write(150000);
        assertEquals(Map.of(uid, 150000), online("ALL"));
        assertEquals(Map.of(uid, 150000), online("US"));
        // Two accepted writes show exactly two toasts.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());

        // a lower score is kept locally only
        reach(30, 40000, 100, 100, 100);
        // 40000 is below the player's best of 150000.
        RankingManager.instance().write(40000);
        // The local table keeps every accepted score, highest first.
        assertEquals(List.of(150000, 40000, 10000), localScores());
        assertEquals(Map.of(uid, 150000), online("US"));
        assertEquals(150000, ((Map<?, ?>) online("UID_DATA/" + uid)).get("score"));
        // A local-only write shows no toast.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
    }
}
