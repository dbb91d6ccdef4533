/*
 * Defines the fixed catalogue of every item, where each constant passes sixteen localized strings
 * and then ten gameplay values, by position, to a single constructor. Each constant derives its
 * key from its own constant name through ItemType, and fromKey goes the other way by matching a
 * key's text against constant names. The stat, effect and ability accessors return the stored
 * values as they are. The four text getters read the current locale from GameState on every call
 * and choose one of four language columns. The shown code never reassigns a field after
 * construction.
 */
package com.game.sh_crew.pocketrogue.data;

import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.ItemEffect;
import com.game.sh_crew.pocketrogue.common.ItemEffect2;
import com.game.sh_crew.pocketrogue.common.MonsterAbility;

import java.util.Locale;

/**
 * Item catalogue: each constant holds an item's localized names and descriptions
 * (Japanese, English, Russian, Korean), its tile type, and its combat and effect settings.
 */
public enum Item {
    /**
     * Arguments come in four groups of four strings (title, subtitle, short name, description), in
     * Japanese, English, Russian and Korean order. Then come level, target tile type, equipment
     * flag, attack, defense, passive effect, monster ability, ability rate, consumable flag and
     * use effect. For this sword that gives level 0, WeaponShort, equipment true, attack 15 and
     * defense 0, with effect, ability and use effect all null, so attack is its only non-zero
     * stat.
     */
    srw_longsword("長剣", "扱いやすい一般的な長剣", "", "", 
    						"Longsword","Typical sword that's easy to use.","","",
    						"Длинный меч","Обычный меч, лёгкий в использовании.","","",
    						"롱소드","사용하기 쉬운 전형적인 검.","","",
    						0,TileType.WeaponShort,true, 15, 0, null, null,0,false,null),
    /**
     * This entry pairs the heavy effect with attack 35, the highest attack in the table, and level
     * 5. Passive effects such as heavy and light are carried in the effect slot, separate from the
     * ability slot.
     */
    srw_broadsword("大剣", "大きく刃が肉厚の長剣", "重いため疲労しやすい", "", 
    						"Broadsword","Sword with an enormous blade.","Quite heavy and tiresome to use.","",
    						"Палаш","Меч с огромным клинком.","Тяжелый и очень неудобный.","",
    						"브로드소드","큰날을 지닌 검.","꽤나 무거워서 사용하기엔 성가시다.","",
    						5,TileType.WeaponShort,true, 35, 0, ItemEffect.heavy, null,0,false,null),   
    /**
     * An ability is stored together with its rate, here weakness with 75. The other
     * status-inflicting swords (sleep, freeze, poison) also use 75, while arrows carrying the same
     * kinds of ability use 20.
     */
    srw_blacksword("暗黒の剣", "漆黒に塗られた魔剣", "たまに敵を弱らせる", "", 
    						"Dark Sword","Magical jet black sword.","Occasionally inflicts Weakness.","",
    						"Тёмный меч","Волшебный меч, чёрный как смоль.","Иногда ослабляет врагов.","",
    						"다크소드","검게 칠해진 마검.","이따금 적을 약하게 만든다.","",
    						0,TileType.WeaponShort,true, 10, 0, null, MonsterAbility.weakness,75,false,null), 
    /**
     * A weapon can carry an ItemEffect as well as stats. Here it is guardItem, with attack 1 and
     * defense 5, so the defense field is not limited to shields.
     */
    srw_defender("守りの剣", "防御するのに適した小型の剣", "防御力がアップ", "アイテム防御", 
    						"Defender","Small sword suitable for defending.","Improves defense.","Item protect.",
    						"Защитник","Небольшой меч, подходящий для обороны.","Улучшает защиту.","Защита предметов.",
    						"방어의검","방어하기에 적합한 작은 검.","방어를 향상시킨다.","아이템 보호.",
    						0,TileType.WeaponShort,true, 1, 5, ItemEffect.guardItem, null,0,false,null),
    /**
     * The heal ability with rate 100 shares the top rate in the table with the sacrifice arrow.
     */
    srw_healingsword("癒しの剣", "癒しの力が封じ込められた細身の剣", "攻撃する度にHPが回復する", "", 
    						"Healing Sword","Sword blessed with the power of healing.","Heals HP every time you attack.","",
    						"Лечащий меч","Меч, наделённый силой исцеления.","Восстанавливает HP с каждой вашей атакой.","",
    						"힐링 소드","회복의 힘으로 축복받은 검.","공격할 때마다 HP를 회복한다.","",
    						0,TileType.WeaponShort,true, 5, 0, null, MonsterAbility.heal,100,false,null),
    /**
     * The ability is non-null but its rate is 0, as it is for the slayer swords below. Code
     * reading abilityRate therefore cannot treat a zero rate as meaning there is no ability.
     */
    srw_shockwaver("波動の剣", "刀身から生じる波動で攻撃する剣", "防御力を無視してランダムダメージ", "", 
    						"Shockwaver","Sword that emits energy waves.","Random chance to ignore enemy defense.","",
    						"Громовержец","Меч, излучающий волны энергии.","Есть шанс пробить им любую защиту защиты.","",
    						"파동의검","에너지 파동을 방출하는 검.","랜덤하게 적의 방어를 무시한다.","",
    						0,TileType.WeaponShort,true, 1, 0,null, MonsterAbility.random,0,false,null),  
    srw_criticalsword("破壊の剣", "邪悪な力が封じ込まれた漆黒の剣", "たまに敵を即死させる", "", 
    						"Critical Sword","Black sword with evil forces sealed within.","Random chance to defeat enemies instantly.","",
    						"Смертельный меч","Чёрный меч, одержимый злыми духами.","Есть шанс убить им противника мгновенно.","",
    						"크리티컬 소드","악의 힘이 봉인된 검은 검.","랜덤하게 적을 즉시 패배시킨다.","",
    						0,TileType.WeaponShort,true, 5, 0,null, MonsterAbility.death,10,false,null),
    srw_lightmetalsword("軽金属の剣", "恐ろしく軽い金属で作られた小型の剣", "軽いため疲労しにくい", "", 
    						"Light Metal Sword","Small sword made of incredibly light metal.","Reduces fatigue.","",
    						"Меч из лёгкого металла","Небольшой меч из необычного лёгкого металла.","Можно бесконечно долго махать им без устали.","",
    						"경금속검","굉장히 가벼운 금속으로 만들어진 작은 검.","피로를 줄여준다.","",
    						0,TileType.WeaponShort,true, 15,0,ItemEffect.light, null,0,false,null),   
    /**
     * This entry has both a passive effect (heavy) and an ability (bladewhite), which shows the
     * two slots are independent and can both be filled.
     */
    srw_holywoodsword("神木の剣", "聖なる樹の枝を磨いて作られた木刀", "重いため疲労しやすい", "悪魔・精霊系モンスターに大ダメージ", 
    						"Holy Wood Sword","Sword made from the branch of a sacred tree.","Quite heavy and tiresome to use.","Extra damage to Devils and Spirits.",
    						"Меч Священного Древа","Меч из ветви Священного Древа.","Тяжелый и очень неудобный.","Огромный урон по дьявольско-призрачным существам",
    						"성목의검","성스러운 나무의 나뭇가지로 만들어진 검.","꽤나 무거워서 사용하기엔 성가시다.","악마와 정령들에게 추가 데미지.",
    						5,TileType.WeaponShort,true, 10, 10,ItemEffect.heavy, MonsterAbility.bladewhite,0,false,null),
    srw_spiritslayer("除霊の剣", "邪悪な精霊を抹殺するための剣", "精霊系モンスターに大ダメージ", "", 
    						"Spirit Slayer","Enchanted sword for banishing evil spirits.","Extra damage to Spirits.","",
    						"Истребитель Призраков","Зачарованный меч для изгнания злых духов.","Большой урон по Духам.","",
    						"제령의검","악한 정령들을 쫓아내기 위해 마법을 걸은 검.","정령들에게 추가 데미지.","",
    						5,TileType.WeaponShort,true, 5,0,null, MonsterAbility.soulkiller,0,false,null),
    srw_dragonslayer("竜殺しの大剣", "竜族を抹殺するために作られた大剣", "ドラゴンに大ダメージ", "", 
    						"Dragon Slayer","Powerful sword for killing dragons.","Extra damage to Dragons.","",
    						"Истребитель Драконов","Могущественный клинок для уничтожения драконов.","Большой урон по драконам.","",
    						"드래곤 슬레이어","용들을 죽이기 위한 강력한 검.","용들에게 추가 데미지.","",
    						5,TileType.WeaponShort,true, 5,0,null, MonsterAbility.dragonkiller,0,false,null), 
    srw_deamonslayer("悪魔殺しの剣", "悪魔を抹殺するための剣", "悪魔系モンスターに大ダメージ", "", 
    						"Demon Slayer","Enchanted sword for slaying demons.","Deals extra damage to Devils.","",
    						"Истребитель Демонов","Зачарованный меч для истребления демонов.","Большой урон по демонам.","",
    						"데몬 슬레이어","악마들을 죽이기 위해 마법을 걸은 검.","악마들에게 추가 데미지.","",
    						5,TileType.WeaponShort,true, 5,0,null, MonsterAbility.deamonkiller,0,false,null),   
    srw_goodsleepin("眠りの剣", "眠りの呪いがかけられた片刃の剣", "たまに敵を眠らせる", "", 
    						"Sleep Sword","Single-edged sword cursed with Sleep.","Occasionally inflicts Sleep.","",
    						"Сонный меч ","Обоюдоострый меч, накладывающий сон на врагов.","Иногда усыпляет врагов.","",
    						"수면 검","잠의 저주가 걸린 한날검.","이따금 적을 잠들게 만든다.","",
    						0,TileType.WeaponShort,true, 10, 0,null, MonsterAbility.sleep,75,false,null), 
    srw_icesword("氷の剣", "溶けない氷を磨き上げて作られた剣", "たまに敵を凍らせる", "", 
    						"Ice Sword","Sword made from nevermelting ice.","Occasionally inflicts Freeze.","",
    						"Ледяной меч","Клинок из вечного льда.","Иногда замораживает врагов.","",
    						"아이스 소드","절대 녹지않는 얼음으로 만들어진 검.","이따금 적을 얼어붙게 만든다.","",
    						0,TileType.WeaponShort,true, 10, 0,null, MonsterAbility.freeze,75,false,null),  
    srw_maidenspider("女郎蜘蛛の剣", "猛毒が塗られた細身の剣", "たまに敵を毒に犯す", "", 
    						"Maiden Spider","Slender sword dipped in poison.","Occasionally inflicts Poison.","",
    						"Жало Паучьей Королевы","Тонкий клинок, покрытый ядом.","Иногда отравляет врагов.","",
    						"무당거미의검","독이 발라진 가느다란 검.","이따금 적을 중독시킨다.","",
    						0,TileType.WeaponShort,true, 10,0,null, MonsterAbility.poison,75,false,null), 
    srw_bladewhite("純白の剛剣", "淡く光る白い刀身を持った大剣", "悪魔・精霊系モンスターに大ダメージ", "", 
    						"White Blade","Large sword with a glowing pale white blade.","Extra damage to Devils and Spirits.","",
    						"Белый Клинок","Огромный меч ослепительно белым клинком.","Большой урон по демонам и духам.","",
    						"화이트 블레이드","희미하게 빛나는 하얀 날을 가진 대검.","악마와 정령들에게 추가 데미지.","",
    						20,TileType.WeaponShort,true, 20, 10,null, MonsterAbility.bladewhite,0,false,null),
    srw_bladeblock("漆黒の剛剣", "光沢のない漆黒の刀身を持った大剣", "獣・爬虫類系モンスターに大ダメージ", "", 
    						"Black Blade","Large sword with a light-absorbing", "black blade.","Extra damage to Beasts and Reptiles.",
    						"Чёрный Клинок","Огромный меч с клинком, поглощающим свет.","Большой урон по зверям и рептилиям.","",
    						"블랙 블레이드","광택이 없고 칠흑의 날을 가진 대검.","검은 날의 검.","짐승과 파충류들에게 추가 데미지.",
    						25,TileType.WeaponShort,true, 20, 10,null, MonsterAbility.bladeblack,0,false,null),
    /**
     * The light effect and the dragonkiller ability are combined here, at level 30, the highest
     * level in the table.
     */
    srw_bladedragonscales("竜鱗の剣", "硬い竜の鱗を鍛えて作られた剣", "ドラゴンに大ダメージ", "軽いため疲労しにくい", 
    						"Dragon Scale Sword","Sword forged from tough dragon scales.","Extra damage to Dragons.","Reduces fatigue.",
    						"Меч из драконьей чешуи","Меч выкованый из жёсткой чешуи дракона.","Большой урон по драконам.","Можно бесконечно долго махать им без устали.",
    						"용비늘의검","두꺼운 용의 비늘들로 만들어진 검.","용들에게 추가 데미지.","",
    						30,TileType.WeaponShort,true, 30, 15,ItemEffect.light, MonsterAbility.dragonkiller,0,false,null),
    srw_vorpalsword("けしにぐの剣", "真理の言霊が封じ込められた剣", "ジャバウォックに大ダメージ", "軽いため疲労しにくい", 
    						"Vorpal Sword","Sword imbued with the spirit of truth.","Extra damage to Jabberwocks.","Reduces fatigue.",
    						"Стрижающий меч","Меч, в котором заточён дух истины.","Большой урон по бармаглотам.","Можно бесконечно долго махать им без устали.",
    						"보팔 소드","진리의 정령이 봉인된 검.","재버워크들에게 추가 데미지.","",
    						5,TileType.WeaponShort,true, 15, 15,ItemEffect.light, MonsterAbility.jabberwockkiller,0,false,null),
    /**
     * Knockback comes with rate 80, the only entry using that value.
     */
    srw_windsword("疾風の短剣", "風竜の角から作られた短剣", "時々、敵を吹き飛ばす", "軽いため疲労しにくい", 
    						"Wind Dagger","Dagger made from wind dragon horns.","Sometimes blows away enemies.","Reduces fatigue.",
    						"Кинжал Ветра","Кинжал из драконьего рога.","Иногда сдувает врагов.","Лёгкий как пёрышко.",
    						"질풍의 단검","바람의 용이 가진 뿔들로 만들어진 단검.","때때로 적을 날려 보낸다.","피로를 줄여준다.",
    						15,TileType.WeaponShort,true, 5,0,ItemEffect.light, MonsterAbility.knockback,80,false,null),
	/**
	 * Shield entries use TileType.Shield with equipment true. Attack is 0 here and on most
	 * shields, but is 5 on the goddess shield and 10 on the hunter shield.
	 */
	shiled_smallshield("小型の盾", "扱いやすい木製の小型の盾", "軽いため疲労しにくい", "", 
							"Small Shield","Small wooden shield that's easy to use.","Reduces fatigue.","",
							"Маленький щит","Деревянный щит, лёгкий в использовании.","Можно бесконечно долго махать им без устали.","",
							"소형 방패","사용하기 쉬운 소형 나무 방패.","피로를 줄여준다.","",
							0, TileType.Shield, true, 0, 5,ItemEffect.light, null,0,false,null),
	shiled_largeshield("大型の盾", "木製の大型の盾", "軽いため疲労しにくい", "", 
							"Large Shield","Large wooden shield.","Reduces fatigue.","",
							"Огромный щит","Огромный деревянный щит.","Можно бесконечно долго махать им без устали.","",
							"대형 방패","대형 나무 방패.","피로를 줄여준다.","",
							0, TileType.Shield, true, 0, 10,ItemEffect.light, null,0,false,null),
	shiled_steelshield("鋼鉄の盾", "鋼鉄で作られた盾", "重いため疲労しやすい", "", 
							"Steel Shield","Heavy steel shield.","Quite heavy and tiresome to use.","",
							"Стальной щит","Тяжёлый стальной щит.","Тяжелый и очень неудобный.","",
							"강철 방패","무거운 강철 방패.","꽤나 무거워서 사용하기엔 성가시다.","",
							0, TileType.Shield, true, 0, 30, ItemEffect.heavy, null,0,false,null),
	shiled_defensiveshield("守りの盾", "防御するのに適した大型の盾", "アイテム防御", "", 
							"Defensive Shield","Large shield suitable for defending.","Item protect.","",
							"Щит обороны","Огромный щит, подходящий для обороны.","Защита предметов.","",
							"방어용 방패","방어에 적합한 대형 방패.","아이템 보호.","",
							5, TileType.Shield, true, 0, 5, ItemEffect.guardItem,null,0,false,null),
	shiled_antimagicshield("退魔の盾", "凍結と睡眠を防ぐ魔法の盾", "凍結・睡眠無効", "", 
							"Anti-Magic Shield","Magical shield that protects its user.","Prevents Freeze and Sleep.","",
							"Щит Убийцы Магов","Щит, защищающий владельца от магических атак.","Защищает от заморозки и сна.","",
							"항마 방패","사용자를 보호하는 마법 방패.","잠에 빠지는 것과 얼어붙는 것을 방지한다.","",
							15, TileType.Shield, true, 0, 10, ItemEffect.guardFreezeAndSleep,null,0,false,null),
    /**
     * This constant's prefix differs from the shield entries around it. Because key and fromKey
     * both work from the constant name, renaming any constant changes the key it produces and the
     * text fromKey must match.
     */
    shield_with_bow("弓内蔵の盾", "ばね仕掛けの弓が内蔵された盾", "遠隔攻撃力がアップ", "", 
							"Shield with Bow","Shield with built-in spring-loaded bow.","Increases ranged attack.","",
							"Щит-арбалет","Щит со встроенным механическим луком.","Увеличивает силу дальней атаки.","",
							"활이 내장된 방패","용수철을 이용한 활이 내장된 방패.","원거리 공격을 증가시킨다.","",
							5, TileType.Shield, true, 0, 1, ItemEffect.withBow,null,0,false,null),
    /**
     * guardAll is shared by this shield, the goddess shield and the guard ring, so these differ
     * only in level, attack and defense.
     */
    shiled_waterglassshield("水鏡の盾", "水鏡のような輝きを持つ盾", "状態異常50%無効", "", 
							"Water Mirror Shield","Shield that glitters like water","under the moonlight.","50% chance to negate status effects.",
							"Щит Водной Глади","Щит переливающийся, как вода в лунном свете.","Шанс в 50% на защиту от негативных эффектов.","",
							"물 반사 방패","물처럼 반짝이는 방패","달빛 아래에서.","50% 확률로 상태이상을 무효화한다.",
							0, TileType.Shield, true, 0, 5, ItemEffect.guardAll, null,0,false,null),
    shiled_goddessshield("女神の盾", "女神が地上に落とした盾", "状態異常50%無効", "", 
							"Goddess Shield","Shield dropped by a goddess.","50% chance to negate status effects.","",
							"Божественный щит","Щит, обронённый богиней на землю.","Шанс в 50% на защиту от негативных эффектов.","",
							"여신의 방패","여신이 떨어뜨린 방패.","50% 확률로 상태이상을 무효화한다.","",
							15, TileType.Shield, true, 5, 15, ItemEffect.guardAll,null,0,false,null),
    shiled_huntershield("狩人の盾", "狩人が愛用した弓補強装置の付いた盾", "遠隔攻撃力がアップ", "", 
							"Hunter Shield","Shield with bow popular with hunters.","Increases ranged attack.","",
							"Щит Охотника","Этот щит хранил и обожал Великий Охотник.","Увеличивает силу дальней атаки.","",
							"사냥꾼 방패","사냥꾼이 애용하는 활 보강장치가 달린 방패.","원거리 공격을 증가시킨다.","",
							15, TileType.Shield, true, 10, 10, ItemEffect.withBow,null,0,false,null),
    /**
     * guardAllAndItem is the only effect value here that covers both a status guard and item
     * protection in one constant.
     */
    shiled_heroshield("英雄の盾", "英雄が愛用した盾", "状態異常50%無効・アイテム防御", "", 
							"Hero Shield","Shield emblazoned with a hero's crest.","Item protect.","50% chance to negate status effects.",
							"Щит Героя","Щит, некогда принадлежавший герою этих земель.","Шанс в 50% на защиту от негативных эффектов.","Защита предметов.",
							"영웅의 방패","영웅의 문장이 새겨진 방패.","아이템 보호.","50% 확률로 상태이상을 무효화한다.",
							25, TileType.Shield, true, 0, 20, ItemEffect.guardAllAndItem, null,0,false,null),
	/**
	 * Arrow entries use TileType.WeaponLong and are equipment rather than consumables, with the
	 * same stat and effect slots as swords.
	 */
	lrw_steel_arrow("鋼鉄の矢", "鋼鉄で作られた矢", "重いため疲労しやすい", "", 
							"Steel Arrow","Large, heavy steel arrows.","Quite heavy and tiresome to use.","",
							"Стальная стрела","Быстрые и тяжёлый стальные стрелы.","Тяжелые и достаточно неудобные в использовании.","",
							"강철 화살","크고 무거운 강철 화살들.","꽤나 무거워서 사용하기엔 성가시다.","",
							0, TileType.WeaponLong, true, 20, 5,ItemEffect.heavy, null,0,false,null),
	/**
	 * No effect and no ability are set, so this arrow differs from the steel arrow only in level,
	 * stats and text.
	 */
	lrw_magicmetal_arrow("魔法金属の矢", "魔法金属で作られた矢", "遠くの敵まで届く", "", 
							"Magic Metal Arrow","Arrows made from a rare, magic metal.","Increases attack range.","",
							"Стрела из волшебного металла","Стрелы из редкого волшебного металла.","Имеют большую дальность полёта.","",
							"마법 금속 화살","희귀한 마법 금속으로 만들어진 화살들.","공격 범위를 증가시킨다.","",
							0, TileType.WeaponLong, true, 5,10,null, null,0,false,null),
	lrw_reptalekiller("トカゲ殺しの矢", "トカゲを殺すために作られた矢", "爬虫類系モンスターに大ダメージ", "", 
							"Reptile Killer","Special arrows for hunting reptiles.","Extra damage to Reptiles.","",
							"Убийца Рептилий","Особые стрелы для охоты на рептилий.","Наносят большой урон по рептилиям.","",
							"파충류 킬러","파충류들을 사냥하기 위한 특별한 화살들.","파충류들에게 추가 데미지.","",
							5, TileType.WeaponLong, true, 5,5,null, MonsterAbility.reptilekiller,0,false,null),
	lrw_beastkiller("獣殺しの矢", "獣を殺すために作られた矢", "獣系モンスターに大ダメージ", "", 
							"Beast Killer","Special arrows for hunting beasts.","Extra damage to Beasts.","",
							"Убийца Зверей","Особые стрелы для пробития толстой звериной шкуры.","Наносят большой урон по зверям.","",
							"짐승 킬러","짐승들을 사냥하기 위한 특별한 화살들.","짐승들에게 추가 데미지.","",
							5, TileType.WeaponLong, true, 5,5,null, MonsterAbility.beastkiller,0,false,null),
	lrw_poison_arrow("猛毒の矢", "猛毒が塗られた矢", "たまに敵を毒に犯す", "", 
							"Poison Arrow","Arrows dipped in nefarious poison.","Occasionally inflicts Poison.","",
							"Ядовитая стрела","Стрелы с обработанными ядом наконечниками.","Иногда отравляют врагов.","",
							"독 화살","맹독이 칠해진 화살들.","이따금 적을 중독시킨다.","",
							0, TileType.WeaponLong, true, 15,5,null, MonsterAbility.poison,20,false,null),
	lrw_freezing_arrow("凍結の矢", "凍結の魔術が封じ込まれた矢", "たまに敵を凍らせる", "", 
							"Freeze Arrow","Arrows sealed with ice magic.","Occasionally inflicts Freeze.","",
							"Замораживающая стрела","Стрелы, изготовленные Магом из Холодной Долины.","Иногда замораживают врагов.","",
							"동결 화살","얼음 마법이 봉해진 화살들.","이따금 적을 얼어붙게 만든다.","",
							0, TileType.WeaponLong, true, 15,5,null, MonsterAbility.freeze,20,false,null),
	lrw_sleep_arrow("睡眠の矢", "睡眠の魔術が封じ込まれた矢", "たまに敵を眠らせる", "", 
							"Sleep Arrow","Arrows charmed with sleep magic.","Occasionally inflicts Sleep.","",
							"Усыпляющая стрела","Волшебные стрелы, изготовленные шаманом дикого племени.","Иногда усыпляют врагов.","",
							"수면 화살","수면 마법이 걸린 화살들.","이따금 적을 잠들게 만든다.","",
							0, TileType.WeaponLong, true, 15,5,null, MonsterAbility.sleep,20,false,null),
	lrw_confuse_arrow("混乱の矢", "混乱の魔術が封じ込まれた矢", "たまに敵を惑わせる", "", 
							"Confuse Arrow","Arrows hexed with confusion magic.","Occasionally inflicts Confusion.","",
							"Ошеломляющая стрела","Стрелы, придуманные Вечным Шарлатаном с Запада.","Иногда сбивает врагов с толку.","",
							"혼란 화살","혼란 마법이 걸린 화살들.","이따금 적을 혼란하게 만든다.","",
							0, TileType.WeaponLong, true, 15,5,null, MonsterAbility.confuse,20,false,null), 
	lrw_blunt_arrow("鈍足の矢", "動きが鈍くなる魔術が封じ込まれた矢", "たまに敵の動きを鈍らせる", "", 
							"Slow Arrow","Arrows encased with slowing magic.","Occasionally inflicts Slow.","",
							"Замедляющая стрела","Стрелы, сотворённые народом из земных недр.","Иногда замедляют врагов.","",
							"감속 화살","감속 마법으로 감싸진 화살들.","이따금 적을 느리게 만든다.","",
							0, TileType.WeaponLong, true, 15,5,null, MonsterAbility.slow,20,false,null),	
	lrw_frail_arrow("虚弱の矢", "虚弱になる魔術が封じ込まれた矢", "たまに敵を弱くする", "", 
							"Frail Arrow","Arrows filled with weakening magic.","Occasionally inflicts Weakness.","",
							"Ослабляющая стрела","Стрелы, изобретённые Болотными Охотниками.","Иногда ослабляют врагов.","",
							"약화 화살","약화 마법으로 채워진 화살들.","이따금 적을 약하게 만든다.","",
							0, TileType.WeaponLong, true, 15,5,null, MonsterAbility.weakness,20,false,null),		
    lrw_blackmetal_arrow("黒鋼の矢", "軽くて強靭な黒鋼で出来た矢", "遠くの敵まで届く", "軽いため疲労しにくい", 
							"Black Metal Arrow","Arrows made of light and strong black steel.","Increases attack range.","",
							"Стрела из тёмного металла","Стрела из блестящего и прочного тёмного сплава.","Большая траектория полета.","",
							"검은 강철 화살","가볍고 강한 검은 강철로 만들어진 화살들.","공격 범위를 증가시킨다.","",
							20, TileType.WeaponLong, true, 30, 10,ItemEffect.light, null,0,false,null),		
    /**
     * The sacrifice ability at rate 100 is paired with attack 1, the lowest non-zero attack value
     * used in the table.
     */
    lrw_sacrifice_arrow("生贄の矢", "生贄を貫くための呪われた矢", "敵を一撃で倒すことができる", "使用すると能力が大幅に減少する", 
							"Sacrifice　Arrow","Sacrificial arrows that curse enemies.","Defeats enemies with one hit.","Greatly reduces stats of the user.",
							"Жертвенная стрела","Ритуальные стрелы, проклинающие врагов.","Убивают врагов одним выстрелом .","Значительно снижает способности стрелка.",
							"산제물의 화살","적들을 저주에 빠지게하는 제물 화살들.","적을 단 한번으로 쓰러뜨린다.","사용자의 능력을 대폭 감소시킨다.",
							15, TileType.WeaponLong, true, 1, 5,null, MonsterAbility.sacrifice,100,false,null),
    /**
     * Ring entries use TileType.Ring with equipment true, and most carry their behaviour in the
     * effect slot.
     */
    ring_healring("癒しの指輪", "癒しの力が封じ込められた指輪", "HP回復速度がアップする", "", 
							"Heal Ring","Ring that contains healing powers.","Increases HP recovery rate.","",
							"Кольцо Жизни","Кольцо, заживляющее раны.","Скорость восстановления HP увеличена","",
							"치유의 반지","치유의 힘이 담긴 반지.","HP회복 속도가 증가한다.","",
							0, TileType.Ring,true, 0, 0,ItemEffect.healing,null,0,false,null),
    ring_satietyring("満腹の指輪", "空腹を抑える不思議な力を秘めた指輪", "満腹度の減少を抑える", "", 
							"Satiety Ring","Ring that suppresses hunger.","Reduces fatigue.","",
							"Кольцо Насыщения","Кольцо, принадлежавшее Пожирателю с Востока.","Уменьшает влияние голода.","",
							"포만감의 반지","배고픔을 달래주는 반지.","피로를 줄여준다.","",
							5, TileType.Ring,true, 0, 0,ItemEffect.satiety,null,0,false,null),
    ring_gamblerRing("賭博師の指輪", "罠を見破ることが出来る指輪", "", "", 
							"Gambler Ring","Ring that detects traps.","Reveals all traps on the current floor.","",
							"Кольцо Картёжника","Кольцо, позволяющее обнаруживать подлые ловушки.","Находит все ловушки на этаже.","",
							"도박사의 반지","함정들을 감지하는 반지.","","",
							5, TileType.Ring,true, 0, 10,ItemEffect.gambler, null,0,false,null),
    ring_salamandraring("火竜の指輪", "火竜の加護を得ることが出来る指輪", "ブレス攻撃を防ぐ", "", 
							"Salamandra Ring","Ring that protects against fire dragons.","Negates Fire Breath attacks.","",
							"Кольцо Саламандры","Кольцо, защищающее от огненного дыхания драконов.","Защищает от огненного дыхания.","",
							"살라맨더 반지","화염용의 가호를 받을 수 있는 반지.","화염 브레스 공격을 무효화한다.","",
							15, TileType.Ring,true, 5, 5,ItemEffect.guardBreath, null,0,false,null),
    ring_powerring("力の指輪", "戦う力が湧いてくる不思議な指輪", "獣系モンスターに大ダメージ", "", 
							"Power Ring","Ring that increases Attack.","Extra damage to Beasts.","",
							"Кольцо Силы","Кольцо, увеличивающее силу носителя.","Большой урон по зверям.","",
							"힘의 반지","공격을 증가시켜주는 반지.","짐승들에게 추가 데미지.","",
							0, TileType.Ring,true, 1, 0,null, MonsterAbility.beastkiller,0,false,null),
    ring_guardring("守りの指輪", "守りの力が湧いてくる不思議な指輪", "状態異常50%無効", "", 
							"Guard Ring","Ring that increases Defense.","50% chance to negate status effects.","",
							"Кольцо Защиты","Кольцо, увеличивающее силу носителя.","Шанс в 50% на защиту от негативных эффектов.","",
							"방어의 반지","방어를 증가시켜주는 반지.","50% 확률로 상태이상을 무효화한다.","",
							0, TileType.Ring,true, 0, 1,ItemEffect.guardAll, null,0,false,null),
    /**
     * The eagle, kingfisher, buzzard and sparrow rings have no effect or ability and all have
     * attack 1 and defense 1. Any code that tells them apart must use the constant itself, not the
     * effect fields.
     */
    ring_eaglering("オオワシの指輪", "オオワシをあしらった銀色の指輪", "近接攻撃力が成長しやすくなる", "", 
							"Eagle Ring","Ring emblazoned with","the Steller's sea-eagle.","Melee attack develops faster.",
							"Кольцо Орла","Серебряный перстень с орлом на эмблеме.","Шанс увеличения урона ближней атаки","",
							"독수리 반지","참수리","가 새겨진 반지.","근접 공격이 더 빨리 성장한다.",
							0, TileType.Ring,true, 1, 1, null, null,0,false,null),
    ring_kingfisherRing("カワセミの指輪", "カワセミをあしらった銀色の指輪", "遠隔攻撃力が成長しやすくなる", "", 
							"Kingfisher Ring","Ring emblazoned with a kingfisher.","Ranged attack develops faster.","",
							"Кольцо Зимородка","Серебряный перстень с зимородком на эмблеме.","Шанс увеличения урона ближней атаки","",
							"물총새 반지","물총새가 새겨진 반지","원거리 공격이 더 빨리 성장한다.","",
							0, TileType.Ring,true, 1, 1, null, null,0,false,null),
    ring_buzzardRing("ハチクマの指輪", "ハチクマをあしらった銀色の指輪", "防御力が成長しやすくなる", "", 
							"Buzzard Ring","Ring emblazoned with a fearsome buzzard.","Defense develops faster.","",
							"Кольцо Медведя","Серебряный перстень со стервятником на эмблеме.","Шанс увеличения защиты","",
							"대머리 독수리 반지","무시무시한 독수리가 새겨진 반지.","방어가 더 빨리 성장한다.","",
							0, TileType.Ring,true, 1, 1, null, null,0,false,null),
    ring_clairvoyantRing("透視の指輪", "階層構造を知覚できる指輪", "", "", 
							"Clairvoyant Ring","Ring that taps into latent ESP.","Reveals the map for the current floor.","",
							"Ясновидящее кольцо","Перстень, показывающий то, что скрыто от глаз.","Открывает арту этажа.","",
							"천리안 반지","잠재된 초능력을 이용하는 반지.","현재 층의 지도를 드러낸다.","",
							10, TileType.Ring,true, 0, 0,ItemEffect.clairvoyant, null,0,false,null),
    ring_heartOfCourage("勇気の指輪", "勇気が湧いてくる指輪", "状態異常100%無効", "", 
							"Courage Ring","Ring that brings forth courage.","Negates all status effects.","",
							"Кольцо Смелости","Кольцо, придающее мужества.","Шанс в 100% на защиту от негативных эффектов.","",
							"용기의 반지","용기가 샘솟는 반지.","모든 상태이상을 무효화한다.","",
							25, TileType.Ring,true, 10, 10,ItemEffect.courage, null,0,false,null),
    ring_sparrowring("スズメの指輪", "スズメをあしらった銀色の指輪", "体力が成長しやすくなる", "", 
							"Sparrow Ring","Ring emblazoned with a sparrow.","HP develops faster.","",
							"Кольцо Воробья","Серебряный перстень с воробьём на эмблеме.","Здоровье восстанавливается быстрее.","",
							"참새 반지","참새가 각인된 은 반지.","HP가 더 빨리 성장한다.","",
							10, TileType.Ring,true, 1, 1,null, null,0,false,null),
    /**
     * This is the first non-equipment entry. Equipment is false, consumable is true, stats are 0,
     * effect and ability are null, and behaviour lives only in the use effect. The same pattern
     * holds for every Drug, Scroll and Food entry.
     */
    drug_potion("傷薬", "傷を癒す水薬", "HPを回復する", "", 
							"Potion","Potion that heals wounds.","Restores a little HP.","",
							"Зелье","Зелье, исцеляющее раны.","Немного восстанавливает здоровье.","",
							"포션","부상을 회복시켜주는 포션.","HP를 회복한다.","",
							0, TileType.Drug,false, 0, 0,null, null,0,true, ItemEffect2.cureHp20parcent),
    drug_highpotion("高級傷薬", "大幅に傷を癒す水薬", "HPを大幅に回復する", "", 
							"High Potion","Potion that greatly heals wounds.","Restores a lot of HP.","",
							"Большое зелье","Отлично исцелит ваши раны.","Существенно восстанавливает здоровье.","",
							"하이 포션","부상을 크게 회복시켜주는 포션.","많은 HP를 회복한다.","",
							5, TileType.Drug,false, 0, 0,null, null,0,true, ItemEffect2.cureHp80parcent),
    drug_bitter_potion("苦い水薬", "苦い水薬", "状態異常を治す", "", 
							"Bitter Potion","Bitter potion that's difficult to drink.","Cures status effects.","",
							"Горькое зелье","Горькое, но полезное, лекарство.","Снимает отрицательные эффекты.","",
							"쓴 포션","써서 먹기가 힘든 포션.","상태이상을 회복한다.","",
							0, TileType.Drug,false, 0, 0,null, null,0,true,  ItemEffect2.cureStatus),
    drug_potion_redbull("紅い牛の薬", "紅い牛が刻印された水薬","本気になる","効果が切れたら要注意！", 
							"Red Cow Potion","Potted medicine stamped with a red cow.","Makes drinker Berserk.","Beware of side effects.",
							"Зелье Красной Коровы","Ничего странного. Абсолютно.","Делает принявшего берсерком.","",
							"붉은 소 포션","물약이 담긴, 붉은 소가 새겨진 포션.","마신 이를 날뛰게 만든다.","",
							0, TileType.Drug,false, 0, 0,null, null,0,true,  ItemEffect2.Seriousness),
	drug_growup_potion("成長の薬", "成長を促進する水薬", "パラメータがアップ", "", 
							"Grow-up Potion","Potion that promotes growth.","Increases a random stat.","",
							"Зелье роста","При чрезмерном употреблении есть риск гигантизма","Увеличивает случайный параметр.","",
							"성장 포션","성장을 촉진시키는 포션.","랜덤하게 스탯을 증가시킨다.","",
							0, TileType.Drug,false, 0, 0,null, null,0,true,  ItemEffect2.statusUp),	
	drug_holywater("聖水", "悪魔を浄化する聖なる水", "少し塩辛い", "悪魔系モンスター(灰色)に大ダメージ", 
							"Holy Water","Holy water for purifying demons.","Heavy damage to Devils.","",
							"Святая вода","Освящённая вода для изгнания демонов.","Большой урон по демонам.","",
							"성수","악마들을 정화하기 위한 성수.","악마들에게 높은 데미지.","",
							0, TileType.Drug,false, 0, 0,null, null,0,true,   ItemEffect2.attackDeamon),
	drug_sake("酒", "精霊を浄化する強い酒", "純米大吟醸", "精霊系モンスター(茶色)に大ダメージ", 
							"Sake","Strong liquor for purifying evil spirits.","Heavy damage to Spirits.","",
							"Саке","Спиртовая настойка, изгоняющая злых духов.","Огромный урон по духам.","",
							"사케","정령을 정화하는 독한 술.","정령들에게 높은 데미지.","",
							0, TileType.Drug,false, 0, 0,null, null,0,true, ItemEffect2.attackSoul),
	drug_explosive("爆薬", "爆薬。衝撃に要注意。", "ちょっぴり甘い味", "モンスターに大ダメージ", 
							"Explosive Potion","Throw at a safe distance.","Has a slight sweet taste.","Deals massive damage.",
							"Взрывное зелье","Может вызвать контузию!","Наносит массинвый удар.","",
							"폭발 포션","안전한 거리에서 던지세요.","약간 단맛이 난다.","",
							10, TileType.Drug,false, 0, 0,null, null,0,true,  ItemEffect2.attack),
	drug_strong_acid("強酸", "獣が苦手な強い酸", "とても酸っぱい味", "獣系モンスターに(白色)大ダメージ", 
							"Strong Acid","Strong acid that Beasts are weak against.","Heavy damage to Beasts.","",
							"Концентрированная кислота","Звери не особо жалуют подобные вещи.","Большой урон по зверям.","",
							"강산","짐승들이 질색하는 강한 산성물질.","짐승들에게 높은 데미지.","",
							0, TileType.Drug,false, 0, 0,null, null,0,true,  ItemEffect2.attackBeast),
	drug_bottle_with_slugs("なめくじのビン", "なめくじが詰まった瓶", "食用なので食べても安心", "爬虫類系モンスター(緑色)に大ダメージ", 
							"Bottle of Slugs","Bottle full of slugs.","Heavy damage to Reptiles.","",
							"Бутылка со слизнями","Ну и гадость...","Большой урон по рептилиям.","",
							"민달팽이로 채워진 병","민달팽이들로 가득 차 있다.","파충류들에게 높은 데미지.","",
							0, TileType.Drug,false, 0, 0,null, null,0,true,  ItemEffect2.attackReptale),
	drug_poison("毒薬", "緑色の猛毒","", "", 
							"Poison Drug","Green deadly poison.","","",
							"Яд","Зеленоватая смертельно-опасная жидкость.","","",
							"독약","독색의 맹독.","","",
							0, TileType.Drug,false, 0, 0,null, null,0,true,  ItemEffect2.poison),
	drug_sleep("眠り薬", "紫色の怪しい薬", "これをぶつければドラゴンも", "いびきをかいて眠り出す", 
							"Sleep Drug","Purple dubious medicine.","","",
							"Снотворное","Фиолетовая таблетка.","","",
							"수면제","수상한 보라색 약.","","",
							0, TileType.Drug,false, 0, 0,null, null,0,true,  ItemEffect2.sleep),
	/**
	 * Scroll entries use TileType.Scroll and otherwise follow the same consumable layout as drugs,
	 * each with its own ItemEffect2.
	 */
	scroll_of_confuse("混乱の呪文書", "混乱の呪文が書かれている呪文書", "全ての敵を混乱させる", "", 
							"Confuse Scroll","Scroll that contains a confusion spell.","Confuses all enemies.","",
							"Ошеломляющий Свиток","Заклинание, которое очень любят молодые волшебники.","Сбивает с толку всех врагов.","",
							"혼란 주문서","혼란 마법이 담긴 두루마기.","모든 적들을 혼란하게 만든다.","",
							0, TileType.Scroll,false, 0, 0,null, null,0,true,  ItemEffect2.allConfuse),
	scroll_of_freeze("凍結の呪文書", "凍結の呪文が書かれている呪文書", "全ての敵を凍結させる", "", 
							"Freeze Scroll","Scroll that contains a freezing spell.","Freezes all enemies.","",
							"Замораживающий Свиток","Творение Мага из Холодной Долины.","Замораживает всех врагов.","",
							"동결 주문서","상대방을 얼리는 마법이 담긴 두루마기.","모든 적들을 얼어붙게 만든다.","",
							0, TileType.Scroll,false, 0, 0,null, null,0,true,  ItemEffect2.allFreeze),
	scroll_of_poison("猛毒の呪文書", "猛毒の呪文が書かれている呪文書", "全ての敵を猛毒にする", "", 
							"Poison Scroll","Scroll that contains a poisonous spell.","Poisons all enemies","",
							"Отравляющий Свиток","Заклинание отравления.","Отравляет всех врагов смертельным ядом.","",
							"맹독 주문서","독 마법이 담긴 두루마기.","모든 적들을 중독시킨다.","",
							0, TileType.Scroll,false, 0, 0,null, null,0,true,  ItemEffect2.allPoison),
	scroll_of_sleep("睡眠の呪文書", "睡眠の呪文が書かれている呪文書", "全ての敵を眠らせる", "", 
							"Sleep Scroll","Scroll that contains a sleeping spell.","Puts all enemies to Sleep.","",
							"Усыпляющий Свиток","Заклинание «Песнь Королевы», усыпляющее даже драконов.","Усыпляет  всех врагов.","",
							"수면 주문서","수면 마법이 담긴 두루마기.","모든 적들이 잠에들게 한다.","",
							0, TileType.Scroll,false, 0, 0,null, null,0,true,  ItemEffect2.allSleep),
	scroll_of_weakness("虚弱の呪文書", "虚弱の呪文が書かれている呪文書", "全ての敵を弱くする", "", 
							"Weaken Scroll","Scroll that contains a weakening spell.","Weakens all enemies.","",
							"Ослабляющий Свиток","Заклинание для охоты на гигантов.","Ослабляет всех врагов.","",
							"약화 주문서","약화 마법이 담긴 두루마기.","모든 적들을 약화시킨다.","",
							0, TileType.Scroll,false, 0, 0,null, null,0,true,  ItemEffect2.allWeakness),	
	scroll_of_slow("鈍足の呪文書", "鈍足の呪文が書かれている呪文書", "全ての敵を遅くする", "", 
							"Slow Scroll","Scroll that contains a slowing spell.","Slows all enemies.","",
							"Замедляющий Свиток","Заклинание, созданное для охоты на быстрых животных.","Замедляет всех врагов.","",
							"감속 주문서","느리게 만드는 마법이 담긴 두루마기.","모든 적들을 느리게 만든다.","",
							0, TileType.Scroll,false, 0, 0,null, null,0,true,  ItemEffect2.allSlow),
	scroll_of_holylight("破邪の呪文書", "破邪の呪文が書かれている呪文書", "全ての敵にダメージを与える", "", 
							"Holylight Scroll","Scroll of celestial eminence.","Damages all enemies.","",
							"Свиток Божественного Света","Одно из заклинаний Священного Писания.","Наносит повреждения всем врагам.","",
							"제령 주문서","제령의 힘이 담긴 두루마기.","모든 적들에게 데미지를 준다.","",
							10, TileType.Scroll,false, 0, 0,null, null,0,true,  ItemEffect2.allDamage),
	scroll_of_darklight("暗黒の呪文書", "暗黒の呪文が書かれている呪文書", "全ての生物にダメージを与える", "", 
							"Darklight Scroll","Scroll of ethereal shadows.","Damages all living things.","",
							"Свиток Тёмного Сияния","Заклятье с предсмертными словами древнего демона.","Наносит урон всей нежити.","",
							"암흑 주문서","암흑 주문이 담긴 두루마기.","모든 살아있는 것들에 데미지를 준다.","",
							10, TileType.Scroll,false, 0, 0,null, null,0,true,  ItemEffect2.allDamage2),
	scroll_of_sacredlight("聖光の呪文書", "聖なる光の呪文が書かれている呪文書", "全ての敵に大ダメージを与える", "", 
							"Sacredlight Scroll","Scroll of sacred light.","Massive damage to all enemies.","",
							"Свиток Тайного Просвещения","Заклятье из арсенала Древних Воителей.","Наносит массивные повреждения всем врагам.","",
							"성스러운빛의 주문서","성스러운 빛이 담긴 두루마기.","모든 적들에게 엄청난 데미지를 준다.","",
							15, TileType.Scroll,false, 0, 0,null, null,0,true,  ItemEffect2.allDamage3),
	/**
	 * Food entries use TileType.Food with the consumable layout. This includes the meet_
	 * constants, whose use effects differ from the plain food ones.
	 */
	meet_rotten("腐った肉", "食べないほうがいいよ…", "", "", 
							"Rotten Meat","You probably shouldn't eat it...","","",
							"Гнилое мясо","Вы не должны есть...","Вызывает рези в желудке.","",
							"썩은 고기","먹으면 안 되는 것이다....","","",
							0, TileType.Food,false, 0, 0,null, null,0,true,  ItemEffect2.meetRotten),
	meet_dragon("ドラゴンの肉", "ドラゴンに変身する", "遠隔攻撃で火の息を飛ばす", "腹痛に注意！", 
							"Dragon Meat","Transform into a Dragon.","Might cause an upset stomach!","",
							"Мясо дракона","Превратись в дракона.","Вызывает рези в желудке.","",
							"용 고기","용으로 변한다.","멀리서 화염 브레스를 날린다","배가 아플 수 있음!",
							15, TileType.Food,false, 0, 0,null, null,0,true,  ItemEffect2.meetDragon),
	meet_zombie("ゾンビの肉", "ゾンビに変身する", "近接攻撃で能力を吸収する", "腹痛に注意！", 
							"Zombie Meat","Transform into a Zombie.","Might cause an upset stomach!","",
							"Мясо зомби","Превратись в зомби.","Вызывает рези в желудке.","",
							"좀비 고기","좀비로 변한다.","근접 공격으로 능력을 흡수한다","배가 아플 수 있음!",
							10, TileType.Food,false, 0, 0,null, null,0,true,  ItemEffect2.meetZombie),
	meet_nymph("ニンフの肉", "ニンフに変身する", "近接攻撃で敵を眠らせる", "腹痛に注意！", 
							"Nymph Meat","Transform into a Nymph.","Might cause an upset stomach!","",
							"Мясо фантома","Превратись в фантома.","Вызывает рези в желудке.","",
							"님프 고기","님프로 변한다.","근접 공격으로 적을 잠들게 만든다","배가 아플 수 있음!",
							5, TileType.Food,false, 0, 0,null, null,0,true,  ItemEffect2.meetNymph),
	food("食料", "冒険者ご用達の携行食料", "お腹がふくれる", "", 
							"Food","Simple biscuits popular with adventurers.","Quite filling and nutritious.","",
							"Еда","Простая снедь путешественников.","Весьма сыто и полезно.","",
							"음식","모험가들이 애용하는 간단한 비스킷","허기를 채워준다.","",
							0, TileType.Food, false, 0,0,null , null,0,true, ItemEffect2.food),
	food_large("大きな食料", "食いしん坊な冒険者ご用達の携行食料", "お腹がかなりふくれる", "", 
							"Large Food","A hearty meal for the gluttonous!","Extra filling and nutritious.","",
							"Большой мешок еды","Такое количество еды носят только обжоры.","Весьма сыто и полезно.","",
							"대형 음식","배불리 먹을 수 있다!","허기를 많이 채워준다.","",
							0, TileType.Food,false, 0,0,null , null,0,true, ItemEffect2.food_large),
	food_favorite("大好きな食料", "あなたの大好きな食べ物", "お腹がふくれて、気分も良くなる", "", 
							"Favorite Food","Hey, look!","It's your favorite!","Fills up your stomach AND your spirit!",
							"Любимая еда","Ваша любимая еда. Ням-ням!","Это ваше любимое лакомство!","Наполняет ваш желудок и дух!",
							"좋아하는 음식","이거 봐!","네가 좋아하는 거야!","허기와 함께 영혼도 채워준다!",
							10, TileType.Food,false, 0,0,null , null,0,true, ItemEffect2.food_favorite),
	/**
	 * Jewel entries have both flags false and a null use effect, so among the gameplay values only
	 * level separates them. Level is 0 for every jewel except calendula, which has 20.
	 */
	jewel_of_flower("花の宝石", "赤色の宝石", "持っているとスコアが上昇する", "", 
							"Flower Jewel","Flashy red jewel.","Sells for a high price,","if you can make it out of here alive.",
							"Самоцвет Розы","Яркий красный самоцвет.","Можно продать подорожее","если вы выберетесь отсюда живым.",
							"꽃의 보석","빛나는 빨간 보석.","높은 가격에 팔 수 있다","살아서 여기를 나갈 수만 있다면.",
							0, TileType.Jewel,false, 0,0,null , null,0,false,null),
	jewel_of_snow("雪の宝石", "緑色の宝石", "持っているとスコアが上昇する", "", 
							"Snow Jewel","Sparkling white jewel.","Sells for a high price,","if you can make it out of here alive.",
							"Самоцвет Снега","Искрящийся белый самоцвет.","Можно продать подорожее","если вы выберетесь отсюда живым.",
							"눈의 보석","반짝거리는 흰 보석.","높은 가격에 팔 수 있다","살아서 여기를 나갈 수만 있다면.",
							0, TileType.Jewel,false, 0,0,null , null,0,false,null),
	jewel_of_moon("月の宝石", "黄色の宝石", "持っているとスコアが上昇する", "", 
							"Moon Jewel","Radiant yellow jewel.","Sells for a high price,","if you can make it out of here alive.",
							"Самоцвет Луны","Переливающийся жёлтый самоцвет.","Можно продать подорожее","если вы выберетесь отсюда живым.",
							"달의 보석","노랗게 빛나는 보석.","높은 가격에 팔 수 있다","살아서 여기를 나갈 수만 있다면.",
							0, TileType.Jewel,false, 0,0,null , null,0,false,null),
	jewel_of_star("星の宝石", "青色の宝石", "持っているとスコアが上昇する", "", 
							"Star Jewel","Luminous orange jewel.","Sells for a high price,","if you can make it out of here alive.",
							"Самоцвет Звезды","Ослепительный оранжевый самоцвет.","Можно продать подорожее","если вы выберетесь отсюда живым.",
							"별의 보석","어둠 속에서도 푸른 빛을 띠는 보석.","높은 가격에 팔 수 있다","살아서 여기를 나갈 수만 있다면.",
							0, TileType.Jewel,false, 0,0,null , null,0,false,null),
	jewel_of_sky("空の宝石", "紫色の宝石", "持っているとスコアが上昇する", "", 
							"Sky Jewel","Dazzling blue jewel.","Sells for a high price,","if you can make it out of here alive.",
							"Самоцвет Небес","Сияющиий синий   самоцвет.","Можно продать подорожее","если вы выберетесь отсюда живым.",
							"하늘의 보석","눈부신 파란 보석.","높은 가격에 팔 수 있다","살아서 여기를 나갈 수만 있다면.",
							0, TileType.Jewel,false, 0,0,null , null,0,false,null),
	jewel_of_calendula("金盞花の宝石", "白色の宝石", "持っているとスコアが上昇する", "", 
							"Marigold Jewel","Brilliant golden jewel.","Sells for a high price,","if you can make it out of here alive.",
							"Самоцвет Календулы","Блестящий золотистый самоцвет","Можно продать подорожее","если вы выберетесь отсюда живым.",
							"금잔화 보석","백색의 보석.","높은 가격에 팔 수 있다","살아서 여기를 나갈 수만 있다면.",
							20, TileType.Jewel,false, 0,0,null , null,0,false,null);

