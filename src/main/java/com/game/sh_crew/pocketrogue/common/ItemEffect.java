/*
 * Lists the effects an item can carry: weight changes, healing, fullness, far sight, ammunition,
 * protection against breath, freezing, sleep or status changes, and chance-based reversal of
 * abilities.
 */
package com.game.sh_crew.pocketrogue.common;

public enum ItemEffect {
    /** 重量増 **/
    heavy,
    /** 重量減 **/
    light,
    /** 治癒 **/
    healing,
    /** 満腹軽 **/
    satiety,
    /** 遠見 **/
    clairvoyant,
    /** 単純に弓用の矢 **/
    withBow,
    /** 単純に防御無視弾 **/
    guardItem,
    /** 桃色ボール 確率で状態異常解除 **/
    guardAll,
    /** ブレス向け確率無視 **/
    guardBreath,
    /** 凍結睡眠向け確率無視 **/
    guardFreezeAndSleep,
    /** 宝箱発光状態 **/
    gambler,
    /** 確率で状態異常、防御無視 **/
    guardAllAndItem,
    /** 確率で能力反転 **/
    courage,
}
