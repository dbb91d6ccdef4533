/*
 * Holds the fixed stat table for every monster as enum constants: 26 single-letter ones and 26
 * with a 2 suffix. isHardCoreMonster flags the suffixed ones, and getAscii draws them with an
 * apostrophe. Each constant carries ten values that are set once in the constructor and exposed
 * only through getters, so the table does not change at run time. Two lookups map into the enum:
 * toEnum matches a TileType by constant name, and getMstMonsterByItemUseEffect maps a summoning
 * item effect to a monster, falling back to B. getName reads display names from string resources
 * through a locale-applied context, so the result follows the locale at call time.
 */
package com.game.sh_crew.pocketrogue.common;

import android.content.Context;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.data.TileType;

/**
 * Constructor arguments run hpMax, attack, defence, ability, moveType, monsterType, encountStart,
 * encountEnd, dropRate, statusUpPoint. D, for example, has 200 max HP, attack 150, defence 100,
 * the breath ability, chaseAndRandom movement, type reptale, an encounter range of 45 to 50, drop
 * rate 80 and 10 status-up points.
 */
public enum MstMonster {
    A(15, 20, 10, MonsterAbility.weakness, MoveType.chaseAndRandom,
            MonsterType.soul, 5, 13, 10, 2), B(10, 5, 1, MonsterAbility.poison,
            MoveType.random, MonsterType.beast, 0, 8, 10, 1), C(100, 75, 10,
            MonsterAbility.breakItem, MoveType.chaseAndRandom, MonsterType.beast,
            25, 33, 10, 5), D(200, 150, 100, MonsterAbility.breath,
            MoveType.chaseAndRandom, MonsterType.reptale, 45, 50, 80, 10), E(40,
            35, 20, MonsterAbility.hungry, MoveType.chase,
            MonsterType.beast, 10, 18, 10, 3), F(20, 25, 10,
            MonsterAbility.confuse, MoveType.chaseAndRandom,
            MonsterType.soul, 5, 13, 10, 2), G(100, 60, 50,
            MonsterAbility.breakItem, MoveType.chaseAndRandom,
            MonsterType.beast, 25, 33, 10, 5), H(5, 10, 5,
            MonsterAbility.unequip, MoveType.chase, MonsterType.deamon,
            0, 8, 10, 1), I(10, 60, 100, MonsterAbility.freeze, MoveType.sleepAndChase,
            MonsterType.soul, 10, 20, 80, 4), J(100, 150, 80,
            MonsterAbility.knockback, MoveType.chaseAndRandom, MonsterType.deamon,
            40, 50, 80, 8), K(50, 35, 10, MonsterAbility.breakItem,
            MoveType.chase, MonsterType.beast, 10, 18, 10, 3), L(20,
            45, 0, MonsterAbility.slow, MoveType.chase, MonsterType.soul,
            10, 18, 10, 3), M(100, 100, 40,
            MonsterAbility.weakness, MoveType.chaseAndRandom, MonsterType.deamon,
            30, 38, 10, 6), N(45, 20, 10, MonsterAbility.sleep,
            MoveType.chaseAndRandom, MonsterType.soul, 15, 20, 10, 4), O(
            70, 70, 25, MonsterAbility.unequip, MoveType.chaseAndRandom,
            MonsterType.deamon, 25, 33, 10, 5), P(80, 50, 1,
            MonsterAbility.statusdown, MoveType.chaseAndRandom, MonsterType.soul,
            15, 20, 10, 4), Q(80, 45, 25, MonsterAbility.breakItem,
            MoveType.sleepAndChase, MonsterType.beast, 20, 28, 10, 4), R(40,
            30, 10, MonsterAbility.breath, MoveType.chaseAndRandom,
            MonsterType.reptale, 20, 35, 50, 4), S(30, 30, 1,
            MonsterAbility.poison, MoveType.sleepAndChase, MonsterType.reptale,
            5, 13, 10, 2), T(150, 60, 0, MonsterAbility.breakItem,
            MoveType.chaseAndRandom, MonsterType.beast, 20, 28, 10, 4), U(
            20, 20, 60, MonsterAbility.slow, MoveType.sleepAndChase,
            MonsterType.soul, 35, 45, 10, 7), V(100, 200, 60,
            MonsterAbility.statusdown, MoveType.sleepAndChase, MonsterType.deamon,
            40, 50, 50, 8), W(100, 90, 55, MonsterAbility.sleep,
            MoveType.chaseAndRandom, MonsterType.soul, 35, 45, 10, 7), X(
            200, 120, 80, MonsterAbility.hungry, MoveType.sleepAndChase,
            MonsterType.beast, 35, 45, 80, 7), Y(100, 70, 30,
            MonsterAbility.freeze, MoveType.chaseAndRandom, MonsterType.beast,
            30, 38, 10, 6), Z(300, 1, 1, MonsterAbility.statusdown,
            MoveType.chase, MonsterType.deamon, 30, 38, 10, 6),
    /**
     * The suffixed block starts here. getAscii, isHardCoreMonster and getName each switch on these
     * same 26 constants, so a new constant of this kind needs a case in all three, and toEnum
     * finds it only if TileType has a constant with the same name.
     */
    A2(20, 35, 100, MonsterAbility.statusdown, MoveType.chaseAndRandom, MonsterType.deamon, 10, 20, 30, 5), B2(60, 60, 40, MonsterAbility.poison, MoveType.chase, MonsterType.reptale, 10, 18, 30, 5),
    C2(15, 5, 5, MonsterAbility.breath, MoveType.chaseAndRandom, MonsterType.deamon, 0, 8, 30, 2), D2(400, 200, 150, MonsterAbility.death, MoveType.chase, MonsterType.deamon, 40, 50, 80, 12),
    E2(100, 60, 50, MonsterAbility.confuse, MoveType.chaseAndRandom, MonsterType.reptale, 15, 20, 30, 6), F2(150, 10, 80, MonsterAbility.breakItem, MoveType.chase, MonsterType.beast, 20, 28, 30, 6),
    G2(400, 10, 10, MonsterAbility.statusdown, MoveType.chaseAndRandom, MonsterType.soul, 25, 33, 80, 10), H2(75, 45, 30, MonsterAbility.knockback, MoveType.chase, MonsterType.soul, 10, 18, 30, 4),
    I2(10, 10, 0, MonsterAbility.freeze, MoveType.sleepAndChase, MonsterType.beast, 10, 18, 10, 1), J2(100, 300, 100, MonsterAbility.knockback, MoveType.chase, MonsterType.beast, 40, 50, 80, 12),
    K2(20, 1, 1, MonsterAbility.death, MoveType.chaseAndRandom, MonsterType.deamon, 0, 8, 30, 3), L2(200, 200, 100, MonsterAbility.sleep, MoveType.chase, MonsterType.reptale, 35, 45, 80, 10),
    M2(200, 40, 20, MonsterAbility.freeze, MoveType.chaseAndRandom, MonsterType.beast, 20, 28, 30, 6), N2(200, 100, 20, MonsterAbility.statusdown, MoveType.chase, MonsterType.deamon, 20, 28, 30, 8),
    O2(30, 30, 60, MonsterAbility.breath, MoveType.chaseAndRandom, MonsterType.reptale, 5, 13, 30, 4), P2(150, 10, 10, MonsterAbility.weakness, MoveType.sleepAndChase, MonsterType.beast, 15, 20, 30, 6),
    Q2(300, 10, 10, MonsterAbility.breath, MoveType.chaseAndRandom, MonsterType.reptale, 15, 20, 30, 8), R2(100, 100, 300, MonsterAbility.confuse, MoveType.random, MonsterType.beast, 40, 50, 80, 10),
    S2(100, 80, 40, MonsterAbility.slow, MoveType.chaseAndRandom, MonsterType.beast, 10, 20, 30, 5), T2(200, 100, 100, MonsterAbility.sleep, MoveType.chase, MonsterType.soul, 30, 38, 70, 9),
    U2(250, 150, 10, MonsterAbility.slow, MoveType.chaseAndRandom, MonsterType.beast, 25, 33, 80, 8), V2(30, 45, 20, MonsterAbility.breakItem, MoveType.chase, MonsterType.beast, 5, 13, 30, 3),
    W2(200, 200, 100, MonsterAbility.breath, MoveType.chaseAndRandom, MonsterType.reptale, 35, 45, 80, 10), X2(10, 10, 10, MonsterAbility.hungry, MoveType.chase, MonsterType.soul, 10, 20, 30, 3),
    Y2(10, 10, 100, MonsterAbility.death, MoveType.chaseAndRandom, MonsterType.deamon, 30, 38, 90, 7), Z2(150, 5, 5, MonsterAbility.statusdown, MoveType.chase, MonsterType.beast, 5, 13, 30, 4);

