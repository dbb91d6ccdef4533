/*
 * Supplies a fixed 20x20 floor: init appends twenty 20-character rows to the inherited mapList,
 * top row first, and minFloor stays 0.
 */
package com.game.sh_crew.pocketrogue.map;

public class MapDataSoulNest extends MapDataBase {
    @Override
    public void init() {
        // It uses the nest frame shared with the other nest maps. Floor lines the outer wall, and
        // a door in its bottom row leads through a corridor and two inner rooms to the top inner
        // room.
        mapList.add("--------------------");
        mapList.add("|%p..i..i..........|");
        mapList.add("|.i---------------.|");
        mapList.add("|..|             |.|");
        mapList.add("|..| ----------- |.|");
        mapList.add("|..| |..ii*ii..| |A|");
        mapList.add("|..| |....W....| |.|");
        mapList.add("|..| -----+----- |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..| -----+----- |.|");
        mapList.add("|i.| |i...P...i| |.|");
        mapList.add("|.U| |....^....| |.|");
        mapList.add("|..| |....I....| |.|");
        mapList.add("|..| -----+----- |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..|      #      |.|");
        mapList.add("|..-------+-------.|");
        mapList.add("|.L.......N.......&|");
        mapList.add("--------------------");
    }
}
