/*
 * Shows the player name on the setting screen from stored data. When no record or no name is
 * stored, it saves a new record and shows "Adventurer" instead.
 */
package com.game.sh_crew.pocketrogue.process;

import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.data.PocketRogueDto;

import ui.ViewRefresher;

public class ProcessDisplaySetting extends BaseProcess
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

			PocketRogueDto data = GameDataDao.getData(activity);
			String name = "";
			// A record that exists but has no name is handled like a missing one.
			if (data == null || data.name == null)
			{
				data = new PocketRogueDto();
				name = "Adventurer";
				GameDataDao.saveData(activity, data);
			}
			else
			{
				name = data.name;
			}
			ViewRefresher.refreshName(activity, name);
		}
		AppLogger.end();
	}
}
