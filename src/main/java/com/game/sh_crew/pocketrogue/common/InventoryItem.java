/*
 * Wraps one master Item held in the inventory, together with whether it is equipped;
 * Inventory.breakItem skips equipped ones.
 */
package com.game.sh_crew.pocketrogue.common;

import com.game.sh_crew.pocketrogue.data.Item;

public class InventoryItem {
  private boolean isEquiped = false;
  private Item mstItem;

  public InventoryItem(Item mstItem) {
    this.mstItem = mstItem;
  }

  public Item getMstItem() {
    return mstItem;
  }

  public boolean isEquiped() {
    return isEquiped;
  }

  public void setEquiped(boolean isEquiped) {
    this.isEquiped = isEquiped;
  }

  public void setMstItem(Item mstItem) {
    this.mstItem = mstItem;
  }
}
