/*
 * Creates Monster objects either at random from the master list, filtered by the current floor and
 * game mode, or directly from a tile code. Both paths build a Monster from an MstMonster
 * definition and log its name.
 */
package app.content;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.common.MstMonster;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.CommonUtils;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.Monster;
import com.game.sh_crew.pocketrogue.data.TileType;

import java.util.ArrayList;
import java.util.List;

/**
 * モンスター取得クラス
 */
public class MonsterFactory {

    /**
     * インスタンス取得
     * @return　インスタンス
     */
    public static MonsterFactory getInstance() {

        return PocketRogueApplication.getInstance().getMonsterFactory();
    }

    /**
     * 出現可能なモンスターをランダムで出現させる
     * ゲームモードが、「HardCore」の場合は、その出現対象とする
     * @return モンスター
     */
    public Monster spawnRandomMonster() {

        List<MstMonster> candidates = new ArrayList<>();

        // 現在のフロア数
        int currentFloor = GameState.instance().getFloorCount();
        // 出現可能なモンスター抽選対象リストを生成する
        for(MstMonster mstMonster : MstMonster.values()) {

            // Floor bounds are inclusive: a monster with range 3 to 7 qualifies on floors 3 and 7
            // but not on floor 8.
            if( (mstMonster.getEncountStart() <= currentFloor) &&
                    (currentFloor <= mstMonster.getEncountEnd())) {

                // ゲームモードが「HardCore」かどうかは考慮する
                if(GameState.instance().isHardCoreMode()) {

                    // Hard-core mode admits every monster in range. Otherwise, monsters marked
                    // hard-core-only are skipped.
                    candidates.add(mstMonster);
                } else {

                    // モンスターが、HardCore専用かどうかは考慮する
                    if(!mstMonster.isHardCoreMonster()) {

                        candidates.add(mstMonster);
                    }
                }
            }
        }
        
        Monster monster;
        // When no candidate is left, for example on a floor outside every range, MstMonster.D is
        // created instead of failing.
        if(candidates.isEmpty()) {
            
            AppLogger.error("モンスター定義がシステムに解放されました.(ドラゴンを生成)");
            monster = new Monster(MstMonster.D);
        } else {

            // 抽選
            int index = CommonUtils.getRandomNumZeroStart(candidates.size());

            monster = new Monster(candidates.get(index));
        }

        // ログ出力
        AppLogger.info(monster.getName() + "を生成");

        return monster;
    }

    /**
     * モンスターを生成する
     * @param monsterName タイル文字
     * @return モンスター
     */
    public Monster spawnMonsterByName(String monsterName) {

        // タイルクラスを取得
        TileType tileType = TileType.fromCode(monsterName);

        // The code is turned into a TileType and then into its MstMonster. Floor and game mode are
        // not checked on this path.
        Monster monster = new Monster(MstMonster.toEnum(tileType));

        // ログ出力
        AppLogger.info(monster.getName() + "を生成");

        return monster;
    }
}
