/*
 * Supplies a fixed 20x20 floor: init appends twenty 20-character rows to the inherited mapList,
 * top row first, and minFloor stays 0.
 */
package com.game.sh_crew.pocketrogue.map;

public class MapDataFirst extends MapDataBase {
    @Override
    public void init() {
        // Two upper rooms are joined by a corridor, and a small one-row room sits beneath the left
        // one. A large lower room, entered from above, wraps around a closed empty block.
        mapList.add("-------      -------");
        mapList.add("|i....|      |..^..|");
        mapList.add("|.....|      |.....|");
        mapList.add("|..p..+######+..&..|");
        mapList.add("|.....|      |.....|");
        mapList.add("---+---      |.....|");
        mapList.add("   #         ---+---");
        mapList.add(" -----          #   ");
        mapList.add(" |..i|          #   ");
        mapList.add(" --+--          #   ");
        mapList.add("   #            #   ");
        mapList.add("---/------------+---");
        mapList.add("|..................|");
        mapList.add("|.....-----........|");
        mapList.add("|.....|   |..i.....|");
        mapList.add("|.....|   |........|");
        mapList.add("|.....-----........|");
        mapList.add("|.%^...............|");
        mapList.add("|.......m..........|");
        mapList.add("--------------------");
    }
}
