/*
 * Mutable holder that WarehouseDao.readWarehouse fills from one table row, then keys by its
 * location.
 */
package com.game.sh_crew.pocketrogue.data;

import lombok.ToString;

/**
 * One slot of PocketRogueWarehouse. location is the slot 0..9; itemId (column itemid) is an
 * ItemType name, or null for an empty slot.
 */
@ToString
public class WarehouseDto {
    public int location;
    public String itemId;

    public WarehouseDto(){}
}
