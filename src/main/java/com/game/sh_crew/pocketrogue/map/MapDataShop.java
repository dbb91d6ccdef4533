/*
 * Supplies a fixed 20x20 floor: init appends twenty 20-character rows to the inherited mapList,
 * top row first, and minFloor stays 0.
 */
package com.game.sh_crew.pocketrogue.map;

public class MapDataShop extends MapDataBase {
    @Override
    public void init() {
        // Four small rooms each join a central room by a short corridor. The central room holds a
        // walled chamber that opens onto its lower floor, and column 19 is blank on every row.
        mapList.add("-------     ------- ");
        mapList.add("|;;;;;|     |..%..| ");
        mapList.add("|;;;;;|     |.....| ");
        mapList.add("---+---     ---+--- ");
        mapList.add("   #           #    ");
        mapList.add("---+-----------+--- ");
        mapList.add("|.v.............w.| ");
        mapList.add("|....---------....| ");
        mapList.add("|....|       |....| ");
        mapList.add("|....| ----- |....| ");
        mapList.add("|....| |.$.| |....| ");
        mapList.add("|....| |...| |....| ");
        mapList.add("|....---...---....| ");
        mapList.add("|.....y.....z.....| ");
        mapList.add("|...............x.| ");
        mapList.add("---+-----------+--- ");
        mapList.add("   #           #    ");
        mapList.add("---+---     ---+--- ");
        mapList.add("|p...&|     |....i| ");
        mapList.add("-------     ------- ");
    }
}
