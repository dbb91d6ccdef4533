package app.content;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.CommonUtils;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.map.MapDataBase;
import com.game.sh_crew.pocketrogue.map.MapData000;
import com.game.sh_crew.pocketrogue.map.MapData001;
import com.game.sh_crew.pocketrogue.map.MapData002;
import com.game.sh_crew.pocketrogue.map.MapData003;
import com.game.sh_crew.pocketrogue.map.MapData004;
import com.game.sh_crew.pocketrogue.map.MapData005;
import com.game.sh_crew.pocketrogue.map.MapData006;
import com.game.sh_crew.pocketrogue.map.MapData007;
import com.game.sh_crew.pocketrogue.map.MapData008;
import com.game.sh_crew.pocketrogue.map.MapData009;
import com.game.sh_crew.pocketrogue.map.MapData010;
import com.game.sh_crew.pocketrogue.map.MapData011;
import com.game.sh_crew.pocketrogue.map.MapData012;
import com.game.sh_crew.pocketrogue.map.MapData013;
import com.game.sh_crew.pocketrogue.map.MapData014;
import com.game.sh_crew.pocketrogue.map.MapData015;
import com.game.sh_crew.pocketrogue.map.MapData016;
import com.game.sh_crew.pocketrogue.map.MapData017;
import com.game.sh_crew.pocketrogue.map.MapData018;
import com.game.sh_crew.pocketrogue.map.MapData019;
import com.game.sh_crew.pocketrogue.map.MapData020;
import com.game.sh_crew.pocketrogue.map.MapData021;
import com.game.sh_crew.pocketrogue.map.MapData022;
import com.game.sh_crew.pocketrogue.map.MapData023;
import com.game.sh_crew.pocketrogue.map.MapData024;
import com.game.sh_crew.pocketrogue.map.MapData025;
import com.game.sh_crew.pocketrogue.map.MapData026;
import com.game.sh_crew.pocketrogue.map.MapData027;
import com.game.sh_crew.pocketrogue.map.MapData028;
import com.game.sh_crew.pocketrogue.map.MapData029;
import com.game.sh_crew.pocketrogue.map.MapData030;
import com.game.sh_crew.pocketrogue.map.MapData031;
import com.game.sh_crew.pocketrogue.map.MapData032;
import com.game.sh_crew.pocketrogue.map.MapData033;
import com.game.sh_crew.pocketrogue.map.MapData034;
import com.game.sh_crew.pocketrogue.map.MapData035;
import com.game.sh_crew.pocketrogue.map.MapData036;
import com.game.sh_crew.pocketrogue.map.MapData037;
import com.game.sh_crew.pocketrogue.map.MapData038;
import com.game.sh_crew.pocketrogue.map.MapData039;
import com.game.sh_crew.pocketrogue.map.MapData040;
import com.game.sh_crew.pocketrogue.map.MapData041;
import com.game.sh_crew.pocketrogue.map.MapData042;
import com.game.sh_crew.pocketrogue.map.MapData043;
import com.game.sh_crew.pocketrogue.map.MapData044;
import com.game.sh_crew.pocketrogue.map.MapData045;
import com.game.sh_crew.pocketrogue.map.MapData046;
import com.game.sh_crew.pocketrogue.map.MapData047;
import com.game.sh_crew.pocketrogue.map.MapData048;
import com.game.sh_crew.pocketrogue.map.MapData049;
import com.game.sh_crew.pocketrogue.map.MapData050;
import com.game.sh_crew.pocketrogue.map.MapData051;
import com.game.sh_crew.pocketrogue.map.MapData052;
import com.game.sh_crew.pocketrogue.map.MapData053;
import com.game.sh_crew.pocketrogue.map.MapData054;
import com.game.sh_crew.pocketrogue.map.MapData055;
import com.game.sh_crew.pocketrogue.map.MapData056;
import com.game.sh_crew.pocketrogue.map.MapData057;
import com.game.sh_crew.pocketrogue.map.MapData058;
import com.game.sh_crew.pocketrogue.map.MapData059;
import com.game.sh_crew.pocketrogue.map.MapData060;
import com.game.sh_crew.pocketrogue.map.MapData061;
import com.game.sh_crew.pocketrogue.map.MapData062;
import com.game.sh_crew.pocketrogue.map.MapData063;
import com.game.sh_crew.pocketrogue.map.MapData064;
import com.game.sh_crew.pocketrogue.map.MapData065;
import com.game.sh_crew.pocketrogue.map.MapData066;
import com.game.sh_crew.pocketrogue.map.MapData067;
import com.game.sh_crew.pocketrogue.map.MapData068;
import com.game.sh_crew.pocketrogue.map.MapData069;
import com.game.sh_crew.pocketrogue.map.MapData070;
import com.game.sh_crew.pocketrogue.map.MapData071;
import com.game.sh_crew.pocketrogue.map.MapData072;
import com.game.sh_crew.pocketrogue.map.MapData073;
import com.game.sh_crew.pocketrogue.map.MapData074;
import com.game.sh_crew.pocketrogue.map.MapData075;
import com.game.sh_crew.pocketrogue.map.MapData076;
import com.game.sh_crew.pocketrogue.map.MapData077;
import com.game.sh_crew.pocketrogue.map.MapData078;
import com.game.sh_crew.pocketrogue.map.MapData079;
import com.game.sh_crew.pocketrogue.map.MapData080;
import com.game.sh_crew.pocketrogue.map.MapData081;
import com.game.sh_crew.pocketrogue.map.MapData082;
import com.game.sh_crew.pocketrogue.map.MapData083;
import com.game.sh_crew.pocketrogue.map.MapData084;
import com.game.sh_crew.pocketrogue.map.MapData085;
import com.game.sh_crew.pocketrogue.map.MapData086;
import com.game.sh_crew.pocketrogue.map.MapData087;
import com.game.sh_crew.pocketrogue.map.MapData088;
import com.game.sh_crew.pocketrogue.map.MapData089;
import com.game.sh_crew.pocketrogue.map.MapData090;
import com.game.sh_crew.pocketrogue.map.MapData091;
import com.game.sh_crew.pocketrogue.map.MapData092;
import com.game.sh_crew.pocketrogue.map.MapData093;
import com.game.sh_crew.pocketrogue.map.MapData094;
import com.game.sh_crew.pocketrogue.map.MapData095;
import com.game.sh_crew.pocketrogue.map.MapData096;
import com.game.sh_crew.pocketrogue.map.MapData097;
import com.game.sh_crew.pocketrogue.map.MapData098;
import com.game.sh_crew.pocketrogue.map.MapData099;
import com.game.sh_crew.pocketrogue.map.MapData100;
import com.game.sh_crew.pocketrogue.map.MapData101;
import com.game.sh_crew.pocketrogue.map.MapData102;
import com.game.sh_crew.pocketrogue.map.MapData103;
import com.game.sh_crew.pocketrogue.map.MapData104;
import com.game.sh_crew.pocketrogue.map.MapData105;
import com.game.sh_crew.pocketrogue.map.MapData106;
import com.game.sh_crew.pocketrogue.map.MapData107;
import com.game.sh_crew.pocketrogue.map.MapData108;
import com.game.sh_crew.pocketrogue.map.MapData109;
import com.game.sh_crew.pocketrogue.map.MapData110;
import com.game.sh_crew.pocketrogue.map.MapData111;
import com.game.sh_crew.pocketrogue.map.MapData112;
import com.game.sh_crew.pocketrogue.map.MapData113;
import com.game.sh_crew.pocketrogue.map.MapData114;
import com.game.sh_crew.pocketrogue.map.MapData115;
import com.game.sh_crew.pocketrogue.map.MapData116;
import com.game.sh_crew.pocketrogue.map.MapData117;
import com.game.sh_crew.pocketrogue.map.MapData118;
import com.game.sh_crew.pocketrogue.map.MapData119;
import com.game.sh_crew.pocketrogue.map.MapData120;
import com.game.sh_crew.pocketrogue.map.MapData121;
import com.game.sh_crew.pocketrogue.map.MapData122;
import com.game.sh_crew.pocketrogue.map.MapData123;
import com.game.sh_crew.pocketrogue.map.MapData124;
import com.game.sh_crew.pocketrogue.map.MapData125;
import com.game.sh_crew.pocketrogue.map.MapData126;
import com.game.sh_crew.pocketrogue.map.MapData127;
import com.game.sh_crew.pocketrogue.map.MapData128;
import com.game.sh_crew.pocketrogue.map.MapData129;
import com.game.sh_crew.pocketrogue.map.MapData130;
import com.game.sh_crew.pocketrogue.map.MapData131;
import com.game.sh_crew.pocketrogue.map.MapData132;
import com.game.sh_crew.pocketrogue.map.MapData133;
import com.game.sh_crew.pocketrogue.map.MapData134;
import com.game.sh_crew.pocketrogue.map.MapData135;
import com.game.sh_crew.pocketrogue.map.MapData136;
import com.game.sh_crew.pocketrogue.map.MapData137;
import com.game.sh_crew.pocketrogue.map.MapData138;
import com.game.sh_crew.pocketrogue.map.MapData139;
import com.game.sh_crew.pocketrogue.map.MapData140;
import com.game.sh_crew.pocketrogue.map.MapData141;
import com.game.sh_crew.pocketrogue.map.MapData142;
import com.game.sh_crew.pocketrogue.map.MapData143;
import com.game.sh_crew.pocketrogue.map.MapData144;
import com.game.sh_crew.pocketrogue.map.MapData145;
import com.game.sh_crew.pocketrogue.map.MapData146;
import com.game.sh_crew.pocketrogue.map.MapData147;
import com.game.sh_crew.pocketrogue.map.MapData148;
import com.game.sh_crew.pocketrogue.map.MapData149;
import com.game.sh_crew.pocketrogue.map.MapData150;
import com.game.sh_crew.pocketrogue.map.MapData151;
import com.game.sh_crew.pocketrogue.map.MapData152;
import com.game.sh_crew.pocketrogue.map.MapData153;
import com.game.sh_crew.pocketrogue.map.MapData154;
import com.game.sh_crew.pocketrogue.map.MapData155;
import com.game.sh_crew.pocketrogue.map.MapData156;
import com.game.sh_crew.pocketrogue.map.MapData157;
import com.game.sh_crew.pocketrogue.map.MapData158;
import com.game.sh_crew.pocketrogue.map.MapData159;
import com.game.sh_crew.pocketrogue.map.MapData160;
import com.game.sh_crew.pocketrogue.map.MapData161;
import com.game.sh_crew.pocketrogue.map.MapData162;
import com.game.sh_crew.pocketrogue.map.MapData163;
import com.game.sh_crew.pocketrogue.map.MapDataAuto;
import com.game.sh_crew.pocketrogue.map.MapDataBeastNest;
import com.game.sh_crew.pocketrogue.map.MapDataDeamonsNest;
import com.game.sh_crew.pocketrogue.map.MapDataDragon;
import com.game.sh_crew.pocketrogue.map.MapDataDragonsNest;
import com.game.sh_crew.pocketrogue.map.MapDataFirst;
import com.game.sh_crew.pocketrogue.map.MapDataNobodyNest;
import com.game.sh_crew.pocketrogue.map.MapDataReeviathan;
import com.game.sh_crew.pocketrogue.map.MapDataShop;
import com.game.sh_crew.pocketrogue.map.MapDataSoulNest;
import com.game.sh_crew.pocketrogue.map.MapDataTutorial;