    /**
     * All ten fields are assigned only by the constructor and have no setters.
     */
    private int hpMax;
    private int attack;
    private int defence;
    private MonsterAbility ability;
    private MoveType moveType;
    private MonsterType monsterType;
    /**
     * encountStart and encountEnd form a pair, and every constant keeps start below end, for
     * example 5 and 13 for A and 0 and 8 for B.
     */
    private int encountStart;
    private int encountEnd;
    /**
     * Values in the table range from 10 to 90, for example 80 for D, 10 for B and 90 for Y2.
     */
    private int dropRate;
    /**
     * Ranges from 1 (B, H, I2) to 12 (D2, J2) across the table.
     */
    private int statusUpPoint;

    /**
     * An enum constructor runs once per constant when the class is first loaded, so each monster's
     * values are fixed for the life of the process.
     */
    MstMonster(int hpMax, int attack, int defence, MonsterAbility ability,
               MoveType moveType, MonsterType monsterType, int encountStart,
               int encountEnd, int dropRate, int statusUpPoint) {
        this.hpMax = hpMax;
        this.attack = attack;
        this.defence = defence;
        this.ability = ability;
        this.moveType = moveType;
        this.monsterType = monsterType;
        this.encountStart = encountStart;
        this.encountEnd = encountEnd;
        this.dropRate = dropRate;
        this.statusUpPoint = statusUpPoint;
    }

