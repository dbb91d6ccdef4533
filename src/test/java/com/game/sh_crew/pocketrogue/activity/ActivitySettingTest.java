/*
 * Exercises the settings screen and checks that its choices reach both GameState and the saved
 * data. The first test opens settings from the title menu and walks every row, including the name
 * checks. It then follows the privacy link, closes the screen and starts a quest to see the name,
 * language and pad layout applied. The second test seeds an unknown country, opens settings
 * directly and steps each cycling row through its whole cycle. Dialog buttons hand their work to
 * the main looper, so every tap and OK is followed by idling it.
 */
package com.game.sh_crew.pocketrogue.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.common.Country;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.LayoutType;
import com.game.sh_crew.pocketrogue.common.MessageSpeed;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.data.PocketRogueDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {

    @Before
    public void silentSounds() {
        // Every MediaPlayer source reports a 1000 ms duration and no preparation delay, so the
        // sounds the screens load can prepare without real audio files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    private static String text(Activity activity, int id) {
        // Returns the row's whole current label, such as "Name : Hero", which the tests compare
        // exactly.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view; dialog buttons hand their clicks to the main looper. */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog dialog() {
        // Robolectric keeps only the most recently shown dialog, so callers must open the wanted
        // dialog right before using this.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void enterName(ActivitySetting setting, String name) {
        // Opens the name dialog from the first row, types into its EditText view and confirms. The
        // outcome shows either as a toast or as the new row label.
        tap(setting, R.id.setting_col1);
        ((EditText) shadowOf(dialog()).getView()).setText(name);
        ok(dialog());
    }

    @Test
    public void settingsAreShownChangedSavedAndUsedByTheQuest() {
        ActivityMain main = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Settings is reached the way a player gets there, with mainItem4 then mainItem2 on the
        // title. The settings activity is then built from the intent the title recorded.
        tap(main, R.id.mainItem4);
        tap(main, R.id.mainItem2);
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        // These are the defaults before any change. The country row already holds United States,
        // which is why the country tap further down only reports it.
        assertEquals("Name : Adventurer", text(setting, R.id.setting_col1));
        assertEquals("Language : ENGLISH", text(setting, R.id.setting_col2));
        assertEquals("Country : United States", text(setting, R.id.setting_col3));
        assertEquals("Sound : BGM ON / SE ON", text(setting, R.id.setting_col4));
        assertEquals("GamePad : Right-Hand", text(setting, R.id.setting_col5));
        assertEquals("Message Speed : normal", text(setting, R.id.setting_col6));
        assertEquals("Privacy Policy", text(setting, R.id.setting_col7));
        assertEquals("Information : Button", text(setting, R.id.setting_col8));

        // An empty name and an 11-letter name are both rejected, with toasts for the at-least-1
        // and at-most-10 limits. Nothing is saved: getName stays null and the row keeps the
        // default.
        enterName(setting, "");
        assertEquals(setting.getString(R.string.validation_not_empty, 1), ShadowToast.getTextOfLatestToast());
        enterName(setting, "ABCDEFGHIJK");
        assertEquals(setting.getString(R.string.validation_max_length, 10), ShadowToast.getTextOfLatestToast());
        assertNull(GameDataDao.getName(setting));
        assertEquals("Name : Adventurer", text(setting, R.id.setting_col1));
        // A four-letter name is inside the limits, so the row updates at once.
        enterName(setting, "Hero");
        assertEquals("Name : Hero", text(setting, R.id.setting_col1));

        tap(setting, R.id.setting_col2);
        // Item 2 of the language list is the one the row then shows as RUSSIAN.
        shadowOf(dialog()).clickOnItem(2);
        ok(dialog());
        assertEquals("Language : RUSSIAN", text(setting, R.id.setting_col2));

        tap(setting, R.id.setting_col3);
        // With a known country already set, tapping the row shows only this toast and opens no
        // picker.
        assertEquals("Your country name is United States. No changes are required.",
                ShadowToast.getTextOfLatestToast());

        // These rows advance by one value per tap with no dialog, so a single tap on each moves it
        // to its next setting.
        tap(setting, R.id.setting_col4);
        tap(setting, R.id.setting_col5);
        tap(setting, R.id.setting_col6);
        tap(setting, R.id.setting_col8);
        assertEquals("Sound : BGM OFF / SE ON", text(setting, R.id.setting_col4));
        assertEquals("GamePad : Left-Hand", text(setting, R.id.setting_col5));
        assertEquals("Message Speed : fast", text(setting, R.id.setting_col6));
        assertEquals("Information : Back Key", text(setting, R.id.setting_col8));
        // The taps write straight into GameState, not just into the labels.
        assertFalse(GameState.instance().isEnableBgm());
        assertTrue(GameState.instance().isEnableSoundEffect());
        assertEquals(MessageSpeed.fast, GameState.instance().getMsgSpeed());
        assertEquals(1, GameState.instance().getInformationType());

        // Read back from storage to prove each change was saved, not only displayed. RUSSIAN is
        // stored as the locale ru_RU, and one sound tap as bgmStatus 1.
        PocketRogueDto saved = GameDataDao.getData(setting);
        assertEquals("Hero", saved.name);
        assertEquals("ru_RU", saved.locale);
        assertEquals(1, saved.bgmStatus);
        assertEquals(LayoutType.lefthand, saved.layoutType);
        assertEquals(MessageSpeed.fast, saved.msgSpeed);
        assertEquals(1, saved.informationType);

        tap(setting, R.id.setting_col7);
        // The privacy row asks first. After OK, an activity is started with the policy address as
        // its data, and it is recorded on the application rather than on the settings activity.
        ok(dialog());
        assertEquals("http://policy.example/privacy.html", shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getDataString());

        // The close control is found by position, as the last child of the rows' parent layout,
        // rather than by id.
        ViewGroup rows = (ViewGroup) setting.findViewById(R.id.setting_col1).getParent();
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        assertTrue(setting.isFinishing());

        // Back on the title menu: a new game uses the name, the language and the left-hand pad.
        tap(main, R.id.mainItem5);
        tap(main, R.id.mainItem2);
        // The quest is built from the intent the title recorded after the settings activity has
        // finished.
        ActivityQuest quest = Robolectric.buildActivity(ActivityQuest.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Russian texts write the name in full-width letters
        assertEquals("\uff28\uff45\uff52\uff4f", GameState.instance().getPlayer().getName());
        // The status line must contain this text in the chosen language, which shows the locale
        // reached the quest's resources.
        assertTrue(text(quest, R.id.status).contains("\u0421\u044b\u0442\u043e\u0441\u0442\u044c"));
        int[] pad = new int[2];
        int[] menu = new int[2];
        quest.findViewById(R.id.imageButton1).getLocationOnScreen(pad);
        quest.findViewById(R.id.imageButton11).getLocationOnScreen(menu);
        // On screen, the pad button lies left of the menu button, which matches the left-hand
        // layout picked earlier.
        assertTrue(pad[0] < menu[0]);
    }

    @Test
    public void rowsCycleAndAnUnknownCountryIsPicked() {
        // The title is only set up here. Settings is then built directly, without a menu intent.
        Robolectric.buildActivity(ActivityMain.class).setup();
        // A code outside the known countries is shown as it is, and tapping the row then opens the
        // picker instead of the toast.
        GameDataDao.setCountry("UNKNOWN");
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        assertEquals("Country : UNKNOWN", text(setting, R.id.setting_col3));

        tap(setting, R.id.setting_col3);
        // ALL and YOURSELF are ranking views, not countries to pick
        assertEquals(Country.values().length - 2, dialog().getListView().getCount());
        // The picker starts at Japan, which is stored as the code JP once clicked.
        assertEquals("Japan", dialog().getListView().getItemAtPosition(0));
        shadowOf(dialog()).clickOnItem(0);
        ShadowLooper.idleMainLooper();
        assertEquals("JP", GameDataDao.getData(setting).countryCode);
        assertEquals("Country : Japan", text(setting, R.id.setting_col3));

        // Four taps bring the BGM status back to 0, so the status cycles 1, 2, 3 and then 0.
        for (int status : new int[] {1, 2, 3, 0}) {
            tap(setting, R.id.setting_col4);
            assertEquals(status, GameState.instance().getBgmStatus());
        }

        // Three taps end on righthand, the same value they started from, so the layout cycle is
        // lefthand, righthand_old, righthand.
        LayoutType[] layouts = {LayoutType.lefthand, LayoutType.righthand_old, LayoutType.righthand};
        for (LayoutType layout : layouts) {
            tap(setting, R.id.setting_col5);
            assertEquals(layout, GameState.instance().getLayoutType());
        }
        // Message speed cycles fast, fastest, normal, and the information type then goes 1 and
        // back to 0.
        MessageSpeed[] speeds = {MessageSpeed.fast, MessageSpeed.fastest, MessageSpeed.normal};
        for (MessageSpeed speed : speeds) {
            tap(setting, R.id.setting_col6);
            assertEquals(speed, GameState.instance().getMsgSpeed());
        }
        for (int type : new int[] {1, 0}) {
            tap(setting, R.id.setting_col8);
            assertEquals(type, GameState.instance().getInformationType());
        }
        // After the full cycles, the saved record holds the values each cycle ended on.
        PocketRogueDto saved = GameDataDao.getData(setting);
        assertEquals(LayoutType.righthand, saved.layoutType);
        assertEquals(MessageSpeed.normal, saved.msgSpeed);
        assertEquals(0, saved.informationType);
        assertEquals(0, saved.bgmStatus);
    }
}
