/*
 * Holds the game's images so drawing code can fetch each one from a getter instead of decoding
 * resources again. Most getters load lazily: the field starts null, the first call decodes the
 * drawable from the resources of the activity held by GameState, and later calls return that same
 * Bitmap object. Map terrain goes through createBitmap and is scaled to the quest renderer's cell
 * size. Item, status and marker images are passed with a color to
 * CommonUtils.getBitmapAnotherColor, and interface icons are loaded as they are. Player and
 * monster images are StatusIconCache holders built when the cache itself is constructed, and
 * getBitmapByTip and getImageContainer turn a TileType into the matching image.
 */
package com.game.sh_crew.pocketrogue.common;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.data.TileType;

public class ImageCache {

	/**
	 * Fetches the cache from the application object rather than from a static field here, so
	 * PocketRogueApplication must already hold an instance when this is called.
	 */
	public static ImageCache instance() {
		return PocketRogueApplication.getInstance().getImageCache();
	}

	/**
	 * Each Bitmap field stays null until its getter first runs, then keeps the loaded image.
	 * Nothing in this class sets one back to null, so a bitmap, once decoded, is reused for the
	 * life of this object.
	 */
	private Bitmap blank = null;
	private Bitmap wallVertical = null;
	private Bitmap wallHorizontal = null;
	private Bitmap block = null;
	private Bitmap floor = null;
	private Bitmap way = null;
	private Bitmap door = null;
	private Bitmap breath = null;
	private Bitmap jewel = null;
	private Bitmap stairs = null;
	private Bitmap weaponShort = null;
	private Bitmap weaponLong = null;
	private Bitmap shield = null;
	private Bitmap ring = null;
	private Bitmap hiddenDoor = null;
	private Bitmap drug = null;
	private Bitmap scroll = null;
	private Bitmap food = null;
	private Bitmap hint = null;
	private Bitmap trap = null;
	private Bitmap shop = null;
	/**
	 * One field per compass heading, eight in all. Each has its own drawable and getter, so only
	 * the headings that are actually requested get decoded.
	 */
	private Bitmap compasNorth = null;
	private Bitmap compasNorthEast = null;
	private Bitmap compasEast = null;
	private Bitmap compasSouthEast = null;
	private Bitmap compasSouth = null;
	private Bitmap compasSouthWest = null;
	private Bitmap compasWest = null;
	private Bitmap compasNorthWest = null;
	private Bitmap menu = null;
	private Bitmap ok = null;
	private Bitmap ng = null;
	private Bitmap share = null;
	private Bitmap sort = null;
	private Bitmap longrange = null;
	private Bitmap info = null;
	private Bitmap shortrange = null;
	private Bitmap arrowHorizontal = null;
	private Bitmap arrowVertical = null;
	private Bitmap arrowNaname1 = null;
	private Bitmap arrowNaname2 = null;

