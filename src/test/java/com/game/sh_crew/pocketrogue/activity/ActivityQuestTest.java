/*
 * End-to-end Robolectric tests that start a new game from the title and drive the quest screen
 * through its buttons. A shadowed SurfaceView gives the renderer a fresh recording canvas for each
 * frame, so tests can read what was drawn. Helpers place creatures directly in the map arrays,
 * hand out items and tap OK through queued messages. Each test starts on the tutorial floor and
 * sets state through GameState before acting. It then checks messages, the status line, map cells
 * and the display status number.
 */
package com.game.sh_crew.pocketrogue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.common.Adventurer;
import com.game.sh_crew.pocketrogue.common.Creature;
import com.game.sh_crew.pocketrogue.common.DungeonMap;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.Inventory;
import com.game.sh_crew.pocketrogue.common.ItemCommand;
import com.game.sh_crew.pocketrogue.common.Monster;
import com.game.sh_crew.pocketrogue.common.MstMonster;
import com.game.sh_crew.pocketrogue.common.StatusEffect;
import com.game.sh_crew.pocketrogue.data.Item;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.data.WarehouseDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSurfaceView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.content.ItemFactory;

/** Playing the first floors from the title's New Game: the tutorial floor, a generated floor, the shop. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActivityQuestTest.ShadowBoard.class)
public class ActivityQuestTest {

    /** The board: each frame QuestRenderer locks is a fresh canvas that records what is drawn on it. */
    @Implements(SurfaceView.class)
    public static class ShadowBoard extends ShadowSurfaceView {
        /**
         * The last canvas handed out; drawn() reads only this, so only the latest frame can be
         * inspected.
         */
        Canvas frame;
        final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                // 320 by 470 matches the size announced through emitSurfaceChanged in newGame.
                frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
                return frame;
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            // Every SurfaceView gets this holder, including the quest's battle view.
            return holder;
        }
    }

    /**
     * The pad follows a keypad layout; the diagonals imageButton7, 9, 3 and 1 are used inline
     * below.
     */
    private static final int UP = R.id.imageButton4, RIGHT = R.id.imageButton8, DOWN = R.id.imageButton6,
            LEFT = R.id.imageButton2, OK = R.id.imageButton14, COMPASS = R.id.imageButton11,
            BOW = R.id.imageButton12, SWORD = R.id.imageButton15;

    private ActivityQuest quest;
    private ShadowBoard board;

    @Before
    public void newGame() {
        // sounds last an hour, so none ends during a test; the game's tasks run at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // New Game on the title builds the intent the quest screen is started with, so the quest
        // starts as it would from a real tap.
        ActivityMain title = Robolectric.buildActivity(ActivityMain.class).setup().get();
        title.findViewById(R.id.mainItem2).performClick();
        quest = Robolectric.buildActivity(ActivityQuest.class, shadowOf(title).getNextStartedActivity())
                .setup().get();
        board = Shadow.extract(quest.getBattleView());
        // Announcing the surface size lets the renderer start drawing, and settle then runs two
        // seconds of posted work.
        board.holder.emitSurfaceChanged(0, 320, 470);
        settle();
    }

    @After
    public void noBugReport() {
        // Any alert dialog still recorded after a test makes that test fail.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static void settle() {
        // Advances the main looper clock by two seconds and runs delayed tasks due in that time,
        // such as the typed-out message text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private void click(int id, int times) {
        for (int i = 0; i < times; i++) {
            quest.findViewById(id).performClick();
            settle();
        }
    }

    /** Taps OK until every queued message has been shown; returns the messages seen. */
    private List<String> readAll() {
        List<String> seen = new ArrayList<>(Arrays.asList(msg()));
        // isAction stays true while messages are waiting; each OK shows the next one, so the list
        // ends with the last message.
        while (GameState.instance().isAction()) {
            click(OK, 1);
            seen.add(msg());
        }
        return seen;
    }

    /** Runs command number command of the item at index in the item menu. */
    private void use(int index, int command) {
        // Clears pending messages, opens the item menu, moves down index rows, opens that item's
        // commands, moves down command rows and confirms; use(1, 0) runs the first command of the
        // second item.
        readAll();
        click(OK, 1);
        click(DOWN, index);
        click(OK, 1);
        click(DOWN, command);
        click(OK, 1);
    }

    private static void give(ItemType... types) {
        for (ItemType type : types) {
            GameState.instance().getInventory().addItem(ItemFactory.getInstance().createItem(type));
        }
    }

    private static DungeonMap map() {
        return GameState.instance().getQuestMap();
    }

    private static Adventurer player() {
        return GameState.instance().getPlayer();
    }

    private static <T extends Creature> T put(T creature, int x, int y, int direction) {
        // A creature with a negative x has no cell to clear; otherwise its old cell is blanked.
        if (creature.getX() >= 0) {
            map().getCharactorMap()[creature.getX()][creature.getY()] = " ";
        }
        // Only the character map and the creature's fields change, so a new monster is also added
        // to getMonsterMap by the caller.
        map().getCharactorMap()[x][y] = creature.getTip().getKey();
        creature.setX(x);
        creature.setY(y);
        creature.setDirection(direction);
        return creature;
    }

    private String statusLine() {
        return quest.getStatusView().getText().toString();
    }

    private String msg() {
        return quest.getMessageView().getText().toString();
    }

    /** The texts QuestRenderer drew on the last frame, one a line. */
    private String drawn() {
        // Text events are read in drawing order; earlier frames are lost because ShadowBoard keeps
        // only the latest canvas.
        ShadowCanvas canvas = shadowOf(board.frame);
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < canvas.getTextHistoryCount(); i++) {
            texts.append(canvas.getDrawnTextEvent(i).text).append('\n');
        }
        return texts.toString();
    }

    private static int status() {
        // Values seen in these tests: 0 play, 1 item menu, 3 stairs question, 4 hint, 6 ad offer
        // and 8 dialogue.
        return GameState.instance().getGameDisplayStatus();
    }

    @Test
    public void newGameDrawsTheTutorialFloorAndItsDialogue() {
        assertEquals("MapDataTutorial", map().getMapName());
        assertTrue(shadowOf(board.frame).getDescription().contains("at (32,288)"));
        assertEquals(player().getStatusText(), statusLine());

        // Two steps right reach the tutorial dialogue, whose first drawn line is its greeting.
        click(RIGHT, 2);
        assertEquals(8, status());
        assertTrue(drawn().startsWith("Welcome to the dungeon!\n"));
        click(OK, 1);
        assertEquals(0, status());
        assertTrue(statusLine().contains("Food:99% 1F"));
    }

    @Test
    public void movesInEightDirectionsTurnsAndHoldsADirection() throws Exception {
        // Direction 0 is up, and the pad array lists directions clockwise to 7.
        put(player(), 3, 10, 0);
        int[] pad = {UP, R.id.imageButton7, RIGHT, R.id.imageButton9, DOWN, R.id.imageButton3, LEFT,
                R.id.imageButton1};
        // Starting at (3,10), up leads to (3,9), up-right to (4,8), right to (5,8), and so on
        // around until up-left returns to (3,10).
        String[] path = {"3,9", "4,8", "5,8", "6,9", "6,10", "5,11", "4,11", "3,10"};
        for (int direction = 0; direction < 8; direction++) {
            click(pad[direction], 1);
            assertEquals(path[direction] + " " + direction,
                    player().getX() + "," + player().getY() + " " + player().getDirection());
        }
        // After the last step the player faces 7; the compass turns them back to 0 without moving.
        click(COMPASS, 1);
        assertEquals(0, player().getDirection());

        View right = quest.findViewById(RIGHT);
        // A long press walks on a real-time repeat, so the loop sleeps real milliseconds and idles
        // the looper until x reaches 6 or 200 rounds pass.
        right.performLongClick();
        for (int i = 0; i < 200 && player().getX() < 6; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After ACTION_UP, x must stay put through 300 ms of real time and two more seconds of
        // looper time.
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        int stop = player().getX();
        Thread.sleep(300);
        settle();
        assertTrue(stop >= 6);
        assertEquals(stop, player().getX());

        // A cancelled touch must also end the long-press state.
        right.performLongClick();
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        assertFalse(quest.isLongPressing());
    }

    @Test
    public void strikingWallsFindsHiddenDoorsAndTrapsFire() {
        // Standing at (3,8) facing up puts the sword strike on the wall cell (3,7).
        put(player(), 3, 8, 0);
        String found = quest.getString(R.string.quest_msg_0023);
        quest.findViewById(SWORD).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without settling, the message is still being typed out, so only a prefix shows; one OK
        // completes it.
        assertTrue(msg().length() > 0 && msg().length() < found.length() && found.startsWith(msg()));
        quest.findViewById(OK).performClick();
        settle();
        assertEquals(found, msg());
        assertEquals("+", map().getMap()[3][7]);

        readAll();
        // Walking up two cells to y 6 turns the display map value at (5,10) from 1 to 0 and the
        // one at (1,10) to 1.
        assertEquals(1, map().getDisplayMap()[5][10]);
        click(UP, 2);
        assertEquals(6, player().getY());
        assertEquals(0, map().getDisplayMap()[5][10]);
        assertEquals(1, map().getDisplayMap()[1][10]);

        // Stepping right from (15,8) lands on (16,8), which is then shown as a trap in the map and
        // holds 2 in the trap map.
        put(player(), 15, 8, 2);
        click(RIGHT, 1);
        assertTrue(msg().startsWith("You stepped on a"));
        assertEquals("^", map().getMap()[16][8]);
        assertEquals(2, map().getTrapMap()[16][8]);
    }

    @Test
    public void monstersChaseHitAndKnockBackAndFallToSwordAndBow() {
        // Monster key 0 on the tutorial floor is a hobgoblin on row 3 to the player's right.
        Monster hobgoblin = map().getMonsterMap().get(0);
        put(player(), 9, 3, 6);
        // Facing left, each strike hits the air and spends a turn while the hobgoblin steps one
        // cell closer: 12, then 11, then 10, next to the player at 9.
        for (int x = 12; x >= 10; x--) {
            click(SWORD, 1);
            readAll();
            assertEquals(x + ",3", hobgoblin.getX() + "," + hobgoblin.getY());
        }
        int hp = player().getHp();
        // Now adjacent, the hobgoblin lands a hit during this turn.
        click(SWORD, 1);
        assertTrue(msg().startsWith("Hobgoblin hit Adventurer for "));
        assertTrue(player().getHp() < hp);

        readAll();
        // With 1 HP left and the player facing right (2), one strike kills it, which brings the
        // defeat message and a level-up.
        hobgoblin.setHp(1);
        player().setDirection(2);
        click(SWORD, 1);
        String seen = readAll().toString();
        assertTrue(seen.startsWith("[Adventurer hit Hobgoblin for "));
        assertTrue(seen.contains(quest.getString(R.string.quest_msg_0002, "Hobgoblin")));
        assertTrue(seen.contains("Adventurer grew stronger!"));
        assertTrue(map().getMonsterMap().isEmpty());

        // A sleeping bat registered under key 1 at (13,3) is the bow's target; the shot either
        // misses with message 0000 or hits and lowers its HP.
        Monster bat = put(new Monster(MstMonster.B), 13, 3, 0);
        bat.setSleep();
        map().getMonsterMap().put(1, bat);
        click(BOW, 1);
        assertTrue(msg().equals(quest.getString(R.string.quest_msg_0000, "Bat", "Adventurer"))
                || msg().startsWith("Adventurer hit Bat for ") && bat.getHp() < bat.getHpMax());

        Monster jabberwock = new Monster(MstMonster.J);
        map().getMonsterMap().put(2, jabberwock);
        // The huge HP keeps the player alive; the loop puts the jabberwock left of the player and
        // repeats, up to 30 tries, until one of its hits knocks the player right to x 13.
        player().setHpMax(99999);
        for (int i = 0; i < 30 && player().getX() != 13; i++) {
            readAll();
            player().setHp(99999);
            put(player(), 12, 2, 2);
            put(jabberwock, 11, 2, 0);
            click(SWORD, 1);
        }
        assertEquals("13 @", player().getX() + " " + map().getCharactorMap()[13][2]);

        readAll();
        // With no food left, a turn spent on the compass costs 1 HP: 10 becomes 9.
        player().setHp(10);
        player().setSatiety(0);
        click(COMPASS, 1);
        assertEquals(9, player().getHp());
        assertTrue(statusLine().contains("Food:0% 1F"));
    }

    @Test
    public void itemMenuPicksUpSortsShowsAndUsesItems() {
        // Reads the title of the item at (7,8) before the player steps onto it from (6,8).
        String first = Item.fromKey(ItemType.fromName(map().getItemMap()[7][8])).getTitle();
        put(player(), 6, 8, 2);
        click(RIGHT, 1);
        assertEquals(quest.getString(R.string.quest_msg_0003, first), msg());
        readAll();
        Inventory inventory = GameState.instance().getInventory();
        // The inventory is replaced by four known items in this order.
        inventory.getItemList().clear();
        give(ItemType.food, ItemType.srw_longsword, ItemType.drug_potion, ItemType.scroll_of_sleep);

        // OK opens the item menu, the bow button sorts it so the longsword comes first, and the
        // sword button opens the tutorial screen.
        click(OK, 1);
        assertEquals(1, status());
        assertTrue(drawn().contains("\u3000Food\n"));
        click(BOW, 1);
        assertEquals(ItemType.srw_longsword, inventory.getItemList().get(0).getMstItem().getKey());
        click(SWORD, 1);
        assertEquals(ActivityTutorial.class.getName(),
                shadowOf(quest).getNextStartedActivity().getComponent().getClassName());
        click(OK, 1);
        assertEquals(Arrays.asList(ItemCommand.EQUIP, ItemCommand.THROW, ItemCommand.DUMP),
                inventory.getItemCommandList());
        // Equipping adds 15 to short-range attack, and the status line shows the new ATK; command
        // 0 on the same item then takes it off.
        int attack = player().getAtkShort();
        click(OK, 1);
        assertEquals(quest.getString(R.string.quest_msg_0010, "Longsword"), msg());
        assertEquals(attack + 15, player().getAtkShort());
        assertTrue(statusLine().contains("ATK:" + (attack + 15)));
        use(0, 0);
        assertEquals(quest.getString(R.string.quest_msg_0011, "Longsword"), msg());
        assertEquals(attack, player().getAtkShort());

        // Each used item leaves the list, so index 1 holds the potion, then the sleep scroll, then
        // the food.
        player().setHp(1);
        use(1, 0);
        assertTrue(msg().startsWith(quest.getString(R.string.quest_msg_0012, "Potion")));
        assertTrue(player().getHp() > 1);
        use(1, 0);
        assertTrue(msg().endsWith(quest.getString(R.string.quest_msg_0305)));
        assertEquals(StatusEffect.sleep, map().getMonsterMap().get(0).getStatus());
        // Food adds 3000 satiety: 100 becomes 3100.
        player().setSatiety(100);
        use(1, 0);
        assertTrue(msg().startsWith(quest.getString(R.string.quest_msg_0016, "Food")));
        assertEquals(3100, player().getSatiety());
        assertEquals(1, inventory.getItemList().size());
    }

    @Test
    public void itemMenuThrowsDropsAndSwapsItems() {
        Inventory inventory = GameState.instance().getInventory();
        give(ItemType.srw_longsword, ItemType.food, ItemType.food);
        // Thrown right from (3,12) with nothing in the way, the longsword lands five cells away at
        // (8,12).
        put(player(), 3, 12, 2);
        use(0, 1);
        assertEquals("srw_longsword", map().getItemMap()[8][12]);
        // Placed at (5,12) with 999 HP and asleep, the hobgoblin takes the thrown food, and one
        // food remains.
        Monster hobgoblin = put(map().getMonsterMap().get(0), 5, 12, 0);
        hobgoblin.setHp(999);
        hobgoblin.setSleep();
        use(1, 1);
        assertTrue(msg().startsWith("Adventurer threw Food at Hobgoblin for "));
        assertTrue(hobgoblin.getHp() < 999);
        assertEquals(1, inventory.getItemList().size());

        // Dumping the last food drops it at the player's cell, which the map then shows as a
        // colon.
        use(0, 2);
        assertEquals(quest.getString(R.string.quest_msg_0008, "Food"), msg());
        assertEquals(":", map().getMap()[3][12]);
        // Dumping large food onto a cell that already holds food swaps them: the floor gets
        // food_large and the inventory gets the food back.
        give(ItemType.food_large);
        use(0, 2);
        assertEquals(quest.getString(R.string.quest_msg_0009, "Large Food", "Food"), msg());
        assertEquals("food_large", map().getItemMap()[3][12]);
        assertEquals(ItemType.food, inventory.getItemList().get(0).getMstItem().getKey());
    }

    @Test
    public void stairsAskAndLeadToTheShopFloorWithPeopleAHintAndAWarehouse() {
        // From floor 4 the stairs lead to floor 5, a shop floor; stepping left from (4,2) onto
        // them asks first, and choosing No returns to play.
        GameState.instance().setFloorCount(4);
        put(player(), 4, 2, 6);
        click(LEFT, 1);
        assertEquals(3, status());
        assertTrue(drawn().contains("Go down the stairs?\n\u25b6Yes\n\u3000No\n"));
        click(DOWN, 1);
        assertTrue(drawn().contains("\u3000Yes\n\u25b6No\n"));
        click(OK, 1);
        assertEquals(0, status());
        // Stepping off and back onto the stairs asks again, and OK on the default Yes descends.
        click(RIGHT, 1);
        click(LEFT, 1);
        click(OK, 1);
        assertEquals("MapDataShop", map().getMapName());
        assertTrue(statusLine().contains(" 5F"));

        // Four steps right reach the hint, whose first line is floor_hints entry 4 on floor 5.
        click(RIGHT, 4);
        assertEquals(4, status());
        assertTrue(drawn().startsWith(quest.getResources().getStringArray(R.array.floor_hints)[4].split("\n")[0]));
        click(OK, 1);
        put(player(), 3, 6, 6);
        click(LEFT, 1);
        assertEquals(8, status());
        assertTrue(drawn().startsWith(quest.getString(R.string.person_msg_000).split("\n")[0]));
        click(OK, 1);
        // The cell above (9,11) offers an ad, shown in status 6, and the compass button answers
        // it.
        put(player(), 9, 11, 0);
        click(UP, 1);
        assertEquals(6, status());
        assertTrue(drawn().startsWith(quest.getString(R.string.ad_ok_1)));
        click(COMPASS, 1);

        // Dumping food at (1,1) stores it in the warehouse instead of dropping it on the floor.
        give(ItemType.food);
        put(player(), 1, 1, 0);
        use(0, 2);
        readAll();
        // The stairs above (15,2) lead to floor 6, a generated or numbered map, and the warehouse
        // still holds the food there.
        put(player(), 15, 2, 0);
        click(UP, 1);
        click(OK, 1);
        assertTrue(map().getMapName().matches("MapData(Auto|\\d{3})"));
        assertEquals(6, GameState.instance().getFloorCount());
        assertEquals("food", WarehouseDao.getWarehouse(quest).get(0).itemId);
    }
}
