/*
 * Holds the int codes that the game's screens and turn logic share. Action types (0 to 11) tell
 * how an output step is handled, and action details (0 to 27) tell which event started an output.
 * Further groups cover screen states (0 to 9), use effects, monster movement patterns, status
 * conditions (0 to 9), visibility flags, eight directions and coordinate types. Each group is
 * numbered from 0 on its own, so the same number means different things in different groups. A
 * value only has meaning next to the group it was read from. getActionTypeName turns an action
 * type back into its constant name for logging.
 */
package com.game.sh_crew.pocketrogue.common;

/**
 * Directions run clockwise from north at 0 to north-west at 7, so odd values are the diagonals,
 * and adding 4 modulo 8 gives the opposite direction. Status codes 6 to 9 come in opposing pairs:
 * strong and weak, quick and slow. Coordinate type 0 carries only a direction, with (0,0) as the
 * coordinates.
 */
public class GameConstants {

    /** 行動タイプ：メッセージ出力のみ **/
    public static final int ACT_MSG = 0;
    /** 行動タイプ：敵をキル **/
    public static final int ACT_KILL_MONSTER = 1;
    /** 行動タイプ：メッセージとアニメーション **/
    public static final int ACT_MSG_AND_ANIME = 2;
    /** 行動タイプ：アニメーション **/
    public static final int ACT_ANIME = 3;
    /** 行動タイプ：メニュー画面呼び出し **/
    public static final int ACT_OPEN_MENU = 4;
    /** 行動タイプ：アイテムアクションメニュー画面呼び出し **/
    public static final int ACT_OPEN_ITEM_ACTION_MENU = 5;
    /** 行動タイプ：階段アクションメニュー画面呼び出し **/
    public static final int ACT_OPEN_STAIRS_MENU = 6;
    /** 行動タイプ：ヒント画面呼び出し **/
    public static final int ACT_OPEN_HINT_MENU = 7;
    /** 行動タイプ：再旅立ち **/
    public static final int ACT_RESTART = 8;
    /** 行動タイプ：ショップメニュー画面呼び出し **/
    public static final int ACT_OPEN_SHOP_MENU = 9;
    /** 行動タイプ：人物メニュー画面呼び出し **/
    public static final int ACT_OPEN_PERSON_MENU = 10;
    /** 行動タイプ：ここから続ける（途中村から） **/
    public static final int ACT_CONTINUE_WITH_ADS = 11;

    /** 出力開始時の行動詳細：与攻撃 **/
    public static final int ACT_DETAIL_ATK_TO_MONSTER = 0;
    /** 出力開始時の行動詳細：与攻撃（キル） **/
    public static final int ACT_DETAIL_ATK_TO_MONSTER_AND_KILL = 1;
    /** 出力開始時の行動詳細：被攻撃 **/
    public static final int ACT_DETAIL_ATK_TO_PLAYER = 2;
    /** 出力開始時の行動詳細：被攻撃（キル） **/
    public static final int ACT_DETAIL_ATK_TO_PLAYER_AND_KILL = 3;
    /** 出力開始時の行動詳細：空メッセージ。改ページナド用 **/
    public static final int ACT_DETAIL_BLANK_MSG = 4;
    /** 出力開始時の行動詳細：与攻撃（弓） **/
    public static final int ACT_DETAIL_ATK_TO_MONSTER_BY_BOW = 5;
    /** 出力開始時の行動詳細：敵移動 **/
    public static final int ACT_DETAIL_MOVE_MONSTER = 6;
    /** 出力開始時の行動詳細：与攻撃（投げ） **/
    public static final int ACT_DETAIL_ATK_TO_MONSTER_BY_ITEM = 7;
    /** 出力開始時の行動詳細：アイテム（投げ場所に置く） **/
    public static final int ACT_DETAIL_THROW_AND_DROP_ITEM = 8;
    /** 出力開始時の行動詳細：プレイヤー状態回復 **/
    public static final int ACT_DETAIL_CURE_STATUS = 9;
    /** 出力開始時の行動詳細：敵状態回復 **/
    public static final int ACT_DETAIL_CURE_STATUS_MONSTER = 10;
    /** 出力開始時の行動詳細：プレイヤー状態変化 **/
    public static final int ACT_DETAIL_CHANGE_STATUS = 11;
    /** 出力開始時の行動詳細：SRA上昇 **/
    public static final int ACT_DETAIL_STATUS_UP_SRA = 12;
    /** 出力開始時の行動詳細：LRA上昇 **/
    public static final int ACT_DETAIL_STATUS_UP_LRA = 13;
    /** 出力開始時の行動詳細：DEF上昇 **/
    public static final int ACT_DETAIL_STATUS_UP_DEF = 14;
    /** 出力開始時の行動詳細：最大HP上昇 **/
    public static final int ACT_DETAIL_STATUS_UP_HP = 15;
    /** 出力開始時の行動詳細：息被攻撃 **/
    public static final int ACT_DETAIL_ATK_TO_PLAYER_BY_BREATH = 16;
    /** 出力開始時の行動詳細：トラップ **/
    public static final int ACT_DETAIL_TRAP = 17;
    /** 出力開始時の行動詳細：敵状態変化（下落） **/
    public static final int ACT_DETAIL_STATUS_DOWN = 18;
    /** 出力開始時の行動詳細：報酬 **/
    public static final int ACT_DETAIL_REWARD = 19;
    /** 出力開始時の行動詳細：隠し通路発見 **/
    public static final int ACT_DETAIL_FIND_HIDDEN_DOOR = 20;
    /** 出力開始時の行動詳細：息ブレス **/
    public static final int ACT_DETAIL_ATK_TO_MONSTER_BY_BREATH = 21;
    /** 出力開始時の行動詳細：SRA上昇（ゾンビ） **/
    public static final int ACT_DETAIL_STATUS_UP_SRA_ZOMBIE = 22;
    /** 出力開始時の行動詳細：LRA上昇（ゾンビ） **/
    public static final int ACT_DETAIL_STATUS_UP_LRA_ZOMBIE = 23;
    /** 出力開始時の行動詳細：DEF上昇（ゾンビ） **/
    public static final int ACT_DETAIL_STATUS_UP_DEF_ZOMBIE = 24;
    /** 出力開始時の行動詳細：最大HP上昇（ゾンビ） **/
    public static final int ACT_DETAIL_STATUS_UP_HP_ZOMBIE = 25;
    /** 出力開始時の行動詳細：敵変化 **/
    public static final int ACT_DETAIL_CHANGE_MONSTER = 26;
    /** 出力開始時の行動詳細：ノックバック **/
    public static final int ACT_DETAIL_ATK_TO_PLAYER_WITH_KNOCKBACK = 27;