	/**
	 * The initializer runs while each constant is constructed. toString is not overridden, so it
	 * returns the constant name, for example ItemType.fromName("drug_potion") for drug_potion.
	 */
	private ItemType key = ItemType.fromName(toString());

	// localized texts: Japanese, default, Russian, Korean
	private String titleJa;
	private String subtitleJa;
	private String shortNameJa;
	private String descriptionJa;
	/**
	 * This column holds the second group of four constructor strings, English in every constant.
	 * The getters return it for any locale that their checks do not match.
	 */
	private String title;
	private String subtitle;
	private String shortName;
	private String description;
	/**
	 * The Russian columns are returned only when the locale text is exactly "ru_RU". A plain "ru"
	 * locale gets the default column.
	 */
	private String titleRu;
	private String subtitleRu;
	private String shortNameRu;
	private String descriptionRu;
	/**
	 * The Korean columns are returned for both "ko" and "ko_KR" locale text.
	 */
	private String titleKo;
	private String subtitleKo;
	private String shortNameKo;
	private String descriptionKo;

	/**
	 * The tile type matches each constant's name prefix in the table, for example WeaponShort for
	 * srw_, Drug for drug_ and Jewel for jewel_.
	 */
	private TileType target;

	/**
	 * This is true for every WeaponShort, WeaponLong, Shield and Ring entry, and false for every
	 * Drug, Scroll, Food and Jewel entry.
	 */
	private boolean equipment;
	/**
	 * Table values are multiples of 5 from 0 to 30.
	 */
	private int level;