import java.util.HashMap;
import java.util.Map;

/**
 * マップを作成するクラス
 */
public class MapSelector {

	/**
	 * Filled by registerMapClasses with keys 0 to 163, one numbered map class per key, so size()
	 * is 164 after construction. The recovery path in selectMap replaces this map with a new
	 * HashMap and refills it, which is why the field is not final.
	 */
	private Map<Integer, Class<? extends MapDataBase>> mapClasses = new HashMap<>();// マップの検索に使用するMap

	/**
	 * Holds the simple class names of maps already returned by selectMap for this instance, until
	 * every registered map has been returned once. Two map classes with the same simple name in
	 * different packages would block each other.
	 */
	private Map<String, Integer> usedMapNames = new HashMap<>(); // すでに選択されたマップのキャッシュ

	/**
	 * マップ一覧を構築します
	 */
	public MapSelector(){
		// Registration runs here once. After construction, only the catch block in selectMap calls
		// registerMapClasses again.
		this.registerMapClasses();
	}

	/**
	 * No instance is stored in this class; the selector is whatever the application object holds.
	 * The constructor is public, so any instance created elsewhere keeps its own registry and its
	 * own usedMapNames history, separate from this one.
	 */
	public static MapSelector getInstance(){
		return PocketRogueApplication.getInstance().getMapSelector();
	}

