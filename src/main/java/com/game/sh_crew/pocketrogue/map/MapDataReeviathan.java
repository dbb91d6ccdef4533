/*
 * Supplies a fixed 20x20 floor: init appends twenty 20-character rows to the inherited mapList,
 * top row first, and minFloor stays 0.
 */
package com.game.sh_crew.pocketrogue.map;

public class MapDataReeviathan extends MapDataBase {
    @Override
    public void init() {
        // A large upper room wraps around a closed empty block. A one-cell corridor joins it to a
        // short room along the bottom edge.
        mapList.add("--------------------");
        mapList.add("|%..........SiiS...|");
        mapList.add("|............SS....|");
        mapList.add("|..........^^^^^^..|");
        mapList.add("|..................|");
        mapList.add("|..................|");
        mapList.add("|........R.^.......|");
        mapList.add("|..^^.------.......|");
        mapList.add("|.....|    |...^^^^|");
        mapList.add("|^^...|    |.......|");
        mapList.add("|.....------.......|");
        mapList.add("|..................|");
        mapList.add("|..................|");
        mapList.add("|i^..............^i|");
        mapList.add("-----------+--------");
        mapList.add("           #        ");
        mapList.add("-----------+--------");
        mapList.add("|p.................|");
        mapList.add("|........&........p|");
        mapList.add("--------------------");
    }
}
