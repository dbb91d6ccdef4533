/*
 * Drives the ranking screen end to end under Robolectric. setUp clears the shared online ranking
 * nodes and starts the title activity. Helpers seed scores either into local storage through
 * RankingDao or into the three online nodes. The tests then open the ranking from the title menu
 * and read back the formatted rows. show() is the single read path: it picks a dialog entry, lets
 * the main looper deliver it, presses Update and copies the adapter's strings. In Country.values()
 * order, index 0 gives every country and index 1 the local scores.
 */
package com.game.sh_crew.pocketrogue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.common.RankingData;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.data.RankingDao;
import com.game.sh_crew.pocketrogue.data.RankingDto;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ActivityRankingTest {

    private ActivityMain main;

    @Before
    public void setUp() {
        // Every MediaPlayer source reports a 1000 ms duration and no preparation delay, so the
        // activities can load their sounds without real audio files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // the online ranking lives for the whole test run: start each test from an empty one
        for (String node : new String[] {"ALL", "US", "JP", "UID_DATA"}) {
            // Writing null to a Firebase node removes it, so each test reads only the entries it
            // writes itself.
            FirebaseDatabase.getInstance().getReference(node).setValue(null);
        }
        // setup() runs create, start and resume, so the title menu views exist before openRanking
        // clicks them.
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    /** Title menu → Ranking. */
    private ActivityRanking openRanking() {
        // The click only records a start intent; Robolectric launches nothing, so the next line
        // builds the ranking activity from that recorded intent.
        main.findViewById(R.id.mainItem3).performClick();
        return Robolectric.buildActivity(ActivityRanking.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Picks the n-th entry of the country dialog (Country.values() order), then taps Update. */
    private static List<String> show(ActivityRanking ranking, int country) {
        ranking.findViewById(R.id.ranking_select).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(country);
        // Idling the main looper runs any work the item click posted, so the chosen view is in
        // place before Update is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ranking.findViewById(R.id.ranking_update).performClick();
        // Rows are read from the adapter rather than from on-screen children, so every entry is
        // counted even if the ListView has not laid it out.
        ListAdapter adapter = ((ListView) ranking.findViewById(R.id.ranking_list)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    /**
     * Stores one local score under the name Me. The floor is derived as score / 1000, so 30000
     * gives floor 30, as the expected row shows; mode passes straight through to the entry.
     */
    private void local(int score, int mode) {
        RankingDto dto = new RankingDto();
        dto.score = score;
        dto.name = "Me";
        dto.floor = score / 1000;
        dto.date = "2024/01/02 03:04:05";
        dto.version = "1.0.0";
        dto.mode = mode;
        RankingDao.insertRanking(main, dto);
    }

    /**
     * Mirrors the layout the ranking reads: the bare score goes under the uid in both ALL and the
     * country node, and the full record goes under UID_DATA with the same uid. Ad and continue
     * counts are fixed at 2 and 1, which is why online rows show AD 2 and CONTINUE 1.
     */
    private static void online(String uid, String country, int score, String name) {
        RankingData data = new RankingData();
        data.setName(name);
        data.setScore(score);
        data.setCountry(country);
        data.setFloor(score / 1000);
        data.setDate("2024/05/06 07:08:09");
        data.setVersion("1.0.0");
        data.setAdCount(2);
        data.setContinueCount(1);
        FirebaseDatabase.getInstance().getReference("ALL").child(uid).setValue(score);
        FirebaseDatabase.getInstance().getReference(country).child(uid).setValue(score);
        FirebaseDatabase.getInstance().getReference("UID_DATA").child(uid).setValue(data);
    }

    @Test
    public void yourselfListsLocalScoresBestFirst() {
        // The scores are inserted out of order and with mixed modes, so the rows can only come out
        // 30000, 20000, 12000 if they are sorted by score alone.
        local(12000, 0);
        local(30000, 1);
        local(20000, 0);

        ActivityRanking ranking = openRanking();
        List<String> rows = show(ranking, 1);
        assertEquals(3, rows.size());
        // Local rows show YOURSELF as the country and zero ad and continue counts, unlike the
        // online record.
        assertEquals("  1\n   NAME     : Me\n   COUNTRY  : YOURSELF\n   SCORE    : 30000\n   FLOOR    : 30\n"
                + "   AD       : 0\n   CONTINUE : 0\n   DATE     : 2024/01/02 03:04:05\n   VERSION  : 1.0.0\n", rows.get(0));
        assertTrue(rows.get(1).startsWith("  2\n") && rows.get(1).contains("SCORE    : 20000\n"));
        assertTrue(rows.get(2).startsWith("  3\n") && rows.get(2).contains("SCORE    : 12000\n"));

        // Back finishes only the ranking activity; the title activity stays alive for the second
        // opening below.
        ranking.findViewById(R.id.ranking_back).performClick();
        assertTrue(ranking.isFinishing());
        assertFalse(main.isFinishing());

        // after the game has been cleared each score also tells its mode
        GameDataDao.setEnding(main);
        // A fresh ranking activity is opened after setEnding. The 30000 score was stored with mode
        // 1 and is shown as HARD CORE; the 20000 score with mode 0 is shown as NORMAL.
        rows = show(openRanking(), 1);
        assertTrue(rows.get(0).startsWith("  1\n   MODE     : HARD CORE\n   NAME     : Me\n"));
        assertTrue(rows.get(1).startsWith("  2\n   MODE     : NORMAL\n"));
    }

    @Test
    public void onlineListsEntriesHighestFirstForAllAndACountry() {
        // Entries are written in neither score nor uid order, so the row order proves a descending
        // sort on score.
        online("uid-b", "US", 12000, "Bob");
        online("uid-a", "JP", 30000, "Aki");
        online("uid-c", "US", 20000, "Cid");

        ActivityRanking ranking = openRanking();
        // Index 0 lists every country, and each row's country line comes from the code stored with
        // its record, so JP shows as Japan.
        List<String> rows = show(ranking, 0);
        assertEquals(3, rows.size());
        assertEquals("  1\n   NAME     : Aki\n   COUNTRY  : Japan\n   SCORE    : 30000\n   FLOOR    : 30\n"
                + "   AD       : 2\n   CONTINUE : 1\n   DATE     : 2024/05/06 07:08:09\n   VERSION  : 1.0.0\n", rows.get(0));
        assertTrue(rows.get(1).startsWith("  2\n   NAME     : Cid\n"));
        assertTrue(rows.get(2).startsWith("  3\n   NAME     : Bob\n"));

        // Index 3 must select the US view: the select button shows that country's name, and only
        // the two US entries remain, renumbered from 1.
        rows = show(ranking, 3);
        assertEquals("United States", ((android.widget.Button) ranking.findViewById(R.id.ranking_select)).getText());
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).startsWith("  1\n   NAME     : Cid\n   COUNTRY  : United States\n   SCORE    : 20000\n"));
        assertTrue(rows.get(1).startsWith("  2\n   NAME     : Bob\n"));

        // Index 2 gives the Japan view, which has a single entry.
        rows = show(ranking, 2);
        assertEquals(1, rows.size());
        assertTrue(rows.get(0).contains("NAME     : Aki\n"));
    }
}