	// マップの一覧をここに登録します
	private void registerMapClasses(){
		// Each new key must be one past the previous one, because selectMap draws a key below
		// size(). A put() with a key that is already used replaces the earlier class without
		// changing size(), so that class could never be drawn again. Adding a map therefore takes
		// an import plus a put with key 164.
		mapClasses.put(0,MapData000.class);
		mapClasses.put(1,MapData001.class);
		mapClasses.put(2,MapData002.class);
		mapClasses.put(3,MapData003.class);
		mapClasses.put(4,MapData004.class);
		mapClasses.put(5,MapData005.class);
		mapClasses.put(6,MapData006.class);
		mapClasses.put(7,MapData007.class);
		mapClasses.put(8,MapData008.class);
		mapClasses.put(9,MapData009.class);
		mapClasses.put(10,MapData010.class);
		mapClasses.put(11,MapData011.class);
		mapClasses.put(12,MapData012.class);
		mapClasses.put(13,MapData013.class);
		mapClasses.put(14,MapData014.class);
		mapClasses.put(15,MapData015.class);
		mapClasses.put(16,MapData016.class);
		mapClasses.put(17,MapData017.class);
		mapClasses.put(18,MapData018.class);
		mapClasses.put(19,MapData019.class);
		mapClasses.put(20,MapData020.class);
		mapClasses.put(21,MapData021.class);
		mapClasses.put(22,MapData022.class);
		mapClasses.put(23,MapData023.class);
		mapClasses.put(24,MapData024.class);
		mapClasses.put(25,MapData025.class);
		mapClasses.put(26,MapData026.class);
		mapClasses.put(27,MapData027.class);
		mapClasses.put(28,MapData028.class);
		mapClasses.put(29,MapData029.class);
		mapClasses.put(30,MapData030.class);
		mapClasses.put(31,MapData031.class);
		mapClasses.put(32,MapData032.class);
		mapClasses.put(33,MapData033.class);
		mapClasses.put(34,MapData034.class);
		mapClasses.put(35,MapData035.class);
		mapClasses.put(36,MapData036.class);
		mapClasses.put(37,MapData037.class);
		mapClasses.put(38,MapData038.class);
		mapClasses.put(39,MapData039.class);
		mapClasses.put(40,MapData040.class);
		mapClasses.put(41,MapData041.class);
		mapClasses.put(42,MapData042.class);
		mapClasses.put(43,MapData043.class);
		mapClasses.put(44,MapData044.class);
		mapClasses.put(45,MapData045.class);
		mapClasses.put(46,MapData046.class);
		mapClasses.put(47,MapData047.class);
		mapClasses.put(48,MapData048.class);
		mapClasses.put(49,MapData049.class);
		mapClasses.put(50,MapData050.class);
		mapClasses.put(51,MapData051.class);
		mapClasses.put(52,MapData052.class);
		mapClasses.put(53,MapData053.class);
		mapClasses.put(54,MapData054.class);
		mapClasses.put(55,MapData055.class);
		mapClasses.put(56,MapData056.class);
		mapClasses.put(57,MapData057.class);
		mapClasses.put(58,MapData058.class);
		mapClasses.put(59,MapData059.class);
		mapClasses.put(60,MapData060.class);
		mapClasses.put(61,MapData061.class);
		mapClasses.put(62,MapData062.class);
		mapClasses.put(63,MapData063.class);
		mapClasses.put(64,MapData064.class);
		mapClasses.put(65,MapData065.class);
		mapClasses.put(66,MapData066.class);
		mapClasses.put(67,MapData067.class);
		mapClasses.put(68,MapData068.class);
		mapClasses.put(69,MapData069.class);
		mapClasses.put(70,MapData070.class);
		mapClasses.put(71,MapData071.class);
		mapClasses.put(72,MapData072.class);
		mapClasses.put(73,MapData073.class);
		mapClasses.put(74,MapData074.class);
		mapClasses.put(75,MapData075.class);
		mapClasses.put(76,MapData076.class);
		mapClasses.put(77,MapData077.class);
		mapClasses.put(78,MapData078.class);
		mapClasses.put(79,MapData079.class);
		mapClasses.put(80,MapData080.class);
		mapClasses.put(81,MapData081.class);
		mapClasses.put(82,MapData082.class);
		mapClasses.put(83,MapData083.class);
		mapClasses.put(84,MapData084.class);
		mapClasses.put(85,MapData085.class);
		mapClasses.put(86,MapData086.class);
		mapClasses.put(87,MapData087.class);
		mapClasses.put(88,MapData088.class);
		mapClasses.put(89,MapData089.class);
		mapClasses.put(90,MapData090.class);
		mapClasses.put(91,MapData091.class);
		mapClasses.put(92,MapData092.class);
		mapClasses.put(93,MapData093.class);
		mapClasses.put(94,MapData094.class);
		mapClasses.put(95,MapData095.class);
		mapClasses.put(96,MapData096.class);
		mapClasses.put(97,MapData097.class);
		mapClasses.put(98,MapData098.class);
		mapClasses.put(99,MapData099.class);
		mapClasses.put(100,MapData100.class);
		mapClasses.put(101,MapData101.class);
		mapClasses.put(102,MapData102.class);
		mapClasses.put(103,MapData103.class);
		mapClasses.put(104,MapData104.class);
		mapClasses.put(105,MapData105.class);
		mapClasses.put(106,MapData106.class);
		mapClasses.put(107,MapData107.class);
		mapClasses.put(108,MapData108.class);
		mapClasses.put(109,MapData109.class);
		mapClasses.put(110,MapData110.class);
		mapClasses.put(111,MapData111.class);
		mapClasses.put(112,MapData112.class);
		mapClasses.put(113,MapData113.class);
		mapClasses.put(114,MapData114.class);
		mapClasses.put(115,MapData115.class);
		mapClasses.put(116,MapData116.class);
		mapClasses.put(117,MapData117.class);
		mapClasses.put(118,MapData118.class);
		mapClasses.put(119,MapData119.class);
		mapClasses.put(120,MapData120.class);
		mapClasses.put(121,MapData121.class);
		mapClasses.put(122,MapData122.class);
		mapClasses.put(123,MapData123.class);
		mapClasses.put(124,MapData124.class);
		mapClasses.put(125,MapData125.class);
		mapClasses.put(126,MapData126.class);
		mapClasses.put(127,MapData127.class);
		mapClasses.put(128,MapData128.class);
		mapClasses.put(129,MapData129.class);
		mapClasses.put(130,MapData130.class);
		mapClasses.put(131,MapData131.class);
		mapClasses.put(132,MapData132.class);
		mapClasses.put(133,MapData133.class);
		mapClasses.put(134,MapData134.class);
		mapClasses.put(135,MapData135.class);
		mapClasses.put(136,MapData136.class);
		mapClasses.put(137,MapData137.class);
		mapClasses.put(138,MapData138.class);
		mapClasses.put(139,MapData139.class);
		mapClasses.put(140,MapData140.class);
		mapClasses.put(141,MapData141.class);
		mapClasses.put(142,MapData142.class);
		mapClasses.put(143,MapData143.class);
		mapClasses.put(144,MapData144.class);
		mapClasses.put(145,MapData145.class);
		mapClasses.put(146,MapData146.class);
		mapClasses.put(147,MapData147.class);
		mapClasses.put(148,MapData148.class);
		mapClasses.put(149,MapData149.class);
		mapClasses.put(150,MapData150.class);
		mapClasses.put(151,MapData151.class);
		mapClasses.put(152,MapData152.class);
		mapClasses.put(153,MapData153.class);
		mapClasses.put(154,MapData154.class);
		mapClasses.put(155,MapData155.class);
		mapClasses.put(156,MapData156.class);
		mapClasses.put(157,MapData157.class);
		mapClasses.put(158,MapData158.class);
		mapClasses.put(159,MapData159.class);
		mapClasses.put(160,MapData160.class);
		mapClasses.put(161,MapData161.class);
		mapClasses.put(162,MapData162.class);
		mapClasses.put(163,MapData163.class);
		// Clearing the history here means the recovery rebuild in selectMap also forgets which
		// maps this cycle has already returned, so a map may repeat right after a failure.
		usedMapNames.clear();
	}


