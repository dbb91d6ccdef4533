/*
 * Opens a dialog on the settings screen for editing the player name. The OK handler strips newline
 * characters, writes the cleaned text back into the field and validates it with a not-empty rule
 * and a max-length rule of 10. On errors it shows all messages joined in one toast; otherwise it
 * saves the name through GameDataDao and refreshes the name shown on screen. The hint sound plays
 * after OK whichever way validation goes. Cancel does nothing beyond closing the dialog.
 */
package com.game.sh_crew.pocketrogue.process;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.SoundId;
import com.game.sh_crew.pocketrogue.common.SoundPlayer;
import com.game.sh_crew.pocketrogue.data.GameDataDao;

import java.util.List;

import display.ViewRefresher;
import validation.MaxLengthRule;
import validation.NotEmptyRule;
import validation.ValidationRules;
import validation.Validator;

public class ProcessClickSettingColumn1 extends BaseProcess {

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
            // The same EditText is both the dialog's view and the field the Validator checks; it
            // is final so the OK listener can read it.
            final EditText input = new EditText(activitySetting);

            AlertDialog.Builder builder = new AlertDialog.Builder(activitySetting);
            builder.setTitle(activitySetting.getString(R.string.setting_name_001));
            builder.setView(input);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 入力した文字列からすべての改行文字を削除する
                    String name = input.getText().toString().replace("\n", "");
                    // The cleaned text is written back because the validator reads the EditText,
                    // not the local string.
                    input.setText(name);
                    Validator validator = new Validator(activitySetting);
                    ValidationRules rules = new ValidationRules();
                    rules.addRule(new NotEmptyRule(1));
                    rules.addRule(new MaxLengthRule(10));
                    validator.validate(input, rules);

                    // バリデーションエラーが発生するされたらエラーのみ表示しダイアログは閉じる
                    List<String> errors = validator.getErrors();
                    if(!errors.isEmpty()) {
                        AppLogger.error("バリデーションエラー");
                        // Errors are joined with no separator into one long toast. As an
                        // AlertDialog button, OK closes the dialog either way, and on errors the
                        // stored name stays as it was.
                        StringBuilder msg = new StringBuilder();
                        for(String error: errors) {
                            msg.append(error);
                        }
                        Toast.makeText(activitySetting, msg.toString(), Toast.LENGTH_LONG).show();
                    } else {
                        // 問題ないならプレイヤー名を更新する
                        AppLogger.debug("name=" + input.getText().toString());
                        // Saving and refreshing both read the field again, which by now holds the
                        // cleaned text.
                        GameDataDao.setName(activitySetting, input.getText().toString());
                        ViewRefresher.refreshName(activitySetting, input.getText().toString());
                    }
                    SoundPlayer.instance().startOnce(SoundId.Hint, activitySetting);
                }
            });

            // The empty listener only lets the negative button close the dialog.
            builder.setNegativeButton(activitySetting.getString(R.string.setting_name_002), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.show();

        }
        AppLogger.end();
    }

}
