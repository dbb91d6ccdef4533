/*
 * Fills every saved table through the DAOs, marks the database file as version 37, and runs the
 * application's onCreate again so the helper meets an older database. Afterwards the game data
 * row, the warehouse slots and the library entries must keep their values. The country is read
 * from the device again, and the ranking and the saved quest are gone.
 */
package com.game.sh_crew.pocketrogue.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.sqlite.SQLiteDatabase;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.common.LayoutType;
import com.game.sh_crew.pocketrogue.common.MessageSpeed;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PocketRogueDbHelperTest {

    @Test
    public void upgradeKeepsDataRowWarehouseAndLibrary() {
        PocketRogueApplication app = (PocketRogueApplication) RuntimeEnvironment.getApplication();
        GameDataDao.setName(app, "Mika");
        String uuid = GameDataDao.getUuid(app);
        // Each setter here moves one column off its default, so the check after the upgrade can
        // tell the value was kept.
        GameDataDao.setPlayCount(12);
        GameDataDao.markReviewed();
        GameDataDao.setBgmStatus(2);
        GameDataDao.incrementAdWatchCount(app);
        GameDataDao.setEnding(app);
        GameDataDao.setLocale("ko");
        GameDataDao.setLayoutType(LayoutType.lefthand);
        GameDataDao.setMsgSpeed(MessageSpeed.fastest);
        GameDataDao.setInformationType(1);
        GameDataDao.setCountry("FR");
        // Ten slots, filled only at the two ends, check both ends and an empty slot in between.
        WarehouseDao.saveWarehouse(app, Arrays.asList("srw_longsword", null, null, null, null,
                null, null, null, null, "ring_powerring"));
        LibraryDao.registerPickedUp(app, "srw_longsword");
        LibraryDao.registerDefeated(app, "A");
        // Defeating the same monster twice gives one entry with count 2.
        LibraryDao.registerDefeated(app, "A");
        // markLost alone creates D's entry, with its loseFlag set.
        LibraryDao.markLost(app, "D");
        RankingDto rank = new RankingDto();
        rank.score = 12000;
        RankingDao.insertRanking(app, rank);
        PocketRogueQuestDto quest = new PocketRogueQuestDto();
        quest.hp = 30;
        QuestDao.saveQuest(app, quest);

        // a new version of the app starts on a database of the previous version
        String path = PocketRogueDbHelper.getInstance().getWritableDatabase().getPath();
        // The helper's connection is closed before the file is reopened directly, so the version
        // change is made on a free file.
        PocketRogueDbHelper.getInstance().close();
        SQLiteDatabase old = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
        // A version below the current one is what makes the helper upgrade on its next open.
        old.setVersion(37);
        old.close();
        // onCreate starts the application as on a new launch, and the next database access finds
        // the lower version.
        app.onCreate();

        PocketRogueDto data = GameDataDao.getData(app);
        assertEquals(List.of("Mika", uuid, 12, 1, 2, 1, 1, "ko", LayoutType.lefthand, MessageSpeed.fastest, 1),
                List.of(data.name, data.uuid, data.playCount, data.isReview, data.bgmStatus, data.adWatchCount,
                        data.isCleared, data.locale, data.layoutType, data.msgSpeed, data.informationType));
        // the country is taken from the device again
        assertEquals(Locale.getDefault().getCountry(), data.country);
        Map<Integer, WarehouseDto> warehouse = WarehouseDao.getWarehouse(app);
        assertEquals("srw_longsword", warehouse.get(0).itemId);
        assertNull(warehouse.get(1).itemId);
        assertEquals("ring_powerring", warehouse.get(9).itemId);
        LibraryDto item = LibraryDao.findLibraryItem(app, "srw_longsword");
        LibraryDto defeated = LibraryDao.findLibraryItem(app, "A");
        LibraryDto killer = LibraryDao.findLibraryItem(app, "D");
        // The picked-up item reads type 2 with count 1; the defeated monster reads type 1 with
        // count 2.
        assertEquals(List.of(2, 1, 1, 2), List.of(item.type, item.count, defeated.type, defeated.count));
        assertNull(defeated.loseFlag);
        assertEquals(Integer.valueOf(1), killer.loseFlag);
        // An id never registered gives null rather than an empty entry.
        assertNull(LibraryDao.findLibraryItem(app, "B"));
        // as onUpgrade says, the ranking and the quest in progress are not carried over
        assertEquals(0, RankingDao.getRankings(app).size());
        // An empty quest table reads back as HP -1.
        assertEquals(-1, QuestDao.loadQuest(app).hp);
    }
}
