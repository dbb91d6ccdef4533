/*
 * Keeps one dungeon floor as five parallel 20×20 grids, all indexed [x][y]: terrain tile keys,
 * occupant keys, item ids, visibility flags and trap states, plus a table of live monsters.
 * loadMap builds a floor from the row strings of a MapSelector map and turns marker tiles into
 * floor, items, monsters, traps and a random player start. setMap instead takes the grids of a
 * saved quest and rebuilds monsters and the player position from the occupant grid. During play,
 * move decides whether a creature may step in its direction and executeMove then updates the
 * occupant grid and coordinates. getDisplayMap reveals cells around the player, or whole rooms
 * found by getRoomStartAndEnd, and most methods read the player, inventory and activity from the
 * shared GameState singleton.
 */
package com.game.sh_crew.pocketrogue.common;

import android.app.Activity;

import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.data.Item;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.data.PocketRogueQuestDtoDetail;
import com.game.sh_crew.pocketrogue.data.TileType;
import com.game.sh_crew.pocketrogue.data.WarehouseDao;
import com.game.sh_crew.pocketrogue.data.WarehouseDto;
import com.game.sh_crew.pocketrogue.map.MapDataBase;

import app.content.ItemFactory;
import app.content.MapSelector;
import app.content.MonsterFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ダンジョンマップ.<br>
 * マップデータとマップに存在するキャラクタ(プレイヤーなど)とモンスターのマップです.<br>
 * モンスターはモンスター毎にハッシュで持ちます.
 *
 */
public class DungeonMap {

    /**
     * Terrain grid of single-character TileType keys; an item lying on a cell is shown here by its
     * category tile key, while the exact item id is kept in itemMap.
     */
    private String map[][];// マップ

    /**
     * Occupant grid: the TileType key of the player or monster on each cell, or the None key when
     * empty; move blocks steps into cells holding monster keys, and setMap rebuilds monsters from
     * it.
     */
    private String charactorMap[][];// キャラクタマップ

    /**
     * ItemType name of the item lying on each cell, or null when there is none; dropItem,
     * isEnableDropItem and isExistDropItemAtCharactor all treat null as "no item".
     */
    private String itemMap[][];// アイテムマップ

    /**
     * Visibility grid holding GameConstants.DISPLAY_VISIVLE or DISPLAY_INVISIVLE for each cell.
     */
    private int displayMap[][];// 表示マップ

    /**
     * Live monsters, keyed by monsterMap.size() at the moment each is added, so a fresh load
     * numbers them 0, 1, 2… in row-scan order.
     */
    private Map<Integer, Monster> monsterMap;// モンスターマップ

    /**
     * Simple class name of the MapDataBase chosen by loadMap, or the name restored by setMap.
     */
    private String mapName;// マップ名

    /**
     * Trap state per cell: 0 none, 1 hidden (set by loadMap), 2 revealed (set by visibleTrap);
     * isTrap accepts both 1 and 2, isVisibleTrap only 2.
     */
    private int trapMap[][];// トラップマップ

    // 部屋の範囲
    private int roomStartX = -1;
    /**
     * Inclusive room rectangle found by the last call to getRoomStartAndEnd; -1 until that method
     * first runs.
     */
    private int roomStartY = -1;
    private int roomEndX = -1;
    private int roomEndY = -1;

    /**
     * Grid size used to allocate every array; invisiableRoom, visiableRoom and the fallback in
     * getRoomStartAndEnd use a literal 19, which equals mapX - 1 and mapY - 1 only while both stay
     * 20.
     */
    private int mapX = 20;
    private int mapY = 20;

    /**
     * コンストラクタ.
     */
    public DungeonMap() {

        // map and itemMap start with every cell null, and trapMap all zero, until loadMap or
        // setMap fills them.
        AppLogger.called();

        map = new String[mapX][mapY];
        charactorMap = new String[mapX][mapY];
        itemMap = new String[mapX][mapY];
        displayMap = new int[mapX][mapY];

        monsterMap = new HashMap<Integer, Monster>();

        trapMap = new int[mapX][mapY];

        mapName = "";

        // These init calls write into the arrays allocated above, so they must come after the
        // allocation.
        initDisplayMap();// マップを全て非表示にする
        initcharactorMap();// キャラクタマップNONE

    }

    /**
     * 倉庫の座標に保存されているアイテムのタイルキーを取得する.
     * @param x X座標
     * @param y Y座標
     * @return アイテムのタイルキー(アイテムがない場合は床)
     */
    private String getCodeByWarehouse(int x, int y) {

        // Warehouse slots 0–9 sit on rows y=1 and y=2 at x=1..5, index = (y-1)*5 + (x-1); for
        // example x=3, y=2 gives slot 7. Any other coordinate leaves index at -1.
        Map<Integer, WarehouseDto> warehouseMap = WarehouseDao.getWarehouse(GameState.instance().getActivity());
        int index = -1;
        if (y == 1) {

            if (x == 1) {
                index = 0;
            } else if (x == 2) {
                index = 1;
            } else if (x == 3) {
                index = 2;
            } else if (x == 4) {
                index = 3;
            } else if (x == 5) {
                index = 4;
            }
        } else if (y == 2) {
            if (x == 1) {
                index = 5;
            } else if (x == 2) {
                index = 6;
            } else if (x == 3) {
                index = 7;
            } else if (x == 4) {
                index = 8;
            } else if (x == 5) {
                index = 9;
            }
        }

        // A slot counts only if the saved table is non-empty and the entry exists with a non-empty
        // itemId. The id is also written into itemMap so the stored item can be picked up, and the
        // tile of its category is returned for the terrain grid.
        if (!warehouseMap.isEmpty() && warehouseMap.get(index) != null && warehouseMap.get(index).itemId != null && !warehouseMap.get(index).itemId.isEmpty()) {
            itemMap[x][y] = warehouseMap.get(index).itemId;

            return Item.fromKey(ItemType.fromName(warehouseMap.get(index).itemId)).getTarget().getKey();
        }
        // 倉庫にアイテムがない場合は床にする
        return TileType.Floor.getKey();
    }

    /**
     * アイテムのタイプを決める.<br>
     *
     * @return アイテムタイル
     */
    private TileType getRandomItemTip() {

        // 0以上、100未満の乱数
        int value = CommonUtils.getRandomNumZeroStart(100);
        // With value in 0..99 the thresholds give Jewel 1, WeaponShort 14, WeaponLong 15, Shield
        // 15, Ring 15, Food 8, Scroll 12 and Drug 20 chances in 100; for example 67 falls to Food
        // and 68 to Scroll.
        TileType tile = null;
        if (value < 1) {
            tile = TileType.Jewel;
        } else if (value < 15) {
            tile = TileType.WeaponShort;
        } else if (value < 30) {
            tile = TileType.WeaponLong;
        } else if (value < 45) {
            tile = TileType.Shield;
        } else if (value < 60) {
            tile = TileType.Ring;
        } else if (value < 68) {
            tile = TileType.Food;
        } else if (value < 80) {
            tile = TileType.Scroll;
        } else {
            tile = TileType.Drug;
        }

        return tile;

    }

