/*
 * Supplies a fixed 20x20 floor: init appends twenty 20-character rows to the inherited mapList,
 * top row first, and minFloor stays 0.
 */
package com.game.sh_crew.pocketrogue.map;

public class MapData162 extends MapDataBase {
    @Override
    public void init() {
        // A wide room sits at the top and another at the bottom, joined by a long corridor down
        // the right side. A small middle room connects to each of them through corridors on the
        // left.
        mapList.add("--------------------");
        mapList.add("|i......&^....m...p|");
        mapList.add("|..m.....^.........|");
        mapList.add("|........^...i.....|");
        mapList.add("--+-------------+---");
        mapList.add("  #             #   ");
        mapList.add("  #  -------    #   ");
        mapList.add("  #  |i...%|    #   ");
        mapList.add("  #  |..^..|    #   ");
        mapList.add("  ###+..m..|    #   ");
        mapList.add("     |.....|    #   ");
        mapList.add("     ---+---    #   ");
        mapList.add("        #       #   ");
        mapList.add("  #######       #   ");
        mapList.add("  #             #   ");
        mapList.add("--/-------------+---");
        mapList.add("|.^.........m......|");
        mapList.add("|...............i..|");
        mapList.add("|....p.............|");
        mapList.add("--------------------");
    }
}
