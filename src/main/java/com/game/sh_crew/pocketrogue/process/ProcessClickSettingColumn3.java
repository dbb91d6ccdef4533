/*
 * Lets the player pick a country on the settings screen, but only while the stored country does
 * not resolve to a known name. The stored value is read through GameDataDao and converted with
 * Country.toEnum. A known country is reported in a toast and the method returns. Otherwise a list
 * of every Country except ALL and YOURSELF is shown. Tapping a name converts it back with
 * Country.toName, saves it, refreshes the settings views and plays the hint sound.
 */
package com.game.sh_crew.pocketrogue.process;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.Country;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.SoundId;
import com.game.sh_crew.pocketrogue.common.SoundPlayer;
import com.game.sh_crew.pocketrogue.data.GameDataDao;

import java.util.ArrayList;
import java.util.List;

import display.ViewRefresher;

public class ProcessClickSettingColumn3 extends BaseProcess {

    @Override
    void before(GameEvent gameEvent) throws Exception {
        AppLogger.called();
    }

    @Override
    void after(GameEvent gameEvent) throws Exception {
        AppLogger.start();
        if(gameEvent.getActivity() instanceof ActivitySetting) {
            //処理
            final ActivitySetting activitySetting = (ActivitySetting) gameEvent.getActivity();
            // A stored value that toEnum cannot map gives null, which is treated the same as the
            // "UNKNOWN" name.
            Country currentCountry = Country.toEnum(GameDataDao.getData(activitySetting).country);
            String currentCountryname = "UNKNOWN";
            if(currentCountry != null) {
                currentCountryname = currentCountry.getName();
            }
            // 国が設定済みなら変更は不要
            if(!"UNKNOWN".equals(currentCountryname)) {
                // This return skips AppLogger.end() on this path.
                Toast.makeText(activitySetting, "Your country name is " + currentCountryname + ". No changes are required.", Toast.LENGTH_LONG).show();
                return;
            }
            // 国選択ダイアログを表示する
            List<String> countryNameList = new ArrayList<String>();
            for(Country country : Country.values()) {
                // ALL and YOURSELF are left out of the choices, so the positions in the list
                // follow Country.values() order minus those two.
                if(country == Country.ALL || country == Country.YOURSELF) {
                    continue;
                }
                countryNameList.add(country.getName());
            }
            // The array is final so the click listener can look up the tapped name by its index,
            // which.
            final String[] countryNames = countryNameList.toArray(new String[ countryNameList.size() ]);
            new AlertDialog.Builder(activitySetting)
                    .setTitle("Select Country")
                    .setItems(
                            countryNames,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // 選択時の処理
                                    AppLogger.info(countryNames[which]);
                                    // The saved value is the toString of the enum that toName
                                    // returns for the tapped display name.
                                    GameDataDao.setCountry(Country.toName(countryNames[which]).toString());
                                    ViewRefresher.refresh(activitySetting);
                                    SoundPlayer.instance().startOnce(SoundId.Hint, activitySetting);
                                }
                            }
                    )
                    .show();
        }
        AppLogger.end();
    }

}
