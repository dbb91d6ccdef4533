/*
 * Holds a map creature's position, facing, combat stats and timed status ailment, and derives from
 * them status-adjusted attack and defence, the sprite to draw and neighbouring coordinates. Each
 * status setter pairs a StatusEffect with a cureCount. completeMove counts that down once per
 * move, isCureStatus reports when the count has run out, and resetStatus or cureStatus then clear
 * the ailment. changeStatusByAbility turns a monster ability into a QuestAction message, reading
 * player equipment, inventory and strings through the GameState singleton, and applies most
 * ailments at once when the target is a monster. The directional coordinate helpers read the quest
 * map size from GameState so their results stay on the map.
 */
package com.game.sh_crew.pocketrogue.common;

import android.graphics.Bitmap;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.data.TileType;

/**
 * <pre>
 * クリーチャー
 * </pre>
 *
 */
public class Creature {

	/**
	 * コンストラクタ
	 */
	public Creature() {
		// Only status and cure count are set here, so position stays at -1,-1 and every stat at -1
		// until the setters run.
		this.status = StatusEffect.ok;
		this.cureCount = 0;
	}

	/**
	 * Facing, matched against the GameConstants.DIRECT_ values by the coordinate helpers;
	 * changeDirection keeps it within 0 to 7.
	 */
	int direction = 0;
	/**
	 * -1 marks a position that has not been set yet.
	 */
	int x = -1;
	int y = -1;

	protected String name = null;

	/**
	 * Tile type decides which sprite set is used, whether monster scaling applies to cure counts,
	 * and whether player guard items are checked.
	 */
	TileType tip = TileType.None;

	/**
	 * -1 marks a stat not yet given by a constructor or setter.
	 */
	protected int hpMax = -1;
	protected int hp = -1;
	protected int atkShort = -1;
	protected int atkLong = -1;
	protected int def = -1;

	/**
	 * Current ailment; its StatusEffect supplies the percentage factors used by the WithStatus
	 * getters.
	 */
	protected StatusEffect status;
	/**
	 * Moves left before the ailment may be cured; lowered by completeMove and read by isCureStatus
	 * and isMove.
	 */
	protected int cureCount;


	/**
	 * <pre>
	 * コンストラクタ。
	 * </pre>
	 * @param direction 方向。
	 * @param x X座標。
	 * @param y Y座標。
	 * @param tip タイプ。
	 * @param name 名前。
	 * @param hpMax HP最大値。
	 * @param hp HP。
	 * @param atkShort 物理攻撃。
	 * @param atkLong 遠隔攻撃。
	 * @param def 防御力。
	 * @param status ステータス。
	 */
	public Creature(int direction, int x, int y, TileType tip,
					String name, int hpMax, int hp, int atkShort, int atkLong, int def,
					StatusEffect status) {
		// The status argument replaces this default below, but cureCount stays 0, so a creature
		// built with an ailment already reports isCureStatus true.
		this.status = StatusEffect.ok;
		this.cureCount = 0;
		this.direction = direction;
		this.x = x;
		this.y = y;
		this.tip = tip;
		this.name = name;
		this.hpMax = hpMax;
		this.hp = hp;
		this.atkShort = atkShort;
		this.atkLong = atkLong;
		this.def = def;
		this.status = status;
	}

	/**
	 * 方向を変更する。
	 */
	public void changeDirection() {
		// Rotates one step and wraps past 7, e.g. 3 becomes 4 and 7 becomes 0.
		this.direction++;
		if (this.direction > 7) {
			this.direction = 0;
		}
		AppLogger.debug("direction = " + this.direction);
	}

	/**
	 * ステータス変化
	 * @param status ステータス変化
	 */
	public void changeStatus(StatusEffect status) {
		// The count comes from the effect itself, whereas the set methods below use fixed counts
		// that are scaled up for monsters.
		this.status = status;
		this.cureCount = status.getCureCount();
	}

