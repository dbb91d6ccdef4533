/*
 * Shows a single-choice language dialog on the settings screen, with the current GameState locale
 * preselected. Choosing an entry only records its index. OK turns that index into a Locale, stores
 * it in GameState, refreshes the settings views, saves the locale's string form and plays the hint
 * sound. Cancel changes nothing. The order of the languages array, the mapping in
 * getDefaultCheckItemIndex and the switch in the OK handler must all agree.
 */
package com.game.sh_crew.pocketrogue.process;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.SoundId;
import com.game.sh_crew.pocketrogue.common.SoundPlayer;
import com.game.sh_crew.pocketrogue.data.GameDataDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import display.ViewRefresher;

public class ProcessClickSettingColumn2 extends BaseProcess {

    @Override
    void before(GameEvent gameEvent) throws Exception {
        AppLogger.called();
    }

    /**
     * Maps the current locale to its index in the languages array. Japanese is matched by
     * toString, so "ja" and "ja_JP" both give 0. English and Korean are matched with ==, which
     * holds only for those exact Locale constant objects. Everything else, including Russian,
     * falls through to 2.
     */
    private int getDefaultCheckItemIndex() {
        AppLogger.debug("GameState.instance().getLocale()=" + GameState.instance().getLocale());
        if(GameState.instance().getLocale().toString().equals(Locale.JAPANESE.toString())
                || GameState.instance().getLocale().toString().equals(Locale.JAPAN.toString())) {
            return 0;
        } else if(GameState.instance().getLocale() == Locale.ENGLISH) {
            return 1;
        } else if(GameState.instance().getLocale() == Locale.KOREAN
                || GameState.instance().getLocale() == Locale.KOREA) {
            return 3;
        }
        return 2;
    }

    @Override
    void after(GameEvent gameEvent) throws Exception {
        AppLogger.start();
        if(gameEvent.getActivity() instanceof ActivitySetting) {
            //処理
            final ActivitySetting activitySetting = (ActivitySetting) gameEvent.getActivity();
            // Positions in this array are the indexes used in getDefaultCheckItemIndex and in the
            // switch below.
            String[] languages = {"JAPANESE", "ENGLISH", "RUSSIAN", "KOREAN"};
            int defaultItem = getDefaultCheckItemIndex();
            // The list is a mutable holder that the anonymous listeners can share. It is seeded
            // with the default, so pressing OK without touching any entry reapplies the current
            // language.
            final List<Integer> selection = new ArrayList<Integer>();
            selection.add(defaultItem);
            new AlertDialog.Builder(activitySetting)
                    .setTitle("Selector")
                    .setSingleChoiceItems(
                            languages,
                            defaultItem,
                            new DialogInterface.OnClickListener() {
                                public void onClick( DialogInterface dialog, int which) {
                                    // Clearing first keeps at most one index in the list, so
                                    // get(0) is the last one tapped.
                                    selection.clear();
                                    selection.add(which);
                                }
                            }
                    )
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            if(!selection.isEmpty()) {
                                // Index 0 stores Locale.JAPAN rather than JAPANESE, and index 3
                                // stores Locale.KOREAN. Russian is a new Locale each time, and
                                // getDefaultCheckItemIndex maps it back to 2 only through its
                                // fallback.
                                switch(selection.get(0)) {
                                    case 0:
                                        GameState.instance().setLocale(Locale.JAPAN);
                                        break;
                                    case 1:
                                        GameState.instance().setLocale(Locale.ENGLISH);
                                        break;
                                    case 2:
                                        GameState.instance().setLocale(new Locale("ru", "RU"));
                                        break;
                                    case 3:
                                        GameState.instance().setLocale(Locale.KOREAN);
                                        break;
                                }
                                // The views are refreshed before the locale is saved. The saved
                                // form is Locale.toString, e.g. "ja_JP" for JAPAN and "en" for
                                // ENGLISH.
                                ViewRefresher.refresh(activitySetting);
                                // 選択したロケールを保存する
                                GameDataDao.setLocale(GameState.instance().getLocale().toString());
                                SoundPlayer.instance().startOnce(SoundId.Hint, activitySetting);
                            }
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
        AppLogger.end();
    }

}