	// base stats
	private int attack;
	private int defense;

	/**
	 * This is read together with ability. Table values are 0, 10, 20, 75, 80 or 100, and several
	 * entries have an ability with rate 0.
	 */
	private int abilityRate;

	/**
	 * This is true in exactly the entries whose use effect is non-null.
	 */
	private boolean consumable;
	/**
	 * The passive effect is null on many weapons and on every consumable and jewel.
	 */
	private ItemEffect effect;
	private MonsterAbility ability;
	/**
	 * The use effect is null on all equipment and all jewels, and non-null on every Drug, Scroll
	 * and Food entry.
	 */
	private ItemEffect2 useEffect;

	/**
	 * Parameter order differs from field order: level and target come before equipment, and effect
	 * and ability come before abilityRate.
	 */
	Item(String titleJa, String subtitleJa, String shortNameJa, String descriptionJa, String title, String subtitle,
			String shortName, String description, String titleRu, String subtitleRu, String shortNameRu,
			String descriptionRu, String titleKo, String subtitleKo, String shortNameKo, String descriptionKo,
			int level, TileType target, boolean equipment, int attack, int defense, ItemEffect effect,
			MonsterAbility ability, int abilityRate, boolean consumable, ItemEffect2 useEffect) {
		// Assignments are one-to-one, but the parameters are positional. attack and defense are
		// adjacent ints, so swapping them in a constant's argument list compiles without any
		// error. The same holds for the boolean equipment and consumable flags across entries.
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
		this.equipment = equipment;
		this.attack = attack;
		this.defense = defense;
		this.effect = effect;
		this.ability = ability;
		this.abilityRate = abilityRate;
		this.consumable = consumable;
		this.useEffect = useEffect;
	}

