/*
 * Loads the tutorial floor by building ActivityQuest without a title intent, then checks how map
 * characters are split into tiles, monsters, items and traps. It also checks which moves
 * DungeonMap.move allows: against walls, occupied cells, hidden doors before and after they are
 * found, and traps, which stop a monster but not other moves. Grids are indexed [x][y], and
 * directions run 0 up, 2 right, 4 down, 6 left.
 */
package com.game.sh_crew.pocketrogue.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.data.Item;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.data.TileType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The first floor of a new player, as ActivityQuest loads it: MapDataTutorial. */
@RunWith(RobolectricTestRunner.class)
public class DungeonMapTest {

    private DungeonMap map;

    @Before
    public void setUp() {
        // An hour-long media duration keeps the game's sound players prepared for the whole test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3_600_000, 0));
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Building ActivityQuest alone loads the first floor into GameState.
        Robolectric.buildActivity(ActivityQuest.class).setup();
        map = GameState.instance().getQuestMap();
    }

    @Test
    public void loadsTheMapCharactersIntoTilesMonstersItemsAndTraps() {
        assertEquals("MapDataTutorial", map.getMapName());
        Adventurer player = GameState.instance().getPlayer();
        assertEquals("2,18", player.getX() + "," + player.getY());
        assertEquals("@", map.getCharactorMap()[2][18]);

        // The monster under key 0 is the boss H at (13,2).
        Monster boss = map.getMonsterMap().get(0);
        assertSame(TileType.H, boss.getTip());
        assertEquals("H", map.getCharactorMap()[13][2]);

        // The tile grid shows ')' while the item grid holds the name that resolves to a
        // short-range weapon.
        assertEquals(")", map.getMap()[7][8]);
        assertSame(TileType.WeaponShort, Item.fromKey(ItemType.fromName(map.getItemMap()[7][8])).getTarget());
        assertEquals(".", map.getMap()[16][8]);
        // The trap cell looks like plain floor '.'; only the trap grid marks it, with 1.
        assertEquals(1, map.getTrapMap()[16][8]);

        assertSame(TileType.Stairs, map.getTip(3, 2));
        assertSame(TileType.HidenDoor, map.getTip(3, 7));
        // (0,5) lies outside any room and reads as None.
        assertSame(TileType.None, map.getTip(0, 5));
    }

    @Test
    public void wallsMonstersAndHiddenDoorsBlockMovesAndTrapsStopMonsters() throws Exception {
        Adventurer player = GameState.instance().getPlayer();
        player.setDirection(6);
        // From (2,18) a step left is refused and a step right is allowed.
        assertFalse(map.move(player));
        player.setDirection(2);
        assertTrue(map.move(player));

        // The bat is written into the character grid only, not into the monster map.
        Monster bat = new Monster(MstMonster.B);
        bat.setX(3);
        bat.setY(18);
        map.getCharactorMap()[3][18] = "B";
        assertFalse(map.move(player));
        bat.setDirection(6);
        assertFalse(map.move(bat));

        player.setX(3);
        player.setY(8);
        player.setDirection(0);
        // From (3,8), up is refused while (3,7) is a hidden door, and allowed once findHiddenDoor
        // reveals it.
        assertFalse(map.move(player));
        map.findHiddenDoor(3, 7);
        assertTrue(map.move(player));

        bat.setX(15);
        bat.setY(8);
        bat.setDirection(2);
        // From (15,8) the bat may not step right onto the trap at (16,8) but may step down.
        assertFalse(map.move(bat));
        bat.setDirection(4);
        assertTrue(map.move(bat));
    }
}
