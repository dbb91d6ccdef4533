/*
 * Static helpers that copy the current game state into views. update reads both the quest activity
 * and the player from the GameState singleton. refreshName writes only the settings name row.
 * refresh sends a DISPLAY_SETTING event to the process that ProcessFactory builds, which is the
 * same fill the settings screen gets when it opens.
 */
package display;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.activity.ActivitySetting;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.EventId;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.GameState;

/**
 * Redraws the quest screen's status line after a turn or a closed menu, and the settings screen
 * after a row has changed.
 */
public class ViewRefresher {

  /**
   * Writes the player's current status into the quest screen's status line. The map itself is
   * redrawn elsewhere.
   */
  public static void update() {
    AppLogger.called();
    // Relies on GameState already holding the quest activity, so call this only once a quest
    // screen exists.
    ActivityQuest activity = GameState.instance().getActivity();
    activity.getStatusView().setText(GameState.instance().getPlayer().getStatusText());
  }

  /**
   * Shows a newly saved name in the name row.
   */
  public static void refreshName(ActivitySetting activity, String name) {
    AppLogger.called();
    activity.getCol1View().setText(activity.getString(R.string.setting_row_name, name));
  }

  /**
   * Refills the whole settings screen, as when it opens, so a new language or country shows in
   * every text.
   */
  public static void refresh(ActivitySetting activity) {
    AppLogger.called();
    GameEvent event = new GameEvent(EventId.DISPLAY_SETTING, activity);
    // The factory picks the process by the event's id, and that process receives the same event,
    // which carries the activity.
    app.content.ProcessFactory.getInstance().createProcess(event).doProcess(event);
  }

}
