/*
 * Toggles the information display type between 0 and 1 on tap. The new value is saved and
 * GameState is updated before the information view is refreshed and the hint sound is played.
 */
package com.game.sh_crew.pocketrogue.process;

import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.SoundId;
import com.game.sh_crew.pocketrogue.common.SoundPlayer;
import com.game.sh_crew.pocketrogue.data.GameDataDao;

import ui.ViewRefresher;

public class ProcessClickSettingColumn8 extends BaseProcess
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

			int informationType = GameState.instance().getInformationType() + 1;
			// Any result above 1 wraps to 0: type 0 becomes 1, and type 1 becomes 2, which wraps
			// to 0.
			if (informationType > 1)
			{
				informationType = 0;
			}
			// After this step, the stored value and GameState hold the same number.
			GameDataDao.setInformationType(informationType);
			GameState.instance().setInformationType(informationType);

			ViewRefresher.refreshInformation(activity);
			SoundPlayer.instance().startOnce(SoundId.Hint, activity);
		}
		AppLogger.end();
	}

}