    /**
     * インベントリアイテムと床のアイテムを交換します.
     * @param selectInventoryItem 選択したインベントリのアイテム
     * @return 入れ替え後のアイテム
     */
    public InventoryItem changeItem(InventoryItem selectInventoryItem) {

        // Swaps the item on the player's cell with the selected inventory item. The player's cell
        // is expected to already hold an item id in itemMap, because that id is turned into the
        // new inventory item.
        Creature player = GameState.instance().getPlayer();

        Inventory inventory = GameState.instance().getInventory();

        // 装備していたものの場合は解除する
        if (selectInventoryItem.isEquiped()) {
            // Unequipping first keeps the player from staying equipped with an item that is about
            // to lie on the floor.
            GameState.instance().getPlayer().removeEquip(selectInventoryItem);
        }

        // 一時退避(置き換え対象アイテム)
        InventoryItem changeItem = ItemFactory.getInstance().createInventoryItem(ItemType.fromName(itemMap[player.x][player.y]));

        // 置き換え
        itemMap[player.x][player.y] = selectInventoryItem.getMstItem().getKey().toString();            // 選択アイテムのキーを入れる
        // map and itemMap are written together so the drawn category tile matches the stored item
        // id.
        map[player.x][player.y] = selectInventoryItem.getMstItem().getTarget().getKey();            // 選択アイテムのアイテムIDを入れる

        // インベントリの交換対象アイテムを削除
        inventory.deleteCurrentItem();

        // インベントリに追加
        inventory.addItem(changeItem);

        // The item that was picked up from the floor, now in the inventory.
        return changeItem;

    }

    /**
     * 指定座標にランダムなアイテムを落とす.<br>
     *
     * @param coordinate アイテムを落とす座標
     */
    public void dropItem(Coordinate coordinate) {

        // An item is dropped only on an empty plain-floor cell; on any other tile, or where an
        // item already lies, nothing happens.
        if ((itemMap[coordinate.x][coordinate.y] == null) && (map[coordinate.x][coordinate.y].equals(TileType.Floor.getKey()))) {

            TileType itemTile = getRandomItemTip();

            // The category tile is drawn first and the concrete ItemType is then chosen for that
            // category by ItemFactory.
            ItemType itemType = ItemFactory.getInstance().getItemTypeForTile(itemTile);

            String itemKey = itemTile.getKey();
            // itemMap takes the enum name, and map takes the category tile key used for drawing.
            itemMap[coordinate.x][coordinate.y] = itemType.toString();
            map[coordinate.x][coordinate.y] = itemKey;

        }

    }

    /**
     * キャラクタマップを表示する.<br>
     *
     */
    public void dumpCharactorMap() {
        // y is the outer loop, so each logged line is one row of the occupant grid with x running
        // across.
        AppLogger.called();
        for (int y = 0; y < mapY; y++) {

            StringBuilder strCharacterLine = new StringBuilder();

            for (int x = 0; x < mapX; x++) {
                strCharacterLine.append(charactorMap[x][y]);
            }

            AppLogger.debug(strCharacterLine.toString());

        }

    }

    /**
     * インベントリのアイテムを捨てる.
     * @param selectInventoryItem 選択したインベントリのアイテム
     * @param x X座標
     * @param y Y座標
     */
    public void dumpItem(InventoryItem selectInventoryItem, int x, int y) {
        // Places the selected item on (x, y) and overwrites any id already stored there. Only the
        // map side changes here; the inventory is not touched.
        AppLogger.debug("アイテムを捨てる. item=" + selectInventoryItem.getMstItem().getTitle());

        // 装備していたものの場合は解除する
        if (selectInventoryItem.isEquiped()) {
            GameState.instance().getPlayer().removeEquip(selectInventoryItem);
        }

        // Same pairing as in changeItem: the item id goes into itemMap and the category tile key
        // into map.
        itemMap[x][y] = selectInventoryItem.getMstItem().getKey().toString();                    // 選択アイテムのキーを入れる
        map[x][y] = selectInventoryItem.getMstItem().getTarget().getKey();                        // 選択アイテムのアイテムIDを入れる

    }

    /**
     * マップを表示する.<br>
     *
     */
    public void dumpMap() {

        AppLogger.called();

        for (int y = 0; y < mapY; y++) {

            StringBuilder strMapLine = new StringBuilder();

            for (int x = 0; x < mapX; x++) {
                strMapLine.append(map[x][y]);
            }

            AppLogger.debug(strMapLine.toString());

        }

    }

    /**
     * プレイヤーまたはモンスターを実際に移動する.
     * @param creature キャラタイプ
     */
    public void executeMove(Creature creature) {

        // 移動後の座標の取得
        Coordinate coordinate = creature.getCoordinateDirection();

        // The target is recomputed from the creature's direction, which is expected to be the same
        // direction move just accepted.
        int nextX = coordinate.x;
        int nextY = coordinate.y;

        // 現在地
        String currentTile = map[creature.x][creature.y];
        // 次の移動先
        String nextTile = map[nextX][nextY];

        // プレイヤーの移動(charMapをN)
        charactorMap[creature.x][creature.y] = TileType.None.getKey();

        // プレイヤーの移動(charMapをC)
        charactorMap[nextX][nextY] = creature.tip.getKey();

        //マップイメージクラスに座標を設定
        creature.x = nextX;
        // The creature's coordinates are updated here, so the room lookup below starts from the
        // new position.
        creature.y = nextY;

        //////////////////////////////////////
        // 部屋からの退出
        //////////////////////////////////////
        if (creature.tip == TileType.Player) {
            // プレイヤーが扉から通路に出たとき Door→WAY
            if (currentTile.equals(TileType.Door.getKey()) && nextTile.equals(TileType.Way.getKey())) {
                // 進行方向によって部屋判定に利用するXYを変える(プレイヤーから+2の所に進めるので)
                int judgeX = 0;
                // On stepping from a door onto a way, the room lies behind the player; an offset
                // of 2 from the new cell points back across the door into the room. For example,
                // moving east from a door at x=10 onto x=11 gives judgeX=-2, so the search starts
                // at x=9. North-east and the other directions keep offset 0.
                int judgeY = 0;
                switch (creature.getDirection()) {
                    case GameConstants.DIRECT_NORTH:
                        judgeY += 2;
                        break;
                    case GameConstants.DIRECT_NORTH_EAST:
                        break;
                    case GameConstants.DIRECT_EAST:
                        judgeX += -2;
                        break;
                    case GameConstants.DIRECT_SOUTH:
                        judgeY += -2;
                        break;
                    case GameConstants.DIRECT_WEST:
                        judgeX += 2;
                        break;
                    default:
                        break; // 他の方向の場合はとりあえず該当なしとする
                }
                // 扉から出た時、部屋を非表示にする
                invisiableRoom(creature.x + judgeX, creature.y + judgeY);
            }
        }

        // The door sound plays whenever the player steps onto a door tile.
        if (creature.getTip() == TileType.Player && nextTile.equals(TileType.Door.getKey())) {
            new QuestMusicTask(SoundId.DoorOpen).execute();
        }

        // 壁に移動時入力を受け付けないようにする
        if (creature.getTip() == TileType.Player) {
            // When the destination counts as a wall tile, the activity's long-press state is
            // cleared.
            if (TileType.isWall(nextTile)) {
                GameState.instance().getActivity().setLongPressing(false);
            }
        }
    }

