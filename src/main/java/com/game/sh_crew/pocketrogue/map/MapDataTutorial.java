/*
 * Supplies a fixed 20x20 floor: init appends twenty 20-character rows to the inherited mapList,
 * top row first, and minFloor stays 0.
 */
package com.game.sh_crew.pocketrogue.map;

public class MapDataTutorial extends MapDataBase {
    @Override
    public void init() {
        // Two upper rooms are joined by a one-cell corridor, and each opens down into a wide
        // middle room that leads to a bottom room. From the middle room's top wall down, every row
        // starts with a blank.
        mapList.add("------- ------------");
        mapList.add("|.....| |..........|");
        mapList.add("|..%.b+#+....H.....|");
        mapList.add("|.....| |..........|");
        mapList.add("---+--- --------+---");
        mapList.add("   #            #   ");
        mapList.add("   #            #   ");
        mapList.add(" --/------------+---");
        mapList.add(" |.....)([!:=*..^..|");
        mapList.add(" |.................|");
        mapList.add(" |.................|");
        mapList.add(" |.....8..9..a.....|");
        mapList.add(" |.................|");
        mapList.add(" |.......6.7.......|");
        mapList.add(" ---------------+---");
        mapList.add("                #   ");
        mapList.add(" ---------------+---");
        mapList.add(" |....1...3....5...|");
        mapList.add(" |p.0...2...4......|");
        mapList.add(" -------------------");
    }
}
