package com.game.sh_crew.pocketrogue.map;

/**
 * Registered map that uses the generated map of MapDataAuto.
 */
public class MapData124 extends MapDataAuto {
}
