/*
 * Produces status-tinted copies of one drawable resource for map cells. Each getter recolors the
 * resource through CommonUtils.getBitmapAnotherColor with its own fixed color and scales the
 * result to the quest renderer's cell size. It stores the copy in its own field and returns that
 * same Bitmap on later calls. The getters work independently and can be called in any order.
 * normal is the only getter whose color can be configured, through the two-argument constructor;
 * otherwise it uses white.
 */
package com.game.sh_crew.pocketrogue.common;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Each tinted variant of one resource is built on first request and then kept. Its size comes from
 * the quest view ratios at that moment, so a later ratio change does not resize icons already
 * cached. The getters need a live activity and quest renderer in GameState.
 */
public class StatusIconCache {
    /**
     * Drawable resource that every variant is built from.
     */
    protected int resId;
    /**
     * Used only by normal(); the one-argument constructor leaves it white.
     */
    protected int defaultColor = Color.WHITE;

    private Bitmap confuse;
    private Bitmap fleeze;
    private Bitmap normal;
    private Bitmap poison;
    private Bitmap seriousness;
    private Bitmap sleep;
    private Bitmap weakness;

    public StatusIconCache(final int inResId) {
        this.resId = inResId;
    }

    public Bitmap confuse() {
        if (confuse == null) {
            // Scaling with the filter flag off uses nearest-neighbour sampling, which keeps hard
            // pixel edges at cell size. The other getters do the same.
            confuse = Bitmap.createScaledBitmap(
                CommonUtils.getBitmapAnotherColor(
                    GameState.instance().getActivity().getResources(),
                    resId,
                    Color.argb(255, 239, 117, 188)
                ),
                GameState.instance().getQuestRenderer().getCellWidth(),
                GameState.instance().getQuestRenderer().getCellHeight(),
                false
            );
        }
        return confuse;
    }

    public Bitmap fleeze() {
        if (fleeze == null) {
            // HSV形式で彩度・明度を最大にした色を作っている
            float[] hsv = new float[3];
            // Only the hue of this blue is kept, because saturation and value are overwritten
            // next, so the tint is a fully saturated, full-brightness blue.
            Color.RGBToHSV(15, 10, 208, hsv);
            hsv[1] = 1.0f;  // 彩度100%へ
            hsv[2] = 1.0f;  // 明度100%へ
            int color = Color.HSVToColor(hsv);

            fleeze = Bitmap.createScaledBitmap(
                    CommonUtils.getBitmapAnotherColor(
                            GameState.instance().getActivity().getResources(),
                            resId,
                            color
                    ),
                    GameState.instance().getQuestRenderer().getCellWidth(),
                    GameState.instance().getQuestRenderer().getCellHeight(),
                    false
            );
        }
        return fleeze;
    }

    public Bitmap normal() {
        if (normal == null) {
            // Built with defaultColor as it is at first call; changing that field later does not
            // affect a bitmap already cached.
            normal = Bitmap.createScaledBitmap(
                CommonUtils.getBitmapAnotherColor(
                    GameState.instance().getActivity().getResources(),
                    resId,
                    defaultColor
                ),
                GameState.instance().getQuestRenderer().getCellWidth(),
                GameState.instance().getQuestRenderer().getCellHeight(),
                false
            );
        }
        return normal;
    }

    public Bitmap poison() {
        if (poison == null) {
            poison = Bitmap.createScaledBitmap(
                CommonUtils.getBitmapAnotherColor(
                    GameState.instance().getActivity().getResources(),
                    resId,
                    Color.argb(255, 0, 128, 0)
                ),
                GameState.instance().getQuestRenderer().getCellWidth(),
                GameState.instance().getQuestRenderer().getCellHeight(),
                false
            );
        }
        return poison;
    }

    public Bitmap seriousness() {
        if (seriousness == null) {
            seriousness = Bitmap.createScaledBitmap(
                CommonUtils.getBitmapAnotherColor(
                    GameState.instance().getActivity().getResources(),
                    resId,
                    Color.RED
                ),
                GameState.instance().getQuestRenderer().getCellWidth(),
                GameState.instance().getQuestRenderer().getCellHeight(),
                false
            );
        }
        return seriousness;
    }

    public Bitmap sleep() {
        if (sleep == null) {
            sleep = Bitmap.createScaledBitmap(
                CommonUtils.getBitmapAnotherColor(
                    GameState.instance().getActivity().getResources(),
                    resId,
                    Color.argb(255, 142, 0, 204)
                ),
                GameState.instance().getQuestRenderer().getCellWidth(),
                GameState.instance().getQuestRenderer().getCellHeight(),
                false
            );
        }
        return sleep;
    }

    public Bitmap weakness() {
        if (weakness == null) {
            weakness = Bitmap.createScaledBitmap(
                CommonUtils.getBitmapAnotherColor(
                    GameState.instance().getActivity().getResources(),
                    resId,
                    Color.argb(255, 255, 0, 255)
                ),
                GameState.instance().getQuestRenderer().getCellWidth(),
                GameState.instance().getQuestRenderer().getCellHeight(),
                false
            );
        }
        return weakness;
    }

    /**
     * Sets the tint used by normal(); the status variants keep their fixed colors whatever is
     * passed here.
     */
    public StatusIconCache(final int inResId, final int inDefaultColor) {
        this.resId = inResId;
        this.defaultColor = inDefaultColor;
    }

}
