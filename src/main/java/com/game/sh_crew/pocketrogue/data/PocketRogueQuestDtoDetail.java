/*
 * Carries the parts of a quest save that are stored as one JSON string in
 * PocketRogueQuestDto.str1. These are the map name, the terrain, character, item, display and trap
 * grids, and the player's current HP, satiety, status, cure count and ad and continue counters.
 */
package com.game.sh_crew.pocketrogue.data;

import com.game.sh_crew.pocketrogue.common.StatusEffect;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString for every field.
 */
@Data
public class PocketRogueQuestDtoDetail {
    public String mapName;
    public String[][] map;
    public String[][] charactorMap;
    public String[][] itemMap;
    public int[][] displayMap;
    public int[][] trapMap;

    public int currentHp;
    public int currentSatiety;
    public StatusEffect status;
    public int cureCount;
    public int adCount;
    public int adCountTotal;
    public int continueCount;
    public boolean isAdContinued;

    /**
     * Copies each argument into the field of the same name. Arrays are kept by reference, so
     * changes to the source grids made before serialization still show up in the saved JSON.
     */
    public PocketRogueQuestDtoDetail(String mapName,
                                     String[][] map,
                                     String[][] charactorMap,
                                     String[][] itemMap,
                                     int[][] displayMap,
                                     int[][] trapMap,
                                     int currentHp,
                                     int currentSatiety,
                                     StatusEffect status,
                                     int cureCount,
                                     int adCount,
                                     int adCountTotal,
                                     int continueCount,
                                     boolean isAdContinued){

        this.mapName = mapName;
        this.map = map;
        this.charactorMap = charactorMap;
        this.itemMap = itemMap;
        this.displayMap = displayMap;
        this.trapMap = trapMap;
        this.currentHp = currentHp;
        this.currentSatiety = currentSatiety;
        this.status = status;
        this.cureCount = cureCount;
        this.adCount = adCount;
        this.adCountTotal = adCountTotal;
        this.continueCount = continueCount;
        this.isAdContinued = isAdContinued;
    }

    /**
     * The no-argument constructor lets Jackson create an instance and fill its fields when reading
     * str1 back.
     */
    public PocketRogueQuestDtoDetail(){}
}
