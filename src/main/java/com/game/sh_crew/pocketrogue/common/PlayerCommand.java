/*
 * Names the command a player turn carries, with none standing for no command.
 */
package com.game.sh_crew.pocketrogue.common;

public enum PlayerCommand {
    none,
    move,
    compas,
    attackShortRange,
    attackLongRange,
    throwItem,
    dumpItem,
    changeItem,
    setEquip,
    removeEquip,
    drink,
    eat,
    read,
}
