/*
 * Supplies a fixed 20x20 floor: init appends twenty 20-character rows to the inherited mapList,
 * top row first, and minFloor stays 0.
 */
package com.game.sh_crew.pocketrogue.map;

public class MapDataBeastNest extends MapDataBase {
    @Override
    public void init() {
        // This is the nest frame shared with the other nest maps. A floor loop lines the outer
        // wall, and a door in its bottom row starts a path up through two inner rooms joined by a
        // short corridor.
        mapList.add("--------------------");
        mapList.add("|%p................|");
        mapList.add("|.B---------------.|");
        mapList.add("|..|             |.|");
        mapList.add("|..| ----------- |.|");
        mapList.add("|.i| |..ii*ii..| |.|");
        mapList.add("|..| |....X....| |.|");
        mapList.add("|..| -----+----- |.|");
        mapList.add("|i.|      #      |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..| -----+----- |.|");
        mapList.add("|..| |i...T...i| |.|");
        mapList.add("|..| |.........| |.|");
        mapList.add("|..| |....Y....| |.|");
        mapList.add("|..| -----+----- |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..-------+-------.|");
        mapList.add("|i.......C.G......&|");
        mapList.add("--------------------");
    }
}
