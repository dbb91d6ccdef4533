/*
 * Checks the library screen, which lists tutorial text, monster entries and item entries, and how
 * playing a quest fills those entries in. setUp turns sounds off, sets the back-key information
 * type, runs paused AsyncTasks inline and starts the title activity every helper navigates from.
 * press() taps a quest button and advances the main looper by one second, so each step finishes
 * before the next. The quest test walks a fixed route, kills a placed monster and dies to another,
 * then expects only what was met to be revealed. Other tests cover hard-core monsters after a
 * clear and the quit button during a quest.
 */
package com.game.sh_crew.pocketrogue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.common.Adventurer;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.Monster;
import com.game.sh_crew.pocketrogue.common.MonsterType;
import com.game.sh_crew.pocketrogue.common.MstMonster;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.data.Item;
import com.game.sh_crew.pocketrogue.data.QuestDao;
import com.game.sh_crew.pocketrogue.data.TileType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.content.MonsterFactory;

@RunWith(RobolectricTestRunner.class)
public class ActivityTutorialTest {

    /** Direction pad, in the quest's direction codes: 0 up, clockwise to 7 up-left. */
    private static final int[] PAD = {R.id.imageButton4, R.id.imageButton7, R.id.imageButton8, R.id.imageButton9,
            R.id.imageButton6, R.id.imageButton3, R.id.imageButton2, R.id.imageButton1};

