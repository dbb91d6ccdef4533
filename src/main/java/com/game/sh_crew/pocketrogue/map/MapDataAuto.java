/*
 * Replaces the inherited mapList with the rows that a fresh MapGenerator produces instead of
 * appending fixed rows, and minFloor stays 0.
 */
package com.game.sh_crew.pocketrogue.map;

public class MapDataAuto extends MapDataBase {
    @Override
    public void init() {
        MapGenerator mapGenerator = new MapGenerator();
        this.mapList = mapGenerator.generate();
    }
}
