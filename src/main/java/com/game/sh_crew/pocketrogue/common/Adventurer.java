/*
 * Holds the player's state: base and equipped stats, satiety, and the slots for a short-range
 * weapon, long-range weapon, shield and accessory. The equip setters fold item attack and defense
 * into the inherited stat fields, and the *Origin getters subtract them back out to get the
 * trained values. Each movement step calls hungry(), which spends satiety according to equipment
 * weight and heals on a cycle. Eating, drinking and status-up rolls read and change the same
 * satiety, status and stat fields, and fetch their messages from the activity held by GameState.
 */
package com.game.sh_crew.pocketrogue.common;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.data.ItemType;
import com.game.sh_crew.pocketrogue.data.TileType;
import com.game.sh_crew.pocketrogue.map.MapDataShop;

/**
 * プレイヤー情報
 */
public class Adventurer extends Creature {

  /**
   * Satiety ceiling; getStatusText divides satiety by 100, so a full stomach displays as 100.
   */
  public static final int SATIETY_MAX = 10000;
  private static final int HEAL_CYCLE_COUNT_MAX = 10; // 自動回復周期(10歩ごとにHPを回復する)
  private InventoryItem equipShortRange; // 装備している近接武器
  private InventoryItem equipLongRange; // 装備している遠隔武器
  private InventoryItem equipShield; // 装備している防御アイテム(盾)
  private InventoryItem equipAccessory; // 装備しているアクセサリ(指輪)
  /**
   * Starts full; spent by hungry() and hungryAtaccked(), refilled by eatFood(), eatMeet() and the
   * rotten-meat branch of eat(), and always clamped to 0..SATIETY_MAX by those paths.
   */
  private int satiety = SATIETY_MAX; // 満腹度
  /**
   * Counts fed steps since the last regeneration tick; hungry() resets it to 0 when it reaches the
   * cycle length.
   */
  private int healCycleCount = 0;

  /**
   * Sets the fixed starting position, tile and base stats, then spreads 15 random bonus points
   * over them.
   */
  public Adventurer() {
    name = "Adventurer";
    x = 5;
    y = 16;
    tip = TileType.Player;
    hpMax = 20;
    hp = 20;
    atkShort = 5;
    atkLong = 1;
    def = 5;
    // 初期ステータスに15ポイントをランダムに振り分ける
    for (int i = 0; i < 15; i++) {
      // Roll values 0, 1 and 2 raise short attack, long attack and defense; any other value raises
      // both hpMax and hp, so the player still starts at full health.
      int r = CommonUtils.getRandomNumZeroStart(5);
      if (r == 0) {
        atkShort++;
      } else if (r == 1) {
        atkLong++;
      } else if (r == 2) {
        def++;
      } else {
        hpMax++;
        hp++;
      }
    }
  }

  /**
   * 疲れやすさ算出
   * 基本値6
   * 装備ごとに 軽い+1 通常+3 重い+6
   * @return 疲れやすさ
   */
  private int getTiredCount() {
    // Base 6, and each of the short weapon, long weapon and shield adds 6 if heavy, 1 if light,
    // otherwise 3; the accessory never counts. Example: a heavy sword plus a normal shield gives
    // 6+6+3 = 15.
    int count = 6;
    if (equipShortRange != null) {
      if (equipShortRange.getMstItem().getEffect() == ItemEffect.heavy) {
        count += 6;
      } else if (equipShortRange.getMstItem().getEffect() == ItemEffect.light) {
        count += 1;
      } else {
        count += 3;
      }
    }
    if (equipLongRange != null) {
      if (equipLongRange.getMstItem().getEffect() == ItemEffect.heavy) {
        count += 6;
      } else if (equipLongRange.getMstItem().getEffect() == ItemEffect.light) {
        count += 1;
      } else {
        count += 3;
      }
    }
    if (equipShield != null) {
      if (equipShield.getMstItem().getEffect() == ItemEffect.heavy) {
        count += 6;
      } else if (equipShield.getMstItem().getEffect() == ItemEffect.light) {
        count += 1;
      } else {
        count += 3;
      }
    }
    return count;
  }

