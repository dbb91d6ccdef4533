/*
 * Supplies a fixed 20x20 floor: init appends twenty 20-character rows to the inherited mapList,
 * top row first, and minFloor stays 0.
 */
package com.game.sh_crew.pocketrogue.map;

public class MapData161 extends MapDataBase {
    @Override
    public void init() {
        // Four corner rooms are linked in a ring by corridors. A small central room sends its
        // corridor down into the lower-left room's right wall.
        mapList.add("-------     --------");
        mapList.add("|.m...|     |......|");
        mapList.add("|.....|     |...p..|");
        mapList.add("|.....+#####+^.....|");
        mapList.add("|.p...|     |......|");
        mapList.add("--+----     ----+---");
        mapList.add("  #             #   ");
        mapList.add("  #   -------   #   ");
        mapList.add("  #   |..%..|   #   ");
        mapList.add("  #   |.....|   #   ");
        mapList.add("  #   ---+---   #   ");
        mapList.add("  #      #      #   ");
        mapList.add("  #      #      #   ");
        mapList.add("--+----  #  ----+---");
        mapList.add("|.....|  #  |...p..|");
        mapList.add("|.m..i/###  |&.....|");
        mapList.add("|.....|     |...^..|");
        mapList.add("|.m...+#####+......|");
        mapList.add("|.....|     |.i....|");
        mapList.add("-------     --------");
    }
}
