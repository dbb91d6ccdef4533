/*
 * Holds one floor layout as row strings that subclasses fill in init; getMapList stays empty until
 * init runs, and minFloor is 0 unless changed.
 */
package com.game.sh_crew.pocketrogue.map;

import java.util.ArrayList;
import java.util.List;

public abstract class MapDataBase {
    protected List<String> mapList = new ArrayList<>();
    protected int minFloor = 0;

    public abstract void init();

    public List<String> getMapList() {
        return mapList;
    }

    public int getMinFloor() {
        return minFloor;
    }
}