  /**
   * ステータスアップ判定
   * 強さ(ステータス合算)がフロア数×5+50(ハードコアモードは+150)未満ならステータスアップ可
   * @return ステータスアップ可否
   */
  private boolean isStatusUp() {
    // The cap is floor×5 plus 50, or plus 150 in hardcore mode; the sum of trained
    // (equipment-free) stats must be strictly below it. Example: floor 10, normal mode gives a cap
    // of 100, so a sum of 99 passes and 100 does not.
    int statusSumLimit = GameState.instance().getFloorCount() * 5;
    if (GameState.instance().isHardCoreMode()) {
      statusSumLimit += 50 + 100;
    } else {
      statusSumLimit += 50;
    }
    int paramSum = getAtkShortOrigin() + getAtkLongOrigin() + getDefOrigin();
    AppLogger.debug("paramSum=" + paramSum);
    if (statusSumLimit > paramSum) {
      return true;
    }
    return false;
  }

  // ショップでは空腹にならない
  private boolean isNoHungry() {
    // Matches the current map's name against the shop class's simple name; any exception is logged
    // and treated as not being in the shop, so hunger still applies.
    try {
      if (MapDataShop.class.getSimpleName().equals(
          GameState.instance().getQuestMap().getMapName())) {
        return true;
      }
    } catch (Exception e) {
      AppLogger.error("Error.", e);
    }
    return false;
  }

  /**
   * Always replaces the current status; only the dragon, zombie and nymph effects also copy their
   * own cure count into cureCount, and any other effect leaves cureCount unchanged.
   */
  private void setMonsterSkills(final StatusEffect monsterEffects) {
    status = monsterEffects;
    switch (monsterEffects) {
      case dragon:
        cureCount = status.getCureCount();
        break;
      case zombie:
        cureCount = status.getCureCount();
        break;
      case nymph:
        cureCount = status.getCureCount();
        break;
      default:
        break;
    }
  }

  /**
   * Overwrites the stat fields directly without touching equipment, so getOrigin values become 500
   * minus the equipped bonuses.
   */
  public void debugPowerUp() {
    hpMax = 500;
    hp = 500;
    atkShort = 500;
    atkLong = 500;
    def = 500;
  }

  /**
   * Applies the potion's use effect and picks the message; statusUp uses the normal-growth path
   * (power 0), so its stat change takes effect at once.
   */
  public String drink(final InventoryItem item) {
    AppLogger.called();
    final String msg;
    switch (item.getMstItem().getUseEffect()) {
      case cureHp20parcent:
        msg = GameState.instance().getActivity()
            .getString(R.string.quest_msg_0013, (hpMax / 5));
        cure(hpMax / 5);
        break;
      case cureHp80parcent:
        msg = GameState.instance().getActivity()
            .getString(R.string.quest_msg_0013, (hpMax * 4 / 5));
        cure(hpMax * 4 / 5);
        break;
      case cureStatus:
        msg = GameState.instance().getActivity()
            .getString(R.string.quest_msg_0015, name);
        cureStatus();
        break;
      case statusUp:
        msg = statusUp(0).msg;
        break;
      case Seriousness:
        msg = GameState.instance().getActivity()
            .getString(R.string.quest_msg_0019, name);
        setSeriousness();
        break;
      case poison:
        msg = GameState.instance().getActivity()
            .getString(R.string.quest_msg_0101, name);
        setPoison();
        break;
      case sleep:
        msg = GameState.instance().getActivity()
            .getString(R.string.quest_msg_0102, name);
        setSleep();
        break;
      default:
        msg = GameState.instance().getActivity()
            .getString(R.string.quest_msg_0024);
        break;
    }
    // Every potion also adds 500 satiety; the eatFood message is discarded so the effect message
    // is the one returned.
    eatFood(500);
    // Removes the inventory's current selection, not the passed item, so the item drunk must be
    // the one currently selected.
    GameState.instance().getInventory().deleteCurrentItem();
    return msg;
  }

