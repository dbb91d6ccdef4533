/*
 * Holds one saved inventory row: the item key text and a numeric equip flag, plus spare number and
 * text fields.
 */
package com.game.sh_crew.pocketrogue.data;

import lombok.ToString;

@ToString
public class PocketRogueQuestItemsDto {
    public String itemId;
    public int isEquip;
    public int num1;
    public int num2;
    public String str1;
    public String str2;
    public PocketRogueQuestItemsDto(){}
}
