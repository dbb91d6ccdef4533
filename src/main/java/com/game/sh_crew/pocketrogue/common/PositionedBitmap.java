/*
 * Holds a Bitmap together with x and y values. The fields have package access, so only classes in
 * this package read or change them.
 */
package com.game.sh_crew.pocketrogue.common;

import android.graphics.Bitmap;

public class PositionedBitmap {
    Bitmap bitmap;
    int bitmapX;
    int bitmapY;

    /**
     * コンストラクタ
     * @param bitmap
     * @param bitmapX
     * @param bitmapY
     */
    public PositionedBitmap(Bitmap bitmap, int bitmapX, int bitmapY) {
        this.bitmap = bitmap;
        this.bitmapX = bitmapX;
        this.bitmapY = bitmapY;
    }
}
