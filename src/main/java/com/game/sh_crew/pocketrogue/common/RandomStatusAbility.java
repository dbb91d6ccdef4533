/*
 * Pairs each of four status attacks with its MonsterAbility, and random returns one of them for a
 * random pick.
 */
package com.game.sh_crew.pocketrogue.common;

import java.util.Arrays;
import java.util.List;

public enum RandomStatusAbility {
  Sleep(MonsterAbility.sleep),
  Freeze(MonsterAbility.freeze),
  Confuse(MonsterAbility.confuse),
  StatusDown(MonsterAbility.statusdown),
  ;

  private MonsterAbility ability;

  private RandomStatusAbility(MonsterAbility ability) {
    this.ability = ability;
  }

  /**
   * ランダムに能力を取得する
   *
   * @return ランダムに返した能力の列挙定数
   */
  public static RandomStatusAbility random() {
    // The index comes from CommonUtils.getRandomNumZeroStart called with the number of constants,
    // so adding a constant widens the pick without other changes.
    List<RandomStatusAbility> list = Arrays.asList(values());
    return list.get(CommonUtils.getRandomNumZeroStart(list.size()));
  }

  public MonsterAbility getAbility() {
    return ability;
  }

}