    /**
     * Maps a summoning item effect to the monster it brings: fixed monsters for the dragon, zombie
     * and nymph effects, a random pick for the rotten effect, and B for any other effect, null
     * included. Any exception during the pick is logged and also yields B, so the result is never
     * null.
     */
    public static MstMonster getMstMonsterByItemUseEffect(ItemEffect2 effect2) {
        MstMonster enemy;
        try {
            // Compared by identity, which works for enum constants and is simply false for a null
            // argument.
            if (ItemEffect2.meetDragon == effect2) {
                enemy = MstMonster.D;
            } else if (ItemEffect2.meetZombie == effect2) {
                enemy = MstMonster.Z;
            } else if (ItemEffect2.meetNymph == effect2) {
                enemy = MstMonster.N;
            } else if (ItemEffect2.meetRotten == effect2) {
                // Values 0 to 8 pick the listed monsters, and any other value, such as 9, falls to
                // B. For example, a draw of 4 gives J and a draw of 8 gives I.
                int randomNumber = CommonUtils.getRandomNumZeroStart(10);
                switch (randomNumber) {
                    case 0:
                        enemy = MstMonster.A;
                        break;
                    case 1:
                        enemy = MstMonster.F;
                        break;
                    case 2:
                        enemy = MstMonster.P;
                        break;
                    case 3:
                        enemy = MstMonster.S;
                        break;
                    case 4:
                        enemy = MstMonster.J;
                        break;
                    case 5:
                        enemy = MstMonster.U;
                        break;
                    case 6:
                        enemy = MstMonster.L;
                        break;
                    case 7:
                        enemy = MstMonster.R;
                        break;
                    case 8:
                        enemy = MstMonster.I;
                        break;
                    default:
                        enemy = MstMonster.B;
                        break;
                }
            } else {
                enemy = MstMonster.B;
            }
        } catch (Exception e) {
            enemy = MstMonster.B;
            AppLogger.error("Error!", e);
        }
        return enemy;
    }

    /**
     * Matches by comparing constant names, so a TileType named B yields B and one named A2 yields
     * A2. Returns null when no constant has that name, so callers must check the result; a null
     * tileType throws when toString is called on it.
     */
    public static MstMonster toEnum(TileType tileType) {
        // values() lists constants in declaration order, but names are unique, so the order never
        // changes which constant matches.
        for (MstMonster mstMonster : MstMonster.values()) {
            if (mstMonster.toString().equals(tileType.toString())) {
                return mstMonster;
            }
        }
        return null;
    }

    public MonsterAbility getAbility() {
        return ability;
    }

