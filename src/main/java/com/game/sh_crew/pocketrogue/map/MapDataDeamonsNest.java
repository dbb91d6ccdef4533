/*
 * Supplies a fixed 20x20 floor: init appends twenty 20-character rows to the inherited mapList,
 * top row first, and minFloor stays 0.
 */
package com.game.sh_crew.pocketrogue.map;

public class MapDataDeamonsNest extends MapDataBase {
    @Override
    public void init() {
        // It uses the same nest frame as the other nest maps. Floor runs round inside the outer
        // wall, and the bottom-row door leads up through the lower inner room and a corridor into
        // the top inner room.
        mapList.add("--------------------");
        mapList.add("|%p..i.............|");
        mapList.add("|..---------------.|");
        mapList.add("|..|             |.|");
        mapList.add("|..| ----------- |.|");
        mapList.add("|H.| |..i***i..| |.|");
        mapList.add("|.i| |....J....| |.|");
        mapList.add("|..| -----+----- |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..| -----+----- |.|");
        mapList.add("|..| |i..V.V..i| |.|");
        mapList.add("|i.| |.........| |.|");
        mapList.add("|..| |.........| |.|");
        mapList.add("|..| -----+----- |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..-------+-------.|");
        mapList.add("|........O.M......&|");
        mapList.add("--------------------");
    }
}