    /**
     * 隠し扉を見つける.<br>
     *
     * @param x X座標
     * @param y Y座標
     */
    public void findHiddenDoor(int x, int y) {
        // 現在マップでの表示
        map[x][y] = TileType.Door.getKey();
    }

    /**
     * キャラクタマップを取得する.<br>
     *
     */
    public String[][] getCharactorMap() {
        // Returns the grid itself, so writes by callers change this map's occupant data directly.
        return charactorMap;
    }

    /**
     * 表示マップを取得する.
     * @return 表示マップ
     */
    public int[][] getDisplayMap() {

        // 現在座標を取得
        Adventurer player = GameState.instance().getPlayer();

        // プレイヤーの進行方向の1歩後ろを取得する
        Coordinate backCoordinate = player.getCoordinateBackDirection();

        //////////////////////////////////////
        // マップの表示有無
        //////////////////////////////////////
        // ①未表示かつ通路以外の場合、部屋を表示
        if ((displayMap[player.x][player.y] == GameConstants.DISPLAY_INVISIVLE) && (!map[player.x][player.y].equals(TileType.Way.getKey()))) {
            // Case 1: arriving on a hidden cell that is not a way tile reveals the whole room
            // around the player.
            visiableRoom(player.x, player.y);

            // ②扉(入口で処理する)

            // ③進入時
        } else if (map[backCoordinate.x][backCoordinate.y].equals(TileType.Door.getKey())
                && !map[player.x][player.y].equals(TileType.Way.getKey())) {
            // Case 3: if the cell one step behind is a door and the player is not on a way, the
            // room is revealed again, even when it was already visible.
            visiableRoom(player.x, player.y);

            // ④その他の場合、プレイヤーの周囲をみえるようにする
        } else {

            // Otherwise each orthogonal neighbour is revealed only if it is not floor, so
            // corridors and walls show while room floors stay hidden. A diagonal is revealed only
            // when both adjacent orthogonals are non-floor: at (5,5), with a wall at (6,5) and a
            // way at (5,6), both (6,5) and (6,6) become visible.
            if (player.x + 1 < mapX) {

                // 右が床以外の場合
                if (!map[player.x + 1][player.y].equals(TileType.Floor.getKey())) {
                    // 自分の真右を見えるようにする
                    displayMap[player.x + 1][player.y] = GameConstants.DISPLAY_VISIVLE;

                    // 自分の下が床以外の場合、自分の右下の斜めを見えるようにする
                    if (player.y + 1 < mapY && !map[player.x][player.y + 1].equals(TileType.Floor.getKey())) {
                        displayMap[player.x + 1][player.y + 1] = GameConstants.DISPLAY_VISIVLE;
                    }
                    // 自分の上が床以外の場合、自分の右上の斜めを見えるようにする
                    if (player.y - 1 >= 0 && !map[player.x][player.y - 1].equals(TileType.Floor.getKey())) {
                        displayMap[player.x + 1][player.y - 1] = GameConstants.DISPLAY_VISIVLE;
                    }
                }
            }

            // 左が床以外の場合
            if (player.x - 1 >= 0) {
                if (!map[player.x - 1][player.y].equals(TileType.Floor.getKey())) {
                    // 自分の真左を見えるようにする
                    displayMap[player.x - 1][player.y] = GameConstants.DISPLAY_VISIVLE;

                    // 自分の下が床以外の場合、自分の左下の斜めを見えるようにする
                    if (player.y + 1 < mapY && !map[player.x][player.y + 1].equals(TileType.Floor.getKey())) {
                        displayMap[player.x - 1][player.y + 1] = GameConstants.DISPLAY_VISIVLE;
                    }
                    // 自分の上が床以外の場合、自分の左上の斜めを見えるようにする
                    if (player.y - 1 >= 0 && !map[player.x][player.y - 1].equals(TileType.Floor.getKey())) {
                        displayMap[player.x - 1][player.y - 1] = GameConstants.DISPLAY_VISIVLE;
                    }
                }
            }

            // 下が床以外の場合
            if (player.y + 1 < mapY) {
                if (!map[player.x][player.y + 1].equals(TileType.Floor.getKey())) {
                    // 真下を見えるようにする
                    displayMap[player.x][player.y + 1] = GameConstants.DISPLAY_VISIVLE;

                    // 自分の右が床以外の場合、自分の右下の斜めを見えるようにする
                    if (player.x + 1 < mapX && !map[player.x + 1][player.y].equals(TileType.Floor.getKey())) {
                        displayMap[player.x + 1][player.y + 1] = GameConstants.DISPLAY_VISIVLE;
                    }
                    // 自分の左が床以外の場合、自分の左下の斜めを見えるようにする
                    if (player.x - 1 >= 0 && !map[player.x - 1][player.y].equals(TileType.Floor.getKey())) {
                        displayMap[player.x - 1][player.y + 1] = GameConstants.DISPLAY_VISIVLE;
                    }
                }
            }

            // 上が床以外の場合
            if (player.y - 1 >= 0) {
                if (!map[player.x][player.y - 1].equals(TileType.Floor.getKey())) {
                    // 真上を見えるようにする
                    displayMap[player.x][player.y - 1] = GameConstants.DISPLAY_VISIVLE;

                    // 自分の右が床以外の場合、自分の右上の斜めを見えるようにする
                    if (player.x + 1 < mapX && !map[player.x + 1][player.y].equals(TileType.Floor.getKey())) {
                        displayMap[player.x + 1][player.y - 1] = GameConstants.DISPLAY_VISIVLE;
                    }
                    // 自分の左が床以外の場合、自分の左上の斜めを見えるようにする
                    if (player.x - 1 >= 0 && !map[player.x - 1][player.y].equals(TileType.Floor.getKey())) {
                        displayMap[player.x - 1][player.y - 1] = GameConstants.DISPLAY_VISIVLE;
                    }
                }
            }
        }

        // 透視のアクセサリの場合、床以外のタイルをすべて表示する
        if ((player.getEquipAccessory() != null) && (player.getEquipAccessory().getMstItem().getEffect() == ItemEffect.clairvoyant)) {
            // Clairvoyant accessory: every non-floor cell in the grid becomes visible, whatever
            // the player's position.
            for (int y = 0; y < mapY; y++) {
                for (int x = 0; x < mapX; x++) {
                    if (!TileType.Floor.getKey().equals(map[x][y])) {
                        displayMap[x][y] = GameConstants.DISPLAY_VISIVLE;
                    }
                }
            }
        }

        // ギャンブラーのアクセサリの場合、「罠」をすべて表示する
        if ((player.getEquipAccessory() != null) && (player.getEquipAccessory().getMstItem().getEffect() == ItemEffect.gambler)) {
            // Gambler accessory: hidden traps (state 1) are written into the terrain grid as Trap
            // tiles on each call, while trapMap stays 1. Those cells then also fail
            // isEnableDropItem.
            for (int y = 0; y < mapY; y++) {
                for (int x = 0; x < mapX; x++) {
                    if (trapMap[x][y] == 1) {
                        map[x][y] = TileType.Trap.getKey();
                    }
                }
            }
        }

        // Returns the grid itself; callers that read it see later changes.
        return displayMap;
    }

