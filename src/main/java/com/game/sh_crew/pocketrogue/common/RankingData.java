/*
 * Holds one ranking record, which write uploads under UID_DATA and getData reads back. Lombok's
 * @Data generates the getters and setters. Every field except detail has a non-null default, so a
 * placeholder created by read still formats in getRanking before its real data arrives.
 */
package com.game.sh_crew.pocketrogue.common;

import lombok.Data;

@Data
public class RankingData {
    private String name = "";
    private Integer score = 0;
    private String country = "";
    private Integer floor = 0;
    private String date = "";
    private String version = "";
    private Integer adCount = 0;
    private Integer continueCount = 0;
    private String detail;
    private Integer mode = 0;


    /**
     * Rebuilds detail from the current GameState, replacing any earlier value. Each value is
     * written as "pN=value, ", and a trailing separator is left after p6. The game state must be
     * live when this is called.
     */
    public void createDetail() {
        detail = "";
        detail += String.format("p1=%d, ", GameState.instance().getScore().getKillDragonCount());
        detail += String.format("p2=%d, ", GameState.instance().getScore().getMonsterScore());
        detail += String.format("p3=%d, ", GameState.instance().getPlayer().getHpMax());
        detail += String.format("p4=%d, ", GameState.instance().getPlayer().getAtkShortWithStatus());
        detail += String.format("p5=%d, ", GameState.instance().getPlayer().getAtkLongWithStatus());
        detail += String.format("p6=%d, ", GameState.instance().getInventory().getJewelCount());
    }
}
