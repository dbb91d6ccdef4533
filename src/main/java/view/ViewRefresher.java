/*
 * Forwards to display.ViewRefresher.update and adds nothing.
 */
package view;

/**
 * Redraws the quest screen's status line after the player's state changed during an action.
 */
public class ViewRefresher {

  public static void refresh() {
    display.ViewRefresher.update();
  }

}
