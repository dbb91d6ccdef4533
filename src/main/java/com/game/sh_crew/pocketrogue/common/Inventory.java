/*
 * Keeps the player's carried items in list order. cursor points into that list, and cursorItem
 * points into the command list offered for the selected item. addItem checks no capacity, and
 * isFullItems compares the size with ITEM_MAX of 12. Items leave the list by cursor, by index, or
 * at random among the unequipped ones in breakItem, and sort reorders the list by master item
 * ordinal.
 */
package com.game.sh_crew.pocketrogue.common;

import com.game.sh_crew.pocketrogue.data.TileType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Inventory {
  public static final int ITEM_MAX = 12;

  List<InventoryItem> itemList = new ArrayList<InventoryItem>(ITEM_MAX);
  List<ItemCommand> itemCommandList = new ArrayList<ItemCommand>(5);
  private int cursor = 0;
  private int cursorItem = 0;

  public void addItem(InventoryItem inventoryItem) {
    this.itemList.add(inventoryItem);
  }

  /**
   * Picks a random unequipped item, removes that exact object and returns its title. The identity
   * check means another entry with the same master item stays. Returns null if the list is empty
   * or every item is equipped.
   */
  public String breakItem() {
    List<InventoryItem> inventoryItemList = new ArrayList<InventoryItem>();

    // 現在装備していないアイテムを取得
    for (InventoryItem inventoryItem : itemList) {
      AppLogger.debug("Item="+inventoryItem.getMstItem().getTitle());
      if (!inventoryItem.isEquiped()) {
        inventoryItemList.add(inventoryItem);
      }
    }
    if (inventoryItemList.isEmpty()) {
      AppLogger.debug("破壊対象アイテムなし");
      return null;
    }

    // ランダムで1つ破壊対象を選択
    int r = CommonUtils.getRandomNumZeroStart(inventoryItemList.size());
    InventoryItem brokenItem = inventoryItemList.get(r);

    // アイテムを削除
    for (int i=0; i<itemList.size(); i++) {
      if (itemList.get(i) == brokenItem) {
        itemList.remove(i);
        break;
      }
    }

    return brokenItem.getMstItem().getTitle();
  }

  public void clearCursor() {
    this.cursor = 0;
  }

  public void clearCursorItem() {
    this.cursorItem = 0;
  }

  public void clearItemCommandList() {
    this.itemCommandList.clear();
  }

  /**
   * 現在、カーソル位置のアイテムをインベントリより削除
   */
  public void deleteCurrentItem() {
    // Removes at cursor and leaves cursor unchanged; a cursor equal to or past the size throws
    // IndexOutOfBoundsException.
    AppLogger.debug(itemList.remove(cursor).getMstItem().getTitle() + "を削除しました");
  }

  /**
   * インベントリより、アイテムインデックス　で指定し、アイテムを削除する。
   * 未使用・削除可否チェックはしない・
   */
  public void deleteItemByIndex(int index) {
    AppLogger.called();
    itemList.remove(index);
  }

  public InventoryItem getCurrentItem() {
    return itemList.get(cursor);
  }

  public ItemCommand getCurrentItemCommand() {
    return itemCommandList.get(cursorItem);
  }

  public int getCursor() {
    return cursor;
  }

  public int getCursorItem() {
    return cursorItem;
  }

  public List<ItemCommand> getItemCommandList() {
    return itemCommandList;
  }

  public List<InventoryItem> getItemList() {
    return itemList;
  }

  /**
   * ジュエルアイテムの数を数える
   *
   * @return ジュエル数
   */
  public int getJewelCount() {
    int count = 0;
    for (InventoryItem ii : itemList) {
      if (ii.getMstItem().getTarget() == TileType.Jewel) {
        count++;
      }
    }

    return count;
  }

  public boolean isFullItems() {
    // Uses ==, so this is true exactly at 12 items.
    return this.itemList.size() == ITEM_MAX;
  }

  public void setCursor(int cursor) {
    this.cursor = cursor;
  }

  public void setCursorItem(int cursorItem) {
    if (cursorItem < 0) {
      cursorItem = 0;
    }
    // Clamps into 0 to ITEM_MAX - 1: -3 becomes 0 and 15 becomes 11. The bound comes from
    // ITEM_MAX, not from the size of itemCommandList.
    this.cursorItem = cursorItem > Inventory.ITEM_MAX - 1 ? Inventory.ITEM_MAX - 1 : cursorItem;
  }

  public void setItemCommandList(List<ItemCommand> itemCommandList) {
    this.itemCommandList = itemCommandList;
  }

  public void sort() {
    Collections.sort(itemList, new ItemComparator());
  }

  public class ItemComparator implements Comparator<InventoryItem> {
    @Override
    public int compare(InventoryItem o1, InventoryItem o2) {
      // Orders by the ordinal of the master Item; Collections.sort is stable, so items with the
      // same master item keep their relative order.
      return o1.getMstItem().ordinal() - o2.getMstItem().ordinal();
    }
  }
}