    /** 画面表示：画面無し **/
    public static final int GAME_DISPLAY_IDLE = 0;
    /** 画面表示：メイン。各メニュー **/
    public static final int GAME_DISPLAY_MENU = 1;
    /** 画面表示：メイン。アイテムメニュー **/
    public static final int GAME_DISPLAY_ITEM_MENU = 2;
    /** 画面表示：メイン。階段メニュー **/
    public static final int GAME_DISPLAY_STAIRS_MENU = 3;
    /** 画面表示：メイン。ヒント **/
    public static final int GAME_DISPLAY_HINT = 4;
    /** 画面表示：スコア画面 **/
    public static final int GAME_DISPLAY_SCORE = 5;
    /** 画面表示：ショップ画面 **/
    public static final int GAME_DISPLAY_SHOP = 6;
    /** 画面表示：広告後画面 **/
    public static final int GAME_DISPLAY_AFTER_ADS = 7;
    /** 画面表示：人物画面 **/
    public static final int GAME_DISPLAY_PERSON = 8;
    /** 画面表示：広告後・メニュー画面 **/
    public static final int GAME_DISPLAY_CONTINUE_ADS_MENU = 9;

    /** エフェクト種別：失敗 **/
    public static final int USE_EFFECT_NONE = 0;
    /** エフェクト種別：低回復 **/
    public static final int USE_EFFECT_CURE_HP_LOW = 0;
    /** エフェクト種別：中回復 **/
    public static final int USE_EFFECT_CURE_HP_MIDDLE = 1;
    /** エフェクト種別：高回復 **/
    public static final int USE_EFFECT_CURE_HP_HIGH = 2;

    /** 敵移動パターン種別：ランダム移動 **/
    public static final int MOVE_TYPE_RANDOM = 0;
    /** 敵移動パターン種別：追いかけ移動 **/
    public static final int MOVE_TYPE_CHASE = 1;
    /** 敵移動パターン種別：追いかけ移動（期待値ランダム） **/
    public static final int MOVE_TYPE_CHASE_RANDOM = 2;

