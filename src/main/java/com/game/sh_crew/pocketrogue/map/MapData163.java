/*
 * Supplies a fixed 20x20 floor: init appends twenty 20-character rows to the inherited mapList,
 * top row first, and minFloor stays 0.
 */
package com.game.sh_crew.pocketrogue.map;

public class MapData163 extends MapDataBase {
    @Override
    public void init() {
        // One room fills the whole grid and has no doors or corridors. Its floor carries two 3x3
        // rings of '^' around single letters, plus four rows of alternating '^'.
        mapList.add("--------------------");
        mapList.add("|.................%|");
        mapList.add("|..................|");
        mapList.add("|.....^^^..........|");
        mapList.add("|.....^D^..........|");
        mapList.add("|.....^^^..........|");
        mapList.add("|..................|");
        mapList.add("|..................|");
        mapList.add("|...^^^............|");
        mapList.add("|...^R^............|");
        mapList.add("|...^^^............|");
        mapList.add("|.......m.....m....|");
        mapList.add("|^.^.^.^.^.^.^.^.^.|");
        mapList.add("|.^.^.^.^.^.^.^.^.^|");
        mapList.add("|^.^.^.^.^.^.^.^.^.|");
        mapList.add("|.^.^.^.^.^.^.^.^.^|");
        mapList.add("|..................|");
        mapList.add("|.....iiiii........|");
        mapList.add("|.......p.....&....|");
        mapList.add("--------------------");
    }
}
