/*
 * Advances the stored BGM setting by one step when this setting column is tapped, then refreshes
 * the BGM view and plays the hint sound.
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

public class ProcessClickSettingColumn4 extends BaseProcess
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

			int bgmStatus = GameState.instance().getBgmStatus();
			// Pre-increment then wrap keeps the value in 0..3: status 1 becomes 2, and status 3
			// becomes 4, which wraps to 0.
			GameDataDao.setBgmStatus(++bgmStatus > 3 ? 0 : bgmStatus);
			ViewRefresher.refreshBgm(activity);
			SoundPlayer.instance().startOnce(SoundId.Hint, activity);
		}
		AppLogger.end();
	}
}
