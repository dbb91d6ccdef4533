/*
 * Defines the status conditions a character can have, each with three fixed integers returned
 * unchanged by getEffectAttack, getEffectDefence and getCureCount, plus a display name. getName
 * looks up a string resource through the quest activity held by GameState. It therefore needs that
 * activity to be set, and returns text in the locale that getActivity applies.
 */
package com.game.sh_crew.pocketrogue.common;

import android.content.Context;

import com.game.sh_crew.pocketrogue.R;

public enum StatusEffect {

  /**
   * Arguments are, in order, effectAttack, effectDefence and cureCount; for example, freeze yields
   * 100, 200 and 5, and heal yields 0 for all three.
   */
  ok(100, 100, 0),
  tiredness(100, 100, 0),
  freeze(100, 200, 5),
  sleep(100, 50, 3),
  poison(70, 70, 10),
  weakness(50, 50, 10),
  confuse(100, 100, 10),
  seriousness(300, 300, 20),
  slow(100, 100, 5),
  heal(0, 0, 0),
  dragon(200, 200, 20),
  zombie(25, 200, 10),
  nymph(75, 150, 20),
  ;

  private int effectAttack;
  private int effectDefence;
  private int cureCount;

  private StatusEffect(int effectAttack, int effectDefence, int cureCount) {
    this.effectAttack = effectAttack;
    this.effectDefence = effectDefence;
    this.cureCount = cureCount;
  }

  public int getCureCount() {
    return cureCount;
  }

  public int getEffectAttack() {
    return effectAttack;
  }

  public int getEffectDefence() {
    return effectDefence;
  }

  public String getName() {
    String ret = "";
    Context context = GameState.instance().getActivity();

    // Every constant has a case, so the empty default of ret is returned only for a constant added
    // without one.
    switch (this) {
    case ok:
      ret = context.getString(R.string.Status_ok);
      break;
    case tiredness:
      ret = context.getString(R.string.Status_tiredness);
      break;
    case freeze:
      ret = context.getString(R.string.Status_freeze);
      break;
    case sleep:
      ret = context.getString(R.string.Status_sleep);
      break;
    case poison:
      ret = context.getString(R.string.Status_poison);
      break;
    case weakness:
      ret = context.getString(R.string.Status_weakness);
      break;
    case confuse:
      ret = context.getString(R.string.Status_confuse);
      break;
    case seriousness:
      ret = context.getString(R.string.Status_seriousness);
      break;
    case slow:
      ret = context.getString(R.string.Status_slow);
      break;
    case heal:
      ret = context.getString(R.string.Status_heal);
      break;
    case dragon:
      ret = context.getString(R.string.Status_dragon);
      break;
    case zombie:
      ret = context.getString(R.string.Status_zombie);
      break;
    case nymph:
      ret = context.getString(R.string.Status_nymph);
      break;
    }

    return ret;
  }

}