    /** 状態異常：通常 **/
    public static final int STATUS_NORMAL = 0;
    /** 状態異常：中毒 **/
    public static final int STATUS_POISON = 1;
    /** 状態異常：凍結 **/
    public static final int STATUS_COLD = 2;
    /** 状態異常：混乱 **/
    public static final int STATUS_CONFUSE = 3;
    /** 状態異常：睡眠 **/
    public static final int STATUS_SLEEP = 4;
    /** 状態異常：疲労 **/
    public static final int STATUS_TIRED = 5;
    /** 状態異常：強化 **/
    public static final int STATUS_STRONG = 6;
    /** 状態異常：弱化 **/
    public static final int STATUS_WEAK = 7;
    /** 状態異常：加速 **/
    public static final int STATUS_QUICK = 8;
    /** 状態異常：減速 **/
    public static final int STATUS_SLOW = 9;

    /** 表示チェック：非表示 **/
    public static final int DISPLAY_INVISIVLE = 0;
    /** 表示チェック：表示 **/
    public static final int DISPLAY_VISIVLE = 1;

    /** 8方向：北 **/
    public static final int DIRECT_NORTH = 0;
    /** 8方向：北東 **/
    public static final int DIRECT_NORTH_EAST = 1;
    /** 8方向：東 **/
    public static final int DIRECT_EAST = 2;
    /** 8方向：南東 **/
    public static final int DIRECT_SOUTH_EAST = 3;
    /** 8方向：南 **/
    public static final int DIRECT_SOUTH = 4;
    /** 8方向：南西 **/
    public static final int DIRECT_SOUTH_WEST = 5;
    /** 8方向：西 **/
    public static final int DIRECT_WEST = 6;
    /** 8方向：北西 **/
    public static final int DIRECT_NORTH_WEST = 7;

    /** 座標タイプ：方向のみ(0,0) **/
    public static final int COORDINATE_TYPE_DIRECTION = 0;
    /** 座標タイプ：プレイヤー座標 **/
    public static final int COORDINATE_TYPE_PLAYER = 1;
    /** 座標タイプ：キャラクター座標 **/
    public static final int COORDINATE_TYPE_CHARACTOR = 2;
    /** 座標タイプ：敵座標(遠距離攻撃) **/
    public static final int COORDINATE_TYPE_MONSTER_LONGRANGE = 3;
    /** 座標タイプ：投げた場所および隠し通路設置場所 **/
    public static final int COORDINATE_TYPE_DROP_ITEM = 4;

    /** 装備エフェクト：無し **/
    public static final int EQUIP_EFFECT_NONE = 0;


    /** 行動タイプの名前を返す **/
    public static String getActionTypeName(int actionType) {
        // Any value outside 0 to 11, such as 12 or -1, matches no case and keeps this text.
        String returnStr = "Unknown ActionType";
        // Only ACT_ action types are matched. An action-detail code passed here is read by its
        // number alone: ACT_DETAIL_TRAP (17) gives "Unknown ActionType", while
        // ACT_DETAIL_ATK_TO_MONSTER (0) gives "ACT_MSG".
        switch (actionType) {
            // Each case sets the text and then breaks; without the break, the following case would
            // overwrite it with the next name.
            case ACT_MSG: {
                returnStr = "ACT_MSG";
                break;
            }
            case ACT_KILL_MONSTER: {
                returnStr = "ACT_KILL_MONSTER";
                break;
            }
            case ACT_MSG_AND_ANIME: {
                returnStr = "ACT_MSG_AND_ANIME";
                break;
            }
            case ACT_ANIME: {
                returnStr = "ACT_ANIME";
                break;
            }
            // Codes 4 to 7, plus 9 and 10, are the actions that open a menu, hint or shop screen.
            case ACT_OPEN_MENU: {
                returnStr = "ACT_OPEN_MENU";
                break;
            }
            case ACT_OPEN_ITEM_ACTION_MENU: {
                returnStr = "ACT_OPEN_ITEM_ACTION_MENU";
                break;
            }
            case ACT_OPEN_STAIRS_MENU: {
                returnStr = "ACT_OPEN_STAIRS_MENU";
                break;
            }
            case ACT_OPEN_HINT_MENU: {
                returnStr = "ACT_OPEN_HINT_MENU";
                break;
            }
            // 8 starts the journey over.
            case ACT_RESTART: {
                returnStr = "ACT_RESTART";
                break;
            }
            case ACT_OPEN_SHOP_MENU: {
                returnStr = "ACT_OPEN_SHOP_MENU";
                break;
            }
            case ACT_OPEN_PERSON_MENU: {
                returnStr = "ACT_OPEN_PERSON_MENU";
                break;
            }
            // 11 is the highest action type. A new type needs its own case here, or its log lines
            // show "Unknown ActionType".
            case ACT_CONTINUE_WITH_ADS: {
                returnStr = "ACT_CONTINUE_WITH_ADS";
                break;
            }
        }
        // The result is never null: either the constant's name exactly as declared or the unknown
        // text.
        return returnStr;
    }


}
