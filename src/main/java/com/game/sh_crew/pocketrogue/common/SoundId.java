package com.game.sh_crew.pocketrogue.common;

/**
 * <pre>
 * サウンドID。
 * </pre>
 *
 */
public enum SoundId {

	/**
	 * 対プレイヤー 通常ヒット
	 */
	AttackToPlayerLight("hit_p00_a"),
	/**
	 * 対プレイヤー 強いヒット
	 */
	AttackToPlayerHeavy("hit_p03_b"),

	/**
	 * 対モンスター 通常攻撃
	 */
	AttackToMonsterLight("hit_s03_a"),
	/**
	 * 対モンスター 強い攻撃
	 */
	AttackToMonsterHeavy("hit_s06"),
	/**
	 * 対モンスター 装備攻撃 遠隔(矢)
	 */
	AttackToMonsterByArrow("arrow02"),
	/**
	 * 対モンスター 装備攻撃 遠隔(投)
	 */
	AttackToMonsterByThrow("swing25_a"),
	/**
	 * 対プレイヤー ブレス攻撃
	 */
	AttackToPlayerByBless("bom10"),
	/**
	 * 対モンスターの遠隔攻撃が当たった
	 */
	AttackToMonsterLongRangeHit("saku07"),

	/**
	 * 次のダンジョンへ進む
	 */
	GoNextFloor("step03"),

	/**
	 * 武器を装備した
	 */
	Equip("weapon00"),
	/**
	 * アイテムを拾った
	 */
	Get("kachi04"),
	/**
	 * 扉を開けた
	 */
	DoorOpen("open52"),
	/**
	 * 罠を踏んだ
	 */
	Trap("puu06"),
	/**
	 * 通知音
	 */
	Notice("cursor31"),
	/**
	 * ヒント音
	 */
	Hint("cursor09"),

	/**
	 * お店音
	 */
	Shop("bell00"),

	/**
	 * 食事
	 */
	Eat("eat05"),
	/**
	 * 飲む
	 */
	Drink("power27"),
	/**
	 * 巻物読む
	 */
	Read("puu84"),

	/**
	 * ダンプ
	 */
	Dump("wood02"),

	/**
	 * レベルアップ
	 */
	LevelUp("chari14_b"),

	/**
	 * 悪魔に負けた
	 */
	LoseVoiceDeamon("voice012"),
	/**
	 * 魔物に負けた
	 */
	LoseVoiceBeast("voice011"),
	/**
	 * 魂に負けた
	 */
	LoseVoiceSoul("voice023_a"),

	/**
	 * エンディング
	 */
	Ending("game_maoudamashii_8_orgel06"),

	/**
	 * 魔王 BGM ダンジョン1
	 */
	MaouDangeon1("game_maoudamashii_6_dangeon03"),
	/**
	 * 魔王 BGM ダンジョン2
	 */
	MaouDangeon2("game_maoudamashii_6_dangeon03b"),
	/**
	 * 魔王 BGM ダンジョン3
	 */
	MaouDangeon3("game_maoudamashii_6_dangeon01"),
	/**
	 * 魔王 BGM ダンジョン4
	 */
	MaouDangeon4("game_maoudamashii_6_dangeon23"),

	/**
	 * 魔王 BGM メインテーマ
	 */
	MaouMainTheme("game_maoudamashii_3_theme01"),
	/**
	 * 魔王 BGM 町探索
	 */
	MaouTown("bgm_maoudamashii_healing04"),

	/**
	 * KYS BGM ダンジョン1
	 */
	KysDangeon1("kys_dungeon1"),
	/**
	 * KYS BGM ダンジョン2
	 */
	KysDangeon2("kys_dungeon2"),
	/**
	 * KYS BGM ダンジョン3
	 */
	KysDangeon3("kys_dungeon4"),
	/**
	 * KYS BGM ダンジョン4
	 */
	KysDangeon4("kys_dungeon5"),
	/**
	 * KYS BGM ダンジョン5
	 */
	KysDangeon5("kys_mh"),

	/**
	 * KYS BGM メインテーマ
	 */
	KysMainTheme("kys_main_theme"),
	/**
	 * Each string is a raw resource name looked up with getIdentifier. Renaming a sound file
	 * requires changing the string here.
	 */
	;

	/**
	 * ファイル名
	 */
	String filename;

	/**
	 * 階層に応じたBGMを取得する
	 *
	 * @param floor 階層
	 * @return BGMのサウンドID
	 */
	public static SoundId getQuestMusicId(int floor) {
		SoundId id = MaouDangeon1;
		// Checks run from the highest floor down. The single floors 5, 15, 25 and 35 are tested
		// before the range below them, so those floors play town music. Levels 0 and below get
		// MaouDangeon1.
		if (floor >= 41) {
			// 41- KYS
			id = KysDangeon5;
		} else if (floor >= 36) {
			// 36-40 魔王
			id = MaouDangeon4;
		} else if (floor == 35) {
			// 35 魔王
			id = MaouTown;
		} else if (floor >= 31) {
			// 31-34 魔王
			id = MaouDangeon3;
		} else if (floor >= 26) {
			// 26-30 KYS
			id = KysDangeon4;
		} else if (floor == 25) {
			// 25 魔王
			id = MaouTown;
		} else if (floor >= 21) {
			// 21-24 KYS
			id = KysDangeon3;
		} else if (floor >= 16) {
			// 16-20 KYS
			id = KysDangeon2;
		} else if (floor == 15) {
			// 15 魔王
			id = MaouTown;
		} else if (floor >= 11) {
			// 11-14 KYS
			id = KysDangeon1;
		} else if (floor >= 6) {
			// 6-10 魔王
			id = MaouDangeon2;
		} else if (floor == 5) {
			//  5 魔王
			id = MaouTown;
		} else {
			// 〜4 魔王
			id = MaouDangeon1;
		}
		return id;
	}

	/**
	 * メインテーマの取得
	 * @return メインテーマ
	 */
	public static SoundId getThemeMusicId() {
		// Always the Maou theme. KysMainTheme is not returned here.
		return MaouMainTheme;
	}

	/**
	 * @param filename ファイル名
	 */
	SoundId(String filename) {
		this.filename = filename;
	}

	/**
	 * @return ファイル名
	 */
	public String getFilename() {
		return this.filename;
	}

	/**
	 * KYS BGMのダンジョン曲かどうかを返す
	 * @return KYS BGMのダンジョン曲かどうか
	 */
	public boolean isKys() {
		// Covers only the five KYS dungeon tracks, not KysMainTheme. SoundPlayer uses this to
		// start these tracks at volume 2.0.
		switch(this) {
		case KysDangeon1 :
		case KysDangeon2 :
		case KysDangeon3 :
		case KysDangeon4 :
		case KysDangeon5 :
			return true;
		}
		return false;
	}

}
