/*
 * Shows a privacy policy confirmation dialog from the setting screen. On OK it opens the policy
 * page in an external viewer through an ACTION_VIEW intent and pauses background music, while
 * Cancel just closes the dialog. No setting is changed.
 */
package com.game.sh_crew.pocketrogue.process;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.SoundPlayer;

public class ProcessClickSettingColumn7 extends BaseProcess
{

	@Override
	void before(GameEvent event) throws Exception
	{
		AppLogger.called();
	}

	@Override
	void after(GameEvent event) throws Exception
	{
		AppLogger.start();

		if (event.getActivity() instanceof ActivitySetting)
		{
			// The dialog is built on the event's activity, so it only appears when that activity
			// is the setting screen.
			AlertDialog.Builder adb = new AlertDialog.Builder(event.getActivity());
			adb.setTitle("Privacy Policy");
			adb.setMessage("An external site is opened. Is it OK?");
			adb.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Uri uri = Uri.parse("http://policy.example/privacy.html");
					Intent i = new Intent(Intent.ACTION_VIEW, uri);
					i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The browser is started from the application instance, not the dialog's
					// activity, so it needs a new task.
					PocketRogueApplication.getInstance().startActivity(i);

					// BGM is paused only on the OK path; Cancel passes a null listener and leaves
					// the music playing.
					SoundPlayer.instance().pauseBgm();
				}
			});
			adb.setNegativeButton("Cancel", null);
			adb.show();
		}

		AppLogger.end();
	}

}
