/*
 * Shows a message as a long-duration toast over the given activity.
 */
package com.game.sh_crew.pocketrogue.common;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {
  
  static public void display(Activity activity, String message) {
    Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
  }

}
