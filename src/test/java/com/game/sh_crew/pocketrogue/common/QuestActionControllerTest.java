/*
 * Plays single turns through QuestActionController on the tutorial floor. Before each test the
 * boss is removed and the player is placed at (5,10) facing right. Helpers place creatures while
 * keeping the character grid and the monster map in step, and add items to the inventory. turn()
 * runs the command and then drains the queued actions. Tests cover breath and knockback, monster
 * abilities against the player, shields that guard against them, and the effects of eating and
 * reading items.
 */
package com.game.sh_crew.pocketrogue.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.data.ItemType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.content.ItemFactory;

/** Turns on the tutorial floor, its boss taken away, the player at (5,10) facing right. */
@RunWith(RobolectricTestRunner.class)
public class QuestActionControllerTest {

    private ActivityQuest activity;
    private QuestActionController quest;
    private DungeonMap map;
    private Adventurer player;

    @Before
    public void setUp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Robolectric.buildActivity(ActivityQuest.class).setup().get();
        quest = GameState.instance().getQuest();
        map = GameState.instance().getQuestMap();
        player = GameState.instance().getPlayer();
        // Blanks the boss's cell and empties the monster map, then places the player at (5,10)
        // facing right (2).
        clearMonsters();
        put(player, 5, 10, 2);
    }

    private void clearMonsters() {
        // Each monster's cell is blanked before the map is cleared, so no stale letters stay in
        // the grid.
        for (Monster monster : map.getMonsterMap().values()) {
            map.getCharactorMap()[monster.getX()][monster.getY()] = " ";
        }
        map.getMonsterMap().clear();
    }

    private <T extends Creature> T put(T creature, int x, int y, int direction) {
        // A creature with a negative x has no cell to blank yet.
        if (creature.getX() >= 0) {
            map.getCharactorMap()[creature.getX()][creature.getY()] = " ";
        }
        creature.setX(x);
        creature.setY(y);
        creature.setDirection(direction);
        map.getCharactorMap()[x][y] = creature.getTip().getKey();
        return creature;
    }

    private Monster monster(MstMonster kind, int x, int y, int direction) {
        Monster monster = put(new Monster(kind), x, y, direction);
        // Uses the current size as the key, so keys run 0, 1, 2 and start again at 0 after
        // clearMonsters.
        map.getMonsterMap().put(map.getMonsterMap().size(), monster);
        return monster;
    }

    private InventoryItem item(ItemType type) {
        InventoryItem item = ItemFactory.getInstance().createItem(type);
        // Adds the item to the inventory, so items that are eaten, read or broken are found there.
        GameState.instance().getInventory().addItem(item);
        return item;
    }

    /** Plays a turn of the command, then every action it queued. */
    private void turn(PlayerCommand command) throws Exception {
        quest.setPlayerAction(command);
        quest.action();
        // Drains at most 20 queued actions, so a queue that keeps refilling cannot hang the test.
        for (int i = 0; i < 20 && !quest.getActionList().isEmpty(); i++) {
            quest.actionOnce();
        }
    }

    @Test
    public void breathAndKnockbackOfThePlayerReachMonstersWhileAMonstersBreathSparesThem() throws Exception {
        Monster hobgoblin = monster(MstMonster.H, 8, 10, 0);
        hobgoblin.setHp(100);
        player.changeStatus(StatusEffect.dragon);
        turn(PlayerCommand.attackLongRange);
        // As a dragon, the player's long-range attack takes at least 31 of the hobgoblin's 100 HP
        // from three cells away.
        assertTrue(hobgoblin.getHp() <= 69);

        clearMonsters();
        player.cureStatus();
        Monster bat = monster(MstMonster.B, 7, 10, 0);
        bat.setSleep();
        monster(MstMonster.R, 9, 10, 6);
        int hp = player.getHp();
        // The sleeping bat at (7,10) is untouched after one waited turn while the player loses at
        // least a tenth of max HP; for example, max 30 costs at least 3.
        turn(PlayerCommand.none);
        assertEquals(bat.getHpMax(), bat.getHp());
        assertTrue(player.getHp() <= hp - player.getHpMax() / 10);

        clearMonsters();
        hobgoblin = monster(MstMonster.H, 6, 10, 0);
        player.setEquipShortRange(item(ItemType.srw_windsword));
        // Up to 30 tries, each resetting the hobgoblin asleep at (6,10) with 999 HP, until a
        // wind-sword hit knocks it back one cell.
        for (int i = 0; i < 30 && hobgoblin.getX() == 6; i++) {
            put(hobgoblin, 6, 10, 0).setHp(999);
            hobgoblin.setSleep();
            turn(PlayerCommand.attackShortRange);
        }
        assertEquals("7,10 H", hobgoblin.getX() + "," + hobgoblin.getY() + " " + map.getCharactorMap()[7][10]);
        // The knockback moves the H in the grid and blanks the cell it left.
        assertEquals(" ", map.getCharactorMap()[6][10]);

        clearMonsters();
        Monster jabberwock = monster(MstMonster.J, 6, 10, 0);
        jabberwock.setSleep();
        player.setEquipShortRange(item(ItemType.srw_vorpalsword));
        turn(PlayerCommand.attackShortRange);
        // A single vorpal-sword hit takes at least 40 HP from the sleeping J.
        assertTrue(jabberwock.getHp() <= jabberwock.getHpMax() - 40);
    }

    @Test
    public void monsterAbilitiesReachThePlayerWhenShownUnlessGuarded() throws Exception {
        quest.getActionList().add(player.changeStatusByAbility(MonsterAbility.poison, "Bat"));
        assertSame(StatusEffect.ok, player.getStatus());
        // The ability only returns an action; the poison lands when actionOnce runs it.
        quest.actionOnce();
        assertSame(StatusEffect.poison, player.getStatus());
        // While the player is poisoned, a sleep ability returns no action.
        assertNull(player.changeStatusByAbility(MonsterAbility.sleep, "Bat"));

        player.cureStatus();
        player.setEquipShield(item(ItemType.shiled_antimagicshield));
        // The equipped antimagic shield turns freeze into quest_msg_0111.
        assertEquals(activity.getString(R.string.quest_msg_0111),
                player.changeStatusByAbility(MonsterAbility.freeze, "Bat").msg);
        item(ItemType.food);
        assertEquals(activity.getString(R.string.quest_msg_0107, "Food"),
                player.changeStatusByAbility(MonsterAbility.breakItem, "Bat").msg);
        // breakItem destroys the food, leaving only the equipped shield.
        assertEquals(1, GameState.instance().getInventory().getItemList().size());
        item(ItemType.shiled_antimagicshield);
        player.changeStatusByAbility(MonsterAbility.breakItem, "Bat");
        // With a second shield added, the first inventory entry is still the equipped one after
        // another breakItem.
        assertTrue(GameState.instance().getInventory().getItemList().get(0).isEquiped());

        player.setHpMax(6);
        player.setDef(2);
        quest.getActionList().add(player.changeStatusByAbility(MonsterAbility.statusdown, "Bat"));
        quest.actionOnce();
        // statusdown lowers max HP from 6 to 5 and defence from 2 to 1.
        assertEquals("5 1", player.getHpMax() + " " + player.getDef());
    }

    @Test
    public void itemsCureTransformAndStrikeAllMonsters() throws Exception {
        player.setSleep();
        quest.eat(item(ItemType.food_favorite));
        // Favorite food fills satiety to SATIETY_MAX and wakes the player.
        assertEquals(Adventurer.SATIETY_MAX, player.getSatiety());
        assertSame(StatusEffect.ok, player.getStatus());
        quest.eat(item(ItemType.meet_dragon));
        assertSame(StatusEffect.dragon, player.getStatus());

        Monster hobgoblin = monster(MstMonster.H, 9, 3, 0);
        hobgoblin.setHp(15);
        quest.read(item(ItemType.scroll_of_holylight));
        // Holy light reaches a hobgoblin far from the player, bringing 15 HP down to 8, and all
        // three items are used up, leaving the inventory empty.
        assertEquals(8, hobgoblin.getHp());
        assertTrue(GameState.instance().getInventory().getItemList().isEmpty());
    }
}
