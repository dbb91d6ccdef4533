/*
 * Checks the single saved-quest slot. A cleared slot reads back as HP -1 with no items, and the
 * title's Continue entry follows what is saved. A second save replaces the first, with all its
 * fields and items. quest builds a DTO with fixed str1 and str2 and one item row per id.
 */
package com.game.sh_crew.pocketrogue.data;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.activity.ActivityMain;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class QuestDaoTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void silentSounds() {
        // Sounds get a fixed duration so the title activity can play them in the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static PocketRogueQuestDto quest(int hp, int floor, String... items) {
        PocketRogueQuestDto dto = new PocketRogueQuestDto();
        dto.hp = hp;
        dto.floor = floor;
        // Fixed str1 and str2 give the save a value for each text column; the second test then
        // changes str2.
        dto.str1 = "{}";
        dto.str2 = "false";
        for (String id : items) {
            PocketRogueQuestItemsDto item = new PocketRogueQuestItemsDto();
            item.itemId = id;
            dto.itemList.add(item);
        }
        return dto;
    }

    /**
     * A new title activity on each call, so the visibility reflects the saved quest at that
     * moment.
     */
    private int continueVisibility() {
        return Robolectric.buildActivity(ActivityMain.class).setup().get().findViewById(R.id.mainItem1).getVisibility();
    }

    @Test
    public void nothingSavedGivesHpMinusOneAndHidesContinue() {
        QuestDao.saveQuest(app, quest(30, 4, "srw_longsword"));
        // A saved HP of 30 counts as a quest to continue, so mainItem1 is shown.
        assertEquals(View.VISIBLE, continueVisibility());

        QuestDao.clearQuest(app);
        assertEquals(-1, QuestDao.loadQuest(app).hp);
        // A cleared slot gives an empty item list rather than items left from the earlier save.
        assertEquals(0, QuestDao.loadQuest(app).itemList.size());
        assertEquals(View.INVISIBLE, continueVisibility());
    }

    @Test
    public void secondSaveReplacesTheFirst() {
        QuestDao.saveQuest(app, quest(30, 4, "srw_longsword", "ring_powerring"));
        PocketRogueQuestDto second = quest(42, 9, "srw_broadsword");
        second.atkShort = 12;
        second.num1 = 350;
        second.str2 = "true";
        // Only the item that is kept is equipped, which checks that the flag is stored with its
        // own item.
        second.itemList.get(0).isEquip = 1;
        QuestDao.saveQuest(app, second);

        PocketRogueQuestDto loaded = QuestDao.loadQuest(app);
        assertEquals(List.of(42, 9, 12, 350, "true"),
                List.of(loaded.hp, loaded.floor, loaded.atkShort, loaded.num1, loaded.str2));
        // The first save's two items are gone: the item list is replaced, not merged.
        assertEquals(1, loaded.itemList.size());
        assertEquals("srw_broadsword", loaded.itemList.get(0).itemId);
        assertEquals(1, loaded.itemList.get(0).isEquip);
    }
}