	/**
	 * Unlike the Bitmap fields, these icon holders are created as soon as the cache is
	 * constructed. The player holder gets only a drawable, while each monster holder also gets the
	 * color of its MstMonster entry's monster type, read at that moment.
	 */
	private StatusIconCache player = new StatusIconCache(R.drawable.player);
	private Bitmap playerFleeze = null;
	private Bitmap playerPoison = null;
	private Bitmap playerSleep = null;
	private StatusIconCache monsterA = new StatusIconCache(R.drawable.monster_a, MstMonster.A.getMonsterType().getColor());
	private StatusIconCache monsterB = new StatusIconCache(R.drawable.monster_b, MstMonster.B.getMonsterType().getColor());
	private StatusIconCache monsterC = new StatusIconCache(R.drawable.monster_c, MstMonster.C.getMonsterType().getColor());
	private StatusIconCache monsterD = new StatusIconCache(R.drawable.monster_d, MstMonster.D.getMonsterType().getColor());
	private StatusIconCache monsterE = new StatusIconCache(R.drawable.monster_e, MstMonster.E.getMonsterType().getColor());
	private StatusIconCache monsterF = new StatusIconCache(R.drawable.monster_f, MstMonster.F.getMonsterType().getColor());
	private StatusIconCache monsterG = new StatusIconCache(R.drawable.monster_g, MstMonster.G.getMonsterType().getColor());
	private StatusIconCache monsterH = new StatusIconCache(R.drawable.monster_h, MstMonster.H.getMonsterType().getColor());
	private StatusIconCache monsterI = new StatusIconCache(R.drawable.monster_i, MstMonster.I.getMonsterType().getColor());
	private StatusIconCache monsterJ = new StatusIconCache(R.drawable.monster_j, MstMonster.J.getMonsterType().getColor());
	private StatusIconCache monsterK = new StatusIconCache(R.drawable.monster_k, MstMonster.K.getMonsterType().getColor());
	private StatusIconCache monsterL = new StatusIconCache(R.drawable.monster_l, MstMonster.L.getMonsterType().getColor());
	private StatusIconCache monsterM = new StatusIconCache(R.drawable.monster_m, MstMonster.M.getMonsterType().getColor());
	private StatusIconCache monsterN = new StatusIconCache(R.drawable.monster_n, MstMonster.N.getMonsterType().getColor());
	private StatusIconCache monsterO = new StatusIconCache(R.drawable.monster_o, MstMonster.O.getMonsterType().getColor());
	private StatusIconCache monsterP = new StatusIconCache(R.drawable.monster_p, MstMonster.P.getMonsterType().getColor());
	private StatusIconCache monsterQ = new StatusIconCache(R.drawable.monster_q, MstMonster.Q.getMonsterType().getColor());
	private StatusIconCache monsterR = new StatusIconCache(R.drawable.monster_r, MstMonster.R.getMonsterType().getColor());
	private StatusIconCache monsterS = new StatusIconCache(R.drawable.monster_s, MstMonster.S.getMonsterType().getColor());
	private StatusIconCache monsterT = new StatusIconCache(R.drawable.monster_t, MstMonster.T.getMonsterType().getColor());
	private StatusIconCache monsterU = new StatusIconCache(R.drawable.monster_u, MstMonster.U.getMonsterType().getColor());
	private StatusIconCache monsterV = new StatusIconCache(R.drawable.monster_v, MstMonster.V.getMonsterType().getColor());
	private StatusIconCache monsterW = new StatusIconCache(R.drawable.monster_w, MstMonster.W.getMonsterType().getColor());
	private StatusIconCache monsterX = new StatusIconCache(R.drawable.monster_x, MstMonster.X.getMonsterType().getColor());
	private StatusIconCache monsterY = new StatusIconCache(R.drawable.monster_y, MstMonster.Y.getMonsterType().getColor());
	private StatusIconCache monsterZ = new StatusIconCache(R.drawable.monster_z, MstMonster.Z.getMonsterType().getColor());
	/**
	 * The second set reuses the drawables of A to Z, so A2 and A both use monster_a. Only the
	 * color taken from the matching MstMonster entry differs between the two holders.
	 */
	private StatusIconCache monsterA2 = new StatusIconCache(R.drawable.monster_a, MstMonster.A2.getMonsterType().getColor());
	private StatusIconCache monsterB2 = new StatusIconCache(R.drawable.monster_b, MstMonster.B2.getMonsterType().getColor());
	private StatusIconCache monsterC2 = new StatusIconCache(R.drawable.monster_c, MstMonster.C2.getMonsterType().getColor());
	private StatusIconCache monsterD2 = new StatusIconCache(R.drawable.monster_d, MstMonster.D2.getMonsterType().getColor());
	private StatusIconCache monsterE2 = new StatusIconCache(R.drawable.monster_e, MstMonster.E2.getMonsterType().getColor());
	private StatusIconCache monsterF2 = new StatusIconCache(R.drawable.monster_f, MstMonster.F2.getMonsterType().getColor());
	private StatusIconCache monsterG2 = new StatusIconCache(R.drawable.monster_g, MstMonster.G2.getMonsterType().getColor());
	private StatusIconCache monsterH2 = new StatusIconCache(R.drawable.monster_h, MstMonster.H2.getMonsterType().getColor());
	private StatusIconCache monsterI2 = new StatusIconCache(R.drawable.monster_i, MstMonster.I2.getMonsterType().getColor());
	private StatusIconCache monsterJ2 = new StatusIconCache(R.drawable.monster_j, MstMonster.J2.getMonsterType().getColor());
	private StatusIconCache monsterK2 = new StatusIconCache(R.drawable.monster_k, MstMonster.K2.getMonsterType().getColor());
	private StatusIconCache monsterL2 = new StatusIconCache(R.drawable.monster_l, MstMonster.L2.getMonsterType().getColor());
	private StatusIconCache monsterM2 = new StatusIconCache(R.drawable.monster_m, MstMonster.M2.getMonsterType().getColor());
	private StatusIconCache monsterN2 = new StatusIconCache(R.drawable.monster_n, MstMonster.N2.getMonsterType().getColor());
	private StatusIconCache monsterO2 = new StatusIconCache(R.drawable.monster_o, MstMonster.O2.getMonsterType().getColor());
	private StatusIconCache monsterP2 = new StatusIconCache(R.drawable.monster_p, MstMonster.P2.getMonsterType().getColor());
	private StatusIconCache monsterQ2 = new StatusIconCache(R.drawable.monster_q, MstMonster.Q2.getMonsterType().getColor());
	private StatusIconCache monsterR2 = new StatusIconCache(R.drawable.monster_r, MstMonster.R2.getMonsterType().getColor());
	private StatusIconCache monsterS2 = new StatusIconCache(R.drawable.monster_s, MstMonster.S2.getMonsterType().getColor());
	private StatusIconCache monsterT2 = new StatusIconCache(R.drawable.monster_t, MstMonster.T2.getMonsterType().getColor());
	private StatusIconCache monsterU2 = new StatusIconCache(R.drawable.monster_u, MstMonster.U2.getMonsterType().getColor());
	private StatusIconCache monsterV2 = new StatusIconCache(R.drawable.monster_v, MstMonster.V2.getMonsterType().getColor());
	private StatusIconCache monsterW2 = new StatusIconCache(R.drawable.monster_w, MstMonster.W2.getMonsterType().getColor());
	private StatusIconCache monsterX2 = new StatusIconCache(R.drawable.monster_x, MstMonster.X2.getMonsterType().getColor());
	private StatusIconCache monsterY2 = new StatusIconCache(R.drawable.monster_y, MstMonster.Y2.getMonsterType().getColor());
	private StatusIconCache monsterZ2 = new StatusIconCache(R.drawable.monster_z, MstMonster.Z2.getMonsterType().getColor());
	/**
	 * Loaded from the player drawable with yellow. It is cached apart from the player holder and
	 * from the status variants, so each color keeps its own bitmap.
	 */
	private Bitmap person =null;

