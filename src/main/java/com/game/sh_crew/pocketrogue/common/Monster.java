/*
 * Builds an enemy from its master data record and decides which way it faces each turn.
 * judgeDirection chooses between a random direction and one aimed at the player, depending on the
 * move type. findPlayerCoordinate scans the eight neighbouring cells of the shared character map
 * for the player's symbol. Directions are integers from 0 to 7, held in the inherited direction
 * field.
 */
package com.game.sh_crew.pocketrogue.common;

import com.game.sh_crew.pocketrogue.data.TileType;

/**
 * モンスタークラス
 *
 */
public class Monster extends Creature {

    /** 動き方。 */
    MoveType moveType = MoveType.random;
    /** モンスターの特殊能力。 */
    MonsterAbility ability = null;
    /** 仲間にするときのステータスアップのポイント。 */
    int statusUpPoint = -1;
    MonsterType monsterType;

    /**
     * コンストラクタ
     *
     * @param mst モンスターのMST
     */
    public Monster(final MstMonster mst) {

        AppLogger.debug(mst.toString());

        // The tile is looked up by the record's toString text, so that text must match a TileType
        // name.
        final TileType tile = TileType.fromName(mst.toString()) ;
        name = mst.getName();
        hp = mst.getHpMax();
        hpMax = mst.getHpMax();
        tip = tile;
        moveType = mst.getMoveType();
        ability = mst.getAbility();
        atkShort = mst.getAttack();
        def = mst.getDefence();
        statusUpPoint = mst.getStatusUpPoint();
        monsterType = mst.getMonsterType();

        // Starting direction is a random value from 0 to 7.
        direction = CommonUtils.getRandomNumZeroStart(8);
    }

    /**
     * 動く方向を計算。(ランダム)
     */
    private void calcDirectionRandom() {
        direction = CommonUtils.getRandomNumZeroStart(8);
    }

    /**
     * 動く方向を計算。(現在位置からプレイヤーのいる方向)
     */
    public void calcDirectionChase() {
        final int pX = GameState.instance().getPlayer().x;
        final int pY = GameState.instance().getPlayer().y;
        // The offset from this monster to the player is what getDirection turns into a direction;
        // for example, a player at (5,3) and a monster at (2,4) give (3,-1).
        final int dx = pX - x;
        final int dy = pY - y;
        direction = getDirection(new Coordinate(GameConstants.COORDINATE_TYPE_DIRECTION, dx, dy));
    }

    /**
     * 周囲8方向からプレイヤーを探す
     * @return プレイヤー方向、なければnull
     */
    public Coordinate findPlayerCoordinate() {
        Coordinate playerCoor = null;
        // Directions are tried in order from 0 to 7, and the first cell holding the player wins. A
        // result of null means none of the eight cells holds the player.
        for (int i = 0; i <= 7; i++) {
            Coordinate cord = getCoordinateDirection(i);

            if (GameState.instance().getQuestMap().getCharactorMap()[cord.x][cord.y].equals(TileType.Player.getSymbol())) {
                playerCoor = new Coordinate(GameConstants.COORDINATE_TYPE_PLAYER, cord.x, cord.y);
                break;
            }
        }
        return playerCoor;
    }

    public MonsterAbility getAbility() {
        return ability;
    }

    public MonsterType getMonsterType() {
        return monsterType;
    }

    public MoveType getMoveType() {
        return moveType;
    }

    /**
     * @return statusUpPoint
     */
    public int getStatusUpPoint() {
        return statusUpPoint;
    }

    /**
     * モンスターの移動方向を決める。
     */
    public void judgeDirection() {

        // 移動モード
        AppLogger.debug("this.moveType=" + this.moveType);
        if (this.moveType == MoveType.random) {
            calcDirectionRandom();
        } else if (this.moveType == MoveType.chase) {
            calcDirectionChase();
        } else if (this.moveType == MoveType.chaseAndRandom) {
            // The call returns 0 to 9, so values 0 to 7 chase: eight turns in ten, or about 80
            // percent.
            if (CommonUtils.getRandomNumZeroStart(10) < 8) {
                calcDirectionChase();
            } else {
                calcDirectionRandom();
            }
        } else if (this.moveType == MoveType.sleepAndChase) {
            // While the monster is at full health its direction is left unchanged, so it starts
            // chasing only once damaged. Any move type not listed here also keeps its current
            // direction.
            if (hp != hpMax) {
                calcDirectionChase();
            }
        }
    }
}
