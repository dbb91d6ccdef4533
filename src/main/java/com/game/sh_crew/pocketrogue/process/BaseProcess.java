/*
 * Runs a handler in two steps, before then after, and turns any exception from either step into an
 * error log and a bug report dialog on the event's activity.
 */
package com.game.sh_crew.pocketrogue.process;

import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.BugReportDialog;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.ProcessCallback;

abstract class BaseProcess implements ProcessCallback
{

	@Override
	public void doProcess(GameEvent event)
	{
		try
		{
			// If before throws, after never runs.
			before(event);
			after(event);
		}
		catch(Exception ex)
		{
			StringBuilder sb = new StringBuilder();
			sb.append("Internal Error\n");
			// The map name lookup has its own guard, so a failure there still lets the original
			// error be logged.
			try
			{
				sb.append(String.format("Map=%s\n", GameState.instance().getQuestMap().getMapName()));
			}
			catch(Exception e)
			{
			}

			AppLogger.error(sb.toString(), ex);
			BugReportDialog.display(event.getActivity());
		}
	}

	abstract void before(GameEvent event) throws Exception;
	abstract void after(GameEvent event) throws Exception;
}