	/**
	 * This scans values() in declaration order and compares key.toString() with each constant
	 * name, which is case-sensitive. For example, a key whose text is "food_large" returns
	 * food_large, and text matching no constant returns null. A null key throws
	 * NullPointerException when toString is called on it.
	 */
	public static Item fromKey(ItemType key) {
		for (Item item : values()) {
			if (item.toString().equals(key.toString())) {
				return item;
			}
		}
		return null;
	}

	/**
	 * This returns null for entries without a monster ability, which covers most rings, shields,
	 * consumables and jewels.
	 */
	public MonsterAbility getAbility() {
		return ability;
	}

	/**
	 * This is only meaningful alongside getAbility, and it is 0 for every entry whose ability is
	 * null.
	 */
	public int getAbilityRate() {
		return abilityRate;
	}

	/**
	 * This is the raw attack from the table, from 0 up to 35 on the broadsword. It is 0 for every
	 * consumable and jewel.
	 */
	public int getAttack() {
		return attack;
	}

	/**
	 * This is the raw defense from the table, from 0 up to 30 on the steel shield.
	 */
	public int getDefense() {
		return defense;
	}

	/**
	 * This returns the table value unchanged, a multiple of 5 between 0 and 30.
	 */
	public int getLevel() {
		return level;
	}

