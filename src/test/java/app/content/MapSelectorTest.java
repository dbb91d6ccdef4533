/*
 * Robolectric tests of which map each floor gets and of the picks MapSelector makes. setUp
 * silences sounds, runs AsyncTasks at once and starts a quest screen, so GameState holds a quest
 * map on the tutorial. The first test then moves through floors 2 to 50 and checks each map name.
 * The other tests call the selector directly.
 */
package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.common.DungeonMap;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.map.MapDataAuto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MapSelectorTest {

    private static final List<String> NESTS = Arrays.asList("MapDataDragonsNest", "MapDataDeamonsNest",
            "MapDataBeastNest", "MapDataSoulNest", "MapDataNobodyNest", "MapDataDragon", "MapDataReeviathan");

    private GameState game;

    @Before
    public void setUp() {
        // Each sound reports a 1000 ms clip that prepares with no delay, so playback can start
        // without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // AsyncTasks run on the calling thread, so a map load finishes before the test goes on.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Robolectric.buildActivity(ActivityQuest.class).setup();
        game = GameState.instance();
    }

    @Test
    public void eachFloorGetsItsKindOfMap() throws Exception {
        DungeonMap map = game.getQuestMap();
        assertEquals("MapDataTutorial", map.getMapName());
        for (int floor = 2; floor <= 50; floor++) {
            game.setFloorCount(floor);
            // The ad count is set to 3 on every floor, so the later check can see that loading a
            // plain map resets it to 0.
            game.setAdCount(3);
            map.loadMap();
            String name = map.getMapName();
            // Up to floor 40, floors ending in 5 are shops and floors ending in 0 are nests; 35 is
            // a shop and 30 a nest, while 45 and 50 get generated or numbered maps.
            if (floor <= 40 && floor % 10 == 5) {
                assertEquals("floor " + floor, "MapDataShop", name);
            } else if (floor <= 40 && floor % 10 == 0) {
                assertTrue(name, NESTS.contains(name));
            } else {
                assertTrue(name, name.equals("MapDataAuto") || name.matches("MapData\\d{3}"));
                assertEquals(0, game.getAdCount());
            }
        }
        // With a play count of 3, floor 1 gives MapDataFirst rather than the tutorial seen at
        // setup.
        GameDataDao.setPlayCount(3);
        game.setFloorCount(1);
        map.loadMap();
        assertEquals("MapDataFirst", map.getMapName());
    }

    @Test
    public void registeredMapsDoNotRepeatAndNestsAreAllReachable() throws Exception {
        MapSelector selector = MapSelector.getInstance();
        Set<String> chosen = new HashSet<>();
        for (int i = 0; i < 100; i++) {
            Class<?> map = selector.selectMap().getClass();
            // Because of the short circuit, add is only tried for classes other than MapDataAuto,
            // so numbered maps must be unique across 100 picks while MapDataAuto may repeat.
            assertTrue(map.getSimpleName(), map == MapDataAuto.class || chosen.add(map.getSimpleName()));
        }
        Set<String> nests = new HashSet<>();
        // 400 random nests must cover all seven NESTS names and nothing else.
        for (int i = 0; i < 400; i++) {
            nests.add(selector.createRandomNestMap().getClass().getSimpleName());
        }
        assertEquals(new HashSet<>(NESTS), nests);
    }

    @Test
    public void aLongSessionStartsOverOnceEveryMapWasUsed() throws Exception {
        MapSelector selector = MapSelector.getInstance();
        // The loop ends only if registered maps keep coming after all of them have been used.
        // Running it on its own thread makes get throw a TimeoutException after 60 seconds instead
        // of hanging the run.
        Future<?> session = Executors.newSingleThreadExecutor().submit(() -> {
            for (int picked = 0; picked < 200; ) {
                if (selector.selectMap().getClass() != MapDataAuto.class) {
                    picked++;
                }
            }
            return null;
        });
        session.get(60, TimeUnit.SECONDS);
    }
}