  /**
   * Returns the message for the food eaten, or null for an item with no eating effect; in every
   * case the inventory's current item is removed.
   */
  public String eat(final InventoryItem item) {
    AppLogger.called();
    final String msg;
    switch (item.getMstItem().getUseEffect()) {
      case food:
        msg = eatFood(3000);
        break;
      case food_large:
        msg = eatFood(6000);
        break;
      case food_favorite:
        // SATIETY_MAX fills satiety to the maximum from any level.
        msg = eatFood(SATIETY_MAX);
        cureStatus();
        break;
      case meetDragon:
        msg = eatMeet(2000, StatusEffect.dragon);
        setMonsterSkills(StatusEffect.dragon);
        break;
      case meetZombie:
        msg = eatMeet(2000, StatusEffect.zombie);
        setMonsterSkills(StatusEffect.zombie);
        break;
      case meetNymph:
        msg = eatMeet(2000, StatusEffect.nymph);
        setMonsterSkills(StatusEffect.nymph);
        break;
      case meetRotten:
        {
          // With a roll from CommonUtils: below 5 acts as dragon meat, 5 to 14 as zombie meat, 15
          // to 24 as nymph meat; anything else is spoiled and gives only 1000 satiety plus a bad
          // effect.
          int i = CommonUtils.getRandomNumZeroStart(100);
          if (i < 5) {
            msg = eatMeet(2000, StatusEffect.dragon);
            setMonsterSkills(StatusEffect.dragon);
          } else if (i < 15) {
            msg = eatMeet(2000, StatusEffect.zombie);
            setMonsterSkills(StatusEffect.zombie);
          } else if (i < 25) {
            msg = eatMeet(2000, StatusEffect.nymph);
            setMonsterSkills(StatusEffect.nymph);
          } else {
            // Clamped here directly because this branch takes its message from the second roll,
            // not from eatFood.
            satiety += 1000;
            if (satiety >= SATIETY_MAX) {
              satiety = SATIETY_MAX;
            }
            // Second roll: below 20 puts the player to sleep, 20 to 29 sets seriousness, otherwise
            // poisons.
            i = CommonUtils.getRandomNumZeroStart(100);
            if (i < 20) {
              msg = GameState.instance().getActivity()
                  .getString(R.string.quest_msg_0102, name);
              setSleep();
            } else if (i < 30) {
              msg = GameState.instance().getActivity()
                  .getString(R.string.quest_msg_0019, name);
              setSeriousness();
            } else {
              msg = GameState.instance().getActivity()
                  .getString(R.string.quest_msg_0101, name);
              setPoison();
            }
          }
        }
        break;
      default:
        msg = null;
        break;
    }
    GameState.instance().getInventory().deleteCurrentItem();
    return msg;
  }

  /**
   * Adds satiety and caps it at SATIETY_MAX; the message tells whether the cap was reached.
   * Example: at 8000, adding 3000 caps at 10000 and picks the "full" message.
   */
  public String eatFood(final int num) {
    final String msg;
    satiety += num;
    if (satiety >= SATIETY_MAX) {
      satiety = SATIETY_MAX;
      msg = GameState.instance().getActivity()
          .getString(R.string.quest_msg_0018, name);
    } else {
      msg = GameState.instance().getActivity()
          .getString(R.string.quest_msg_0017, name);
    }

    return msg;
  }

  /**
   * Adds and caps satiety like eatFood but chooses its message by monster kind; the status itself
   * is set afterwards by setMonsterSkills, and any other effect returns null.
   */
  public String eatMeet(final int num, final StatusEffect monsterEffect) {
    String msg = null;
    satiety += num;
    if (satiety >= SATIETY_MAX) {
      satiety = SATIETY_MAX;
    }
    switch (monsterEffect) {
      case dragon:
        msg = GameState.instance().getActivity()
            .getString(R.string.quest_msg_eat_meet_dragon, name);
        break;
      case zombie:
        msg = GameState.instance().getActivity()
            .getString(R.string.quest_msg_eat_meet_zombie, name);
        break;
      case nymph:
        msg = GameState.instance().getActivity()
            .getString(R.string.quest_msg_eat_meet_nymph, name);
        break;
      default:
        break;
    }
    return msg;
  }

