/*
 * Writes the eight settings rows from two sources. GameState supplies the language, BGM, layout,
 * message speed and information type. The saved data read through GameDataDao supplies the country
 * and the BGM status. refreshName is the full pass and calls each per-row refresh method, and
 * those methods can also run alone after a single row changes. refreshQuestView only delegates to
 * display.ViewRefresher.update.
 */
package ui;

import android.content.res.Configuration;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.Country;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.data.GameDataDao;

import java.util.Locale;

/**
 * Shows the current value of each settings row, and fills the quest screen's status line when the
 * quest view is set up.
 */
public class ViewRefresher {

  /** Row 4 texts, indexed by the BGM status 0 to 3. */
  private static final int[] BGM_TEXTS = {
      R.string.setting_row_bgm_0,
      R.string.setting_row_bgm_1,
      R.string.setting_row_bgm_2,
      R.string.setting_row_bgm_3,
  };

  /**
   * Fills the whole settings screen in the game's language: the name in row 1 and the current
   * value of every other row.
   */
  public static void refreshName(ActivitySetting activity, String name) {
    AppLogger.called();
    // The screen's own resources follow the language chosen in the game.
    Locale locale = GameState.instance().getLocale();
    // Setting the chosen locale and pushing the configuration back makes every later getString on
    // this activity return that language, so it has to happen before any row text is read below.
    Configuration config = activity.getResources().getConfiguration();
    config.setLocale(locale);
    activity.getResources().updateConfiguration(config, null);
    ((TextView) activity.findViewById(R.id.setting_title)).setText(activity.getString(R.string.setting_title));
    ((TextView) activity.findViewById(R.id.setting_explain)).setText(activity.getString(R.string.setting_explain));

    activity.getCol1View().setText(activity.getString(R.string.setting_row_name, name));
    // Same names as the language dialog: JAPANESE, ENGLISH, RUSSIAN, KOREAN.
    activity.getCol2View().setText(activity.getString(R.string.setting_row_language,
        locale.getDisplayLanguage(Locale.ENGLISH).toUpperCase(Locale.ENGLISH)));
    // toEnum yields null for a saved code it does not know; the row then shows UNKNOWN instead of
    // failing.
    Country country = Country.toEnum(GameDataDao.getData(activity).country);
    activity.getCol3View().setText(activity.getString(R.string.setting_row_country,
        country != null ? country.getName() : "UNKNOWN"));
    // The remaining rows go through the same methods used after a single change, so each row is
    // written in only one place.
    refreshBgm(activity);
    refreshLayout(activity);
    refreshMsgSpeed(activity);
    activity.getCol7View().setText(activity.getString(R.string.setting_row_privacy_policy));
    refreshInformation(activity);
  }

  /**
   * Takes the saved BGM status into the game state, which the sound player and the next click
   * read, and shows it.
   */
  public static void refreshBgm(ActivitySetting activity) {
    AppLogger.called();
    // The saved status is copied into GameState first and the text is then chosen from that copy;
    // it must lie in 0 to 3 to index BGM_TEXTS, and status 2, for example, shows
    // setting_row_bgm_2.
    GameState.instance().setBgmStatus(GameDataDao.getBgmStatus(activity));
    activity.getCol4View().setText(activity.getString(BGM_TEXTS[GameState.instance().getBgmStatus()]));
  }

  public static void refreshLayout(ActivitySetting activity) {
    AppLogger.called();
    // Unlike the other rows, row 5 passes the layout type's value to setText directly, with no
    // template string.
    activity.getCol5View().setText(GameState.instance().getLayoutType().getValue());
  }

  public static void refreshMsgSpeed(ActivitySetting activity) {
    AppLogger.called();
    // Row 6 puts the message speed's enum constant name into its template.
    activity.getCol6View().setText(activity.getString(R.string.setting_row_msg_speed,
        GameState.instance().getMsgSpeed().name()));
  }

  /**
   * 0 shows the information button in the quest screen, 1 opens the information with the back
   * key.
   */
  public static void refreshInformation(ActivitySetting activity) {
    AppLogger.called();
    // Every information type other than 0 shows the row text for type 1.
    activity.getCol8View().setText(activity.getString(GameState.instance().getInformationType() == 0
        ? R.string.setting_row_information_0 : R.string.setting_row_information_1));
  }

  /**
   * First fill of the status line once the quest view is set up.
   */
  public static void refreshQuestView() {
    // Delegating means the first fill and every later turn update write the same status text.
    display.ViewRefresher.update();
  }

}
