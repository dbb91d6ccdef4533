/*
 * Opens the system share chooser for plain text: run fills a ShareCompat intent with the subject
 * and text, titles the chooser from the share_window_title resource and starts it from the given
 * activity.
 */
package com.game.sh_crew.pocketrogue.common;

import android.app.Activity;

import androidx.core.app.ShareCompat;

import com.game.sh_crew.pocketrogue.R;

/**
 * シェアユーティリティ
 *
 */
public class ShareUtil {

  /**
   * シェア処理を実行する
   */
  static public void run(Activity activity, String subject, String text) {
    ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(activity);
    builder.setChooserTitle(R.string.share_window_title);
    builder.setSubject(subject);
    builder.setText(text);
    builder.setType("text/plain");
    builder.startChooser();
  }

}