    /**
     * 下に落ちているアイテムを取得する.<br>
     *
     * @param creature キャラクタイメージ
     */
    public String getItemIdString(Creature creature) {

        // null when no item lies under the creature.
        String itemid = itemMap[creature.x][creature.y];

        return itemid;

    }

    /**
     * アイテムマップを取得する.<br>
     *
     */
    public String[][] getItemMap() {
        return itemMap;
    }

    /**
     * マップを取得する.<br>
     *
     */
    public String[][] getMap() {
        return map;
    }

    /**
     * マップ名を取得する.<br>
     *
     */
    public String getMapName() {
        return mapName;
    }

    /**
     * マップの横サイズを取得する.
     * @return マップのX値
     */
    public int getMapX() {
        return mapX;
    }

    /**
     * マップの縦サイズを取得する.
     * @return マップのY値
     */
    public int getMapY() {
        return mapY;
    }

    /**
     * モンスターマップを取得する.<br>
     *
     */
    public Map<Integer, Monster> getMonsterMap() {
        return monsterMap;
    }

    /**
     * 現在地のタイルを取得する.
     * @param creature キャラクタイメージ
     * @return 現在地のタイル種別
     */
    public TileType getPersonTip(Creature creature) {

        // Logs the raw tile key before converting it to a TileType.
        AppLogger.info("person=" + map[creature.x][creature.y]);

        return TileType.fromKey(map[creature.x][creature.y]);

    }

    /**
     * 部屋の終点X値を取得する.
     * @return 部屋の終点X値
     */
    public int getRoomEndX() {
        return roomEndX;
    }

    /**
     * 部屋の終点Y値を取得する.
     * @return 部屋の終点Y値
     */
    public int getRoomEndY() {
        return roomEndY;
    }

    /**
     * 部屋の範囲を調べる.
     * @param playerX プレイヤーのX値
     * @param playerY プレイヤーのY値
     */
    public void getRoomStartAndEnd(int playerX, int playerY) {

        // Traces the room outline clockwise from the player. It walks right to the first wall,
        // door or hidden-door cell, then down that column, then left along the bottom row, then up
        // the left column, then right along the top row. Example: walls at x=2 and x=8 and at y=3
        // and y=9, player at (5,5); the walk stops at (8,5), reaches (8,9), then (2,9), then
        // (2,3), then (8,3), giving the inclusive rectangle (2,3)–(8,9).
        try {

            int startX = playerX;
            int startY = playerY;

            // 表示開始終端
            int displayStartX;
            int displayStartY;
            int displayEndX;
            int displayEndY;

            // プレイヤーの右方向にあたる壁までを取得
            while (!TileType.isWall(map[startX][startY])
                    && !map[startX][startY].equals(TileType.Door.getKey())
                    && !map[startX][startY].equals(TileType.HidenDoor.getKey())) {
                // This walk has no bound check; running past the grid edge raises
                // ArrayIndexOutOfBoundsException, which the catch below handles.
                startX++;
            }

            AppLogger.debug("obstacleX=" + startX + ", obstacleY=" + startY);

            // 終端を取得
            // 下方向(壁・扉が続く限り進む)
            displayEndY = startY;
            for (int posY = startY + 1; ; posY++) {
                // The edge scans clamp to the grid edge rather than overrun it. If a scan stops at
                // its first step, its bound keeps its starting value.
                if (posY > mapY - 1) {
                    displayEndY = mapY - 1;
                    break;
                }
                if (!TileType.isWall(map[startX][posY])
                        && !map[startX][posY].equals(TileType.Door.getKey())
                        && !map[startX][posY].equals(TileType.HidenDoor.getKey())) {
                    break;
                }
                displayEndY = posY;
            }

            AppLogger.debug("下方向走査完了. displayEndY=" + displayEndY);

            // 開始終端を取得
            // 左方向
            displayStartX = startX;
            for (int posX = startX - 1; ; posX--) {
                if (posX < 0) {
                    displayStartX = 0;
                    break;
                }
                if (!TileType.isWall(map[posX][displayEndY])
                        && !map[posX][displayEndY].equals(TileType.Door.getKey())
                        && !map[posX][displayEndY].equals(TileType.HidenDoor.getKey())) {
                    break;
                }
                displayStartX = posX;
            }
            AppLogger.debug("左方向走査完了.displayStartX=" + displayStartX);
            // 上方向
            displayStartY = startY;
            for (int posY = displayEndY - 1; ; posY--) {
                if (posY < 0) {
                    displayStartY = 0;
                    break;
                }
                if (!TileType.isWall(map[displayStartX][posY])
                        && !map[displayStartX][posY].equals(TileType.Door.getKey())
                        && !map[displayStartX][posY].equals(TileType.HidenDoor.getKey())) {
                    break;
                }
                displayStartY = posY;
            }
            AppLogger.debug("上方向走査完了.displayStartY=" + displayStartY);
            // 右方向
            displayEndX = startX;
            for (int posX = displayStartX + 1; ; posX++) {
                if (posX > mapX - 1) {
                    displayEndX = mapX - 1;
                    break;
                }
                if (!TileType.isWall(map[posX][displayStartY])
                        && !map[posX][displayStartY].equals(TileType.Door.getKey())
                        && !map[posX][displayStartY].equals(TileType.HidenDoor.getKey())) {
                    break;
                }
                displayEndX = posX;
            }
            AppLogger.debug("右方向走査完了.displayEndX=" + displayEndX);

            // 結果
            roomStartX = displayStartX;
            roomStartY = displayStartY;
            roomEndX = displayEndX;
            roomEndY = displayEndY;
        } catch (ArrayIndexOutOfBoundsException e) {
            // マップサイズより大きい場合は全画面見える
            AppLogger.error("Error", e);
            // On an out-of-range index the room becomes the whole 20×20 grid, so everything is
            // treated as one room.
            roomStartX = 0;
            roomStartY = 0;
            roomEndX = 19;
            roomEndY = 19;
        }
    }

