package com.game.sh_crew.pocketrogue.data;

import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.ItemEffect;
import com.game.sh_crew.pocketrogue.common.ItemSprite;
import com.game.sh_crew.pocketrogue.common.MonsterAbility;

import java.util.Locale;

public enum Item {
	/**
	 * Constants go before this semicolon. Each one passes all its values by position, so they must
	 * follow the constructor's parameter order.
	 */
	;

	/**
	 * Resolved from the constant's toString() as each constant is built. fromKey() matches on that
	 * same string, so constant names and ItemType names must agree.
	 */
	private ItemType key = ItemType.fromName(toString());

	// localized texts: Japanese, default, Russian, Korean
	private String titleJa;
	private String subtitleJa;
	private String shortNameJa;
	private String descriptionJa;
	private String title;
	private String subtitle;
	private String shortName;
	private String description;
	private String titleRu;
	private String subtitleRu;
	private String shortNameRu;
	private String descriptionRu;
	private String titleKo;
	private String subtitleKo;
	private String shortNameKo;
	private String descriptionKo;

	private TileType target;

	private boolean unlocked;
	private int level;

	// base stats
	private int attack;
	private int defense;

	private int cost;

	private boolean hidden;
	private ItemEffect effect;
	private MonsterAbility category;
	private ItemSprite sprite;

	/**
	 * Parameter order differs from field order: level and target come before unlocked, and effect
	 * and category come before cost.
	 */
	Item(String titleJa, String subtitleJa, String shortNameJa, String descriptionJa, String title, String subtitle,
			String shortName, String description, String titleRu, String subtitleRu, String shortNameRu,
			String descriptionRu, String titleKo, String subtitleKo, String shortNameKo, String descriptionKo,
			int level, TileType target, boolean unlocked, int attack, int defense, ItemEffect effect,
			MonsterAbility category, int cost, boolean hidden, ItemSprite sprite) {
		this.titleJa = titleJa;
		this.subtitleJa = subtitleJa;
		this.shortNameJa = shortNameJa;
		this.descriptionJa = descriptionJa;
		this.title = title;
		this.subtitle = subtitle;
		this.shortName = shortName;
		this.description = description;
		this.titleRu = titleRu;
		this.subtitleRu = subtitleRu;
		this.shortNameRu = shortNameRu;
		this.descriptionRu = descriptionRu;
		this.titleKo = titleKo;
		this.subtitleKo = subtitleKo;
		this.shortNameKo = shortNameKo;
		this.descriptionKo = descriptionKo;
		this.level = level;
		this.target = target;
		this.unlocked = unlocked;
		this.attack = attack;
		this.defense = defense;
		this.effect = effect;
		this.category = category;
		this.cost = cost;
		this.hidden = hidden;
		this.sprite = sprite;
	}

	/**
	 * Linear search comparing toString() values. Returns null when no constant matches, so callers
	 * must check the result. A null key throws NullPointerException.
	 */
	public static Item fromKey(ItemType key) {
		for (Item item : values()) {
			if (item.toString().equals(key.toString())) {
				return item;
			}
		}
		return null;
	}

	public MonsterAbility getCategory() {
		return category;
	}

	public int getCost() {
		return cost;
	}

	public int getAttack() {
		return attack;
	}

	public int getDefense() {
		return defense;
	}

	public int getLevel() {
		return level;
	}

	public ItemEffect getEffect() {
		return effect;
	}

	/**
	 * Matches the whole locale string. "ja" or "ja_JP" selects Japanese, "ko" or "ko_KR" selects
	 * Korean, and only "ru_RU" selects Russian. Anything else, such as plain "ru" or "en_US", gets
	 * the default text. The same chain is repeated in all four text getters, so a new language
	 * must be added to each one.
	 */
	public String getDescription() {
		if (GameState.instance().getLocale().toString().equals(Locale.JAPANESE.toString())
				|| GameState.instance().getLocale().toString().equals(Locale.JAPAN.toString())) {
			return descriptionJa;
		} else if (GameState.instance().getLocale().toString().equals(Locale.KOREAN.toString())
				|| GameState.instance().getLocale().toString().equals(Locale.KOREA.toString())) {
			return descriptionKo;
		} else if (GameState.instance().getLocale().toString().equals("ru_RU")) {
			return descriptionRu;
		} else {
			return description;
		}
	}

	/**
	 * Same locale rule as getDescription().
	 */
	public String getShortName() {
		if (GameState.instance().getLocale().toString().equals(Locale.JAPANESE.toString())
				|| GameState.instance().getLocale().toString().equals(Locale.JAPAN.toString())) {
			return shortNameJa;
		} else if (GameState.instance().getLocale().toString().equals(Locale.KOREAN.toString())
				|| GameState.instance().getLocale().toString().equals(Locale.KOREA.toString())) {
			return shortNameKo;
		} else if (GameState.instance().getLocale().toString().equals("ru_RU")) {
			return shortNameRu;
		} else {
			return shortName;
		}
	}

	/**
	 * Same locale rule as getDescription().
	 */
	public String getSubtitle() {
		if (GameState.instance().getLocale().toString().equals(Locale.JAPANESE.toString())
				|| GameState.instance().getLocale().toString().equals(Locale.JAPAN.toString())) {
			return subtitleJa;
		} else if (GameState.instance().getLocale().toString().equals(Locale.KOREAN.toString())
				|| GameState.instance().getLocale().toString().equals(Locale.KOREA.toString())) {
			return subtitleKo;
		} else if (GameState.instance().getLocale().toString().equals("ru_RU")) {
			return subtitleRu;
		} else {
			return subtitle;
		}
	}

	public ItemType getKey() {
		return key;
	}

	public ItemSprite getSprite() {
		return sprite;
	}

	/**
	 * Same locale rule as getDescription().
	 */
	public String getTitle() {
		if (GameState.instance().getLocale().toString().equals(Locale.JAPANESE.toString())
				|| GameState.instance().getLocale().toString().equals(Locale.JAPAN.toString())) {
			return titleJa;
		} else if (GameState.instance().getLocale().toString().equals(Locale.KOREAN.toString())
				|| GameState.instance().getLocale().toString().equals(Locale.KOREA.toString())) {
			return titleKo;
		} else if (GameState.instance().getLocale().toString().equals("ru_RU")) {
			return titleRu;
		} else {
			return title;
		}
	}

	public TileType getTarget() {
		return target;
	}

	public boolean isUnlocked() {
		return unlocked;
	}
}
