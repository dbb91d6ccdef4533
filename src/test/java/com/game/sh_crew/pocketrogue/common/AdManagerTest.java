/*
 * Exercises the rewarded-ad flows, continuing after death and the merchant's rewards, through real
 * button taps on the quest screen. The helpers set the scene: shopFloor loads floor 5, dieOnFloor
 * places a monster beside a 1-HP player and relabels the floor, and enterShop walks a fixed path
 * onto the merchant. Outcomes are read from the game display status (0 while playing, 9 for the
 * continue offer, 5 for the score, 6 and 7 for the shop with and without ads), from the inventory,
 * the last action message and the saved ad watch count.
 */
package com.game.sh_crew.pocketrogue.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.activity.ActivityMain;
import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.data.ItemType;

import java.util.ArrayList;
import java.util.List;

import app.content.MonsterFactory;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieError;
import jp.tjkapp.adfurikunsdk.moviereward.MovieRewardData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * Button ids named by their role here: MENU also confirms a choice, and STAR declines the
     * continue offer.
     */
    private static final int MENU = R.id.imageButton14;
    private static final int STAR = R.id.imageButton11;
    private static final int UP = R.id.imageButton4;
    private static final int DOWN = R.id.imageButton6;
    private static final int LEFT = R.id.imageButton2;
    private static final int RIGHT = R.id.imageButton8;
    private static final int UP_RIGHT = R.id.imageButton7;

    private ActivityMain main;
    private ActivityQuest quest;
    /**
     * Fetched again on every newGame, so it always points at the current quest's state.
     */
    private GameState game;

    @Before
    public void titleMenu() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // the quest draws through AsyncTasks: run them in order as they are started, so each tap has drawn when it returns
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Built once per test; each newGame taps its new-game entry again, so several games share
        // this title activity and the saved data.
        main = Robolectric.buildActivity(ActivityMain.class).setup().get();
    }

    private void newGame() {
        main.findViewById(R.id.mainItem2).performClick();
        quest = Robolectric.buildActivity(ActivityQuest.class, shadowOf(main).getNextStartedActivity()).setup().get();
        game = GameState.instance();
        // Lets the quest's opening tasks, delayed ones included, run before the first tap.
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    /** Taps a quest button and lets the messages, draws and ad callbacks run. */
    private void tap(int id) {
        quest.findViewById(id).performClick();
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
    }

    /** The shop floor (5); the player starts in its bottom-left room with a wall to the left. */
    private void shopFloor() throws Exception {
        game.setFloorCount(5);
        // Reloads the quest map after moving to floor 5.
        game.getQuestMap().loadMap();
    }

    /** A monster steps next to the player (HP 1) on the given floor; the player waits by walking into the wall. */
    private void dieOnFloor(int floor) throws Exception {
        shopFloor();
        Monster monster = MonsterFactory.getInstance().spawnMonsterByName("A");
        // The monster goes to the right because the wall is on the left, so walking left leaves
        // the player in place while it attacks.
        monster.setX(game.getPlayer().getX() + 1);
        monster.setY(game.getPlayer().getY());
        // Key 0 replaces whatever monster the map held under that key.
        game.getQuestMap().getMonsterMap().put(0, monster);
        // The character grid must show the monster in its cell as well as the monster map holding
        // it.
        game.getQuestMap().getCharactorMap()[monster.getX()][monster.getY()] = monster.getTip().getKey();
        // Relabels the floor only after loading, so dieOnFloor(4) still plays on floor 5's layout
        // while the game counts floor 4.
        game.setFloorCount(floor);
        waitForTheBlow();
    }

    private void waitForTheBlow() {
        game.getPlayer().setHp(1);
        // Waits at most ten turns and stops as soon as the display status leaves 0; if no blow
        // lands, the caller's status check fails.
        for (int i = 0; i < 10 && game.getGameDisplayStatus() == 0; i++) {
            tap(LEFT);
        }
    }

    /** Walks from the shop floor's start onto the merchant. */
    private void enterShop() throws Exception {
        shopFloor();
        // Fourteen steps fixed by the shop floor's layout; changing that map means changing this
        // path.
        for (int id : new int[] {RIGHT, RIGHT, UP, UP, UP, UP, RIGHT, RIGHT, RIGHT, RIGHT, UP_RIGHT, UP_RIGHT, UP, UP}) {
            tap(id);
        }
    }

    /** Steps off the merchant and back on. */
    private void reenterShop() {
        // Stepping down and back up returns to the merchant's cell and opens the shop again.
        tap(DOWN);
        tap(UP);
    }

    /** The merchant's panel as the renderer draws it for its last shop frame. */
    private String shopText() throws Exception {
        // A 480x800 bitmap is enough to draw on; Robolectric's shadow canvas records each text
        // draw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Redraws the shop with the last action; the lines are joined in drawing order, so
        // startsWith and endsWith check the first and last lines.
        game.getQuestRenderer().drawShopMenu(canvas, game.getQuestRenderer().getActionLast());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            text.append(shadowOf(canvas).getDrawnTextEvent(i).text).append('\n');
        }
        return text.toString();
    }

    /** Picks the shop entry at cursor (0 recovery, 1 food, 2 equipment, 3 growth potion); returns the item given, if any. */
    private InventoryItem pick(int cursor) {
        // The cursor starts on the top entry, so pick(3) taps DOWN three times before confirming.
        for (int i = 0; i < cursor; i++) {
            tap(DOWN);
        }
        List<InventoryItem> before = new ArrayList<>(game.getInventory().getItemList());
        tap(MENU);
        List<InventoryItem> after = new ArrayList<>(game.getInventory().getItemList());
        // What is left after removing the earlier items is the reward; recovery heals instead of
        // giving an item, so pick(0) returns null.
        after.removeAll(before);
        return after.isEmpty() ? null : after.get(0);
    }

    private String rewardMessage() {
        return game.getQuestRenderer().getActionLast().msg;
    }

    @Test
    public void continueAfterDeathWithAd() throws Exception {
        newGame();
        // Poisoned before dying, so the continue can be seen to clear the status.
        game.getPlayer().setStatus(StatusEffect.poison);
        dieOnFloor(5);
        assertEquals(9, game.getGameDisplayStatus());

        // Accepting the offer plays an ad: the player comes back at full HP with status cleared,
        // on the same floor, and the ad is counted in the quest and in the saved data.
        tap(MENU);

        assertEquals(0, game.getGameDisplayStatus());
        assertEquals(game.getPlayer().getHpMax(), game.getPlayer().getHp());
        assertEquals(StatusEffect.ok, game.getPlayer().getStatus());
        assertEquals(5, game.getFloorCount());
        assertTrue(game.isAdContinued());
        assertEquals(1, game.getAdCountTotal());
        assertEquals(1, GameDataDao.getData(main).adWatchCount);
    }

    @Test
    public void declinedContinueShowsTheScore() throws Exception {
        newGame();
        dieOnFloor(5);
        assertEquals(9, game.getGameDisplayStatus());

        // Declining goes to the score (5) and counts no ad.
        tap(STAR);

        assertEquals(5, game.getGameDisplayStatus());
        assertEquals(0, game.getAdCountTotal());
        assertEquals(0, GameDataDao.getData(main).adWatchCount);
    }

    @Test
    public void continueIsOfferedFromFloorFiveOncePerQuestWithAnAdReady() throws Exception {
        newGame();
        dieOnFloor(4);
        // On floor 4 the death goes straight to the score with no offer.
        assertEquals(5, game.getGameDisplayStatus());
        tap(MENU);

        newGame();
        // After reset, a death on floor 5 gets no offer either.
        AdManager.getInstance().reset(quest);
        dieOnFloor(5);
        assertEquals(5, game.getGameDisplayStatus());
        tap(MENU);

        newGame();
        dieOnFloor(5);
        // Third game: the offer is accepted and play resumes, but a second death in the same quest
        // goes straight to the score.
        tap(MENU);
        assertEquals(0, game.getGameDisplayStatus());
        waitForTheBlow();
        assertEquals(5, game.getGameDisplayStatus());
    }

    @Test
    public void shopGivesEachRewardUpToTheLimit() throws Exception {
        newGame();
        enterShop();
        assertEquals(6, game.getGameDisplayStatus());
        // With an ad ready the shop shows status 6 and opens with ad_ok_1.
        assertTrue(shopText().startsWith(main.getString(R.string.ad_ok_1)));

        // HP is lowered to 1 so the recovery reward can be seen.
        game.getPlayer().setHp(1);
        assertNull(pick(0));
        assertEquals(game.getPlayer().getHpMax(), game.getPlayer().getHp());
        assertEquals(main.getString(R.string.reward_1), rewardMessage());
        assertTrue(shopText().endsWith(main.getString(R.string.reward_6) + "\n"));
        // MENU closes the shop and play resumes.
        tap(MENU);
        assertEquals(0, game.getGameDisplayStatus());

        ItemType[] foods = {ItemType.food, ItemType.food_large, ItemType.food_favorite};
        // Each of the other three rewards is taken on a new visit, because MENU closes the shop
        // after every pick.
        for (int cursor = 1; cursor <= 3; cursor++) {
            reenterShop();
            InventoryItem item = pick(cursor);
            assertEquals(main.getString(R.string.reward_3, item.getMstItem().getTitle()), rewardMessage());
            // Only the food and the growth potion are checked by kind; the equipment entry is
            // checked only through its message.
            if (cursor == 1) {
                assertTrue(List.of(foods).contains(item.getMstItem().getKey()));
            } else if (cursor == 3) {
                assertEquals(ItemType.drug_growup_potion, item.getMstItem().getKey());
            }
            tap(MENU);
        }
        // Four rewards in one quest reach AD_LIMIT_COUNT and also add four to the saved count.
        assertEquals(GameState.AD_LIMIT_COUNT, game.getAdCount());
        assertEquals(4, GameDataDao.getData(main).adWatchCount);

        reenterShop();
        // Past the limit the shop opens as status 7 with the ad_ng lines.
        assertEquals(7, game.getGameDisplayStatus());
        assertTrue(shopText().startsWith(main.getString(R.string.ad_ng_1) + "\n" + main.getString(R.string.ad_ng_2)));
    }

    @Test
    public void failedPlayGivesNoRewardAndResetsTheAd() throws Exception {
        newGame();
        enterShop();
        game.getPlayer().setHp(1);

        // the ad network reports the play as failed, then closes the ad
        MovieRewardData ad = new MovieRewardData("0", "TEST");
        AdManager.AdListener listener = new AdManager.AdListener();
        listener.onStartPlaying(ad);
        listener.onFailedPlaying(ad, new AdfurikunMovieError("failed"));
        listener.onAdClose(ad);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();

        // The failed play heals nothing, counts nothing, shows reward_4 and leaves no ad prepared.
        assertEquals(1, game.getPlayer().getHp());
        assertEquals(0, game.getAdCount());
        assertEquals(main.getString(R.string.reward_4), rewardMessage());
        assertFalse(AdManager.getInstance().isPreparedAd());

        tap(MENU);
        reenterShop();
        // On the next visit the shop opens with ad_nothing_1, because no ad is ready.
        assertTrue(shopText().startsWith(main.getString(R.string.ad_nothing_1)));
    }

    @Test
    public void rewardsAreFreeAfterAHundredAds() throws Exception {
        ContentValues watched = new ContentValues();
        watched.put("ad_watch_count", 99);
        // Seeds the saved count at 99 before the game starts.
        GameDataDao.upsert(watched);
        newGame();
        enterShop();

        pick(0);
        // The first reward brings the saved count to 100.
        assertEquals(100, GameDataDao.getData(main).adWatchCount);
        tap(MENU);

        reenterShop();
        pick(0);
        // At 100 the saved count stops rising while the quest's own count still reaches 2, and the
        // message gains reward_5 ahead of reward_1.
        assertEquals(100, GameDataDao.getData(main).adWatchCount);
        assertEquals(2, game.getAdCount());
        assertEquals(main.getString(R.string.reward_5) + "\n" + main.getString(R.string.reward_1), rewardMessage());
    }
}
