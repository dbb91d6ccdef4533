/*
 * Callback that receives one GameEvent to act on.
 */
package com.game.sh_crew.pocketrogue.common;

public interface ProcessCallback {
    public void doProcess(GameEvent gameEvent);
}
