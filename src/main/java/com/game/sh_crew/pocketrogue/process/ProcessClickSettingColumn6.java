/*
 * Moves the message speed to the next enum value on tap, wrapping back to normal, then saves it,
 * updates GameState, refreshes the speed view and plays the hint sound.
 */
package com.game.sh_crew.pocketrogue.process;

import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.MessageSpeed;
import com.game.sh_crew.pocketrogue.common.SoundId;
import com.game.sh_crew.pocketrogue.common.SoundPlayer;
import com.game.sh_crew.pocketrogue.data.GameDataDao;

import ui.ViewRefresher;

public class ProcessClickSettingColumn6 extends BaseProcess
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
			ActivitySetting activity = (ActivitySetting) event.getActivity();

			// The next speed is looked up by the current speed's value plus one; when toEnum has
			// no speed for that value and returns null, the cycle restarts at normal.
			MessageSpeed nextSpeed = MessageSpeed.toEnum(GameState.instance().getMsgSpeed().getValue() + 1);
			if (nextSpeed == null)
			{
				nextSpeed = MessageSpeed.normal;
			}
			GameDataDao.setMsgSpeed(nextSpeed);
			GameState.instance().setMsgSpeed(nextSpeed);

			ViewRefresher.refreshMsgSpeed(activity);
			SoundPlayer.instance().startOnce(SoundId.Hint, activity);
		}
		AppLogger.end();
	}
}