	/**
	 * <pre>
	 * 能力によるステータス変化
	 * </pre>
	 * @param ability 能力
	 * @param itemName アイテム名
	 */
	public QuestAction changeStatusByAbility(MonsterAbility ability, String itemName) {
		// Stays null when the creature already has an ailment, or when breakItem or unequip have
		// nothing to act on, so callers must accept null.
		QuestAction action = null;

		// Abilities work only on a creature with no current ailment, so an ailment is never
		// stacked or refreshed here.
		if (this.status == StatusEffect.ok) {
			switch (ability) {
			case breakItem:
				// The guard item is checked only when this creature is the player; otherwise the
				// item is still taken from the GameState inventory.
				if (this.getTip() == TileType.Player && GameState.instance().getPlayer().isEquipGuardItem()) {
					action = new QuestAction(GameConstants.ACT_MSG, GameState.instance().getActivity().getString(R.string.quest_msg_0109, itemName));
				} else {
					//	アイテム破壊
					String msg = GameState.instance().getInventory().breakItem();
					// A null result means nothing was broken, and action stays null.
					if (msg != null) {
						action = new QuestAction(GameConstants.ACT_MSG, GameState.instance().getActivity().getString(R.string.quest_msg_0107, msg));
					}
				}
				break;
			case heal:
				//	HP回復
				int heal = GameState.instance().getPlayer().getHpMax() / 20 + 1;

				// Heal size comes from the player's max HP, not this creature's: max HP 100 gives
				// 100 / 20 + 1 = 6, and max HP 19 gives 0 + 1 = 1. No HP changes here; the amount
				// travels in num with StatusEffect.heal.
				action = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_CHANGE_STATUS, GameState.instance().getActivity().getString(R.string.quest_msg_0106, GameState.instance().getPlayer().getName(),
						heal), this, StatusEffect.heal);
				action.num = heal;

				break;
			case unequip:
				// Same guard rule as breakItem: only a player wearing the guard item is spared,
				// and a null unequip result leaves action null.
				if (this.getTip() == TileType.Player && GameState.instance().getPlayer().isEquipGuardItem()) {
					action = new QuestAction(GameConstants.ACT_MSG, GameState.instance().getActivity().getString(R.string.quest_msg_0110, itemName));
				} else {
					//	装備解除
					String msg = GameState.instance().getPlayer().unequip();
					if (msg != null) {
						action = new QuestAction(GameConstants.ACT_MSG, GameState.instance().getActivity().getString(R.string.quest_msg_0108, msg));
					}
				}
				break;
			case freeze:
				// Player guards are tried in order, first the freeze-and-sleep item and then the
				// guard-all item, and both give the same message.
				if (this.getTip() == TileType.Player && GameState.instance().getPlayer().isEquipGuardFreezeAndSleep()) {
					//	凍結防御
					action = new QuestAction(GameConstants.ACT_MSG, GameState.instance().getActivity().getString(R.string.quest_msg_0111));
				} else if (this.getTip() == TileType.Player && GameState.instance().getPlayer().isEquipGuardAll()) {
					//	それ以外防御
					action = new QuestAction(GameConstants.ACT_MSG, GameState.instance().getActivity().getString(R.string.quest_msg_0111));
				} else {
					//	凍結
					action = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_CHANGE_STATUS, GameState.instance().getActivity().getString(R.string.quest_msg_0100, this.name), this, StatusEffect.freeze);
					// A monster gets the ailment now (4 * 2 = 8 moves via setFleeze); for the
					// player, only the returned ACT_DETAIL_CHANGE_STATUS action carries the
					// effect.
					if (this.tip.isMonster()) {
						setFleeze();
					}
				}
				break;
			case poison:
				if (this.getTip() == TileType.Player && GameState.instance().getPlayer().isEquipGuardAll()) {
					//	それ以外防御
					action = new QuestAction(GameConstants.ACT_MSG, GameState.instance().getActivity().getString(R.string.quest_msg_0111));
				} else {
					//	毒
					action = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_CHANGE_STATUS, GameState.instance().getActivity().getString(R.string.quest_msg_0101, this.name), this, StatusEffect.poison);
					// A monster is poisoned for 10 * 4 = 40 moves.
					if (this.tip.isMonster()) {
						setPoison();
					}
				}
				break;
			case sleep:
				if (this.getTip() == TileType.Player && GameState.instance().getPlayer().isEquipGuardFreezeAndSleep()) {
					//	眠り防御
					action = new QuestAction(GameConstants.ACT_MSG, GameState.instance().getActivity().getString(R.string.quest_msg_0111));
				} else if (this.getTip() == TileType.Player && GameState.instance().getPlayer().isEquipGuardAll()) {
					//	それ以外防御
					action = new QuestAction(GameConstants.ACT_MSG, GameState.instance().getActivity().getString(R.string.quest_msg_0111));
				} else {
					//	眠る
					action = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_CHANGE_STATUS, GameState.instance().getActivity().getString(R.string.quest_msg_0102, this.name), this, StatusEffect.sleep);
					// A monster sleeps for 4 * 3 = 12 moves.
					if (this.tip.isMonster()) {
						setSleep();
					}
				}
				break;
			case weakness:
				if (this.getTip() == TileType.Player && GameState.instance().getPlayer().isEquipGuardAll()) {
					//	それ以外防御
					action = new QuestAction(GameConstants.ACT_MSG, GameState.instance().getActivity().getString(R.string.quest_msg_0111));
				} else {
					//	衰弱
					action = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_CHANGE_STATUS, GameState.instance().getActivity().getString(R.string.quest_msg_0103, this.name), this, StatusEffect.weakness);
					// A monster gets 10 * 3 = 30 moves.
					if (this.tip.isMonster()) {
						setWeakness();
					}
				}
				break;
			case confuse:
				if (this.getTip() == TileType.Player && GameState.instance().getPlayer().isEquipGuardAll()) {
					//	それ以外防御
					action = new QuestAction(GameConstants.ACT_MSG, GameState.instance().getActivity().getString(R.string.quest_msg_0111));
				} else {
					//	混乱
					action = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_CHANGE_STATUS, GameState.instance().getActivity().getString(R.string.quest_msg_0104, this.name), this, StatusEffect.confuse);
					// A monster stays confused for 10 * 2 = 20 moves.
					if (this.tip.isMonster()) {
						setConfuse();
					}
				}
				break;
			case slow:
				if (this.getTip() == TileType.Player && GameState.instance().getPlayer().isEquipGuardAll()) {
					//	それ以外防御
					action = new QuestAction(GameConstants.ACT_MSG, GameState.instance().getActivity().getString(R.string.quest_msg_0111));
				} else {
					//	動作遅れ
					action = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_CHANGE_STATUS, GameState.instance().getActivity().getString(R.string.quest_msg_0105, this.name), this, StatusEffect.slow);
					// A monster is slowed for 10 * 2 = 20 moves.
					if (this.tip.isMonster()) {
						setSlow();
					}
				}
				break;
			// No guard item is checked, and hungryAtaccked always acts on the GameState player,
			// whatever this creature is.
			case hungry:
				//	空腹
				GameState.instance().getPlayer().hungryAtaccked();
				action = new QuestAction(GameConstants.ACT_MSG, GameState.instance().getActivity().getString(R.string.quest_msg_0112, this.name));
				break;
			case statusdown:
				// Only the guard-all item protects; statusDown() just builds the message action,
				// and it is statusDown(int) that lowers stats.
				if (this.getTip() == TileType.Player && GameState.instance().getPlayer().isEquipGuardAll()) {
					//	それ以外防御
					action = new QuestAction(GameConstants.ACT_MSG, GameState.instance().getActivity().getString(R.string.quest_msg_0111));
				} else {
					//	ステータス低下
					action = statusDown();
				}
				break;
			}
		}
		return action;
	}


	/**
	 * 移動完了したときに呼んで下さい
	 */
	public void completeMove() {
		// The count stops at -1: a count of 0 becomes -1 and then stays there. Under slow, isMove
		// reads this count's parity, so each completed move flips whether the next one is allowed.
		if (this.cureCount >= 0) {
			this.cureCount--;
		}
	}


	/**
	 * 回復
	 * @param amount 回復量。
	 */
	public void cure(int amount) {
		// Clamped at hpMax, e.g. hp 18 with hpMax 20 and amount 5 gives 20.
		this.hp += amount;
		if (this.hp > this.hpMax) {
			this.hp = this.hpMax;
		}
	}
	/**
	 * ステータス回復
	 */
	public void cureStatus() {
		// Clears any ailment outright, unlike resetStatus, which steps seriousness down instead.
		this.status = StatusEffect.ok;
		this.cureCount = 0;
	}


	/**
	 * <pre>
	 * ダメージ処理。
	 * この処理は、方向による補正値の計算やサウンドの再生を行いません。
	 * 外部で呼び出した際に適切な処理を行ってください。
	 * </pre>
	 * @param amount ダメージ値。
	 */
	public void damage(int amount) {
		// Floored at 0, e.g. hp 3 and amount 10 leaves 0.
		this.hp -= amount;
		if (this.hp <= 0) {
			this.hp = 0;
		}
	}


	/**
	 * @return the atkLong
	 */
	public int getAtkLong() {
		return this.atkLong;
	}
	/**
	 * ステータス補正込みの遠隔攻撃力
	 * @return ステータス補正込みの遠隔攻撃力
	 */
	public int getAtkLongWithStatus() {
		// The effect value is used as a percent with integer division, e.g. atkLong 15 at 50 gives
		// 750 / 100 = 7.
		return this.atkLong * this.status.getEffectAttack() / 100;
	}
	/**
	 * @return 生の物理攻撃力
	 */
	public int getAtkShort() {
		return this.atkShort;
	}
	/**
	 * ステータス補正込みの物理攻撃力
	 * @return ステータス補正込みの物理攻撃力
	 */
	public int getAtkShortWithStatus() {
		// Same percent scaling as the ranged value, truncated toward zero.
		return this.atkShort * this.status.getEffectAttack() / 100;
	}
	/**
	 * ステータスに応じた画像を取得する
	 *
	 * @return bitmap
	 * @throws Exception 取得に失敗した
	 */
	public Bitmap getBitmapWithStatus() throws Exception {
		Bitmap bmp;

		// Slow and any other status without a case show the normal sprite; a failing ImageCache
		// lookup propagates to the caller.
		switch (this.status) {
		case freeze:
			bmp = ImageCache.instance().getImageContainer(this.tip).fleeze();
			break;
		case sleep:
			bmp = ImageCache.instance().getImageContainer(this.tip).sleep();
			break;
		case poison:
			bmp = ImageCache.instance().getImageContainer(this.tip).poison();
			break;
		case weakness:
			bmp = ImageCache.instance().getImageContainer(this.tip).weakness();
			break;
		case confuse:
			bmp = ImageCache.instance().getImageContainer(this.tip).confuse();
			break;
		case seriousness:
			bmp = ImageCache.instance().getImageContainer(this.tip).seriousness();
			break;
		default:
			bmp = ImageCache.instance().getImageContainer(this.tip).normal();
			break;
		}
		return bmp;
	}
	/**
	 * @return 座標
	 */
	public Coordinate getCoordinate() {
		// Tagged COORDINATE_TYPE_CHARACTOR, whereas the directional helpers tag their results with
		// type 0.
		return new Coordinate(GameConstants.COORDINATE_TYPE_CHARACTOR, this.x, this.y);
	}

	/**
	 * 現在の向きと逆方向の座標を取得する。
	 * マップ外になる場合は現在の座標を返す。
	 * @return 座標
	 */
	protected Coordinate getCoordinateBackDirection() {
		int x = this.x;
		int y = this.y;

		// Offsets are the negation of getCoordinateDirection(int); an unmatched direction leaves x
		// and y unchanged.
		switch (this.direction) {
		case GameConstants.DIRECT_NORTH:
			y++;
			break;
		case GameConstants.DIRECT_NORTH_EAST:
			x--;
			y++;
			break;
		case GameConstants.DIRECT_EAST:
			x--;
			break;
		case GameConstants.DIRECT_SOUTH_EAST:
			x--;
			y--;
			break;
		case GameConstants.DIRECT_SOUTH:
			y--;
			break;
		case GameConstants.DIRECT_SOUTH_WEST:
			x++;
			y--;
			break;
		case GameConstants.DIRECT_WEST:
			x++;
			break;
		case GameConstants.DIRECT_NORTH_WEST:
			x++;
			y++;
			break;
		}

		int width = GameState.instance().getQuestMap().getMapX();
		int height = GameState.instance().getQuestMap().getMapY();

		// A step off the map falls back to the current cell, e.g. facing south at y=0 gives y=-1,
		// which fails the check and returns x,y.
		if (x < width && x >= 0 && y < height && y >= 0) {
			return new Coordinate(0, x, y);
		} else {
			return new Coordinate(0, this.x, this.y);
		}
	}
	/**
	 * 現在の向きの方向の座標を取得する。
	 * @return 座標
	 */
	protected Coordinate getCoordinateDirection() {
		// Uses the current facing and the same map-edge fallback as the int overload.
		return getCoordinateDirection(this.direction);
	}
	/**
	 * @return ステータス回復までのカウント
	 */
	public int getCureCount() {
		return this.cureCount;
	}
	/**
	 * @return 防御力
	 */
	public int getDef() {
		return this.def;
	}
	/**
	 * @return ステータス補正込みの防御力
	 */
	public int getDefWithStatus() {
		// Same truncating percent scaling as the attack getters, using getEffectDefence.
		return this.def * this.status.getEffectDefence() / 100;
	}
	/**
	 * @return 方向。
	 */
	public int getDirection() {
		return this.direction;
	}
	/**
	 * 現在のHPを取得します。
	 * @return HP。
	 */
	public int getHp() {
		return this.hp;
	}
	/**
	 * 最大HPを取得します。
	 * @return 最大HP。
	 */
	public int getHpMax() {
		return this.hpMax;
	}
	/**
	 * 名前を取得します。
	 * @return 名前。
	 */
	public String getName() {

		try {
			// Only the ru_RU locale passes the name through CommonUtils.toZenkaku; any exception
			// is logged and the stored name is returned.
			if (GameState.instance().getLocale().toString().equals("ru_RU")) {
				return CommonUtils.toZenkaku(this.name);
			}
		} catch (Exception e) {
			AppLogger.error(e.getMessage());
		}

		return this.name;
	}
	/**
	 * @return ステータス
	 */
	public StatusEffect getStatus() {
		return this.status;
	}
	/**
	 * @return タイプ
	 */
	public TileType getTip() {
		return this.tip;
	}
	/**
	 * X座標を取得します。
	 *
	 * @return X座標。
	 */
	public int getX() {
		return this.x;
	}
	public int getY() {
		return this.y;
	}

	/**
	 * ステータスが回復するかどうか
	 * @return 回復カウントが0以下かつ異常状態ならtrue
	 */
	public boolean isCureStatus() {
		// True only when an ailment is present and its count is 0 or below; with ok status it is
		// always false.
		return this.cureCount <= 0 && this.status != StatusEffect.ok;
	}

	/**
	 * <pre>
	 * クリーチャーが移動可能かどうかを返す。
	 * </pre>
	 *
	 * @return 移動可能かどうか。
	 */
	public boolean isMove() {
		// Freeze and sleep block every move. Slow allows moves on even counts only (20 yes, 19 no,
		// 18 yes), and every other status allows moves.
		switch (this.status) {
		case freeze:
		case sleep:
			return false;
		case slow:
			// 遅い
			return this.cureCount % 2 == 0;
		}
		return true;
	}
	/**
	 * <pre>
	 * ステータスを復帰
	 * 重症の場合は衰弱になる
	 * </pre>
	 */
	public void resetStatus() {
		// Seriousness is stepped down rather than cleared: the next line gives the milder ailment,
		// with 10 moves, or 30 for a monster.
		if (this.status == StatusEffect.seriousness) {
			this.setWeakness();
		} else {
			this.status = StatusEffect.ok;
			this.cureCount = 0;
		}
	}
	/**
	 * <pre>
	 * 遠隔攻撃力を設定する。
	 * </pre>
	 * @param atkLong 遠隔攻撃力
	 */
	public void setAtkLong(int atkLong) {
		this.atkLong = atkLong;
	}
	/**
	 * <pre>
	 * 物理攻撃力を設定する。
	 * </pre>
	 * @param atkShort 物理攻撃力
	 */
	public void setAtkShort(int atkShort) {
		this.atkShort = atkShort;
	}
	/**
	 * 混乱
	 */
	public void setConfuse() {
		this.status = StatusEffect.confuse;
		// 10 moves, doubled to 20 for monsters.
		this.cureCount = 10;
		if (this.tip.isMonster()) {
			this.cureCount *= 2;
		}
	}
	/**
	 * @param cureCount 自然回復までのカウント
	 */
	public void setCureCount(int cureCount) {
		this.cureCount = cureCount;
	}
	/**
	 * <pre>
	 * 防御力を設定する。
	 * </pre>
	 * @param def 守備力
	 */
	public void setDef(int def) {
		this.def = def;
	}
	/**
	 * <pre>
	 * 方向を設定する
	 * 0:上、2:右、4:下、6:左（時計回り）
	 * </pre>
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}
	/**
	 * 凍結
	 */
	public void setFleeze() {
		this.status = StatusEffect.freeze;
		// 4 moves, doubled to 8 for monsters.
		this.cureCount = 4;
		if (this.tip.isMonster()) {
			this.cureCount *= 2;
		}
	}
	/**
	 * HPを設定します。
	 *
	 * @param hp 設定HP。
	 */
	public void setHp(int hp) {
		this.hp = hp;
	}
	/**
	 * 最大HPを設定します。
	 *
	 * @param hpMax 設定最大HP。
	 */
	public void setHpMax(int hpMax) {
		this.hpMax = hpMax;
	}
	/**
	 * 名前を設定する。
	 * @param name 名前。
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * 毒
	 */
	public void setPoison() {
		this.status = StatusEffect.poison;
		// 10 moves, or 40 for monsters.
		this.cureCount = 10;
		if (this.tip.isMonster()) {
			this.cureCount *= 4;
		}
	}
	/**
	 * 重症化
	 */
	public void setSeriousness() {
		this.status = StatusEffect.seriousness;
		// A fixed 20 moves with no monster scaling; resetStatus later steps it down instead of
		// clearing it.
		this.cureCount = 20;
	}
	/**
	 * 眠り
	 */
	public void setSleep() {
		this.status = StatusEffect.sleep;
		// 4 moves, or 12 for monsters.
		this.cureCount = 4;
		if (this.tip.isMonster()) {
			this.cureCount *= 3;
		}
	}
	/**
	 * 遅さ
	 */
	public void setSlow() {
		this.status = StatusEffect.slow;
		// 10 moves, or 20 for monsters; isMove reads the parity of this count.
		this.cureCount = 10;
		if (this.tip.isMonster()) {
			this.cureCount *= 2;
		}
	}
	/**
	 * @param status 衰弱、毒等
	 */
	public void setStatus(StatusEffect status) {
		// cureCount is left as it was, so the old count decides when isCureStatus turns true.
		this.status = status;
	}
	/**
	 * 衰弱
	 */
	public void setWeakness() {
		this.status = StatusEffect.weakness;
		// 10 moves, or 30 for monsters.
		this.cureCount = 10;
		if (this.tip.isMonster()) {
			this.cureCount *= 3;
		}
	}
	/**
	 * 設定します。
	 *
	 * @param x X座標。
	 */
	public void setX(int x) {
		this.x = x;
	}
	/**
	 * 設定します。
	 *
	 * @param y Y座標。
	 */
	public void setY(int y) {
		this.y = y;
	}

	/**
	 * ステータス低下
	 * @return QuestAction
	 */
	public QuestAction statusDown() {
		// 1〜3のランダムな低下量
		int rand = 1 + CommonUtils.getRandomNumZeroStart(3);

		// The amount goes both into the message, which names the GameState player, and into num;
		// no stat is lowered until statusDown(int) runs.
		QuestAction action = new QuestAction(GameConstants.ACT_MSG, GameConstants.ACT_DETAIL_STATUS_DOWN, GameState.instance().getActivity().getString(R.string.quest_msg_0204, GameState.instance().getPlayer().getName(), rand));
		action.num = rand;
		return action;
	}

	/**
	 * 防御力を上げる。
	 * @param num 防御力上昇値。
	 */
	public void statusUpDefence(int num) {
		this.def += num;
	}

	/**
	 * ライフを増やす。
	 * @param num ライフ上昇値。
	 */
	public void statusUpHitPoint(int num) {
		// Only the maximum rises; current hp is unchanged.
		this.hpMax += num;
	}
	/**
	 * 遠隔攻撃力を上げる。
	 * @param num 遠隔攻撃上昇値。
	 */
	public void statusUpLongRangeAttack(int num) {
		this.atkLong += num;
	}
	/**
	 * 近接攻撃力を上げる。
	 * @param num 近接攻撃上昇値。
	 */
	public void statusUpShortRangeAttack(int num) {
		this.atkShort += num;
	}
	/**
	 * <pre>
	 * 指定方向の座標を取得する。
	 * 0:上、2:右、4:下、6:左（時計回り）
	 * マップ外になる場合は現在の座標を返す。
	 * </pre>
	 * @param direction 方向
	 * @return 座標
	 */
	protected Coordinate getCoordinateDirection(int direction) {
		int x = this.x;
		int y = this.y;

		// An unknown direction value adds no offset, so the current cell comes back.
		switch (direction) {
		case GameConstants.DIRECT_NORTH:
			y--;
			break;
		case GameConstants.DIRECT_NORTH_EAST:
			x++;
			y--;
			break;
		case GameConstants.DIRECT_EAST:
			x++;
			break;
		case GameConstants.DIRECT_SOUTH_EAST:
			x++;
			y++;
			break;
		case GameConstants.DIRECT_SOUTH:
			y++;
			break;
		case GameConstants.DIRECT_SOUTH_WEST:
			x--;
			y++;
			break;
		case GameConstants.DIRECT_WEST:
			x--;
			break;
		case GameConstants.DIRECT_NORTH_WEST:
			x--;
			y--;
			break;
		}

		int width = GameState.instance().getQuestMap().getMapX();
		int height = GameState.instance().getQuestMap().getMapY();

		// Off-map targets fall back to the creature's own cell, so a blocked edge and no move look
		// the same to callers.
		if (x < width && x >= 0 && y < height && y >= 0) {
			return new Coordinate(0, x, y);
		} else {
			return new Coordinate(0, this.x, this.y);
		}
	}

	/**
	 * 相対座標から方向を割り出す。
	 * @param target 相対座標
	 * @return 方向
	 */
	public int getDirection(Coordinate target) {

		// The target is read as an offset from this creature, and only the signs matter: (5,-1)
		// and (1,-1) both give DIRECT_NORTH_EAST, and a positive dy means south.
		int dx = target.x ;
		int dy = target.y ;

		//	方向の計算。
		int direction = 0;

		if ( dx > 0 && dy > 0 ) {
			direction = GameConstants.DIRECT_SOUTH_EAST;
		}
		else if ( dx > 0 && dy ==	0 ) {
			direction = GameConstants.DIRECT_EAST;
		}
		else if ( dx > 0 && dy <	0 ) {
			direction = GameConstants.DIRECT_NORTH_EAST;
		}
		else if ( dx ==	0 && dy >	0 ) {
			direction = GameConstants.DIRECT_SOUTH;
		}
		else if ( dx ==	0 && dy ==	0 ) {
			// ここにはこないはず
			AppLogger.error("\u30d7\u30ec\u30a4\u30e4\u30fc\u3068\u30e2\u30f3\u30b9\u30bf\u30fc\u306e\u5ea7\u6a19\u304c\u540c\u4e00\u3067\u3059");
			// A zero offset is logged as an error and treated as north.
			direction = GameConstants.DIRECT_NORTH;
		}
		else if ( dx ==	0 && dy <	0 ) {
			direction = GameConstants.DIRECT_NORTH;
		}
		else if ( dx <	0 && dy >	0 ) {
			direction = GameConstants.DIRECT_SOUTH_WEST;
		}
		else if ( dx <	0 && dy ==	0 ) {
			direction = GameConstants.DIRECT_WEST;
		}
		else if ( dx <	0 && dy <	0 ) {
			direction = GameConstants.DIRECT_NORTH_WEST;
		}
		return direction;
	}

	/**
	 * ステータス低下
	 * @param num 下がる数値
	 */
	public void statusDown(int num) {
		// All five values drop by num and then are clamped: hpMax to at least 5, the rest to at
		// least 1. E.g. num 3 on hpMax 6, hp 2, def 2 gives hpMax 5, hp 1 (from -1) and def 1. hp
		// is not clamped to hpMax.
		this.hpMax -= num;
		this.hp -= num;
		this.atkShort -= num;
		this.atkLong -= num;
		this.def -= num;

		if (this.hpMax < 5) {
			this.hpMax = 5;
		}
		if (this.hp <= 0) {
			this.hp = 1;
		}
		if (this.atkShort < 1) {
			this.atkShort = 1;
		}
		if (this.atkLong < 1) {
			this.atkLong = 1;
		}
		if (this.def < 1) {
			this.def = 1;
		}
	}
	/**
	 * 指定座標から指定方向に隣接する座標を取得する。
	 * @param coordinate 座標。
	 * @param direction 方角。
	 * @return 座標。
	 */
	protected Coordinate getCoordinateDirection(Coordinate coordinate,
			int direction) {
		// Unlike the other overloads, this one does no map-bounds check, so the result may lie off
		// the map.
		int x = coordinate.x;
		int y = coordinate.y;

		switch (direction) {
		case GameConstants.DIRECT_NORTH:
			y--;
			break;
		case GameConstants.DIRECT_NORTH_EAST:
			x++;
			y--;
			break;
		case GameConstants.DIRECT_EAST:
			x++;
			break;
		case GameConstants.DIRECT_SOUTH_EAST:
			x++;
			y++;
			break;
		case GameConstants.DIRECT_SOUTH:
			y++;
			break;
		case GameConstants.DIRECT_SOUTH_WEST:
			x--;
			y++;
			break;
		case GameConstants.DIRECT_WEST:
			x--;
			break;
		case GameConstants.DIRECT_NORTH_WEST:
			x--;
			y--;
			break;
		}

		return new Coordinate(0, x, y);
	}

}
