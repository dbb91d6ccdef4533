/*
 * Enemy families, each carrying an opaque ARGB color used to tint monster sprites and a localized
 * display name. getName resolves its string through the application's locale-applied context on
 * every call, so the text follows the current language setting.
 */
package com.game.sh_crew.pocketrogue.common;

import android.content.Context;
import android.graphics.Color;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.R;

/**
 * 各モンスターが持つ敵の種族情報
 */
public enum MonsterType {
    beast(Color.WHITE),
    deamon(Color.GRAY),
    soul(Color.argb(255, 149, 65, 28)),
    reptale(Color.argb(255, 88, 191, 63));

    /** 表示色 */
    private int color;

    private MonsterType(final int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        final Context c = PocketRogueApplication.getInstance().applyLocale();
        switch (this) {
            case beast:
                return c.getString(R.string.tutorial_monster_type_beast);
            case deamon:
                return c.getString(R.string.tutorial_monster_type_demon);
            case soul:
                return c.getString(R.string.tutorial_monster_type_soul);
            case reptale:
                return c.getString(R.string.tutorial_monster_type_reptile);
            // None of the four constants reaches this branch.
            default:
                return "";
        }
    }
}
