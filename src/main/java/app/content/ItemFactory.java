/*
 * Builds inventory items from item types and picks a random item type for an item tile on the
 * current floor. The shared instance is held by the application. createItem and
 * createInventoryItem are the same call under two names, as are getInstance and instance.
 */
package app.content;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.common.CommonUtils;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.InventoryItem;
import com.game.sh_crew.pocketrogue.data.Item;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.data.TileType;

import java.util.ArrayList;
import java.util.List;

/**
 * アイテム生成クラス
 */
public class ItemFactory {

    /**
     * インスタンス取得
     * @return　インスタンス
     */
    public static ItemFactory getInstance() {

        return PocketRogueApplication.getInstance().getItemFactory();
    }

    /**
     * インスタンス取得 (getInstanceと同じ)
     * @return　インスタンス
     */
    public static ItemFactory instance() {

        return getInstance();
    }

    /**
     * アイテムを生成する
     * @param type アイテム種類
     * @return 所持品
     */
    public InventoryItem createItem(ItemType type) {

        // Item.fromKey maps the type to its item data, and the new InventoryItem wraps it.
        return new InventoryItem(Item.fromKey(type));
    }

    /**
     * アイテムを生成する (createItemと同じ)
     * @param type アイテム種類
     * @return 所持品
     */
    public InventoryItem createInventoryItem(ItemType type) {

        return createItem(type);
    }

    /**
     * タイルに置くアイテムの種類をランダムで選ぶ
     * The candidates are the items of that tile whose drop floor (level) is reached on the current
     * floor. Every item tile has items of level 0, so the list is never empty.
     * @param tile アイテムのタイル
     * @return アイテム種類
     */
    public ItemType getItemTypeForTile(TileType tile) {

        // 現在のフロア数
        int currentFloor = GameState.instance().getFloorCount();
        // Candidates keep Item.values() order with one entry per Item, so each eligible item gets
        // exactly one slot in the draw.
        List<Item> candidates = new ArrayList<>();
        for (Item item : Item.values()) {
            // Example: on floor 3, items of this tile with level 0, 2 and 5 give two candidates,
            // the level 0 item and the level 2 item.
            if (item.getTarget() == tile && item.getLevel() <= currentFloor) {
                candidates.add(item);
            }
        }

        // 抽選
        return candidates.get(CommonUtils.getRandomNumZeroStart(candidates.size())).getKey();
    }
}
