/*
 * Supplies a fixed 20x20 floor: init appends twenty 20-character rows to the inherited mapList,
 * top row first, and minFloor stays 0.
 */
package com.game.sh_crew.pocketrogue.map;

public class MapDataDragon extends MapDataBase {
    @Override
    public void init() {
        // Two full-width rooms sit one above the other. They are joined by two one-cell corridors
        // that cross the single blank row between their walls.
        mapList.add("--------------------");
        mapList.add("|...............i.*|");
        mapList.add("|..........D....i..|");
        mapList.add("|...............iii|");
        mapList.add("|..................|");
        mapList.add("|..................|");
        mapList.add("|.......p..........|");
        mapList.add("|..................|");
        mapList.add("------+------+------");
        mapList.add("      #      #      ");
        mapList.add("------+------+------");
        mapList.add("|..................|");
        mapList.add("|.....&............|");
        mapList.add("|..................|");
        mapList.add("|..................|");
        mapList.add("|..................|");
        mapList.add("|..................|");
        mapList.add("|..................|");
        mapList.add("|....i...%...i.....|");
        mapList.add("--------------------");
    }
}