    /**
     * 部屋の始点X値を取得する.
     * @return 部屋の始点X値
     */
    public int getRoomStartX() {
        return roomStartX;
    }

    /**
     * 部屋の始点Y値を取得する.
     * @return 部屋の始点Y値
     */
    public int getRoomStartY() {
        return roomStartY;
    }

    /**
     * 指定座標のタイルを取得する.
     * @param x X値
     * @param y Y値
     * @return 指定座標のタイル種別
     */
    public TileType getTip(int x, int y) {

        // Converts the raw key at (x, y) into a TileType.
        return TileType.fromKey(map[x][y]);

    }

    /**
     * トラップマップを取得する.<br>
     *
     */
    public int[][] getTrapMap() {
        return trapMap;
    }

    /**
     * 表示マップの初期化.
     */
    public void initDisplayMap() {

        for (int x = 0; x < mapX; x++) {
            for (int y = 0; y < mapY; y++) {
                // Indexes [y][x] while the other methods use [x][y]; because the grid is square
                // (20×20), every cell is still visited.
                displayMap[y][x] = GameConstants.DISPLAY_INVISIVLE;
            }
        }

    }

    /**
     * アイテムマップの初期化.
     */
    public void initItemMap() {

        for (int x = 0; x < mapX; x++) {
            for (int y = 0; y < mapY; y++) {
                // Same [y][x] order as initDisplayMap; each cell ends up null, which means "no
                // item".
                itemMap[y][x] = null;
            }
        }
    }

    /**
     * トラップマップの初期化.
     */
    public void initTrapMap() {

        for (int x = 0; x < mapX; x++) {
            for (int y = 0; y < mapY; y++) {
                // Resets every cell to 0, meaning no trap.
                trapMap[y][x] = 0;
            }
        }
    }

    /**
     * character管理マップの初期化.
     */
    public void initcharactorMap() {

        for (int x = 0; x < mapX; x++) {
            for (int y = 0; y < mapY; y++) {
                // Every cell gets the None key, so no occupant remains before placement.
                charactorMap[y][x] = TileType.None.getKey();
            }
        }
    }

    /**
     * 見えなくする部屋を計算する.
     * @param x 現在地（X座標）
     * @param y 現在地（Y座標）
     */
    public void invisiableRoom(int x, int y) {
        // Coordinates are clamped into 0..19 before the room search, so offsets from executeMove
        // that leave the grid still start inside it.
        AppLogger.called();

        // 20行目までに制限
        // マップ外なら0行目で処理継続
        if (x < 0) {
            x = 0;
        }
        if (x > 19) {
            x = 19;
        }
        if (y < 0) {
            y = 0;
        }

        if (y > 19) {
            y = 19;
        }

        getRoomStartAndEnd(x, y);

        for (int posX = roomStartX; posX <= roomEndX; posX++) {
            for (int posY = roomStartY; posY <= roomEndY; posY++) {
                // Hides every room cell except walls and doors, so the room outline stays on
                // screen after the player leaves.
                if (!TileType.isWall(map[posX][posY]) && !map[posX][posY].equals(TileType.Door.getKey())) {
                    displayMap[posX][posY] = GameConstants.DISPLAY_INVISIVLE;
                }
            }
        }
    }

    /**
     * アイテムをドロップ可能か判定する.
     * @param x1 現在地（X座標）
     * @param x2 現在地（Y座標）
     * @return アイテムをドロップ可能な場合はtrue
     */
    public boolean isEnableDropItem(int x1, int x2) {
        // x1 is the x and x2 the y coordinate. The cell must hold no item and must not be stairs,
        // hint, revealed trap or way. A hidden trap is still floor in map, so items can be dropped
        // on it.
        return (itemMap[x1][x2] == null) && !(TileType.Stairs.getKey().equals(map[x1][x2])) && !(TileType.Hint.getKey().equals(map[x1][x2]))
                && !(TileType.Trap.getKey().equals(map[x1][x2])) && !(TileType.Way.getKey().equals(map[x1][x2]));
    }

    /**
     * キャラクタ上に落ちているアイテムがあるかを判定する.<br>
     *
     */
    public boolean isExistDropItemAtCharactor(Creature creature) {

        // Reports true exactly when itemMap holds a non-null id under the creature.
        boolean isExistFlag = true;

        String itemid = itemMap[creature.x][creature.y];

        if (itemid == null) {
            isExistFlag = false;
        }

        return isExistFlag;

    }

    /**
     * 指定座標がHIDDENDOORの場合はTrue.
     * @param x X値
     * @param y Y値
     * @return 指定座標がHIDDENDOORの場合はTrue
     */
    public boolean isHiddenDoor(int x, int y) {

        // Compares with the HidenDoor key; findHiddenDoor turns such a cell into a normal door.
        return map[x][y].equals(TileType.HidenDoor.getKey());
    }

    /**
     * ヒントに移動しようとしているかを判定する.
     * @param creature キャラクタイメージ
     * @return ヒントの場合はTrue
     */

    public boolean isHint(Creature creature) {

        // Only the player triggers hints; for monsters this always returns false.
        boolean isHintFlg = false;

        if (creature.tip == TileType.Player) {
            if (map[creature.x][creature.y].equals(TileType.Hint.getKey())) {
                isHintFlg = true;
                AppLogger.debug("ヒントに移動します");
            }
        }

        return isHintFlg;
    }

    /**
     * アイテムタイルかどうか判定する
     *
     * @param creature キャラクタイメージ
     * @return アイテムタイルかどうかのboolean
     */

    public boolean isItems(Creature creature) {

        boolean isItemsFlg = false;

        if (creature.tip == TileType.Player) {
            // Uses the terrain tile's category, not itemMap, to decide whether an item lies here.
            if (TileType.fromKey(map[creature.x][creature.y]).isItem()) {
                isItemsFlg = true;
            }
        }

        return isItemsFlg;
    }

    /**
     * &lt;FLOOR&gt;の上にプレイヤーキャラクタがいる場合。<br>
     *
     * @param creature キャラクタイメージ
     * @return &lt;FLOOR&gt;の上にプレイヤーキャラクタがいる場合
     */
    public boolean isOnFloorCharactor(Creature creature) {

        // Unlike the other checks, this applies to any creature, not only the player.
        return map[creature.x][creature.y].equals(TileType.Floor.getKey());
    }

    /**
     * 現在地が人型モンスターかを判定する.<br>
     *
     * @param creature キャラクタイメージ
     * @return 現在地が人型モンスターの場合
     */
    public boolean isPerson(Creature creature) {

        boolean isPersonFlg = false;

        if (creature.tip == TileType.Player) {
            // Only the player is checked; a monster always yields false.
            isPersonFlg = TileType.isPerson(map[creature.x][creature.y]);
        }

        return isPersonFlg;

    }

