/*
 * Supplies a fixed 20x20 floor: init appends twenty 20-character rows to the inherited mapList,
 * top row first, and minFloor stays 0.
 */
package com.game.sh_crew.pocketrogue.map;

public class MapDataNobodyNest extends MapDataBase {
    @Override
    public void init() {
        // It has the same nest frame as the other nest maps. A floor loop follows the outer wall,
        // and its bottom-row door opens a route up through two inner rooms linked by a short
        // corridor.
        mapList.add("--------------------");
        mapList.add("|%p................|");
        mapList.add("|..---------------.|");
        mapList.add("|..|             |.|");
        mapList.add("|.m| ----------- |.|");
        mapList.add("|..| |.^i.*..i.| |m|");
        mapList.add("|..| |..^.m^...| |.|");
        mapList.add("|..| -----+----- |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|^.| -----+----- |.|");
        mapList.add("|i.| |i.m..^...| |.|");
        mapList.add("|..| |......i..| |.|");
        mapList.add("|..| |...^.^..i| |.|");
        mapList.add("|.m| -----+----- |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..-------+-------.|");
        mapList.add("|.........m.......&|");
        mapList.add("--------------------");
    }
}
