/*
 * Computes the direction from one point to another by passing their offset to Creature's own
 * direction calculation.
 */
package util;

import com.game.sh_crew.pocketrogue.common.Coordinate;
import com.game.sh_crew.pocketrogue.common.Creature;
import com.game.sh_crew.pocketrogue.common.GameConstants;

/**
 * 2点間の方向を求めるクラス
 */
public class DirectionCalculator {

    /**
     * src から dst への方向を返す。Creature.getDirection と同じ計算を使う。
     * @param src 元の座標
     * @param dst 行き先の座標
     * @return 方向 (GameConstants.DIRECT_*: 0 上 から時計回りに 7 左上まで)
     */
    public static int getDirection(Coordinate src, Coordinate dst) {
        // A throwaway Creature receives the offset dst minus src; for example, src (3,5) and dst
        // (4,4) give (1,-1).
        return new Creature().getDirection(new Coordinate(GameConstants.COORDINATE_TYPE_DIRECTION, dst.x - src.x, dst.y - src.y));
    }
}