    /**
     * 指定座標がショップの場合はTrue.
     * @param creature キャラクタイメージ
     * @return 指定座標がショップの場合はTrue
     */
    public boolean isShop(Creature creature) {

        boolean isShopFlg = false;

        if (creature.tip == TileType.Player) {
            // Only the player standing on a Shop tile counts.
            if (map[creature.x][creature.y].equals(TileType.Shop.getKey())) {
                isShopFlg = true;
            }
        }

        return isShopFlg;
    }

    /**
     * 現在地が階段かを判定する.<br>
     *
     * @param creature キャラクタイメージ
     * @return 現在地が階段の場合
     */
    public boolean isStairs(Creature creature) {
        boolean isStairsFlg = false;

        if (creature.tip == TileType.Player) {
            // Only the player standing on a Stairs tile counts.
            if (map[creature.x][creature.y].equals(TileType.Stairs.getKey())) {
                isStairsFlg = true;
                AppLogger.debug("階段に移動します");
            }
        }
        return isStairsFlg;
    }

    /**
     * 罠上にプレイヤーがいるかを判定する.<br>
     *
     * @param creature キャラクタイメージ
     * @return 罠上にプレイヤーキャラがいる場合
     */
    public boolean isTrap(Creature creature) {
        boolean isTrapFlg = false;

        if (creature.tip == TileType.Player) {
            // Any non-zero state counts, so both hidden (1) and revealed (2) traps trigger.
            if (trapMap[creature.x][creature.y] > 0) {
                isTrapFlg = true;
                AppLogger.debug("罠に移動します");
            }
        }
        return isTrapFlg;
    }

    /**
     * チュートリアルの説明をしている際はtrueとする.
     * @param creature キャラクタイメージ
     * @return チュートリアルの説明をしている際はtrue
     */
    public boolean isTutorial(Creature creature) {

        boolean isTutorialFlg = false;

        if (creature.tip == TileType.Player) {
            // Only the player is checked, using TileType.isTutorial on the terrain key.
            isTutorialFlg = TileType.isTutorial(map[creature.x][creature.y]);
        }

        return isTutorialFlg;

    }

    /**
     * 可視化済みの罠かどうか.
     * @return true:可視化済みの罠、false:それ以外
     */
    public boolean isVisibleTrap() {

        Creature player = GameState.instance().getPlayer();

        // True only for a revealed trap (state 2) under the player.
        return trapMap[player.x][player.y] == 2;

    }

