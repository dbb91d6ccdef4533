/*
 * Defines every map character the game reads or places: terrain, item tiles, people, tutorial
 * markers, the player and the monsters, each with a passability flag. A static map built from all
 * constants turns a character back into its tile. EnumSet ranges over declaration order group the
 * constants into items, people, tutorials and monsters. The static helpers take a raw key, look it
 * up once and answer one question about the tile, so map characters can be tested directly.
 * getLabel gives the item type name shown in the library.
 */
package com.game.sh_crew.pocketrogue.data;

import android.app.Activity;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * タイル種別.<br>
 * Each constant stands for one character of a map row (map/ files, MapGenerator). That character
 * is the tile's key; getKey, getCode and getSymbol all return it, and fromKey, fromCode and
 * fromMapTile all look it up. The same keys fill charactorMap (Player, monsters, None).
 */
public enum TileType {
    // 地形
    None(" ", false),
    /**
     * passable drives isPassable, isObstacle and isBlocking. None, both walls, HidenDoor, Player
     * and the monsters are the only impassable tiles.
     */
    Floor(".", true),
    WallHorizontal("-", false),
    WallVertical("|", false),
    Door("+", true),
    Way("#", true),
    HidenDoor("/", false),
    Stairs("%", true),
    Hint("&", true),
    Trap("^", true),
    Shop("$", true),
    LocationPlayer("p", true),
    LocationMonster("m", true),
    LocationItems("i", true),
    LocationInventorys(";", true),
    // アイテム
    WeaponShort(")", true),
    WeaponLong("(", true),
    Shield("[", true),
    Ring("=", true),
    Drug("!", true),
    Food(":", true),
    Scroll("?", true),
    Jewel("*", true),
    // 人
    Person1("v", true), Person2("w", true), Person3("x", true), Person4("y", true), Person5("z", true),
    // チュートリアル
    Tutorial0("0", true), Tutorial1("1", true), Tutorial2("2", true), Tutorial3("3", true), Tutorial4("4", true),
    Tutorial5("5", true), Tutorial6("6", true), Tutorial7("7", true), Tutorial8("8", true), Tutorial9("9", true),
    Tutoriala("a", true), Tutorialb("b", true), Tutorialc("c", true),
    Tutoriald("d", true), Tutoriale("e", true), Tutorialf("f", true),
    // プレイヤー (never in a map row, only in charactorMap)
    Player("@", false),
    // モンスター
    A("A", false), B("B", false), C("C", false), D("D", false), E("E", false), F("F", false), G("G", false), H("H", false), I("I", false),
    /**
     * Monster tiles, like Player, are not passable, so a square holding one counts as an obstacle.
     */
    J("J", false), K("K", false), L("L", false), M("M", false), N("N", false), O("O", false), P("P", false), Q("Q", false), R("R", false),
    S("S", false), T("T", false), U("U", false), V("V", false), W("W", false), X("X", false), Y("Y", false), Z("Z", false),
    // HardCore monsters: spawned at random only, so their two-character keys never meet a map row
    A2("A2", false), B2("B2", false), C2("C2", false), D2("D2", false), E2("E2", false), F2("F2", false), G2("G2", false), H2("H2", false), I2("I2", false),
    J2("J2", false), K2("K2", false), L2("L2", false), M2("M2", false), N2("N2", false), O2("O2", false), P2("P2", false), Q2("Q2", false), R2("R2", false),
    S2("S2", false), T2("T2", false), U2("U2", false), V2("V2", false), W2("W2", false), X2("X2", false), Y2("Y2", false), Z2("Z2", false);

    /** The Vorpal Sword's target: J, the Jabberwock. */
    public static final TileType Jabberwock = J;

    private static final Map<String, TileType> BY_KEY = new HashMap<>();
    /**
     * EnumSet.range takes every constant declared from the first end to the last, inclusive. A
     * tile declared between WeaponShort and Jewel becomes an item, and moving either end changes
     * the set.
     */
    private static final EnumSet<TileType> ITEMS = EnumSet.range(WeaponShort, Jewel);
    private static final EnumSet<TileType> PERSONS = EnumSet.range(Person1, Person5);
    /**
     * Covers Tutorial0 through Tutorialf, that is, keys "0" to "9" and "a" to "f".
     */
    private static final EnumSet<TileType> TUTORIALS = EnumSet.range(Tutorial0, Tutorialf);
    /**
     * Starts at A, so Player, declared just before it, stays out. It runs to Z2, so it takes in
     * both the single-letter and the two-character monsters, but a constant added after Z2 would
     * fall outside.
     */
    private static final EnumSet<TileType> MONSTERS = EnumSet.range(A, Z2);

    static {
        // Enum static fields are initialized after all constants exist, so values() is complete
        // here. If two constants shared a key, the later one would replace the earlier in the map.
        for (TileType tile : values()) {
            BY_KEY.put(tile.key, tile);
        }
    }

    /** マップ文字 */
    private final String key;
    /** 通行可能 */
    private final boolean passable;

