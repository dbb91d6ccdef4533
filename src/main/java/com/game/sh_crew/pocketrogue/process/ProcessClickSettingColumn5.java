/*
 * Cycles the hand layout from the setting screen, saves it and updates the in-memory state, then
 * redraws the layout and plays the hint sound.
 */
package com.game.sh_crew.pocketrogue.process;

import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.LayoutType;
import com.game.sh_crew.pocketrogue.common.SoundId;
import com.game.sh_crew.pocketrogue.common.SoundPlayer;
import com.game.sh_crew.pocketrogue.data.GameDataDao;

import ui.ViewRefresher;

public class ProcessClickSettingColumn5 extends BaseProcess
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

			// Starting from righthand means any current value outside the three handled ones,
			// including null, also moves to righthand.
			LayoutType nextLayout = LayoutType.righthand;
			// The cycle runs righthand to lefthand, lefthand to righthand_old, and righthand_old
			// back to righthand.
			if (GameState.instance().getLayoutType() == LayoutType.righthand)
			{
				nextLayout = LayoutType.lefthand;
			}
			else if (GameState.instance().getLayoutType() == LayoutType.lefthand)
			{
				nextLayout = LayoutType.righthand_old;
			}
			else if (GameState.instance().getLayoutType() == LayoutType.righthand_old)
			{
				nextLayout = LayoutType.righthand;
			}
			// Both the stored setting and GameState are updated before the layout is redrawn.
			GameDataDao.setLayoutType(nextLayout);
			GameState.instance().setLayoutType(nextLayout);

			ViewRefresher.refreshLayout(activity);
			SoundPlayer.instance().startOnce(SoundId.Hint, activity);
		}
		AppLogger.end();
	}
}
