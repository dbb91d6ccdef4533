/*
 * A grid position made from x and y through the Position constructor, used for the source,
 * destination, knockback and drop squares of a QuestAction.
 */
package com.game.sh_crew.pocketrogue.common;

/**
 * A Position built with a GameConstants.COORDINATE_TYPE_* tag. No caller reads the tag; only x and
 * y are used.
 */
public class Coordinate extends Position {

    /**
     * コンストラクタ
     * @param type 座標の種類 (GameConstants.COORDINATE_TYPE_*)
     * @param setX
     * @param setY
     */
    public Coordinate(int type, int setX, int setY) {
        super(setX, setY);
    }
}
