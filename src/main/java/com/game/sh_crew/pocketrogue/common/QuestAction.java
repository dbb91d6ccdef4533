/*
 * Holds everything one queued turn step needs to play: type and detail codes, an optional message,
 * the squares involved, an animation bitmap, and the creature, status or item concerned. Each
 * constructor sets only the fields it takes, and the longer constructors chain to shorter ones.
 * Any field a constructor leaves out keeps its default, null for objects and 0 for numbers. The
 * fields are public and mutable, so a caller can fill num, soundFileName or monsterIndex after
 * construction.
 */
package com.game.sh_crew.pocketrogue.common;

import android.graphics.Bitmap;

/**
 * One step of a turn, queued by QuestActionController and played by QuestRenderer.
 * actionType is a GameConstants.ACT_* code and actionDetail a GameConstants.ACT_DETAIL_* code.
 */
public class QuestAction {
    /** アクション種別 (GameConstants.ACT_*) */
    public int actionType;
    /** アクション詳細 (GameConstants.ACT_DETAIL_*) */
    public int actionDetail;
    /** メッセージ */
    public String msg;
    /** 行き先の座標 */
    public Coordinate dst;
    /** 元の座標 */
    public Coordinate src;
    /** アニメーションの画像 */
    public Bitmap bitmap;
    /** 動作するキャラクター */
    public Creature charactor;
    /** 変化した状態 */
    public StatusEffect status;
    /** 対象のアイテム */
    public InventoryItem item;
    /** ノックバック先の座標 */
    public Coordinate knockbackCoordinate;
    /** アイテムの落下先の座標 */
    public Coordinate dropCoordinate;
    /** monsterMap のキー */
    public int monsterIndex;
    /** 数値 (ダメージ、回復量、カーソルなど) */
    public int num;
    /** 効果音のファイル名 */
    public String soundFileName;

    /**
     * Only the type is set. The message is null, and actionDetail and monsterIndex are 0.
     */
    public QuestAction(int actionType) {
        this.actionType = actionType;
    }

    public QuestAction(int actionType, String msg) {
        this.actionType = actionType;
        this.msg = msg;
    }

    public QuestAction(int actionType, int actionDetail, String msg) {
        this.actionType = actionType;
        this.actionDetail = actionDetail;
        this.msg = msg;
    }

    /**
     * Carries a monsterMap key instead of a message, so msg stays null.
     */
    public QuestAction(int actionType, int actionDetail, int monsterIndex) {
        this.actionType = actionType;
        this.actionDetail = actionDetail;
        this.monsterIndex = monsterIndex;
    }

    public QuestAction(int actionType, int actionDetail, String msg, Creature charactor) {
        // Chains to the three-argument constructor, which sets type, detail and message before the
        // creature is added.
        this(actionType, actionDetail, msg);
        this.charactor = charactor;
    }

    public QuestAction(int actionType, int actionDetail, String msg, Creature charactor, StatusEffect status) {
        this(actionType, actionDetail, msg, charactor);
        this.status = status;
    }

    /**
     * Base for the animation constructors below, which add a creature, an item, a knockback square
     * or a drop square on top of these six fields.
     */
    public QuestAction(int actionType, int actionDetail, String msg, Coordinate dst, Coordinate src, Bitmap bitmap) {
        this(actionType, actionDetail, msg);
        this.dst = dst;
        this.src = src;
        this.bitmap = bitmap;
    }

    /**
     * A bare null as the last argument is ambiguous between this constructor and the InventoryItem
     * one, so it must be cast to pick one.
     */
    public QuestAction(int actionType, int actionDetail, String msg, Coordinate dst, Coordinate src, Bitmap bitmap,
                       Creature charactor) {
        this(actionType, actionDetail, msg, dst, src, bitmap);
        this.charactor = charactor;
    }

    public QuestAction(int actionType, int actionDetail, String msg, Coordinate dst, Coordinate src, Bitmap bitmap,
                       InventoryItem item) {
        this(actionType, actionDetail, msg, dst, src, bitmap);
        this.item = item;
    }

    /**
     * Sets the creature through the seven-argument constructor, then adds the square it is knocked
     * back to.
     */
    public QuestAction(int actionType, int actionDetail, String msg, Coordinate dst, Coordinate src, Bitmap bitmap,
                       Creature charactor, Coordinate knockbackCoordinate) {
        this(actionType, actionDetail, msg, dst, src, bitmap, charactor);
        this.knockbackCoordinate = knockbackCoordinate;
    }

    /**
     * Sets the item through the seven-argument constructor, then adds the square where it lands.
     */
    public QuestAction(int actionType, int actionDetail, String msg, Coordinate dst, Coordinate src, Bitmap bitmap,
                       InventoryItem item, Coordinate dropCoordinate) {
        this(actionType, actionDetail, msg, dst, src, bitmap, item);
        this.dropCoordinate = dropCoordinate;
    }
}
