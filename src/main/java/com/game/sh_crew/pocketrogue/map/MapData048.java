package com.game.sh_crew.pocketrogue.map;

/**
 * Registered map whose fixed design is lost: it gives the generated map of MapDataAuto.
 */
public class MapData048 extends MapDataAuto {
}