	/**
	 * 最初のマップを返します
	 */
	public MapDataBase createFirstMap(){
		AppLogger.called();
	   	// Logs the registry size, which is 164 after a normal construction, as a sign that
	   	// registration ran; the first map itself never comes from mapClasses.
	   	AppLogger.info("mapDefineMap Size="+mapClasses.size());
	   	MapDataBase mapData = new MapDataFirst();
	   	// init() runs before the map is returned, as in every factory method of this class, so the
	   	// caller receives a prepared map.
	   	mapData.init();
	   	return mapData;
	}


	/**
	 * 巣とドラゴンからランダムで選択します
	 */
	public MapDataBase createRandomNestMap(){

		AppLogger.called();
		// The checks below run from the highest threshold down, so each branch covers one band:
		// above 80 gives DragonsNest, 61 to 80 DeamonsNest, 41 to 60 BeastNest, 21 to 40 SoulNest,
		// 11 to 20 NobodyNest, 6 to 10 Dragon, and the rest Reeviathan. For example, 15 fails the
		// tests for 80, 60, 40 and 20, then passes the test for 10 and gives NobodyNest.
		int num = CommonUtils.getRandomNumZeroStart(100);

		// Every test is a strict greater-than, so a value equal to a threshold, such as 80, falls
		// into the next lower band. Reordering the branches would change which band each value
		// reaches.
		if(num>80){
			MapDataBase mapData = new MapDataDragonsNest();
			mapData.init();
			return mapData;
		}else if(num>60){
			MapDataBase mapData = new MapDataDeamonsNest();
			mapData.init();
			return mapData;
		}else if(num>40){
			MapDataBase mapData = new MapDataBeastNest();
			mapData.init();
			return mapData;
		}else if(num>20){
			MapDataBase mapData = new MapDataSoulNest();
			mapData.init();
			return mapData;
		}else if(num>10){
			MapDataBase mapData = new MapDataNobodyNest();
			mapData.init();
			return mapData;
		}else if(num>5){
			// A draw of 7 fails every earlier test because it is not above 10, and it passes this
			// one because it is above 5.
			MapDataBase mapData = new MapDataDragon();
			mapData.init();
			return mapData;
		}else{
			// Every value of 5 or below ends up here, including 0. Because of this final else, the
			// method returns a new map on every path and never returns null.
			MapDataBase mapData = new MapDataReeviathan();
			mapData.init();
			return mapData;
		}
	}