  /**
   * Builds a status-up action only; it changes no stats, and the caller applies result.num from
   * the detail code. m is 1 plus a roll of 3.
   */
  public QuestAction getActionStatusUpWithZombie(final String monsterName) {
    QuestAction result;
    final int r = CommonUtils.getRandomNumZeroStart(100);
    final int m = CommonUtils.getRandomNumZeroStart(3) + 1;
    // Inclusive thresholds: roll ≤10 short attack, ≤20 long attack, ≤30 defense, otherwise HP, so
    // HP is the usual outcome.
    if (r <= 10) {
      result = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_STATUS_UP_SRA_ZOMBIE,
          GameState.instance().getActivity()
              .getString(R.string.quest_msg_zombie_001, monsterName, m));
      result.num = m;
    } else if (r <= 20) {
      result = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_STATUS_UP_LRA_ZOMBIE,
          GameState.instance().getActivity()
              .getString(R.string.quest_msg_zombie_002, monsterName, m));
      result.num = m;
    } else if (r <= 30) {
      result = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_STATUS_UP_DEF_ZOMBIE,
          GameState.instance().getActivity()
              .getString(R.string.quest_msg_zombie_003, monsterName, m));
      result.num = m;
    } else {
      result = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_STATUS_UP_HP_ZOMBIE,
          GameState.instance().getActivity()
              .getString(R.string.quest_msg_zombie_004, monsterName, m));
      result.num = m;
    }
    return result;
  }

  /**
   * Trained long attack: the equipped long weapon's attack is subtracted, matching what
   * setEquipLongRange added.
   */
  public int getAtkLongOrigin() {
    if (equipLongRange != null) {
      return atkLong - equipLongRange.getMstItem().getAttack();
    }
    return atkLong;
  }

  /**
   * Trained short attack: only the short weapon's attack is subtracted.
   */
  public int getAtkShortOrigin() {
    if (equipShortRange != null) {
      return atkShort - equipShortRange.getMstItem().getAttack();
    }
    return atkShort;
  }

  /**
   * Removes the defense of both the shield and the short weapon, since setEquipShortRange adds the
   * weapon's defense to def as well.
   */
  public int getDefOrigin() {
    int defOrigin = def;
    if (equipShield != null) {
      defOrigin -= equipShield.getMstItem().getDefense();
    }
    if (equipShortRange != null) {
      defOrigin -= equipShortRange.getMstItem().getDefense();
    }
    return defOrigin;
  }

  public InventoryItem getEquipAccessory() {
    return equipAccessory;
  }

  public InventoryItem getEquipLongRange() {
    return equipLongRange;
  }

  public InventoryItem getEquipShield() {
    return equipShield;
  }

  public InventoryItem getEquipShortRange() {
    return equipShortRange;
  }

  public int getSatiety() {
    return satiety;
  }

  public String getStatusText() {
    String statusName;
    // Tiredness is shown in place of the normal status only when no other status is active and the
    // equipment load exceeds 15; the example 15 in getTiredCount is not enough.
    if ((status == StatusEffect.ok) && (getTiredCount() > 15)) {
      // 疲弊の表示
      statusName = StatusEffect.tiredness.getName();
    } else {
      statusName = status.getName();
    }
    // Status-adjusted stats can go negative, so they are floored at 0 for display only.
    final int atkShort = getAtkShortWithStatus() > 0 ? getAtkShortWithStatus() : 0;
    final int atkLong = getAtkLongWithStatus() > 0 ? getAtkLongWithStatus() : 0;
    final int def = getDefWithStatus() > 0 ? getDefWithStatus() : 0;

    // ロシア語・・
    if (GameState.instance().getLocale().toString().equals("ru_RU")) {
      // The ru_RU locale uses a fixed format string instead of the string resource, with each
      // number passed through CommonUtils.toZenkaku; the argument order is the same as in the
      // resource call below.
      return String.format(
          "\uff28\uff30\uff1a%s\uff0f%s "
              + "\uff08%s\uff09"
              + "\u0421\u044b\u0442\u043e\u0441\u0442\u044c\uff1a"
              + "%3s"
              + "\uff05 "
              + "%s"
              + "\uff26\n"
              + "\uff2d\uff45\uff2c\uff45\uff45\uff1a"
              + "%3s"
              + " \uff32\uff41\uff4e\uff47\uff45\uff44\uff1a"
              + "%3s"
              + " \uff24\uff45\uff46\uff45\uff4e\uff43\uff45\uff1a"
              + "%3s",
          CommonUtils.toZenkaku(hp),
          CommonUtils.toZenkaku(hpMax),
          statusName,
          CommonUtils.toZenkaku(satiety / 100),
          CommonUtils.toZenkaku(GameState.instance().getFloorCount()),
          CommonUtils.toZenkaku(atkShort),
          CommonUtils.toZenkaku(atkLong),
          CommonUtils.toZenkaku(def)
          );
    }

    // Arguments in order: hp, hpMax, status name, satiety/100, floor, then short attack, long
    // attack and defense.
    return GameState
        .instance()
        .getActivity()
        .getString(R.string.status, hp, hpMax, statusName, (satiety / 100),
                   GameState.instance().getFloorCount(), atkShort, atkLong,
                   def);
  }

  /**
   * 満腹度を減らし、自動回復を行う共通処理
   */
  public void hungry() {
    // In the shop no satiety is spent and no regeneration tick happens.
    if (isNoHungry()) {
      return;
    }
    // Cost per step equals the equipment load from getTiredCount; a satiety accessory replaces it
    // with a flat 3, even when the load is lower.
    int satietyCost = getTiredCount();
    if ((equipAccessory != null)
        && (equipAccessory.getMstItem().getEffect() == ItemEffect.satiety)) {
      satietyCost = 3; // 満腹度消費軽減
    }
    satiety -= satietyCost;
    if (satiety <= 0) {
      satiety = 0;
    }
    // Starving costs 1 HP per step, but never takes HP below 1, so hunger alone cannot kill.
    if (satiety <= 0) {
      hp--;
      if (hp <= 0) {
        hp = 1;
      }
    } else {
      // Regeneration runs only while fed: every 10 steps, or every 3 with a healing accessory.
      healCycleCount++;
      int cycleMax = HEAL_CYCLE_COUNT_MAX;
      if ((equipAccessory != null)
          && (equipAccessory.getMstItem().getEffect() == ItemEffect.healing)) {
        cycleMax = 3; // 自動回復促進
      }
      if (healCycleCount >= cycleMax) {
        healCycleCount = 0;
        // Heals hpMax/100+1, capped at hpMax. Example: hpMax 35 heals 1 and hpMax 250 heals 3.
        hp += hpMax / 100 + 1;
        if (hp > hpMax) {
          hp = hpMax;
        }
      }
    }
  }

  /**
   * 攻撃を受けた時の満腹度減少
   */
  public void hungryAtaccked() {
    // Flat 500 per hit, floored at 0, with no HP loss here and no shop exemption.
    satiety -= 500;
    if (satiety < 0) {
      satiety = 0;
    }
  }

  /**
   * A courage accessory always guards; otherwise a 50% roll must pass, then a shield or accessory
   * with guardAll or guardAllAndItem guards.
   */
  public boolean isEquipGuardAll() {
    if ((equipAccessory != null)
        && (equipAccessory.getMstItem().getEffect() == ItemEffect.courage)) {
      return true;
    }
    // 確率で発動
    int r = CommonUtils.getRandomNumZeroStart(100);
    if (r < 50) {
      // ガード失敗
      return false;
    } else if ((equipShield != null)
               && ((equipShield.getMstItem().getEffect() == ItemEffect.guardAll) || (equipShield
        .getMstItem().getEffect() == ItemEffect.guardAllAndItem))) {
      // ガード成功
      return true;
    } else if ((equipAccessory != null)
               && ((equipAccessory.getMstItem().getEffect() == ItemEffect.guardAll) || (equipAccessory
        .getMstItem().getEffect() == ItemEffect.guardAllAndItem))) {
      // ガード成功
      return true;
    }
    return false;
  }

  /**
   * Deterministic: only an accessory with the guardBreath effect counts.
   */
  public boolean isEquipGuardBreath() {
    if ((equipAccessory != null)
        && (equipAccessory.getMstItem().getEffect() == ItemEffect.guardBreath)) {
      return true;
    }
    return false;
  }

  /**
   * A shield with guardFreezeAndSleep always guards; otherwise, on a passing 50% roll, a guardAll
   * or guardAllAndItem accessory guards. A guardAll shield does not count here.
   */
  public boolean isEquipGuardFreezeAndSleep() {
    if ((equipShield != null)
        && (equipShield.getMstItem().getEffect() == ItemEffect.guardFreezeAndSleep)) {
      return true;
    }
    // 確率で発動
    int r = CommonUtils.getRandomNumZeroStart(100);
    if (r < 50) {
      // ガード失敗
      return false;
    } else if ((equipAccessory != null)
               && ((equipAccessory.getMstItem().getEffect() == ItemEffect.guardAll) || (equipAccessory
        .getMstItem().getEffect() == ItemEffect.guardAllAndItem))) {
      // ガード成功
      return true;
    }
    return false;
  }

  /**
   * アイテムを守る装備をしているか判定
   * @return true：盾または近接武器にアイテム防御効果がある
   */
  public boolean isEquipGuardItem() {
    if ((equipShield != null)
        && ((equipShield.getMstItem().getEffect() == ItemEffect.guardItem) || (equipShield
        .getMstItem().getEffect() == ItemEffect.guardAllAndItem))) {
      return true;
    }
    if ((equipShortRange != null)
        && ((equipShortRange.getMstItem().getEffect() == ItemEffect.guardItem) || (equipShortRange
        .getMstItem().getEffect() == ItemEffect.guardAllAndItem))) {
      return true;
    }
    return false;
  }

  /**
   * Chooses the slot from the item's target tile type and clears it whether or not this item is
   * the one equipped there; an item with any other target changes nothing.
   */
  public void removeEquip(final InventoryItem item) {
    AppLogger.called();
    if (item.getMstItem().getTarget() == TileType.WeaponShort) {
      setEquipShortRange(null);
    } else if (item.getMstItem().getTarget() == TileType.WeaponLong) {
      setEquipLongRange(null);
    } else if (item.getMstItem().getTarget() == TileType.Shield) {
      setEquipShield(null);
    } else if (item.getMstItem().getTarget() == TileType.Ring) {
      setEquipAccessory(null);
    }
  }

  /**
   * Keeps atkShort and def equal to base plus the accessory's bonuses: the old accessory's values
   * are subtracted and it is unflagged before the new one is added and flagged. Passing null reads
   * the current accessory, so it must be equipped.
   */
  public void setEquipAccessory(final InventoryItem equipAccessory) {
    if (equipAccessory == null) {
      atkShort -= this.equipAccessory.getMstItem().getAttack();
      def -= this.equipAccessory.getMstItem().getDefense();
      this.equipAccessory.setEquiped(false);
      this.equipAccessory = null;
    } else if (this.equipAccessory != null) {
      atkShort -= this.equipAccessory.getMstItem().getAttack();
      def -= this.equipAccessory.getMstItem().getDefense();
      this.equipAccessory.setEquiped(false);
      this.equipAccessory = equipAccessory;
      atkShort += equipAccessory.getMstItem().getAttack();
      def += equipAccessory.getMstItem().getDefense();
      this.equipAccessory.setEquiped(true);
    } else {
      this.equipAccessory = equipAccessory;
      atkShort += equipAccessory.getMstItem().getAttack();
      def += equipAccessory.getMstItem().getDefense();
      this.equipAccessory.setEquiped(true);
    }
  }

  /**
   * Same swap pattern, but a long weapon touches only atkLong; null requires a long weapon to be
   * equipped.
   */
  public void setEquipLongRange(final InventoryItem newEquipLongRange) {
    if (newEquipLongRange == null) {
      atkLong -= equipLongRange.getMstItem().getAttack();
      equipLongRange.setEquiped(false);
      equipLongRange = null;
    } else if (equipLongRange != null) {
      atkLong -= equipLongRange.getMstItem().getAttack();
      equipLongRange.setEquiped(false);
      equipLongRange = newEquipLongRange;
      atkLong += equipLongRange.getMstItem().getAttack();
      equipLongRange.setEquiped(true);
    } else {
      equipLongRange = newEquipLongRange;
      atkLong += equipLongRange.getMstItem().getAttack();
      equipLongRange.setEquiped(true);
    }
  }

  /**
   * Swap pattern on def only; null requires a shield to be equipped.
   */
  public void setEquipShield(final InventoryItem equipShield) {
    if (equipShield == null) {
      def -= this.equipShield.getMstItem().getDefense();
      this.equipShield.setEquiped(false);
      this.equipShield = null;
    } else if (this.equipShield != null) {
      def -= this.equipShield.getMstItem().getDefense();
      this.equipShield.setEquiped(false);
      this.equipShield = equipShield;
      def += equipShield.getMstItem().getDefense();
      this.equipShield.setEquiped(true);
    } else {
      this.equipShield = equipShield;
      def += equipShield.getMstItem().getDefense();
      this.equipShield.setEquiped(true);
    }
  }

  /**
   * A short weapon contributes both attack and defense, so both fields are reversed and reapplied
   * on each swap; null requires a weapon to be equipped.
   */
  public void setEquipShortRange(final InventoryItem newEquipShortRange) {
    if (newEquipShortRange == null) {
      atkShort -= equipShortRange.getMstItem().getAttack();
      def -= equipShortRange.getMstItem().getDefense();
      equipShortRange.setEquiped(false);
      equipShortRange = null;
    } else if (equipShortRange != null) {
      atkShort -= equipShortRange.getMstItem().getAttack();
      def -= equipShortRange.getMstItem().getDefense();
      equipShortRange.setEquiped(false);
      equipShortRange = newEquipShortRange;
      atkShort += equipShortRange.getMstItem().getAttack();
      def += equipShortRange.getMstItem().getDefense();
      equipShortRange.setEquiped(true);
    } else {
      equipShortRange = newEquipShortRange;
      atkShort += equipShortRange.getMstItem().getAttack();
      def += equipShortRange.getMstItem().getDefense();
      equipShortRange.setEquiped(true);
    }
  }

  /**
   * Stores the value with no clamping, unlike the eating paths.
   */
  public void setSatiety(final int satiety) {
    this.satiety = satiety;
  }

  /**
   * Rolls which stat grows and by how much; with power 0 the gain is applied at once, and with
   * power > 0 only an action describing the gain is returned, or null when isStatusUp refuses.
   */
  public QuestAction statusUp(final int power) {
    AppLogger.called();
    QuestAction result;
    int r = CommonUtils.getRandomNumZeroStart(100);
    int n;
    // Strong growth is n = power plus a roll of 3, gated by the trained-stat cap.
    if (power > 0) {
      // 強力なステータス上昇
      n = power + CommonUtils.getRandomNumZeroStart(3);
      if (!isStatusUp()) {
        return null;
      }
    } else {
      // Normal growth grows with depth. Example: on floor 25, n = 1 + roll + 2.
      n = 1 + CommonUtils.getRandomNumZeroStart(5)
          + (GameState.instance().getFloorCount() / 10);
    }
    // 装飾品の効果によって強化が進む・・
    if (equipAccessory != null) {
      // 40%の確率で指輪に応じた能力を優先して成長させる
      int r2 = CommonUtils.getRandomNumZeroStart(100);
      // On a roll below 40, a known ring forces r onto a branch boundary (20, 40, 60 or 80) to
      // pick its stat, and halves the power part of n; with power 0 n is unchanged. Example: power
      // 4 gives n = 4 + roll - 2.
      if (r2 < 40) {
        if (equipAccessory.getMstItem().getKey() == ItemType.ring_eaglering) {
          // イーグルリング
          AppLogger.debug("近接攻撃力成長促進");
          r = 20;
          n -= power / 2;
        } else if (equipAccessory.getMstItem().getKey() == ItemType.ring_kingfisherRing) {
          // カワセミの指輪
          AppLogger.debug("遠隔攻撃力成長促進");
          r = 40;
          n -= power / 2;
        } else if (equipAccessory.getMstItem().getKey() == ItemType.ring_buzzardRing) {
          // ブザードの指輪
          AppLogger.debug("防御力成長促進");
          r = 60;
          n -= power / 2;
        } else if (equipAccessory.getMstItem().getKey() == ItemType.ring_sparrowring) {
          // スパロウリング
          AppLogger.debug("HP成長促進");
          r = 80;
          n -= power / 2;
        }
      }
    }
    // Inclusive thresholds: ≤20 short attack, ≤40 long attack, ≤60 defense, and above that HP
    // through both remaining branches.
    if (r <= 20) {
      result = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_STATUS_UP_SRA,
          GameState
              .instance()
              .getActivity()
              .getString(R.string.quest_msg_0200,
                         GameState.instance().getPlayer().getName(), n));
      result.num = n;
      // 装備品の成長促進の場合は、実効ステータス値を更新しない
      if (power == 0) {
        statusUpShortRangeAttack(n);
      }
    } else if (r <= 40) {
      result = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_STATUS_UP_LRA,
                               GameState
                                   .instance()
                                   .getActivity()
                                   .getString(R.string.quest_msg_0201,
                                              GameState.instance().getPlayer()
                                                  .getName(), n));
      result.num = n;
      // 装備品の成長促進の場合は、実効ステータス値を更新しない
      if (power == 0) {
        statusUpLongRangeAttack(n);
      }
    } else if (r <= 60) {
      result = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_STATUS_UP_DEF,
                               GameState
                                   .instance()
                                   .getActivity()
                                   .getString(R.string.quest_msg_0202,
                                              GameState.instance().getPlayer()
                                                  .getName(), n));
      result.num = n;
      // 装備品の成長促進の場合は、実効ステータス値を更新しない
      if (power == 0) {
        statusUpDefence(n);
      }
    } else if (r <= 80) {
      result = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_STATUS_UP_HP,
                               GameState
                                   .instance()
                                   .getActivity()
                                   .getString(R.string.quest_msg_0203,
                                              GameState.instance().getPlayer()
                                                  .getName(), n));
      result.num = n;
      // 装備品の成長促進の場合は、実効ステータス値を更新しない
      if (power == 0) {
        statusUpHitPoint(n);
      }
    } else {
      result = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_STATUS_UP_HP,
                               GameState
                                   .instance()
                                   .getActivity()
                                   .getString(R.string.quest_msg_0203,
                                              GameState.instance().getPlayer()
                                                  .getName(), n));
      result.num = n;
      // 装備品の成長促進の場合は、実効ステータス値を更新しない
      if (power == 0) {
        statusUpHitPoint(n);
      }
    }
    return result;
  }

  /**
   * ランダムに装備を外す
   * 外したアイテム名を返す
   */
  public String unequip() {
    InventoryItem item;
    String removedTitle = null;
    // One of four slots is picked at random; if it is empty, nothing is removed and null is
    // returned, with no retry on another slot.
    int r = CommonUtils.getRandomNumZeroStart(4);
    switch (r) {
      case 0:
        item = equipShortRange;
        if (item != null) {
          removedTitle = item.getMstItem().getTitle();
          setEquipShortRange(null);
        }
        break;
      case 1:
        item = equipLongRange;
        if (item != null) {
          removedTitle = item.getMstItem().getTitle();
          setEquipLongRange(null);
        }
        break;
      case 2:
        item = equipShield;
        if (item != null) {
          removedTitle = item.getMstItem().getTitle();
          setEquipShield(null);
        }
        break;
      default:
        item = equipAccessory;
        if (item != null) {
          removedTitle = item.getMstItem().getTitle();
          setEquipAccessory(null);
        }
        break;
    }
    // The title is read before the setter runs, because the setter clears the slot.
    return removedTitle;
  }
}