    private ActivityController<ActivityMain> title;
    /**
     * Set by newGame; press() acts on the quest most recently started.
     */
    private ActivityQuest quest;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // AsyncTask work runs on the calling thread, so anything the activities hand to AsyncTask
        // is done by the time a click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // the player has turned BGM and sound effects off and chosen "Information : Back Key" (settings)
        GameDataDao.setBgmStatus(3);
        GameDataDao.setInformationType(1);
        // The settings are written before the title is set up, so the title and every activity it
        // starts see them.
        title = Robolectric.buildActivity(ActivityMain.class).setup();
    }

    private void newGame() {
        title.get().findViewById(R.id.mainItem2).performClick();
        // The click only records a start intent, and the quest activity is built from that intent.
        quest = Robolectric.buildActivity(ActivityQuest.class, shadowOf(title.get()).getNextStartedActivity())
                .setup().get();
    }

    private void press(int id) {
        quest.findViewById(id).performClick();
        // One second of looper time lets the work a move posted, including delayed steps, run
        // before the next press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Title menu: Others, Library. */
    private ActivityTutorial library() {
        title.get().findViewById(R.id.mainItem4).performClick();
        title.get().findViewById(R.id.mainItem3).performClick();
        title.get().findViewById(R.id.mainItem5).performClick();
        // The intent recorded by the last of the three title taps is what builds the library.
        return Robolectric.buildActivity(ActivityTutorial.class, shadowOf(title.get()).getNextStartedActivity())
                .setup().get();
    }

    private static List<String> tab(ActivityTutorial library, int button) {
        // Each tab button refills the same list, so rows are read from the adapter right after the
        // click.
        library.findViewById(button).performClick();
        ListAdapter adapter = ((ListView) library.findViewById(R.id.tutorial_list)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add((String) adapter.getItem(i));
        }
        return rows;
    }

    /** Puts a monster of this kind on a free floor cell next to the player; returns its direction. */
    private static int besideThePlayer(String kind) {
        GameState game = GameState.instance();
        // The character map is indexed [x][y] and holds a tile key for each cell; free cells hold
        // the None key.
        String[][] charactors = game.getQuestMap().getCharactorMap();
        // The offsets follow PAD's direction codes: d = 0 is up (y - 1) and d = 2 is right (x +
        // 1). The returned d therefore picks the pad button that moves toward the monster.
        int[] dx = {0, 1, 1, 1, 0, -1, -1, -1};
        int[] dy = {-1, -1, 0, 1, 1, 1, 0, -1};
        for (int d = 0; d < 8; d++) {
            int x = game.getPlayer().getX() + dx[d];
            int y = game.getPlayer().getY() + dy[d];
            // A cell is used only if it is floor and nobody stands on it; the first such direction
            // in 0 to 7 order wins.
            if (game.getQuestMap().getTip(x, y) == TileType.Floor && charactors[x][y].equals(TileType.None.getKey())) {
                Monster monster = MonsterFactory.getInstance().spawnMonsterByName(kind);
                monster.setX(x);
                monster.setY(y);
                // The monster is keyed by the monster map's current size and also written into the
                // character map, so both maps show it at (x, y).
                game.getQuestMap().getMonsterMap().put(game.getQuestMap().getMonsterMap().size(), monster);
                charactors[x][y] = monster.getTip().getKey();
                return d;
            }
        }
        // Reached when none of the eight neighbours is a free floor cell.
        throw new AssertionError("no free cell");
    }

    @Test
    public void libraryFillsFromTheQuest() {
        ActivityTutorial library = library();
        assertEquals(library.getString(R.string.tutorial_basic),
                ((TextView) library.findViewById(R.id.tutorial_title)).getText().toString());
        ListView list = library.findViewById(R.id.tutorial_list);
        // The basic tab opens first with 23 rows. Rows 18 to 22 are coloured white, then reptale,
        // deamon, beast and soul in turn.
        assertEquals(23, list.getAdapter().getCount());
        assertEquals(library.getString(R.string.tutorial_01), list.getAdapter().getItem(0));
        int[] colours = {Color.WHITE, MonsterType.reptale.getColor(), MonsterType.deamon.getColor(),
                MonsterType.beast.getColor(), MonsterType.soul.getColor()};
        for (int i = 0; i < 5; i++) {
            TextView row = (TextView) list.getAdapter().getView(18 + i, null, list);
            assertEquals("row " + (18 + i), colours[i], row.getCurrentTextColor());
        }
        // Before any quest, a monster's name and type are hidden as ???.
        assertTrue(tab(library, R.id.tutorial_monster_library).get(MstMonster.H.ordinal())
                .startsWith("\nAscii    : H\nName     : ???\ntype     : ???\n"));
        library.findViewById(R.id.tutorial_back).performClick();
        assertTrue(library.isFinishing());

        // a quest: through the tutorial room to the ring, then a hobgoblin is killed and a dragon kills the player
        newGame();
        // Each digit is an index into PAD. The route leaves the ring first in the inventory, which
        // the item check below relies on.
        for (char d : "21232123212231000077707".toCharArray()) {
            press(PAD[d - '0']);
        }
        // Kept so the item tab check can build the expected text from the ring's own fields.
        Item ring = GameState.instance().getInventory().getItemList().get(0).getMstItem();
        Adventurer player = GameState.instance().getPlayer();
        int hobgoblin = besideThePlayer("H");
        // the hobgoblin hits back: the player is healed before each blow, so only the hobgoblin can fall
        for (int i = 0; i < 50 && GameState.instance().getScore().getMonsterScore() == 0; i++) {
            player.setHp(player.getHpMax());
            press(PAD[hobgoblin]);
        }
        // The player is set to 1 HP so the dragon can end the run. There are at most ten presses,
        // and they stop once the display status reaches 5, the value asserted below.
        player.setHp(1);
        int dragon = besideThePlayer("D");
        for (int i = 0; i < 10 && GameState.instance().getGameDisplayStatus() != 5; i++) {
            press(PAD[dragon]);
        }
        assertEquals(5, GameState.instance().getGameDisplayStatus());

        library = library();
        List<String> monsters = tab(library, R.id.tutorial_monster_library);
        // Meeting and killing the hobgoblin reveals its full entry. Its lose message stays ???
        // because it never defeated the player.
        assertEquals("\nAscii    : H\nName     : Hobgoblin\ntype     : Demon\nHP       : 5\nAttack   : 10\nDefence  : 5\n"
                + "Skills   : Unequip\nItemDrop : 10％\nEncount  : 0F - 8F\nLose Message  : ???\n",
                monsters.get(MstMonster.H.ordinal()));
        // The dragon's lose message is filled because it defeated the player; on failure the row
        // itself is printed as the assertion message.
        assertTrue(monsters.get(MstMonster.D.ordinal()),
                monsters.get(MstMonster.D.ordinal()).contains("Lose Message  : \nAdventurer was burnt to ashes\nby a Dragon."));
        // Monster C was never met, so its name stays hidden.
        assertTrue(monsters.get(MstMonster.C.ordinal()).contains("Name     : ???"));
        List<String> items = tab(library, R.id.tutorial_item_library);
        String found = items.get(ring.ordinal());
        // The ring's entry is rebuilt from its title, attack, defense, level and subtitle, so the
        // check follows the item data rather than fixed numbers.
        assertTrue(found, found.startsWith("\nType      : Ring\nName      : " + ring.getTitle() + "\nAttack    : "
                + ring.getAttack() + "\nDefence   : " + ring.getDefense() + "\nDropFloor : " + ring.getLevel() + "F～\nEffect    :\n"
                + ring.getSubtitle()));
        // An item never found shows only its type, with the name ???.
        assertEquals("\nType      : " + library.getString(R.string.TileType_WeaponShort) + "\nName      : ???",
                items.get(Item.srw_longsword.ordinal()));
    }

    @Test
    public void hardCoreMonstersOnlyAfterAClear() {
        // Before a clear the monster tab has 26 entries, the last one lettered Z.
        List<String> monsters = tab(library(), R.id.tutorial_monster_library);
        assertEquals(26, monsters.size());
        assertTrue(monsters.get(25).startsWith("\nAscii    : Z\n"));

        // After setEnding, a freshly opened library lists 52 monsters, and the second half starts
        // at A'.
        GameDataDao.setEnding(title.get());
        monsters = tab(library(), R.id.tutorial_monster_library);
        assertEquals(52, monsters.size());
        assertTrue(monsters.get(26).startsWith("\nAscii    : A'\n"));
    }

    @Test
    public void quitIsOfferedOnlyDuringAQuest() {
        // Opened from the title menu, the library hides the quit button.
        assertEquals(View.INVISIBLE, library().findViewById(R.id.tutorial_quitgame).getVisibility());

        newGame();
        press(PAD[2]);
        // Recorded now so the hp stored on quit can be compared with it.
        int hp = GameState.instance().getPlayer().getHpMax();
        // Back in a quest, with information type 1, opens the library with the quit button
        // visible.
        quest.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ActivityTutorial library = Robolectric.buildActivity(ActivityTutorial.class,
                shadowOf(quest).getNextStartedActivity()).setup().get();
        View quit = library.findViewById(R.id.tutorial_quitgame);
        assertEquals(View.VISIBLE, quit.getVisibility());

        quit.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(library.getString(R.string.backkey_msg_gameend), shadowOf(dialog).getTitle().toString());
        // Cancelling keeps both activities and the game running, and the stored quest's hp still
        // reads -1.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(library.isFinishing());
        assertTrue(GameState.instance().isGameStarted());
        assertEquals(-1, QuestDao.loadQuest(library).hp);

        quit.performClick();
        // Confirming finishes the library and the quest, ends the game and stores the quest, whose
        // hp now equals the maximum recorded earlier.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(library.isFinishing());
        assertTrue(quest.isFinishing());
        assertFalse(GameState.instance().isGameStarted());
        assertEquals(hp, QuestDao.loadQuest(library).hp);
        // The check uses a freshly built title, because the existing one was created before the
        // quest was stored.
        ActivityMain again = Robolectric.buildActivity(ActivityMain.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.mainItem1).getVisibility());
    }
}
