/*
 * Lists the special abilities, each tied to its own string resource ID. getName looks the text up
 * on every call rather than caching it, so the returned name always comes from the Context that
 * applyLocale hands back at that moment.
 */
package com.game.sh_crew.pocketrogue.common;

import android.content.Context;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.R;

/**
 * Special abilities of monsters, weapons and rings. The name is a string resource
 * MonsterAbility_ plus the constant's name.
 */
public enum MonsterAbility {
    /**
     * The constants are in alphabetical order. ordinal() follows declaration order, so inserting a
     * constant in the middle shifts the ordinals of every constant after it.
     */
    beastkiller(R.string.MonsterAbility_beastkiller),
    bladeblack(R.string.MonsterAbility_bladeblack),
    bladewhite(R.string.MonsterAbility_bladewhite),
    breakItem(R.string.MonsterAbility_breakItem),
    breath(R.string.MonsterAbility_breath),
    confuse(R.string.MonsterAbility_confuse),
    deamonkiller(R.string.MonsterAbility_deamonkiller),
    death(R.string.MonsterAbility_death),
    dragonkiller(R.string.MonsterAbility_dragonkiller),
    freeze(R.string.MonsterAbility_freeze),
    heal(R.string.MonsterAbility_heal),
    hungry(R.string.MonsterAbility_hungry),
    jabberwockkiller(R.string.MonsterAbility_jabberwockkiller),
    knockback(R.string.MonsterAbility_knockback),
    poison(R.string.MonsterAbility_poison),
    random(R.string.MonsterAbility_random),
    reptilekiller(R.string.MonsterAbility_reptilekiller),
    sacrifice(R.string.MonsterAbility_sacrifice),
    sleep(R.string.MonsterAbility_sleep),
    slow(R.string.MonsterAbility_slow),
    soulkiller(R.string.MonsterAbility_soulkiller),
    statusdown(R.string.MonsterAbility_statusdown),
    unequip(R.string.MonsterAbility_unequip),
    weakness(R.string.MonsterAbility_weakness);

    /** 表示名のリソースID */
    private final int nameId;

    private MonsterAbility(final int nameId) {
        this.nameId = nameId;
    }

    public String getName() {
        // Uses the app's applied locale, so names follow the in-game language.
        final Context c = PocketRogueApplication.getInstance().applyLocale();
        // The lookup uses the Context returned by applyLocale, not the Context the app was started
        // with.
        return c.getString(nameId);
    }
}