    /**
     * Starts from the constant's name and, for the 26 suffixed constants, replaces the 2 with an
     * apostrophe, so A2 is drawn as A' while A stays A.
     */
    public String getAscii() {
        // The enum does not override toString, so this is the constant's declared name.
        String ascii = this.toString();
        switch (this) {
            case A2:
            case B2:
            case C2:
            case D2:
            case E2:
            case F2:
            case G2:
            case H2:
            case I2:
            case J2:
            case K2:
            case L2:
            case M2:
            case N2:
            case O2:
            case P2:
            case Q2:
            case R2:
            case S2:
            case T2:
            case U2:
            case V2:
            case W2:
            case X2:
            case Y2:
            case Z2:
                ascii = ascii.replace("2", "'");
                break;
        }
        return ascii;
    }

    /**
     * Attack values run from 1 (Z, K2) to 300 (J2).
     */
    public int getAttack() {
        return attack;
    }

    /**
     * Defence values run from 0 (L, T, I2) to 300 (R2).
     */
    public int getDefence() {
        return defence;
    }

    public int getDropRate() {
        return dropRate;
    }

    public int getEncountEnd() {
        return encountEnd;
    }

    public int getEncountStart() {
        return encountStart;
    }

    /**
     * Max HP values run from 5 (H) to 400 (D2, G2).
     */
    public int getHpMax() {
        return hpMax;
    }

    public MonsterType getMonsterType() {
        return monsterType;
    }

    public MoveType getMoveType() {
        return moveType;
    }

    /**
     * Every constant has its own case, so the empty starting value is returned only for a constant
     * added without one.
     */
    public String getName() {
        String name = "";
        // The context is fetched on every call rather than stored, so a locale change is reflected
        // the next time a name is read.
        Context context = PocketRogueApplication.getInstance().applyLocale();

        // The constant R shadows the resource class here, so it is written out in full.
        switch (this) {
            case A:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_A);
                break;
            case B:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_B);
                break;
            case C:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_C);
                break;
            case D:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_D);
                break;
            case E:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_E);
                break;
            case F:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_F);
                break;
            case G:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_G);
                break;
            case H:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_H);
                break;
            case I:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_I);
                break;
            case J:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_J);
                break;
            case K:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_K);
                break;
            case L:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_L);
                break;
            case M:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_M);
                break;
            case N:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_N);
                break;
            case O:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_O);
                break;
            case P:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_P);
                break;
            case Q:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_Q);
                break;
            case R:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_R);
                break;
            case S:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_S);
                break;
            case T:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_T);
                break;
            case U:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_U);
                break;
            case V:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_V);
                break;
            case W:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_W);
                break;
            case X:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_X);
                break;
            case Y:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_Y);
                break;
            case Z:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_Z);
                break;
            case A2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_A2);
                break;
            case B2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_B2);
                break;
            case C2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_C2);
                break;
            case D2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_D2);
                break;
            case E2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_E2);
                break;
            case F2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_F2);
                break;
            case G2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_G2);
                break;
            case H2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_H2);
                break;
            case I2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_I2);
                break;
            case J2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_J2);
                break;
            case K2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_K2);
                break;
            case L2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_L2);
                break;
            case M2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_M2);
                break;
            case N2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_N2);
                break;
            case O2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_O2);
                break;
            case P2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_P2);
                break;
            case Q2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_Q2);
                break;
            case R2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_R2);
                break;
            case S2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_S2);
                break;
            case T2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_T2);
                break;
            case U2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_U2);
                break;
            case V2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_V2);
                break;
            case W2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_W2);
                break;
            case X2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_X2);
                break;
            case Y2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_Y2);
                break;
            case Z2:
                name = context.getString(com.game.sh_crew.pocketrogue.R.string.MstMonster_Z2);
                break;
        }

        return name;
    }

    public int getStatusUpPoint() {
        return statusUpPoint;
    }

    /**
     * Returns true for exactly the 26 constants with the 2 suffix, the same set that getAscii
     * rewrites; every single-letter monster returns false.
     */
    public boolean isHardCoreMonster() {
        boolean ret = false;
        switch (this) {
            case A2:
            case B2:
            case C2:
            case D2:
            case E2:
            case F2:
            case G2:
            case H2:
            case I2:
            case J2:
            case K2:
            case L2:
            case M2:
            case N2:
            case O2:
            case P2:
            case Q2:
            case R2:
            case S2:
            case T2:
            case U2:
            case V2:
            case W2:
            case X2:
            case Y2:
            case Z2:
                ret = true;
                break;
        }
        return ret;
    }
}