    private TileType(final String key, final boolean passable) {
        this.key = key;
        this.passable = passable;
    }

    /**
     * An unknown or null key, such as the blank outside the rooms, gives None, so the result is
     * never null.
     */
    public static TileType fromKey(final String key) {
        // HashMap.get accepts null and returns null, so a null key also ends at None.
        final TileType tile = BY_KEY.get(key);
        // Example: "#" gives Way, "@" gives Player, and "~" gives None.
        return tile != null ? tile : None;
    }

    public static TileType fromCode(final String code) {
        return fromKey(code);
    }

    public static TileType fromMapTile(final String key) {
        return fromKey(key);
    }

    /**
     * Looks up by constant name. Returns null for an unknown or null name and never throws.
     */
    public static TileType fromName(final String name) {
        for (TileType tile : values()) {
            // Compares constant names, not keys, and is case-sensitive: "Floor" gives Floor, but
            // "." gives null.
            if (tile.name().equals(name)) {
                return tile;
            }
        }
        return null;
    }

    public static boolean isMonster(final String key) {
        // Example: "B" and "B2" are monsters, but "b" is Tutorialb and is not.
        return fromKey(key).isMonster();
    }

    public static boolean isMonsterTile(final String key) {
        return isMonster(key);
    }

    public static boolean isWall(final String key) {
        final TileType tile = fromKey(key);
        // Doors, HidenDoor and None are not walls here, even though some of them are not passable.
        return tile == WallHorizontal || tile == WallVertical;
    }

    public static boolean isPassable(final String key) {
        // None is not passable, so the blank outside rooms and any unknown key block movement.
        return fromKey(key).passable;
    }

    /**
     * Stops arrows and thrown items.
     */
    public static boolean isObstacle(final String key) {
        // Example: "-", "/", "@" and the monster keys stop missiles, while "." and "+" let them
        // through.
        return !isPassable(key);
    }

    public static boolean isPerson(final String key) {
        // Unknown keys become None, which belongs to no set, so these checks are false for them.
        return PERSONS.contains(fromKey(key));
    }

    public static boolean isTutorial(final String key) {
        return TUTORIALS.contains(fromKey(key));
    }

    /**
     * The tutorial tiles, drawn with the hint icon.
     */
    public static boolean isHintObject(final String key) {
        // Uses the same set as isTutorial, so any tutorial key counts as a hint object.
        return isTutorial(key);
    }

    public String getKey() {
        return key;
    }

    public String getCode() {
        return key;
    }

    public String getSymbol() {
        return key;
    }

    /**
     * Library id: the constant name, as the library lists look it up.
     */
    public String getId() {
        // Differs from getKey for most tiles. Example: A gives "A" either way, but Floor gives
        // "Floor" here and "." from getKey.
        return name();
    }

    public boolean isMonster() {
        // Example: D and D2 are inside the set, while Player and the tutorial tiles are outside.
        return MONSTERS.contains(this);
    }

    /**
     * True for the tiles that fight the player (the monsters): their breath spares other monsters
     * while the player's reaches them, and their knockback hands the square to QuestRenderer, which
     * moves the player there (detail 27); a knockback by the player moves the monster at once.
     */
    public boolean isPlayerTile() {
        return isMonster();
    }

    public boolean isDragon() {
        // Only D counts; D2 does not.
        return this == D;
    }

    public boolean isItem() {
        // Covers the item tiles only. LocationItems and LocationInventorys lie outside the range.
        return ITEMS.contains(this);
    }

    /**
     * Stops breath attacks.
     */
    public boolean isBlocking() {
        // Uses the same flag that isObstacle reads through the key.
        return !passable;
    }

    /**
     * Item type name shown in the library. Tiles that are no item have no label.
     */
    public String getLabel(final Activity activity) {
        // The constant R shadows the resource class here, so it is written out in full.
        switch (this) {
            // Each item tile maps to its own TileType_ string resource.
            case WeaponShort:
                return activity.getString(com.game.sh_crew.pocketrogue.R.string.TileType_WeaponShort);
            case WeaponLong:
                return activity.getString(com.game.sh_crew.pocketrogue.R.string.TileType_WeaponLong);
            case Shield:
                return activity.getString(com.game.sh_crew.pocketrogue.R.string.TileType_Shield);
            case Ring:
                return activity.getString(com.game.sh_crew.pocketrogue.R.string.TileType_Ring);
            case Drug:
                return activity.getString(com.game.sh_crew.pocketrogue.R.string.TileType_Drug);
            case Food:
                return activity.getString(com.game.sh_crew.pocketrogue.R.string.TileType_Food);
            case Scroll:
                return activity.getString(com.game.sh_crew.pocketrogue.R.string.TileType_Scroll);
            case Jewel:
                return activity.getString(com.game.sh_crew.pocketrogue.R.string.TileType_Jewel);
            default:
                // Returns an empty string rather than null, so callers can show the result without
                // a check.
                return "";
        }
    }
}