    /**
     * マップ読み込み.
     *
     * @throws IllegalAccessException
     * @throws InstantiationException
     */
    public void loadMap() throws InstantiationException, IllegalAccessException {

        // モンスターマップを初期化
        monsterMap.clear();

        // マップを新規で作り直し
        map = new String[mapX][mapY];

        // Steps must stay in this order: clear monsters, allocate a new terrain grid, reset the
        // grids, choose map data, scan it, place the player, then switch music.
        if (GameState.instance().getQuestRenderer() != null) {

            GameState.instance().getQuestRenderer().initActionLast();

        }

        initDisplayMap();// マップを全て非表示にする
        initcharactorMap();// キャラクタマップ全NONE
        initTrapMap();// トラップを全クリア
        // itemMap must be empty before the scan, because the scan writes item ids into it.
        initItemMap();// アイテム初期化(アイテムを置き終えた後このマップをもとにマップ情報に落ちているアイテムをおく)

        MapDataBase mapData = null;
        // Floor 1 depends on player level. Level 2 or less gets the tutorial; levels 3–10 get the
        // beginner map. Above 10, a draw of 6–9 from 0–9 (4 in 10) picks the beginner map, and 0–5
        // picks a random one.
        if (GameState.instance().getFloorCount() == 1) {
            int level = GameDataDao.getData(GameState.instance().getActivity()).level;
            if (level <= 2) {
                mapData = MapSelector.getInstance().createTutorialMap();
            } else if (level > 10) {
                // 一定確率で初心者ダンジョンかランダムなマップ
                if (CommonUtils.getRandomNumZeroStart(10) > 5) {
                    mapData = MapSelector.getInstance().createFirstMap();
                } else {
                    mapData = MapSelector.getInstance().selectMap();
                }
            } else {
                mapData = MapSelector.getInstance().createFirstMap();
            }
            // 5階ごとにショップと巣を交互に配置する
        } else if (GameState.instance().getFloorCount() == 5) {
            // Floors 5, 15, 25 and 35 are shops, and floors 10, 20, 30 and 40 are nests; every
            // other floor, including those past 40, is random.
            mapData = MapSelector.getInstance().createShopMap();
        } else if (GameState.instance().getFloorCount() == 10) {
            mapData = MapSelector.getInstance().createRandomNestMap();
        } else if (GameState.instance().getFloorCount() == 15) {
            mapData = MapSelector.getInstance().createShopMap();
        } else if (GameState.instance().getFloorCount() == 20) {
            mapData = MapSelector.getInstance().createRandomNestMap();
        } else if (GameState.instance().getFloorCount() == 25) {
            mapData = MapSelector.getInstance().createShopMap();
        } else if (GameState.instance().getFloorCount() == 30) {
            mapData = MapSelector.getInstance().createRandomNestMap();
        } else if (GameState.instance().getFloorCount() == 35) {
            mapData = MapSelector.getInstance().createShopMap();
        } else if (GameState.instance().getFloorCount() == 40) {
            mapData = MapSelector.getInstance().createRandomNestMap();
        } else {
            // それ以外はランダム
            mapData = MapSelector.getInstance().selectMap();
        }

        //今回のマップ名
        mapName = mapData.getClass().getSimpleName();

        // 作成したマップデータをマップに設定する
        ItemType itemType = ItemType.srw_longsword;
        // プレイヤー開始位置を選択してもらうための配列
        List<Position> playerLocations = new ArrayList<Position>();

        // Each list entry is one row y, and each character is the tile key at x. Cells outside the
        // rows given stay null in map.
        for (int y = 0; y < mapData.getMapList().size(); y++) {
            String rowMap = mapData.getMapList().get(y);

            for (int x = 0; x < rowMap.length(); x++) {
                String tipKey = rowMap.substring(x, x + 1);

                // プレイヤー位置
                if (tipKey.equals(TileType.LocationPlayer.getKey())) {
                    // Every player-start marker is kept as a candidate and becomes floor.
                    playerLocations.add(new Position(x, y));
                    tipKey = TileType.Floor.getKey();// プレイヤーが乗る場所は<FLOOR>とする
                    // 敵位置
                } else if (tipKey.equals(TileType.LocationMonster.getKey())) {
                    // ランダムなモンスターを配置する
                    Monster enemy = MonsterFactory.getInstance().spawnRandomMonster();
                    // A monster marker spawns a random monster. Its tip is recorded in
                    // charactorMap so movement checks see it.
                    enemy.setX(x);
                    enemy.setY(y);
                    // モンスターマップに追加
                    monsterMap.put(monsterMap.size(), enemy);

                    //マップ作成時は該当座標にモンスターを配置(戦闘時に既に討伐済み判定などに使用)
                    charactorMap[x][y] = enemy.tip.getKey();
                    tipKey = TileType.Floor.getKey();// モンスターが乗る場所は<FLOOR>とする
                    // アイテム(仮)
                } else if (tipKey.equals(TileType.LocationItems.getKey())) {
                    // アイテムタイプ抽選
                    TileType itemTile = getRandomItemTip();

                    // アイテム種類抽選
                    itemType = ItemFactory.getInstance().getItemTypeForTile(itemTile);

                    // タイルタイプの書き換え
                    tipKey = itemTile.getKey();

                    // アイテムマップを入れる
                    itemMap[x][y] = itemType.toString();    // アイテムID

                } else if (tipKey.equals(TileType.Trap.getKey())) {

                    // 罠情報を設定する
                    tipKey = TileType.Floor.getKey();// タイルそのものは<FLOOR>とする
                    // A trap marker becomes ordinary floor with trap state 1, so it is hidden
                    // until revealed.
                    trapMap[x][y] = 1;
                } else if (TileType.fromKey(tipKey).isMonster()) {
                    // 該当の場所はボス
                    Monster boss = MonsterFactory.getInstance().spawnMonsterByName(tipKey);
                    boss.setX(x);
                    boss.setY(y);
                    // モンスターマップに追加
                    monsterMap.put(monsterMap.size(), boss);

                    //ボス討伐済み判定などに使用
                    charactorMap[x][y] = boss.tip.getKey();
                    tipKey = TileType.Floor.getKey();// ボスが乗る場所は<FLOOR>とする
                } else if (tipKey.equals(TileType.WeaponShort.getKey())) {
                    // アイテムタイプ
                    TileType itemTile = TileType.WeaponShort;

                    // アイテム種類抽選
                    itemType = ItemFactory.getInstance().getItemTypeForTile(itemTile);

                    // タイルタイプの書き換え
                    tipKey = itemTile.getKey();

                    // アイテムマップを入れる
                    itemMap[x][y] = itemType.toString();    // アイテムID
                } else if (tipKey.equals(TileType.WeaponLong.getKey())) {
                    // アイテムタイプ
                    TileType itemTile = TileType.WeaponLong;

                    // アイテム種類抽選
                    itemType = ItemFactory.getInstance().getItemTypeForTile(itemTile);

                    // タイルタイプの書き換え
                    tipKey = itemTile.getKey();

                    // アイテムマップを入れる
                    itemMap[x][y] = itemType.toString();    // アイテムID
                } else if (tipKey.equals(TileType.Shield.getKey())) {
                    // アイテムタイプ
                    TileType itemTile = TileType.Shield;

                    // アイテム種類抽選
                    itemType = ItemFactory.getInstance().getItemTypeForTile(itemTile);

                    // タイルタイプの書き換え
                    tipKey = itemTile.getKey();

                    // アイテムマップを入れる
                    itemMap[x][y] = itemType.toString();    // アイテムID
                } else if (tipKey.equals(TileType.Ring.getKey())) {
                    // アイテムタイプ
                    TileType itemTile = TileType.Ring;

                    // アイテム種類抽選
                    itemType = ItemFactory.getInstance().getItemTypeForTile(itemTile);

                    // タイルタイプの書き換え
                    tipKey = itemTile.getKey();

                    // アイテムマップを入れる
                    itemMap[x][y] = itemType.toString();    // アイテムID
                } else if (tipKey.equals(TileType.Food.getKey())) {
                    // アイテムタイプ
                    TileType itemTile = TileType.Food;

                    // アイテム種類抽選
                    itemType = ItemFactory.getInstance().getItemTypeForTile(itemTile);

                    // タイルタイプの書き換え
                    tipKey = itemTile.getKey();

                    // アイテムマップを入れる
                    itemMap[x][y] = itemType.toString();    // アイテムID
                } else if (tipKey.equals(TileType.Drug.getKey())) {
                    // アイテムタイプ
                    TileType itemTile = TileType.Drug;

                    // アイテム種類抽選
                    itemType = ItemFactory.getInstance().getItemTypeForTile(itemTile);

                    // タイルタイプの書き換え
                    tipKey = itemTile.getKey();

                    // アイテムマップを入れる
                    itemMap[x][y] = itemType.toString();    // アイテムID
                } else if (tipKey.equals(TileType.Scroll.getKey())) {
                    // アイテムタイプ
                    TileType itemTile = TileType.Scroll;

                    // アイテム種類抽選
                    itemType = ItemFactory.getInstance().getItemTypeForTile(itemTile);

                    // タイルタイプの書き換え
                    tipKey = itemTile.getKey();

                    // アイテムマップを入れる
                    itemMap[x][y] = itemType.toString();    // アイテムID
                } else if (tipKey.equals(TileType.Jewel.getKey())) {
                    // アイテムタイプ
                    TileType itemTile = TileType.Jewel;

                    // アイテム種類抽選
                    itemType = ItemFactory.getInstance().getItemTypeForTile(itemTile);

                    // タイルタイプの書き換え
                    tipKey = itemTile.getKey();

                    // アイテムマップを入れる
                    itemMap[x][y] = itemType.toString();    // アイテムID
                    // 倉庫
                } else if (tipKey.equals(TileType.LocationInventorys.getKey())) {
                    // A warehouse marker becomes the stored item's tile, or floor when that slot
                    // is empty.
                    tipKey = getCodeByWarehouse(x, y);
                }

                // Every cell ends up with its converted key, so no marker tile remains in map.
                map[x][y] = tipKey;

            }

        }

        // プレイヤー開始位置の候補から抽選
        Position startMaybePosition = playerLocations.get(CommonUtils.getRandomNumber(playerLocations.size()));

        GameState.instance().getPlayer().setX(startMaybePosition.x);
        GameState.instance().getPlayer().setY(startMaybePosition.y);
        // マップイメージクラスに座標を設定
        charactorMap[startMaybePosition.x][startMaybePosition.y] = TileType.Player.getKey();

        // 現在のフロアに曲がすでに変わっている時は変更しなくていい
        if (SoundId.getQuestMusicId(GameState.instance().getFloorCount() - 1) != SoundId.getQuestMusicId(GameState.instance().getFloorCount())) {
            // The music restarts only when this floor's track differs from the previous floor's
            // track.
            SoundPlayer.instance().pauseBgm();// 今の曲を止める
            SoundPlayer.instance().startBgm(GameState.instance().getActivity(), SoundId.getQuestMusicId(GameState.instance().getFloorCount()));// フロアにより曲を変更する
        }

        GameState.instance().clearInfoMessage();
    }

