/*
 * Plain holder for the settings row, built by GameDataDao.readData, or blank from getData when
 * there is no row. saveData writes back only save and name, so changing any other field here
 * stores nothing. The alias fields are independent copies: setting level leaves playCount as it
 * was.
 */
package com.game.sh_crew.pocketrogue.data;

import com.game.sh_crew.pocketrogue.common.LayoutType;
import com.game.sh_crew.pocketrogue.common.MessageSpeed;

import lombok.ToString;

/**
 * The single row of PocketRogueData. Some columns are read under more than one name, and
 * GameDataDao fills every name from its column: is_ending as isEnding, isCleared and difficulty,
 * ad_watch_count as adWatchCount and rewardCount, play_count as playCount and level, str1 as
 * country and countryCode. A NULL text column stays null here, a NULL number column is 0.
 */
@ToString
public class PocketRogueDto {
    public String save;
    public String name;
    public String uuid;
    public int playCount;
    public int level;
    public int isReview;
    public int bgmStatus;
    public int adWatchCount;
    public int rewardCount;
    public int isEnding;
    public int isCleared;
    public int difficulty;
    public String locale;
    /** Column num1, stored as the ordinal. */
    public LayoutType layoutType;
    /** Column num2, stored as getValue(); null while the column is NULL. */
    public MessageSpeed msgSpeed;
    /** Column num3. */
    public int informationType;
    /** Column str1. */
    public String country;
    /** Column str1, the same value as country. */
    public String countryCode;

    public PocketRogueDto(){}
}
