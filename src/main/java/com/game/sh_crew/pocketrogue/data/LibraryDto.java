/*
 * One library row held as plain public fields. LibraryDao.toDto fills it, and insertLibraryItem
 * writes it back column for column. count is the number of pick-ups or defeats.
 */
package com.game.sh_crew.pocketrogue.data;

import lombok.ToString;

/**
 * One row of PocketRogueLibrary: an item (type 2) or a monster (type 1) the player has met, keyed
 * by its name in id. loseFlag is column isLose: 1 once the monster has beaten the player, null
 * while unset.
 */
@ToString
public class LibraryDto {
    public int type;
    public String id;
    public Integer loseFlag;
    public int count;
    public int num1;
    public int num2;
    public String str1;
    public String str2;

    public LibraryDto(){}
}