    /////////////////////////////////////////////////////
    // 移動可能判定(マップクラスから)
    /////////////////////////////////////////////////////
    public boolean move(Creature creature) throws Exception {

        // Only decides whether the step is allowed; the actual move is done by executeMove.
        AppLogger.called();

        AppLogger.debug("charactorType=" + creature.tip);

        // 混乱判定
        if (creature.getStatus() == StatusEffect.confuse) {
            // A confused creature gets a random direction from 0–6 before the target is computed,
            // and that direction stays set on the creature.
            creature.setDirection(CommonUtils.getRandomNumZeroStart(7));
        }

        // 移動後の座標の取得
        Coordinate coordinate = creature.getCoordinateDirection();

        int nextX = coordinate.x;
        int nextY = coordinate.y;

        // マップ範囲外へ出る場合は動かすことができない
        if ((nextX >= mapX) || (nextY >= mapY) || (nextX < 0) || (nextY < 0)
                || (creature.x >= mapX) || (creature.y >= mapY) || (creature.x < 0) || (creature.y < 0)) {
            AppLogger.debug("移動できません");
            return false;
        } else {
            AppLogger.debug(String.format("afterPlayerX=%d, afterPlayerY=%d", nextX, nextY));
            // マップ範囲内の場合

            // 次の移動先
            String nextTile = map[nextX][nextY];

            // モンスターの場合は罠は移動不可とする
            boolean enableMove;
            // Monsters refuse any trap cell, hidden or revealed, while the player may step onto
            // traps.
            if (creature.getTip().isMonster()) {
                enableMove = TileType.isPassable(nextTile);
                // 罠の場合はモンスターはわざと回避する
                if (trapMap[nextX][nextY] > 0) {
                    enableMove = false;
                }
            } else {
                enableMove = TileType.isPassable(nextTile);
            }

            // 通行可能:true
            if (enableMove) {

                // 進む先にモンスターがいる場合は移動できない
                String charTip = GameState.instance().getQuestMap().getCharactorMap()[nextX][nextY];
                // A monster on the target blocks every creature, while the player on the target
                // blocks only monsters.
                if (TileType.isMonsterTile(charTip)) {
                    AppLogger.debug("モンスターがいるため移動できません");
                    return false;
                } else if (creature.tip.isMonster()) {
                    // モンスターはプレイヤーがいる場所に移動させない
                    if (charTip.equals(TileType.Player.getKey())) {
                        AppLogger.debug("プレイヤーがいるため移動できません");
                        return false;
                    }
                }

                // 進行可能
                return true;

            }
        }

        // Reached when the target tile is not passable.
        AppLogger.debug("移動できません");
        return false;
    }

    /**
     * 倉庫を保存する.<br>
     *
     * @param activity Activity
     */
    public void saveWarehouseItems(Activity activity) {

        // Slot order matches getCodeByWarehouse: row y=1 at x=1..5 first, then row y=2. Empty
        // cells are saved as null entries.
        List<String> warehouse = new ArrayList<String>();

        // 一段目
        warehouse.add(itemMap[1][1]);
        warehouse.add(itemMap[2][1]);
        warehouse.add(itemMap[3][1]);
        warehouse.add(itemMap[4][1]);
        warehouse.add(itemMap[5][1]);

        // 二段目
        warehouse.add(itemMap[1][2]);
        warehouse.add(itemMap[2][2]);
        warehouse.add(itemMap[3][2]);
        warehouse.add(itemMap[4][2]);
        warehouse.add(itemMap[5][2]);

        WarehouseDao.saveWarehouse(activity, warehouse);

    }

    /**
     * 保存されたクエスト情報からマップ情報を設定します.
     * @param mapVo データベースマップエンティティー
     */
    public void setMap(PocketRogueQuestDtoDetail mapVo) {

        // The saved grids are taken as they are, without copying, and replace the current ones.
        mapName = mapVo.getMapName();

        // マップ
        map = mapVo.getMap();

        // キャラクタマップ
        charactorMap = mapVo.getCharactorMap();

        // アイテムマップ
        itemMap = mapVo.getItemMap();

        // 表示マップ
        displayMap = mapVo.getDisplayMap();

        // トラップマップ
        trapMap = mapVo.getTrapMap();

        // キャラクタマップからモンスターとプレイヤーを設定する
        for (int posY = 0; posY < mapY; posY++) {
            for (int posX = 0; posX < mapX; posX++) {

                // Monsters are added to monsterMap with keys continuing from its current size; it
                // is not cleared here.
                String charKey = charactorMap[posX][posY];

                // モンスターの場合
                if (TileType.fromKey(charKey).isMonster()) {

                    // 渡されたキャラクタタイプからモンスターを生成
                    Monster monster = MonsterFactory.getInstance().spawnMonsterByName(charKey);
                    monster.setX(posX);
                    monster.setY(posY);

                    monsterMap.put(monsterMap.size(), monster);
                    // プレイヤーの場合
                } else if (TileType.fromKey(charKey) == TileType.Player) {

                    // プレイヤーの座標を設定
                    GameState.instance().getPlayer().setX(posX);
                    GameState.instance().getPlayer().setY(posY);
                    // The player's key is written back into the same cell it was read from.
                    charactorMap[posX][posY] = TileType.Player.getKey();
                }
            }

        }

    }

    /**
     * タイルをセットする.<br>
     *
     * @param freeTile 設定したいタイル
     * @param x 設定したい場所のX値
     * @param y 設定したい場所のY値
     */
    public void setTipToMap(TileType freeTile, int x, int y) {

        // 現在マップでの表示
        map[x][y] = freeTile.getKey();

        // アイテムは除去する
        itemMap[x][y] = null;

    }

    /**
     * 部屋全体を可視化する.
     * @param x 視点のX値
     * @param y 視点のY値
     */
    public void visiableRoom(int x, int y) {

        // Coordinates are clamped into 0..19 before the room search.
        AppLogger.called();

        // 20行目までに制限
        // マップ外なら0行目で処理継続
        if (x < 0) {
            x = 0;
        }
        if (x > 19) {
            x = 19;
        }
        if (y < 0) {
            y = 0;
        }

        if (y > 19) {
            y = 19;
        }

        getRoomStartAndEnd(x, y);

        for (int posX = roomStartX; posX <= roomEndX; posX++) {
            for (int posY = roomStartY; posY <= roomEndY; posY++) {
                // Unlike invisiableRoom, walls and doors inside the rectangle are also made
                // visible.
                displayMap[posX][posY] = GameConstants.DISPLAY_VISIVLE;
            }
        }

    }

    /**
     * プレイヤーの位置の罠を可視化する.<br>
     *
     */
    public void visibleTrap() {

        // Marks the trap under the player as revealed, in both the terrain grid and the trap
        // state.
        Creature player = GameState.instance().getPlayer();

        map[player.x][player.y] = TileType.Trap.getKey();
        trapMap[player.x][player.y] = 2;

    }

    /**
     * 罠を可視化する.
     *
     * @param x 罠を可視化したいX値
     * @param y 罠を可視化したいY値
     */
    public void visibleTrap(int x, int y) {

        // Same as the player version, but for any cell; trap state 2 makes isVisibleTrap true
        // there.
        map[x][y] = TileType.Trap.getKey();
        trapMap[x][y] = 2;

    }

}
