/*
 * Supplies a fixed 20x20 floor: init appends twenty 20-character rows to the inherited mapList,
 * top row first, and minFloor stays 0.
 */
package com.game.sh_crew.pocketrogue.map;

public class MapData160 extends MapDataBase {
    @Override
    public void init() {
        // Three rooms are stacked down the middle and joined by short corridors. A long '#'
        // passage on the right runs from the top room's door down to the bottom room.
        mapList.add("     ----------     ");
        mapList.add("     |..m.m..%+##   ");
        mapList.add("     |...m.m..| #   ");
        mapList.add("     |..m.m.m.| #   ");
        mapList.add("     |........| #   ");
        mapList.add("     |........| #   ");
        mapList.add("     -+------+- #   ");
        mapList.add("      #      #  #   ");
        mapList.add("      #      #  #   ");
        mapList.add("     -+------+- #   ");
        mapList.add("     |........| #   ");
        mapList.add("     |...p....| #   ");
        mapList.add("     |i...^...| #   ");
        mapList.add("     -----+---- #   ");
        mapList.add("          #  ####   ");
        mapList.add("     -----+--/-     ");
        mapList.add("     |...p....|     ");
        mapList.add("     |........|     ");
        mapList.add("     |..&.iii.|     ");
        mapList.add("     ----------     ");
    }
}
