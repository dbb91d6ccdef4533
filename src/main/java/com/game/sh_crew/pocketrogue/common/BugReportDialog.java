/*
 * Shows a confirmation dialog that offers to send the game's collected error message by mail.
 * Accepting builds an ACTION_SEND intent holding the app version and GameState's error message
 * text, then starts a mail app. Declining sends nothing. Either button clears the stored error
 * message afterwards, so each report covers only the errors gathered since the last dialog.
 */
package com.game.sh_crew.pocketrogue.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.game.sh_crew.pocketrogue.R;

public class BugReportDialog {

    /**
     * バグ報告ダイアログを表示する。
     * 
     * @param activity
     * 				起動アクティビティ
     */
    public static void display(final Activity activity) {

        // 確認メッセージ出力
        // 確認ダイアログ生成
        new AlertDialog.Builder(activity).setTitle(R.string.bug_report)
                .setMessage(R.string.bug_report_message).setPositiveButton(
                        R.string.bug_report_positive_button,
                        // 了解ボタンイベント
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                Intent mailer = new Intent();
                                mailer.setAction(Intent.ACTION_SEND);
                                // The message/rfc822 type limits the chooser to apps that handle
                                // mail.
                                mailer.setType("message/rfc822");

                                // バージョン情報
                                String version = "";
                                // A failed version lookup is only logged, so the mail is still
                                // built without a real version.
                                try {
                                    version = CommonUtils.getVersionName(activity);
                                } catch (Exception ex) {
                                    AppLogger.error("バージョン取得エラー");
                                }

                                // メッセージ
                                String messageStr = GameState.instance().getErrorMessage().toString();

                                // 組み立て
                                String versionLine = String.format("Version : %s", version);
                                // The recipient and subject are fixed. The body is a header line,
                                // then the version line, then the error message text.
                                mailer.putExtra(Intent.EXTRA_EMAIL,
                                        new String[] {"bug-report@mail.example"});
                                mailer.putExtra(Intent.EXTRA_SUBJECT, "PocketRogueErrorReport");
                                mailer.putExtra(Intent.EXTRA_TEXT, "PocketRogue ErrorReport\n"
                                        + versionLine + "\nMessage :\n" + messageStr);

                                // With no mail app installed the exception is logged and the
                                // dialog closes without sending, but the error message is still
                                // cleared below.
                                try {
                                    activity.startActivity(mailer);
                                } catch (ActivityNotFoundException e) {
                                    AppLogger.error("メーラー起動エラー", e);
                                }
                                // 出力初期化
                                GameState.instance().initErrorMessage();
                            }
                        }).setNegativeButton(R.string.bug_report_negative_button,
                // 取消ボタンイベント
                        new DialogInterface.OnClickListener() {
                            // Cancelling also clears the error message, so the same errors are not
                            // offered again.
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // 出力初期化
                                GameState.instance().initErrorMessage();
                            }
                        }).show();
    }
}