	/**
	 * This returns the passive effect, which may be null, so callers need to check before using
	 * it.
	 */
	public ItemEffect getEffect() {
		return effect;
	}

	/**
	 * The locale's text form is compared with "ja" or "ja_JP" first, then "ko" or "ko_KR", then
	 * "ru_RU", and anything else falls back to the default column. For example, "ko_KR" gives
	 * descriptionKo and "fr_FR" gives description. The locale is fetched again for each comparison
	 * rather than cached. The result can be an empty string where the table leaves that slot
	 * blank.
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
	 * This uses the same locale matching as getDescription but returns the short-name column. A
	 * locale such as "ja_JP" returns shortNameJa.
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
	 * This uses the same locale matching as getDescription but returns the subtitle column. A
	 * plain "ru" locale falls through to the default subtitle.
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

	/**
	 * This returns the ItemType resolved from the constant name when the constant was built, not a
	 * value recomputed on each call.
	 */
	public ItemType getKey() {
		return key;
	}

	/**
	 * This returns null for all equipment and jewels, and an ItemEffect2 for every Drug, Scroll
	 * and Food entry.
	 */
	public ItemEffect2 getUseEffect() {
		return useEffect;
	}

	/**
	 * This uses the same locale matching as getDescription but returns the title column. The title
	 * slot is non-empty in every constant.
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

	/**
	 * This returns the TileType fixed in the table. It matches the constant's name prefix, for
	 * example Scroll for scroll_ entries.
	 */
	public TileType getTarget() {
		return target;
	}

	/**
	 * This returns true only for the weapon, shield and ring entries.
	 */
	public boolean isEquipment() {
		return equipment;
	}
}