	/**
	 * マップを生成して返します
	 */
	public MapDataBase selectMap() throws IllegalAccessException, InstantiationException {

        GameState.instance().setAdCount(0);


		// 自動生成マップ
		int autoMapRand = CommonUtils.getRandomNumZeroStart(100);
		if(autoMapRand < 20){
			AppLogger.info("マップを自動生成します");
			MapDataBase mapData = new MapDataAuto();
			mapData.init();
			return mapData;
		}

		// Stays null only until the loop breaks or the catch assigns a map. The only normal exit
		// from the try is the break, which runs after mapData has been set and accepted.
		MapDataBase mapData = null;
		// 全てのマップが選択済みの場合は履歴を消して全マップから抽選しなおす
		if(usedMapNames.size()>=mapClasses.size()){
			// With 164 classes, the history is wiped on the call after the 164th distinct name has
			// been recorded, and the next cycle starts with every map available again. Doing this
			// before the loop matters, because a history that blocked every name would leave the
			// loop without any acceptable draw.
			usedMapNames.clear();
		}
		// Any exception thrown in this block is caught as a plain Exception below. This covers a
		// null from get(), a failure in newInstance() or init(), and a failure in the GameState
		// getters.
		try{
			// 通常のマップ
			// 合計したサイズ内でランダムで選択し、
			// floorMinに満たないマップが表示されたときは
			// 再抽選する
			while(true){
				// Picks a key in 0..size()-1, so the keys in mapClasses must stay contiguous from
				// 0. A gap makes get() return null, and newInstance() below throws. The catch then
				// runs the recovery path instead of a redraw.
				int rand = CommonUtils.getRandomNumZeroStart(this.mapClasses.size());
				// The index is logged before instantiation, so the log shows the failing key just
				// ahead of the recovery error.
				AppLogger.debug("index="+rand);
				// newInstance() needs a public no-argument constructor on every registered class.
				// A constructor exception here also sends control to the catch.
				mapData = this.mapClasses.get(rand).newInstance();
				// init() runs before the repeat check and the floor check. A rejected draw still
				// pays for a full initialization, and its object is dropped on the next pass.
				mapData.init();
                // 同セッションに同じマップが出る場合はもう一度抽選しなおしとなる
			    if(usedMapNames.get(mapData.getClass().getSimpleName())==null){
			        AppLogger.debug("GameState.instance().getFloorCount()="+GameState.instance().getFloorCount());
			        AppLogger.debug("mapData.getMinFloor()="+mapData.getMinFloor());

					// A map is accepted only when the current floor count has reached its minimum.
					// For example, floor count 3 against getMinFloor() 5 redraws, while
					// getMinFloor() 3 passes because the test is >=. The loop has no retry limit
					// and leaves only through this break or an exception.
					if(GameState.instance().getFloorCount()>=mapData.getMinFloor()){
						break;
					}else{
						// A floor rejection does not record the name, so the same map can be drawn
						// and accepted on a later call once the floor count is high enough.
						AppLogger.info("現在の階層では選択できないため、もう一度選択しなおします"
								                +".minFllor="+mapData.getMinFloor());
					}
			    }else{
			        // Repeats are judged by getSimpleName() of the created instance, not by the
			        // drawn key. A name counts as used whenever get() finds it, whatever value is
			        // stored under it.
			        AppLogger.info("以前選択されたマップが採用されたため、もう一度選択しなおします");
			    }
			}
		}catch(Exception e){
			// 失敗時はマップ一覧を再構築し、ランダムなマップで復帰します
			AppLogger.error("迷宮定義マップがシステムに解放されました（リカバリ発動）"
			        ,e);
			// Recovery replaces the registry with a fresh HashMap and registers all 164 classes
			// again. Because registerMapClasses also clears usedMapNames, the history of the
			// current cycle is lost.
			mapClasses = new HashMap<>();
			this.registerMapClasses();
			// This single draw skips both the repeat check and the minimum-floor check, so it can
			// return a map already seen or one above the current floor. An exception thrown here
			// is not caught and leaves selectMap, which is why the method declares the checked
			// exceptions of newInstance().
			mapData = mapClasses.get(CommonUtils.getRandomNumZeroStart(mapClasses.size())).newInstance();
			mapData.init();
		}
	    AppLogger.debug("Map:"+mapData.getClass().getSimpleName());
	    // Recording runs for both the loop result and the recovery result. The stored value 1 is
	    // never read; only the presence of the key matters to the check in the loop.
	    this.usedMapNames.put(mapData.getClass().getSimpleName(), 1);
		return mapData;

	}

	/**
	 * ショップマップを返します
	 */
	public MapDataBase createShopMap(){
		AppLogger.called();
		// Shop maps are built directly from a fixed class and never touch mapClasses or
		// usedMapNames. They can repeat freely and do not advance the cycle that selectMap tracks.
		MapDataBase mapData = new MapDataShop();
		mapData.init();
		return mapData;
	}

	/**
	 * チュートリアルマップを返します
	 */
	public MapDataBase createTutorialMap(){
		AppLogger.called();
		// Logs the registry size as createFirstMap does; the tutorial map itself is a fixed class,
		// not drawn from the registry.
		AppLogger.info("mapDefineMap Size="+mapClasses.size());
		MapDataBase mapData = new MapDataTutorial();
		mapData.init();
		return mapData;
	}
}
