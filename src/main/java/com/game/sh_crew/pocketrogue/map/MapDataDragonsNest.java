/*
 * Supplies a fixed 20x20 floor: init appends twenty 20-character rows to the inherited mapList,
 * top row first, and minFloor stays 0.
 */
package com.game.sh_crew.pocketrogue.map;

public class MapDataDragonsNest extends MapDataBase {
    @Override
    public void init() {
        // It uses the nest frame shared with the other nest maps. An edge loop of floor surrounds
        // the walled core, whose two inner rooms are reached from a door in the loop's bottom row.
        mapList.add("--------------------");
        mapList.add("|%p...............i|");
        mapList.add("|..---------------.|");
        mapList.add("|..|             |.|");
        mapList.add("|..| ----------- |.|");
        mapList.add("|S.| |i..***..i| |.|");
        mapList.add("|..| |i...D...i| |.|");
        mapList.add("|..| -----+----- |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|i.| -----+----- |.|");
        mapList.add("|..| |i...D...i| |.|");
        mapList.add("|..| |i.......i| |.|");
        mapList.add("|..| |i.......i| |.|");
        mapList.add("|..| -----+----- |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..-------+-------.|");
        mapList.add("|..i.....R.R......&|");
        mapList.add("--------------------");
    }
}