	/**
	 * Loads the drawable unscaled and without a color. Like every getter of this kind, it reads
	 * resources from GameState's activity, so an activity must be set there by the time of the
	 * first call.
	 */
	public Bitmap arrowHorizontal() {
		if (arrowHorizontal==null) {
			arrowHorizontal = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.arrow_horizontal);
		}
		return arrowHorizontal;
	}
	public Bitmap arrowNaname1() {
		if (arrowNaname1==null) {
			arrowNaname1 = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.arrow_naname_1);
		}
		return arrowNaname1;
	}
	public Bitmap arrowNaname2() {
		if (arrowNaname2==null) {
			arrowNaname2 = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.arrow_naname_2);
		}
		return arrowNaname2;
	}
	public Bitmap arrowVertical() {
		if (arrowVertical==null) {
			arrowVertical = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.arrow_vertical);
		}
		return arrowVertical;
	}
	/**
	 * Also serves as the fallback in getBitmapByTip. That method calls this before its switch, so
	 * the blank image is decoded on its first call even when the tile is an item.
	 */
	public Bitmap blank() {
		if (blank==null) {
			blank = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.blank);
		}
		return blank;
	}
	/**
	 * Terrain images come from createBitmap. If it throws, the exception reaches the caller before
	 * the assignment, so the field stays null and the next call tries again.
	 */
	public Bitmap block() throws Exception {
		if (block==null) {
			block = createBitmap(R.drawable.block);
		}
		return block;
	}
	/**
	 * Uses the breath drawable with red. jewel loads the same drawable with cyan, and each result
	 * is cached in its own field, so the two never share a bitmap.
	 */
	public Bitmap breath() throws Exception {
		if (breath==null) {
			breath = CommonUtils.getBitmapAnotherColor(GameState.instance().getActivity().getResources(), R.drawable.breath, Color.RED);
		}
		return breath;
	}
	/**
	 * Every compass getter follows the same load-once pattern: a plain decode of that heading's
	 * drawable, kept in its field.
	 */
	public Bitmap compasEast() {
		if (compasEast==null) {
			compasEast = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.compas_east);
		}
		return compasEast;
	}
	public Bitmap compasNorth() {
		if (compasNorth==null) {
			compasNorth = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.compas_north);
		}
		return compasNorth;
	}
	public Bitmap compasNorthEast() {
		if (compasNorthEast==null) {
			compasNorthEast = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.compas_north_east);
		}
		return compasNorthEast;
	}
	public Bitmap compasNorthWest() {
		if (compasNorthWest==null) {
			compasNorthWest = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.compas_north_west);
		}
		return compasNorthWest;
	}
	public Bitmap compasSouth() {
		if (compasSouth==null) {
			compasSouth = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.compas_south);
		}
		return compasSouth;
	}
	public Bitmap compasSouthEast() {
		if (compasSouthEast==null) {
			compasSouthEast = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.compas_south_east);
		}
		return compasSouthEast;
	}
	public Bitmap compasSouthWest() {
		if (compasSouthWest==null) {
			compasSouthWest = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.compas_south_west);
		}
		return compasSouthWest;
	}
	public Bitmap compasWest() {
		if (compasWest==null) {
			compasWest = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.compas_west);
		}
		return compasWest;
	}
	/**
	 * Loads a drawable and rescales it to the character cell size reported by the quest
	 * renderer. Nothing is cached here, so every call decodes and scales again; the terrain
	 * getters keep the result in their fields. Both the activity and the quest renderer
	 * must be available. Passing false as the filter flag skips bilinear filtering, so pixel edges
	 * stay hard instead of being smoothed.
	 */
	public Bitmap createBitmap(int resourceId) throws Exception {

		Bitmap source = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), resourceId);
		// The cell sizes are read only when a terrain bitmap is first built. Later changes to them
		// do not reach bitmaps already cached by block, door, floor, way and the walls.
		return Bitmap.createScaledBitmap(source, GameState.instance().getQuestRenderer().getCellWidth(),
															GameState.instance().getQuestRenderer().getCellHeight(),
			false);
	}
	/**
	 * Scaled to one map cell through createBitmap, like block, floor, way and both walls.
	 */
	public Bitmap door() throws Exception {
		if (door==null) {
			door = createBitmap(R.drawable.door);
		}
		return door;
	}
	/**
	 * Drawable plus Color.CYAN, the same color used for every item image that getBitmapByTip
	 * returns. Unlike terrain, the result is not rescaled to the cell size.
	 */
	public Bitmap drug() {
		if (drug==null) {
			drug = CommonUtils.getBitmapAnotherColor(GameState.instance().getActivity().getResources(), R.drawable.drug, Color.CYAN);
		}
		return drug;
	}
	/**
	 * The cell size used for scaling is whatever the quest renderer reports on this first call.
	 */
	public Bitmap floor() throws Exception {
		if (floor==null) {
			floor = createBitmap(R.drawable.floor);
		}
		return floor;
	}

	/**
	 * Item image with cyan. getBitmapByTip returns it for the Food tile.
	 */
	public Bitmap food() {
		if (food==null) {
			food = CommonUtils.getBitmapAnotherColor(GameState.instance().getActivity().getResources(), R.drawable.food, Color.CYAN);
		}
		return food;
	}

	/**
	 * Maps an item tile type to its image; any TileType not listed in the switch, including the
	 * player and monsters, returns the blank image and never null. Each call writes a debug log
	 * line with the tile name. Because tip.name() is evaluated for that log line first, a null tip
	 * throws before the switch is reached.
	 */
	public Bitmap getBitmapByTip(TileType tip) {

		AppLogger.debug("Tip=" +tip.name());
		// Starting from blank is what makes unlisted types fall through to the blank image. For
		// example, Player hits default and returns this value unchanged.
		Bitmap resultBitmap = this.blank();
		switch (tip) {
			case Jewel:
				resultBitmap = this.jewel();
				break;
			case WeaponShort:
				resultBitmap = this.weaponShort();
				break;
			case WeaponLong:
				resultBitmap = this.weaponLong();
				break;
			case Shield:
				resultBitmap = this.shield();
				break;
			case Ring:
				resultBitmap = this.ring();
				break;
			case Drug:
				resultBitmap = this.drug();
				break;
			case Scroll:
				resultBitmap = this.scroll();
				break;
			case Food:
				resultBitmap = this.food();
				break;
			default:
				break;
		}
		return resultBitmap;
	}

	/**
	 * Maps the Player tile and the 52 monster tiles, A to Z and A2 to Z2, to their icon holders.
	 * Any other type reaches default and returns null, so callers must check the result before
	 * use. For example, Drug yields null here, while getBitmapByTip gives its image.
	 */
	public StatusIconCache getImageContainer(TileType tip) {

		// Null is the result for every type without a case below, in contrast to getBitmapByTip's
		// blank fallback.
		StatusIconCache resultImageContainer = null;
		switch (tip) {
			case Player:
				resultImageContainer = this.player;
				break;
			case A:
				resultImageContainer = this.monsterA;
				break;
			case A2:
				resultImageContainer = this.monsterA2;
				break;
			case B:
				resultImageContainer = this.monsterB;
				break;
			case B2:
				resultImageContainer = this.monsterB2;
				break;
			case C:
				resultImageContainer = this.monsterC;
				break;
			case C2:
				resultImageContainer = this.monsterC2;
				break;
			case D:
				resultImageContainer = this.monsterD;
				break;
			case D2:
				resultImageContainer = this.monsterD2;
				break;
			case E:
				resultImageContainer = this.monsterE;
				break;
			case E2:
				resultImageContainer = this.monsterE2;
				break;
			case F:
				resultImageContainer = this.monsterF;
				break;
			case F2:
				resultImageContainer = this.monsterF2;
				break;
			case G:
				resultImageContainer = this.monsterG;
				break;
			case G2:
				resultImageContainer = this.monsterG2;
				break;
			case H:
				resultImageContainer = this.monsterH;
				break;
			case H2:
				resultImageContainer = this.monsterH2;
				break;
			case I:
				resultImageContainer = this.monsterI;
				break;
			case I2:
				resultImageContainer = this.monsterI2;
				break;
			case J:
				resultImageContainer = this.monsterJ;
				break;
			case J2:
				resultImageContainer = this.monsterJ2;
				break;
			case K:
				resultImageContainer = this.monsterK;
				break;
			case K2:
				resultImageContainer = this.monsterK2;
				break;
			case L:
				resultImageContainer = this.monsterL;
				break;
			case L2:
				resultImageContainer = this.monsterL2;
				break;
			case M:
				resultImageContainer = this.monsterM;
				break;
			case M2:
				resultImageContainer = this.monsterM2;
				break;
			case N:
				resultImageContainer = this.monsterN;
				break;
			case N2:
				resultImageContainer = this.monsterN2;
				break;
			case O:
				resultImageContainer = this.monsterO;
				break;
			case O2:
				resultImageContainer = this.monsterO2;
				break;
			case P:
				resultImageContainer = this.monsterP;
				break;
			case P2:
				resultImageContainer = this.monsterP2;
				break;
			case Q:
				resultImageContainer = this.monsterQ;
				break;
			case Q2:
				resultImageContainer = this.monsterQ2;
				break;
			case R:
				resultImageContainer = this.monsterR;
				break;
			case R2:
				resultImageContainer = this.monsterR2;
				break;
			case S:
				resultImageContainer = this.monsterS;
				break;
			case S2:
				resultImageContainer = this.monsterS2;
				break;
			case T:
				resultImageContainer = this.monsterT;
				break;
			case T2:
				resultImageContainer = this.monsterT2;
				break;
			case U:
				resultImageContainer = this.monsterU;
				break;
			case U2:
				resultImageContainer = this.monsterU2;
				break;
			case V:
				resultImageContainer = this.monsterV;
				break;
			case V2:
				resultImageContainer = this.monsterV2;
				break;
			case W:
				resultImageContainer = this.monsterW;
				break;
			case W2:
				resultImageContainer = this.monsterW2;
				break;
			case X:
				resultImageContainer = this.monsterX;
				break;
			case X2:
				resultImageContainer = this.monsterX2;
				break;
			case Y:
				resultImageContainer = this.monsterY;
				break;
			case Y2:
				resultImageContainer = this.monsterY2;
				break;
			case Z:
				resultImageContainer = this.monsterZ;
				break;
			case Z2:
				resultImageContainer = this.monsterZ2;
				break;
			default:
				break;
		}
		return resultImageContainer;
	}
	/**
	 * Loaded from the rod drawable, unscaled and without a color.
	 */
	public Bitmap hiddenDoor() {
		if (hiddenDoor==null) {
			hiddenDoor = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.rod);
		}
		return hiddenDoor;
	}
	/**
	 * Drawable with yellow, the color also passed for person, shop and stairs.
	 */
	public Bitmap hint() {
		if (hint==null) {
			hint = CommonUtils.getBitmapAnotherColor(GameState.instance().getActivity().getResources(), R.drawable.hint, Color.YELLOW);
		}
		return hint;
	}


	/**
	 * Interface icon, loaded from the info drawable as is.
	 */
	public Bitmap info() {
		if (info==null) {
			info = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.info);
		}
		return info;
	}


	/**
	 * Uses the breath drawable with cyan, so a jewel and a breath share one source image and
	 * differ only in the color passed. getBitmapByTip returns this for the Jewel tile.
	 */
	public Bitmap jewel() {
		if (jewel==null) {
			jewel = CommonUtils.getBitmapAnotherColor(GameState.instance().getActivity().getResources(), R.drawable.breath, Color.CYAN);
		}
		return jewel;
	}
	/**
	 * Loaded from the arrow drawable, while shortrange uses the weapon drawable. Neither is tinted
	 * nor scaled.
	 */
	public Bitmap longrange() {
		if (longrange==null) {
			longrange = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.arrow);
		}
		return longrange;
	}
	/**
	 * Interface icon, loaded as is. The ok, ng, share and sort getters follow the same pattern
	 * with their own drawables.
	 */
	public Bitmap menu() {
		if (menu==null) {
			menu = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.menu);
		}
		return menu;
	}
	public Bitmap ng() {
		if (ng==null) {
			ng = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.ng);
		}
		return ng;
	}
	public Bitmap ok() {
		if (ok==null) {
			ok = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.ok);
		}
		return ok;
	}
	/**
	 * Same drawable as the player holder and both status bitmaps, but with yellow, and kept in its
	 * own field.
	 */
	public Bitmap person() {
		if (person ==null) {
			person = CommonUtils.getBitmapAnotherColor(GameState.instance().getActivity().getResources(), R.drawable.player, Color.YELLOW);
		}
		return person;
	}
	/**
	 * Returns the same holder that getImageContainer gives for the Player tile, since both read
	 * the field built at construction.
	 */
	public StatusIconCache player() throws Exception {
		if (player==null) {
			player = new StatusIconCache(R.drawable.player);
		}
		return player;
	}
	/**
	 * Derives the tint from RGB(15, 10, 208) by keeping only its hue. That hue is 240 + 60 * (15 -
	 * 10) / (208 - 10), about 241.5 degrees. After saturation and value are set to 1, HSVToColor
	 * gives roughly RGB(6, 0, 255), and that color is passed with the player drawable.
	 */
	public Bitmap playerFleeze() {
		if (playerFleeze==null) {
			float[] hsv= new float[3];
			// RGBToHSV fills hsv with hue in degrees, then saturation and value, each from 0 to 1.
			Color.RGBToHSV(15, 10, 208, hsv);
			// Overwriting saturation and value discards how dull or dark the input was, so only
			// the hue carries over into the final color.
			hsv[1] = 1.0f;
			hsv[2] = 1.0f;
			int targetColor  = Color.HSVToColor(hsv);
			playerFleeze = CommonUtils.getBitmapAnotherColor(GameState.instance().getActivity().getResources(), R.drawable.player, targetColor);
		}
		return playerFleeze;
	}
	/**
	 * Player drawable with green. It is cached separately from playerFleeze and person, so all
	 * three can be drawn without decoding again.
	 */
	public Bitmap playerPoison() {
		if (playerPoison==null) {
			playerPoison = CommonUtils.getBitmapAnotherColor(GameState.instance().getActivity().getResources(), R.drawable.player, Color.GREEN);
		}
		return playerPoison;
	}
	/**
	 * Drawable with cyan, returned by getBitmapByTip for the Ring tile.
	 */
	public Bitmap ring() {
		if (ring==null) {
			ring = CommonUtils.getBitmapAnotherColor(GameState.instance().getActivity().getResources(), R.drawable.ring, Color.CYAN);
		}
		return ring;
	}
	/**
	 * Drawable with cyan, returned by getBitmapByTip for the Scroll tile.
	 */
	public Bitmap scroll() {
		if (scroll==null) {
			scroll = CommonUtils.getBitmapAnotherColor(GameState.instance().getActivity().getResources(), R.drawable.scroll, Color.CYAN);
		}
		return scroll;
	}
	public Bitmap share() {
		if (share==null) {
			share = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.share);
		}
		return share;
	}
	/**
	 * Drawable with cyan, returned by getBitmapByTip for the Shield tile.
	 */
	public Bitmap shield() {
		if (shield==null) {
			shield = CommonUtils.getBitmapAnotherColor(GameState.instance().getActivity().getResources(), R.drawable.shield, Color.CYAN);
		}
		return shield;
	}
	/**
	 * Drawable with yellow. It is not scaled to the cell size, although it is declared to throw
	 * like the terrain getters.
	 */
	public Bitmap shop() throws Exception{
		if (shop==null) {
			shop = CommonUtils.getBitmapAnotherColor(GameState.instance().getActivity().getResources(), R.drawable.shop, Color.YELLOW);
		}
		return shop;
	}
	/**
	 * Loaded from the weapon drawable, the plain counterpart of longrange's arrow.
	 */
	public Bitmap shortrange() {
		if (shortrange==null) {
			shortrange = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.weapon);
		}
		return shortrange;
	}
	public Bitmap sort() {
		if (sort==null) {
			sort = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.sort);
		}
		return sort;
	}
	/**
	 * Drawable with yellow, loaded unscaled on the first call.
	 */
	public Bitmap stairs() {
		if (stairs==null) {
			stairs = CommonUtils.getBitmapAnotherColor(GameState.instance().getActivity().getResources(), R.drawable.stairs,Color.YELLOW);
		}
		return stairs;
	}
	/**
	 * Loaded from the trap drawable without a color, unlike the colored marker images.
	 */
	public Bitmap trap() {
		if (trap==null) {
			trap = CommonUtils.getBitmapByResourceId(GameState.instance().getActivity().getResources(), R.drawable.trap);
		}
		return trap;
	}
	/**
	 * Like every createBitmap user, it fixes its size at the renderer's cell width and height on
	 * the first call and keeps that bitmap afterwards.
	 */
	public Bitmap wallHorizontal() throws Exception {
		if (wallHorizontal==null) {
			wallHorizontal = createBitmap(R.drawable.wall_horizontal);
		}
		return wallHorizontal;
	}
	/**
	 * Built from the wall_vertical drawable, separately from wallHorizontal, so each orientation
	 * is scaled and cached on its own.
	 */
	public Bitmap wallVertical() throws Exception {
		if (wallVertical==null) {
			wallVertical = createBitmap(R.drawable.wall_vertical);
		}
		return wallVertical;
	}
	/**
	 * Scaled to one cell on the first call. An exception from createBitmap leaves the field null
	 * for a retry.
	 */
	public Bitmap way() throws Exception {
		if (way==null) {
			way = createBitmap(R.drawable.way);
		}
		return way;
	}
	/**
	 * Loaded from the weaponlong drawable with cyan. getBitmapByTip returns it for WeaponLong.
	 */
	public Bitmap weaponLong() {
		if (weaponLong==null) {
			weaponLong = CommonUtils.getBitmapAnotherColor(GameState.instance().getActivity().getResources(), R.drawable.weaponlong, Color.CYAN);
		}
		return weaponLong;
	}
	/**
	 * Loaded from the weaponshort drawable with cyan. getBitmapByTip returns it for WeaponShort.
	 */
	public Bitmap weaponShort() {
		if (weaponShort==null) {
			weaponShort = CommonUtils.getBitmapAnotherColor(GameState.instance().getActivity().getResources(), R.drawable.weaponshort, Color.CYAN);
		}
		return weaponShort;
	}

}
