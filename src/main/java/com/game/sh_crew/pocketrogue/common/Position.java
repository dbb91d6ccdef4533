/*
 * A mutable pair of x and y coordinates; the fields are public and are changed in place.
 */
package com.game.sh_crew.pocketrogue.common;

public class Position {
    /**
     * X座標
     */
    public int x;

    /**
     * Y座標
     */
    public int y;

    /**
     * コンストラクタ
     * @param setX
     * @param setY
     */
    public Position(int setX, int setY) {
        x = setX;
        y = setY;
    }
}
