/*
 * Renders the quest screen onto a SurfaceView: map tiles, player, monsters, translucent overlay
 * panels for menus and prompts, and frame-by-frame attack animations. It also sets the activity's
 * image buttons to match each screen mode. init registers the object as the holder's callback, and
 * surfaceChanged then redraws the scene, replaying the stored actionLast when setRestart(true) was
 * called first. draw(QuestAction) either paints a one-shot overlay and records it in actionLast,
 * or builds a list of PositionedBitmap frames that it feeds one at a time to
 * draw(PositionedBitmap, QuestAction). Grid coordinates become pixels through cellWidth and
 * cellHeight, and game data comes from the GameState and ImageCache singletons.
 */
package com.game.sh_crew.pocketrogue.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.ImageView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.data.TileType;

import app.content.ConfigStore;
import util.DirectionCalculator;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Acts as the SurfaceHolder callback so that surface size changes trigger a redraw; its run only
 * logs the call.
 */
public class QuestRenderer implements SurfaceHolder.Callback,Runnable {

	/**
	 * Taken from the activity's battle view in the constructor; init later obtains the holder from
	 * it.
	 */
	private SurfaceView surfaceView;
	/**
	 * Stays null until init runs, so init must come before draw(), draw(QuestAction) or
	 * draw(PositionedBitmap, QuestAction), which all lock this holder's canvas.
	 */
	private SurfaceHolder holder;
	// 画面の横幅サイズ（ピクセル）
	private int displayWidth = 0;
	// 画面の縦幅サイズ（ピクセル）
	private int displayHeight = 0;
	// マスの横幅
	public int cellWidth = 0;
	// マスの縦幅
	public int cellHeight = 0;
	// フォント
	Typeface typeface = null;
	// ペイント
	Paint paint = null;
	/**
	 * The compass image last chosen by drawCompas; it keeps its previous value when the player's
	 * direction matches none of the eight cases.
	 */
	Bitmap compasBitmap = null;

	/**
	 * The last overlay action passed to draw(QuestAction), such as the stairs, hint, menu, shop,
	 * person, score or continue screen. surfaceChanged redraws it when isRestart is set, and
	 * initActionLast clears it.
	 */
	private QuestAction actionLast = null;
	// 再描画が呼ばれたか
	private boolean isRestart = false;
	
	/**
	 * Reads the full display size in pixels. Both cell dimensions are taken from the width divided
	 * by 20, so cells are square and 20 columns span the screen; a 1080 px wide display gives 54 x
	 * 54 px cells.
	 */
	public QuestRenderer(ActivityQuest context) {
		Display disp = context.getWindowManager().getDefaultDisplay();
		Point dispSize = new Point();
		disp.getSize(dispSize);
		
		// サーフェスビュー
		this.surfaceView = context.getBattleView();
		// 画面サイズ設定

		// ゲームメイン表示部の横幅変更
		this.displayWidth = dispSize.x;
		// ゲームメイン表示部の縦幅変更
		this.displayHeight = dispSize.y;

		// Logs the raw pixel size used for the cell math and for init's setFixedSize.
		AppLogger.debug("displayWidth = " + this.displayWidth);
		AppLogger.debug("displayHeight = " + this.displayHeight);

		// マスの横幅変更
		this.cellWidth = displayWidth / 20;
		// マスの縦幅変更
		this.cellHeight = displayWidth / 20;
		// フォント
		this.typeface = Typeface.createFromAsset(context.getAssets(), "PixelMplus12-Regular.ttf");

	}

	/**
	 * 文字数に応じてサイズ変更
	 * @param str
	 */
	private void changeTextSize(String str) {
		// 文字列の幅
		int textWidth = 0;
		// 文字列各幅収容列
		float[] widths = new float[str.length()];
		// 文字列各幅から文字列の幅を取得
		int count = paint.getTextWidths(str, widths);
		// 文字列の幅を加算
		for (int i = 0;i < count;i+=1) {
			textWidth+=widths[i];
		}
		// 変換前幅
		int beforeWidth = 250;

		// 倍率（整数除算）
		float afterScaleX = beforeWidth / textWidth;

		// 文字列表示倍率
		paint.setTextScaleX(afterScaleX);
	}

	/**
	 * スコア画面のメッセージを表示する
	 * @param canvas
	 * @param text
	 */
	private void drawScore(Canvas canvas, String text) {
		// Score screen panel. The caller clears the canvas first and draws no map, so this panel
		// is the only content on that frame.
		AppLogger.called();

		// A fresh Paint per call, so the alpha, style and text scale set below start from defaults
		// on every panel.
		Paint paint = new Paint();
		//背景
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setTypeface(typeface);
		// Alpha must follow setColor, because setColor replaces the alpha too; 175 of 255 leaves
		// the black fill partly see-through over whatever is behind.
		paint.setAlpha(175);
		// Spans cells 1 to 19 on both axes, an 18 x 18 cell box; with 54 px cells that is 54..1026
		// px, with corners rounded at a 10 px radius.
		canvas.drawRoundRect(new RectF(cellWidth*1, cellHeight*1, cellWidth*19, cellHeight*19), 10, 10, paint);
		//枠
		paint.setStyle(Paint.Style.STROKE);//塗りつぶし無し
		// setColor(WHITE) resets alpha to opaque, so the border is solid even though the fill
		// above was translucent.
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(new RectF(cellWidth*1, cellHeight*1, cellWidth*19, cellHeight*19), 10, 10, paint);

		// Called after both rectangles because it switches the style to FILL_AND_STROKE for the
		// text.
		setTextSettings(paint);

		// ベースの高さ取得
		FontMetrics fm = paint.getFontMetrics();
		// Ascent is negative, so descent minus ascent is the full glyph height, truncated to whole
		// pixels.
		int lineHeight = (int) (fm.descent - fm.ascent);
		AppLogger.debug("lineHeight=" + lineHeight);
		AppLogger.debug("yUnit=" + cellHeight);
		// x座標
		int x = 1 * cellWidth + cellWidth;
		int y = 1 * cellHeight + cellHeight * 2;
		// 高さ
		int lineHeightWithSpace = lineHeight + lineHeight / 5;

		// Each newline-separated piece gets its own baseline. Text is neither wrapped nor clipped,
		// so every line and the line count must fit the 18-cell panel.
		String[] msgArr =  text.split("\n");
		for(String msg : msgArr){
			canvas.drawText(msg, x, y, paint);
			y += lineHeightWithSpace;
		}
	}
	
	/**
	 * テキストの設定変更
	 * @param paint
	 */
	private void setTextSettings(Paint paint) {
		// The activity may be null, in which case system resources supply the display metrics for
		// the size conversion.
		Context context = GameState.instance().getActivity();
		float textSize = 12;
	    Resources r;
	    if (context == null)
	         r = Resources.getSystem();
	    else
	        r = context.getResources();
	    
	    // Converts 12 sp to pixels using the display's scaled density, so the text follows the
	    // user's font-size setting; a scaled density of 3.0 gives 36 px.
	    float textPixel = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, r.getDisplayMetrics());
		paint.setTextSize(textPixel);
		// FILL_AND_STROKE thickens the glyphs slightly compared with FILL.
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTypeface(typeface);	
		// ローカライズ対応
		if (Locale.getDefault().toString().equals("ru_RU")){
			paint.setTextScaleX(0.5f); 
		}
	}
	
	/**
	 * Plain scene redraw with no overlay: clears to transparent, then paints map, player and every
	 * visible monster.
	 */
	public void draw() throws Exception {
		AppLogger.called();
		Canvas canvas = null;
		try {
			// lockCanvas returns null when the surface is not ready; the early return still goes
			// through finally, which then skips unlocking.
			canvas = this.holder.lockCanvas();
			// Null検知
			if (canvas == null) {
				AppLogger.info("CanvasがNullのため描画をスキップします");
				return;
			}
			// キャラクターを透明化する
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			
			// 迷宮の描写
			drawMapPlayerMonster(canvas);
		} finally {
			// Unlocking in finally posts the frame even if a drawing call threw, so the surface is
			// not left locked for the next draw.
			if (canvas != null)
			{
				AppLogger.info("unlockCanvasAndPost");
				this.holder.unlockCanvasAndPost(canvas);
			}
		}
	}
	
	/**
	 * Draws one animation frame's bitmap at its pixel position with no Paint, so it is laid over
	 * the scene already on the canvas.
	 */
	public void drawAnime(Canvas canvas,PositionedBitmap positionedBitmap) throws Exception{
		canvas.drawBitmap(positionedBitmap.bitmap, positionedBitmap.bitmapX, positionedBitmap.bitmapY, null);
	}
	
	/**
	 * Conversation panel covering cells x 2..18 and y 7..18; the message is split on newlines and
	 * drawn from column 3, with the first baseline at row 9.
	 */
	public void drawAntionMsgMenu(Canvas canvas,String message) throws Exception {
		AppLogger.called();

		Paint paint = new Paint();
		//背景
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setAlpha(175);
		canvas.drawRoundRect(new RectF(cellWidth*2, cellHeight*7, cellWidth*18, cellHeight*18), 10, 10, paint);
		//枠
		paint.setStyle(Paint.Style.STROKE);//塗りつぶし無し
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(new RectF(cellWidth*2, cellHeight*7, cellWidth*18, cellHeight*18), 10, 10, paint);
		
		setTextSettings(paint);

		// ベースの高さ取得
		FontMetrics fm = paint.getFontMetrics();
		int lineHeight = (int) (fm.descent - fm.ascent);
		AppLogger.debug("lineHeight=" + lineHeight);
		AppLogger.debug("yUnit=" + cellHeight);
		// x座標
		int x = 2 * cellWidth + cellWidth;
		int y = 7 * cellHeight + cellHeight * 2;
		// 高さ
		int lineHeightWithSpace = lineHeight + lineHeight / 5;

		// Each piece becomes one row; long pieces are not wrapped, so messages must carry their
		// own line breaks.
		List<String> list = CommonUtils.split(message,"\n");
		for (String str : list) {
			canvas.drawText(str, x, y, paint);
			y += lineHeightWithSpace;
		}
		
	}


	/**
	 * コンパスを表示
	 * @throws Exception
	 */
	public void drawCompas() throws Exception {
		// Shows the player's facing as a compass image on the star button; it draws nothing on the
		// canvas.
		AppLogger.called();

		// コンパス描画
		switch (GameState.instance().getPlayer().getDirection()) {
			case GameConstants.DIRECT_NORTH:
				this.compasBitmap = ImageCache.instance().compasNorth();
				break;
			case GameConstants.DIRECT_NORTH_EAST:
				this.compasBitmap = ImageCache.instance().compasNorthEast();
				break;
			case GameConstants.DIRECT_EAST:
				this.compasBitmap = ImageCache.instance().compasEast();
				break;
			case GameConstants.DIRECT_SOUTH_EAST:
				this.compasBitmap = ImageCache.instance().compasSouthEast();
				break;
			case GameConstants.DIRECT_SOUTH:
				this.compasBitmap = ImageCache.instance().compasSouth();
				break;
			case GameConstants.DIRECT_SOUTH_WEST:
				this.compasBitmap = ImageCache.instance().compasSouthWest();
				break;
			case GameConstants.DIRECT_WEST:
				this.compasBitmap = ImageCache.instance().compasWest();
				break;
			case GameConstants.DIRECT_NORTH_WEST:
				this.compasBitmap = ImageCache.instance().compasNorthWest();
				break;
		}
		// The star button doubles as the compass display during idle play; drawIdelButton calls
		// this after setting the other buttons.
		GameState.instance().getActivity().getStarButton().setAdjustViewBounds(true);
		GameState.instance().getActivity().getStarButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
		GameState.instance().getActivity().getStarButton().setImageBitmap(compasBitmap);
	}
	
	/**
	 * Continue prompt in a panel covering rows 7..13: the question on the first row, then two
	 * option lines.
	 */
	public void drawContinueWithAds(Canvas canvas) throws Exception {
		AppLogger.called();

		Paint paint = new Paint();
		//背景
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setAlpha(175);
		canvas.drawRoundRect(new RectF(cellWidth*2, cellHeight*7, cellWidth*18, cellHeight*13), 10, 10, paint);
		//枠
		paint.setStyle(Paint.Style.STROKE);//塗りつぶし無し
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(new RectF(cellWidth*2, cellHeight*7, cellWidth*18, cellHeight*13), 10, 10, paint);
		
		setTextSettings(paint);

		// ベースの高さ取得
		FontMetrics fm = paint.getFontMetrics();
		int lineHeight = (int) (fm.descent - fm.ascent);
		AppLogger.debug("lineHeight=" + lineHeight);
		AppLogger.debug("yUnit=" + cellHeight);
		// x座標
		int x = 2 * cellWidth + cellWidth;
		int y = 7 * cellHeight + cellHeight * 2;
		// 高さ
		int lineHeightWithSpace = lineHeight + lineHeight / 5;
		
		// 継続確認メッセージ
		String continueMsg = GameState.instance().getActivity().getString(R.string.Continue_With_Ads_01);
		canvas.drawText(continueMsg, x, y, paint);
		
		// Options are indented to column 12 (2 + 10 cells) and start one row below the question.
		x = 2 * cellWidth + 10 * cellWidth;
		y += lineHeightWithSpace;
		
		// カーソル
		List<String> msgList = new ArrayList<String>();
		// Cursor 0 picks the variant pair with the marker on "yes"; any other value marks "no".
		// The marker text itself comes from the string resources, not from this code.
		if (GameState.instance().getContinueAdsCursor() == 0){
			msgList.add(GameState.instance().getActivity().getString(R.string.Continue_With_Ads_yes_cursor));
			msgList.add(GameState.instance().getActivity().getString(R.string.Continue_With_Ads_no_no_cursor));
		} else {
			msgList.add(GameState.instance().getActivity().getString(R.string.Continue_With_Ads_yes_no_cursor));
			msgList.add(GameState.instance().getActivity().getString(R.string.Continue_With_Ads_no_cursor));	
		}
		for (String msg : msgList){
			canvas.drawText(msg, x, y, paint);
			y += lineHeightWithSpace;
		}
	}
	
	/**
	 * ヒントメッセージを表示する
	 * @param canvas
	 * @throws Exception
	 */
	public void drawHintMenu(Canvas canvas) throws Exception{
		// Hint panel covering rows 7..16; the hint text comes from ConfigStore for the current
		// floor.
		AppLogger.called();

		Paint paint = new Paint();
		//背景
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setAlpha(175);
		canvas.drawRoundRect(new RectF(cellWidth*2, cellHeight*7, cellWidth*18, cellHeight*16), 10, 10, paint);
		//枠
		paint.setStyle(Paint.Style.STROKE);//塗りつぶし無し
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(new RectF(cellWidth*2, cellHeight*7, cellWidth*18, cellHeight*16), 10, 10, paint);
		
		setTextSettings(paint);
		
		// ベースの高さ取得
		FontMetrics fm = paint.getFontMetrics();
		int lineHeight = (int) (fm.descent - fm.ascent);
		AppLogger.debug("lineHeight=" + lineHeight);
		AppLogger.debug("yUnit=" + cellHeight);

		// x座標
		int x = 2 * cellWidth + cellWidth;
		int y = 7 * cellHeight + cellHeight * 2;
		// 高さ
		int lineHeightWithSpace = lineHeight + lineHeight / 5;

		// Hints are zero-indexed by floor, so floor 1 reads hint 0; this relies on the floor count
		// being at least 1.
		List<String> list = CommonUtils.split(ConfigStore.instance().getHint(GameState.instance().getFloorCount() - 1),"\n");
		
		for (String str : list) {
			canvas.drawText(str, x, y, paint);
			y += lineHeightWithSpace;
		}
	}
	
	/**
	 * アイドル時のボタン設定
	 * @throws Exception
	 */
	public void drawIdelButton() throws Exception{
		// Idle mode makes all twelve buttons visible, then gives the status, long-range and
		// short-range buttons their images; drawCompas then sets the star button's image.
		AppLogger.called();
		// 可視化
		// 長距離
		// 中距離
		// 左下
		// 右下
		// 左上
		// 右上
		// ↑
		// ↓
		// →
		// ←
		// ステータス
		// お気に入り
		GameState.instance().getActivity().getShortRangeButton().setVisibility(Button.VISIBLE);
		GameState.instance().getActivity().getLongRangeButton().setVisibility(Button.VISIBLE);
		GameState.instance().getActivity().getDownLeftButton().setVisibility(Button.VISIBLE);
		GameState.instance().getActivity().getDownRightButton().setVisibility(Button.VISIBLE);
		GameState.instance().getActivity().getUpLeftButton().setVisibility(Button.VISIBLE);
		GameState.instance().getActivity().getUpRightButton().setVisibility(Button.VISIBLE);
		GameState.instance().getActivity().getUpButton().setVisibility(Button.VISIBLE);
		GameState.instance().getActivity().getDownButton().setVisibility(Button.VISIBLE);
		GameState.instance().getActivity().getRightButton().setVisibility(Button.VISIBLE);
		GameState.instance().getActivity().getLeftButton().setVisibility(Button.VISIBLE);
		GameState.instance().getActivity().getStatusButton().setVisibility(Button.VISIBLE);
		GameState.instance().getActivity().getStarButton().setVisibility(Button.VISIBLE);
		
		// 中央
		GameState.instance().getActivity().getStatusButton().setAdjustViewBounds(true);
		GameState.instance().getActivity().getStarButton().setAdjustViewBounds(true);
		GameState.instance().getActivity().getStatusButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
		GameState.instance().getActivity().getStarButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
		// The centre status button shows the menu image while idle.
		GameState.instance().getActivity().getStatusButton().setImageBitmap(ImageCache.instance().menu());
		
		// 長距離
		GameState.instance().getActivity().getLongRangeButton().setAdjustViewBounds(true);
		GameState.instance().getActivity().getLongRangeButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Long-range and short-range buttons get their attack images here, replacing the sort and
		// info images that drawStatusButton may have set.
		GameState.instance().getActivity().getLongRangeButton().setImageBitmap(ImageCache.instance().longrange());
		
		// 中距離
		GameState.instance().getActivity().getShortRangeButton().setAdjustViewBounds(true);
		GameState.instance().getActivity().getShortRangeButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
		GameState.instance().getActivity().getShortRangeButton().setImageBitmap(ImageCache.instance().shortrange());
		
		// コンパス描画
		drawCompas();
	}
	
	/**
	 * アイテムメニューを表示する
	 * @param canvas
	 * @throws Exception
	 */
	public void drawItemMenu(Canvas canvas) throws Exception{
		// Item command popup drawn on top of drawMenu's inventory, in the right-hand box at cells
		// x 11..17 and y 9..17.
		AppLogger.called();

		Paint paint = new Paint();
		//背景
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		// Alpha 50 is much lighter than the 175 of other panels, because this box sits over the
		// already-dark inventory panel.
		paint.setAlpha(50);
		paint.setTypeface(typeface);
		canvas.drawRoundRect(new RectF(cellWidth*11, cellHeight*9, cellWidth*17, cellHeight*17), 10, 10, paint);
		//枠
		paint.setStyle(Paint.Style.STROKE);//塗りつぶし無し
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(new RectF(cellWidth*11, cellHeight*9, cellWidth*17, cellHeight*17), 10, 10, paint);
		
		setTextSettings(paint);
		
		// ベースの高さ取得
		FontMetrics fm = paint.getFontMetrics();
		int lineHeight = (int) (fm.descent - fm.ascent);
		AppLogger.debug("lineHeight=" + lineHeight);
		AppLogger.debug("yUnit=" + cellHeight);

		// x座標
		int x = 11 * cellWidth + cellWidth;
		int y = 9 * cellHeight + cellHeight * 2;
		// 高さ
		int lineHeightWithSpace = lineHeight + lineHeight / 5;
		// カーソル位置を取得
		int cursor = GameState.instance().getInventory().getCursorItem();
		// アイテムコマンドリスト取得
		List<ItemCommand> itemCommandList = GameState.instance().getInventory().getItemCommandList();
		// 表示するアイテムメニューを指定
		int itemMax = 5;
		// Draws at most five commands and stops earlier when the list is shorter; i <= size - 1 is
		// the same as i < size.
		for (int i = 0;i < itemMax &&(i <= itemCommandList.size() - 1);i+=1) {
			// The selected row gets a ▶ (U+25B6) prefix; the others get an ideographic space
			// (U+3000) so the names stay aligned.
			if (cursor == i){
				String msg = "\u25b6" + itemCommandList.get(i).getName();
				canvas.drawText(msg, x, y, paint);
			} else {
				String msg = "\u3000" + itemCommandList.get(i).getName();
				canvas.drawText(msg, x, y, paint);
			}
			y += lineHeightWithSpace;
		}
	}
	
	/**
	 * Paints terrain for each visible grid cell. Both arrays are indexed [x][y], with x up to
	 * getMapX and y up to getMapY.
	 */
	public void drawMap(Canvas canvas) throws Exception {
		// 表示用マップ
		int[][] map = GameState.instance().getQuestMap().getDisplayMap();
		// 地形マップ
		String[][] realMap = GameState.instance().getQuestMap().getMap();

		for (int x = 0; x < GameState.instance().getQuestMap().getMapX(); x++) {
			for (int y = 0; y < GameState.instance().getQuestMap().getMapY(); y++) {
				// 表示対象外のマスは描画しない
				if (map[x][y] == 0) {
					// A 0 in the display map marks an unseen cell; it is left transparent because
					// the canvas was cleared before this call.
					continue;
				}

				// キャラクターがいるマスは地形を描画しない
				if (GameState.instance().getQuestMap().getCharactorMap()[x][y].equals(TileType.Player.getSymbol())){
				} else if (TileType.isMonster(GameState.instance().getQuestMap().getCharactorMap()[x][y])) {
				} else {
					// 壁、床、通路、ドアなどの描写
					if (realMap[x][y].equals(TileType.WallHorizontal.getSymbol())) {
						// Cells holding the player or a monster in the character map skip terrain
						// here, and drawPlayer and drawMonster paint them instead. For other cells
						// the first matching tile symbol wins.
						canvas.drawBitmap(ImageCache.instance().wallHorizontal(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.WallVertical.getSymbol())) {
						canvas.drawBitmap(ImageCache.instance().wallVertical(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.Floor.getSymbol())) {
						canvas.drawBitmap(ImageCache.instance().floor(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.Way.getSymbol())) {
						canvas.drawBitmap(ImageCache.instance().way(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.Door.getSymbol())) {
						canvas.drawBitmap(ImageCache.instance().door(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.Stairs.getSymbol())) {
						canvas.drawBitmap(ImageCache.instance().stairs(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.WeaponShort.getSymbol())) {
						canvas.drawBitmap(ImageCache.instance().weaponShort(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.WeaponLong.getSymbol())) {
						canvas.drawBitmap(ImageCache.instance().weaponLong(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.Shield.getSymbol())) {
						canvas.drawBitmap(ImageCache.instance().shield(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.Ring.getSymbol())) {
						canvas.drawBitmap(ImageCache.instance().ring(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.HidenDoor.getSymbol())) {
						// A hidden door uses the horizontal wall bitmap, so it looks like a wall
						// until the map symbol changes.
						canvas.drawBitmap(ImageCache.instance().wallHorizontal(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.Drug.getSymbol())) {
						canvas.drawBitmap(ImageCache.instance().drug(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.Scroll.getSymbol())) {
						canvas.drawBitmap(ImageCache.instance().scroll(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.Food.getSymbol())) {
						canvas.drawBitmap(ImageCache.instance().food(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.Hint.getSymbol())) {
						canvas.drawBitmap(ImageCache.instance().hint(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.Trap.getSymbol())) {
						canvas.drawBitmap(ImageCache.instance().trap(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.Shop.getSymbol())) {
						canvas.drawBitmap(ImageCache.instance().shop(), cellWidth * x, cellHeight * y, null);
					} else if (realMap[x][y].equals(TileType.Jewel.getSymbol())) {
						canvas.drawBitmap(ImageCache.instance().jewel(), cellWidth * x, cellHeight * y, null);
					} else if (TileType.isPerson(realMap[x][y])) {
						// Person and hint-object tiles are matched through TileType predicates
						// rather than a single symbol; a symbol matching no branch leaves the cell
						// empty.
						canvas.drawBitmap(ImageCache.instance().person(), cellWidth * x, cellHeight * y, null);
					} else if (TileType.isHintObject(realMap[x][y])) {
						canvas.drawBitmap(ImageCache.instance().hint(), cellWidth * x, cellHeight * y, null);
					}
				}
			}
		}
	}
	
	/**
	 * Layer order matters: terrain first, then the player, then all monsters (a null action skips
	 * none), so later layers cover earlier ones.
	 */
	public void drawMapPlayerMonster(Canvas canvas) throws Exception{
		
		//迷宮の描写
		drawMap(canvas);
		//プレイヤー描画
		drawPlayer(canvas);
		//敵描画　全て
		drawMonster(canvas,null);
		
	}
	
	/**
	 * Inventory panel covering cells x 2..18 and y 1..19. Rows 0–3 describe the selected item
	 * (title, subtitle, short name, description), row 4 holds its stat bonuses, row 5 is blank,
	 * and rows 6 onward list the items.
	 */
	public void drawMenu(Canvas canvas) throws Exception {
		AppLogger.called();

		Paint paint = new Paint();
		//背景
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setAlpha(175);
		canvas.drawRoundRect(new RectF(cellWidth*2, cellHeight*1, cellWidth*18, cellHeight*19), 10, 10, paint);
		//枠
		paint.setStyle(Paint.Style.STROKE);//塗りつぶし無し
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(new RectF(cellWidth*2, cellHeight*1, cellWidth*18, cellHeight*19), 10, 10, paint);
		
		setTextSettings(paint);
		
		// ベースの高さ取得
		FontMetrics fm = paint.getFontMetrics();
		int lineHeight = (int) (fm.descent - fm.ascent);
		AppLogger.debug("lineHeight=" + lineHeight);
		AppLogger.debug("yUnit=" + cellHeight);

		// x座標
		int x = 2 * cellWidth + cellWidth;
		// The first baseline is two cells below the panel's top at row 1, giving y = 3 cells.
		int y = cellHeight + cellHeight * 2;
		// 高さ
		int lineHeightWithSpace = lineHeight + lineHeight / 5;

		// テキスト格納用リスト
		List<String> textList = new ArrayList<String>(16);
		// アイテムリスト取得
		List<InventoryItem> itemList;
		itemList = GameState.instance().getInventory().getItemList();
		AppLogger.debug("itemList Size = " + itemList.size());
		// アイテムリストが存在しない場合は「なにもない」と表示
		if (itemList.isEmpty()){
			// An empty inventory shows only the "nothing" string, with no cursor or item rows.
			canvas.drawText(GameState.instance().getActivity().getString(R.string.item_nothing), x, y, paint);
		} else {
			// カーソル格納
			int cursor = GameState.instance().getInventory().getCursor();
			// 選択中アイテムの説明を格納する
			textList.add(itemList.get(cursor).getMstItem().getTitle());
			textList.add(itemList.get(cursor).getMstItem().getSubtitle());
			textList.add(itemList.get(cursor).getMstItem().getShortName());
			textList.add(itemList.get(cursor).getMstItem().getDescription());

			StringBuilder sb = new StringBuilder();
			// Uses GameState's locale here, while setTextSettings checks the JVM default. For
			// Russian it narrows the text to 0.45 (overriding the 0.5 set earlier) and passes
			// bonus numbers through toZenkaku before formatting.
			if (GameState.instance().getLocale().toString().equals("ru_RU")){
				// ベースサイズを調整する
				paint.setTextScaleX(0.45f); 
				// 補正値
				if ((itemList.get(cursor).getMstItem().getTarget() == TileType.WeaponShort)&&(itemList.get(cursor).getMstItem().getAttack() != 0)) {
					// Short weapons and rings share the same attack-bonus string; a zero attack
					// adds nothing.
					sb.append(GameState.instance().getActivity().getString(R.string.item_srw_ru_plus, CommonUtils.toZenkaku(itemList.get(cursor).getMstItem().getAttack())));
				}
				if ((itemList.get(cursor).getMstItem().getTarget() == TileType.Ring)&&(itemList.get(cursor).getMstItem().getAttack() != 0)) {
					sb.append(GameState.instance().getActivity().getString(R.string.item_srw_ru_plus, CommonUtils.toZenkaku(itemList.get(cursor).getMstItem().getAttack())));
				}
				if ((itemList.get(cursor).getMstItem().getTarget() == TileType.WeaponLong)&&(itemList.get(cursor).getMstItem().getAttack() != 0)) {
					sb.append(GameState.instance().getActivity().getString(R.string.item_lrw_ru_plus, CommonUtils.toZenkaku(itemList.get(cursor).getMstItem().getAttack())));
				}
				// Defense is shown for every target except long weapons, and only when it is
				// non-zero.
				if ((itemList.get(cursor).getMstItem().getTarget() != TileType.WeaponLong)&&(itemList.get(cursor).getMstItem().getDefense() != 0)) {
					sb.append(GameState.instance().getActivity().getString(R.string.item_def_ru_plus, CommonUtils.toZenkaku(itemList.get(cursor).getMstItem().getDefense())));
				}
			} else {
				// 補正値
				if ((itemList.get(cursor).getMstItem().getTarget() == TileType.WeaponShort)&&(itemList.get(cursor).getMstItem().getAttack() != 0)) {
					sb.append(GameState.instance().getActivity().getString(R.string.item_srw_plus, itemList.get(cursor).getMstItem().getAttack()));
				}
				if ((itemList.get(cursor).getMstItem().getTarget() == TileType.Ring)&&(itemList.get(cursor).getMstItem().getAttack() != 0)) {
					sb.append(GameState.instance().getActivity().getString(R.string.item_srw_plus, itemList.get(cursor).getMstItem().getAttack()));
				}
				if ((itemList.get(cursor).getMstItem().getTarget() == TileType.WeaponLong)&&(itemList.get(cursor).getMstItem().getAttack() != 0)) {
					sb.append(GameState.instance().getActivity().getString(R.string.item_lrw_plus, itemList.get(cursor).getMstItem().getAttack()));
				}
				if ((itemList.get(cursor).getMstItem().getTarget() != TileType.WeaponLong)&&(itemList.get(cursor).getMstItem().getDefense() != 0)) {
					sb.append(GameState.instance().getActivity().getString(R.string.item_def_plus, itemList.get(cursor).getMstItem().getDefense()));
				}
			}
			// Row 4 may be an empty string when the item has no bonuses, which keeps the item rows
			// starting at row 6.
			textList.add(sb.toString());
			textList.add("");
			// 行変換
			for (InventoryItem item : itemList) {
				AppLogger.debug("add textList. name=" + item.getMstItem().getTitle());
				if (item.isEquiped()) {
					// Equipped items are prefixed with a fullwidth "E" (U+FF25); unequipped ones
					// get an ideographic space of similar width.
					String msg = "\uff25" + item.getMstItem().getTitle();
					textList.add(msg);
				} else {
					String msg = "\u3000" + item.getMstItem().getTitle();
					textList.add(msg);
				}
			}
			// 表示するアイテムメニューを指定
			int itemMax = 18;
			// カーソル位置を数えるための変数
			int cursorCount = 6;
			// i counts drawn rows, and the cursor row is cursor + 6. For example, cursor 2 puts ▶
			// on row 8, the third item. Rows 0–5 are drawn without a prefix, and other item rows
			// get U+3000.
			int i = 0;
			for (String text : textList) {
				// カーソルポジションを判断
				if (((cursor + cursorCount) == i)) {
					canvas.drawText("\u25b6" + text, x, y, paint);
				} else {
					if (i > 5) {
						canvas.drawText("\u3000" + text, x, y, paint);
					} else {
						canvas.drawText(text, x, y, paint);
					}
				}
				y += lineHeightWithSpace;

				i += 1;

				// Stops after 18 rows, which is the 6 header rows plus at most 12 items. The
				// second test also ends the loop at the last row of the list.
				if (i >= itemMax || (i > textList.size() - 1)) {
					break;
				}
			}
		}
	}

	/**
	 * Draws each monster in the quest map's monster map whose cell is visible; a non-null action
	 * excludes one monster, as described below.
	 */
	public void drawMonster(Canvas canvas,QuestAction action) throws Exception {

		// 表示用マップ
		int[][] map = GameState.instance().getQuestMap().getDisplayMap();
		for (Map.Entry<Integer, Monster> entry : GameState.instance().getQuestMap().getMonsterMap().entrySet()) {
			// 表示マップにいないキャラは描画しない
			if (map[entry.getValue().x][entry.getValue().y] != 0) {
				// アクションを起こすキャラは後で描画
				if (action != null){
					// Skips the monster standing on the cell of action.charactor, so that monster
					// is not painted in this frame.
					if ((entry.getValue().x == action.charactor.x)&&(entry.getValue().y == action.charactor.y)){
						continue;
					}
				}
				int x = entry.getValue().x;
				int y = entry.getValue().y;
				// Uses the monster's status-aware bitmap at its grid position times the cell size.
				canvas.drawBitmap(entry.getValue().getBitmapWithStatus(), cellWidth * x, cellHeight * y, null);
			}
		}
	}
	
	/**
	 * Draws the player at its grid position without checking the display map, so the player
	 * appears even on a cell marked 0.
	 */
	public void drawPlayer(Canvas canvas) throws Exception {
		//キャラクター描写
		int x = GameState.instance().getPlayer().x;
		int y = GameState.instance().getPlayer().y;
		
		canvas.drawBitmap(GameState.instance().getPlayer().getBitmapWithStatus(), cellWidth*x, cellHeight*y, null);

	}
	
	/**
	 * Score mode hides the ten movement and range buttons, then turns the status button into OK
	 * and the star button into share; the visibility of these two buttons is not changed here.
	 */
	public void drawScoreButton() throws Exception{
		AppLogger.called();
		
		// 透過
		// 長距離
		// 中距離
		// 左下
		// 右下
		// 左上
		// 右上
		// ↑
		// ↓
		// →
		// ←
		GameState.instance().getActivity().getShortRangeButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getLongRangeButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getDownLeftButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getDownRightButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getUpLeftButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getUpRightButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getUpButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getDownButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getRightButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getLeftButton().setVisibility(Button.INVISIBLE);
		
		// OK
		GameState.instance().getActivity().getStatusButton().setAdjustViewBounds(true);
		GameState.instance().getActivity().getStatusButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
		GameState.instance().getActivity().getStatusButton().setImageBitmap(ImageCache.instance().ok());
		// SHARE
		GameState.instance().getActivity().getStarButton().setAdjustViewBounds(true);
		GameState.instance().getActivity().getStarButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
		GameState.instance().getActivity().getStarButton().setImageBitmap(ImageCache.instance().share());
	}
	
	/**
	 * 商人ボタンを表示する
	 * @param cursor
	 * @throws Exception
	 */
	public void drawShopButton(int cursor) throws Exception{
		// Shop mode hides the range and diagonal buttons and sets OK on the status button and NG
		// on the star button.
		AppLogger.called();

		// 透過
		// 長距離
		// 中距離
		// 左下
		// 右下
		// 左上
		// 右上
		GameState.instance().getActivity().getShortRangeButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getLongRangeButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getDownLeftButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getDownRightButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getUpLeftButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getUpRightButton().setVisibility(Button.INVISIBLE);
		
		GameState.instance().getActivity().getStatusButton().setAdjustViewBounds(true);
		GameState.instance().getActivity().getStarButton().setAdjustViewBounds(true);
		GameState.instance().getActivity().getStatusButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
		GameState.instance().getActivity().getStarButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
		GameState.instance().getActivity().getStatusButton().setImageBitmap(ImageCache.instance().ok());
		GameState.instance().getActivity().getStarButton().setImageBitmap(ImageCache.instance().ng());
		
		// With cursor 0, the four arrows and the status (OK) button are also hidden. With any
		// other cursor, their visibility is left as it was.
		if (cursor == 0){
			// ↑
			// ↓
			// →
			// ←
			// ステータス
			GameState.instance().getActivity().getUpButton().setVisibility(Button.INVISIBLE);
			GameState.instance().getActivity().getDownButton().setVisibility(Button.INVISIBLE);
			GameState.instance().getActivity().getRightButton().setVisibility(Button.INVISIBLE);
			GameState.instance().getActivity().getLeftButton().setVisibility(Button.INVISIBLE);
			GameState.instance().getActivity().getStatusButton().setVisibility(Button.INVISIBLE);
		}
	}
	
	/**
	 * 商人メニューを表示する
	 * @param canvas
	 * @param action
	 * @throws Exception
	 */
	public void drawShopMenu(Canvas canvas,QuestAction action) throws Exception {
		// Shop panel covering cells x 2..18 and y 5..19; its text depends on action.msg, the ad
		// counter and action.num, so action must not be null.
		AppLogger.called();

		Paint paint = new Paint();
		//背景
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setAlpha(175);
		canvas.drawRoundRect(new RectF(cellWidth*2, cellHeight*5, cellWidth*18, cellHeight*19), 10, 10, paint);
		//枠
		paint.setStyle(Paint.Style.STROKE);//塗りつぶし無し
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(new RectF(cellWidth*2, cellHeight*5, cellWidth*18, cellHeight*19), 10, 10, paint);
		
		setTextSettings(paint);
		
		// ベースの高さ取得
		FontMetrics fm = paint.getFontMetrics();
		int lineHeight = (int) (fm.descent - fm.ascent);
		AppLogger.debug("lineHeight=" + lineHeight);
		AppLogger.debug("yUnit=" + cellHeight);

		// x座標
		int x = 2 * cellWidth + cellWidth;
		int y = 5 * cellHeight + cellHeight * 2;
		// 高さ
		int lineHeightWithSpace = lineHeight + lineHeight / 5;
		
		Context context = GameState.instance().getActivity();
		
		// アクションメッセージが存在する場合は表示する
		if (action.msg != null){
			// When the action carries a message, that message is shown followed by the reward_6
			// line, and no options are shown.
			String thankyou = context.getString(R.string.reward_6);
			StringBuilder sb = new StringBuilder();
			sb.append(action.msg);
			sb.append("\n");
			sb.append(thankyou);
			sb.append("\n");
			//改行を分割
			List<String> list = CommonUtils.split(sb.toString(),"\n");

			for (String str : list) {
				canvas.drawText(str, x, y, paint);
				y += lineHeightWithSpace;
			}
		} else {
			
			// アクションメッセージが存在しない場合、選択プロンプトを表示する
			if (GameState.instance().getAdCount() >= GameState.AD_LIMIT_COUNT){
				// Once the ad count reaches AD_LIMIT_COUNT, only the four ad_ng lines are shown,
				// without a cursor.
				StringBuilder sb = new StringBuilder();
				sb.append(context.getString(R.string.ad_ng_1)).append("\n");
				sb.append(context.getString(R.string.ad_ng_2)).append("\n");
				sb.append(context.getString(R.string.ad_ng_3)).append("\n");
				sb.append(context.getString(R.string.ad_ng_4)).append("\n");				
				//改行を分割
				List<String> list = CommonUtils.split(sb.toString(),"\n");
				for (String str : list) {
					canvas.drawText(str, x, y, paint);
					y += lineHeightWithSpace;
				}				
			} else {
				// 上限を超えていない場合
				if (action.num == 1){
					// When action.num is 1, the text has four intro lines (rows 0–3), a blank row
					// 4 and five option lines (rows 5–9).
					StringBuilder sb = new StringBuilder();
					sb.append(context.getString(R.string.ad_ok_1)).append("\n");
					sb.append(context.getString(R.string.ad_ok_2)).append("\n");
					sb.append(context.getString(R.string.ad_ok_3)).append("\n");
					sb.append(context.getString(R.string.ad_ok_4)).append("\n");
					sb.append("\n");
					sb.append(context.getString(R.string.ad_ok_5)).append("\n");
					sb.append(context.getString(R.string.ad_ok_6)).append("\n");
					sb.append(context.getString(R.string.ad_ok_7)).append("\n");
					sb.append(context.getString(R.string.ad_ok_8)).append("\n");
					sb.append(context.getString(R.string.ad_ok_9)).append("\n");
					//改行を分割
					List<String> lines = CommonUtils.split(sb.toString(),"\n");

					// カーソル位置
					int cursor = GameState.instance().getShopCursor();
					// Rows after 3 get a ▶ or U+3000 prefix, and the cursor row is cursor + 5;
					// cursor 0 marks ad_ok_5 and cursor 4 marks ad_ok_9.
					int i = 0;
					for (String str : lines) {
						if (i > 3){
							// カーソルポジションを判断
							if (((cursor + 5) == i)){
								canvas.drawText("\u25b6"+str, x, y, paint);	
							} else {
								canvas.drawText("\u3000"+str, x, y, paint);
							}							
						} else {
							canvas.drawText(str, x, y, paint);
						}
						y += lineHeightWithSpace;
						i += 1;
					}						
				} else {
					// 通常
					StringBuilder sb = new StringBuilder();
					// For any other num, three informational lines with a blank row between the
					// second and third are shown, without a cursor.
					sb.append(context.getString(R.string.ad_nothing_1)).append("\n");
					sb.append(context.getString(R.string.ad_nothing_2)).append("\n");
					sb.append("\n");
					sb.append(context.getString(R.string.ad_nothing_3)).append("\n");
	
					// 改行を分割
					List<String> list = CommonUtils.split(sb.toString(), "\n");
	
					for (String str : list) {
						canvas.drawText(str, x, y, paint);
						y += lineHeightWithSpace;
					}
				}
			}
		}
	}
	
	/**
	 * 階段のボタンを表示する
	 * @throws Exception
	 */
	public void drawStairsButton() throws Exception {
		// Stairs mode hides the range and diagonal buttons and sets OK on the status button and NG
		// on the star button; the arrow buttons keep their current visibility.
		AppLogger.called();

		// 透過
		// 長距離
		// 中距離
		// 左下
		// 右下
		// 左上
		// 右上
		GameState.instance().getActivity().getShortRangeButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getLongRangeButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getDownLeftButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getDownRightButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getUpLeftButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getUpRightButton().setVisibility(Button.INVISIBLE);
		
		// OK
		// NG
		GameState.instance().getActivity().getStatusButton().setAdjustViewBounds(true);
		GameState.instance().getActivity().getStarButton().setAdjustViewBounds(true);
		GameState.instance().getActivity().getStatusButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
		GameState.instance().getActivity().getStarButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
		GameState.instance().getActivity().getStatusButton().setImageBitmap(ImageCache.instance().ok());
		GameState.instance().getActivity().getStarButton().setImageBitmap(ImageCache.instance().ng());
	}
	
	/**
	 * 階段メッセージを表示する
	 * @param canvas
	 * @throws Exception
	 */
	public void drawStairsMenu(Canvas canvas) throws Exception {
		// Stairs prompt in the same layout as the continue prompt: the question on row 9, then the
		// two options from column 12.
		AppLogger.called();

		Paint paint = new Paint();
		//背景
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setAlpha(175);
		canvas.drawRoundRect(new RectF(cellWidth*2, cellHeight*7, cellWidth*18, cellHeight*13), 10, 10, paint);
		//枠
		paint.setStyle(Paint.Style.STROKE);//塗りつぶし無し
		paint.setColor(Color.WHITE);
		canvas.drawRoundRect(new RectF(cellWidth*2, cellHeight*7, cellWidth*18, cellHeight*13), 10, 10, paint);
		
		setTextSettings(paint);
		
		// ベースの高さ取得
		FontMetrics fm = paint.getFontMetrics();
		int lineHeight = (int) (fm.descent - fm.ascent);
		AppLogger.debug("lineHeight=" + lineHeight);
		AppLogger.debug("yUnit=" + cellHeight);

		// x座標
		int x = 2 * cellWidth + cellWidth;
		int y = 7 * cellHeight + cellHeight * 2;
		// 高さ
		int lineHeightWithSpace = lineHeight + lineHeight / 5;
		
		// 階段メッセージ
		String stairsMsg = GameState.instance().getActivity().getString(R.string.stairs_question);
		canvas.drawText(stairsMsg, x, y, paint);
		
		x = 2 * cellWidth + 10 * cellWidth;
		y += lineHeightWithSpace;
		
		// カーソル
		List<String> msgList = new ArrayList<String>();
		// The stairs cursor chooses which variant strings carry the marker; 0 marks "yes", and any
		// other value marks "no".
		if (GameState.instance().getStairsCursor() == 0){
			msgList.add(GameState.instance().getActivity().getString(R.string.stairs_yes_cursor));
			msgList.add(GameState.instance().getActivity().getString(R.string.stairs_no_no_cursor));
		} else {
			msgList.add(GameState.instance().getActivity().getString(R.string.stairs_yes_no_cursor));
			msgList.add(GameState.instance().getActivity().getString(R.string.stairs_no_cursor));			
		}
		for (String msg : msgList){
			canvas.drawText(msg, x, y, paint);
			y += lineHeightWithSpace;
		}
	}
	
	/**
	 * ステータスボタン設定
	 * @throws Exception
	 */
	public void drawStatusButton() throws Exception{
		// Inventory-screen buttons: diagonals are hidden, the star button becomes NG, and the
		// status, long-range and short-range buttons depend on the inventory and the information
		// type.
		AppLogger.called();

		// 透過
		// 左下
		// 右下
		// 左上
		// 右上
		GameState.instance().getActivity().getDownLeftButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getDownRightButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getUpLeftButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getUpRightButton().setVisibility(Button.INVISIBLE);
		
		// アイテムが存在しない場合は表示しない
		if (!GameState.instance().getInventory().getItemList().isEmpty()){
			// With items present, the status button shows OK and the long-range button is made
			// visible with the sort image.
			GameState.instance().getActivity().getStatusButton().setAdjustViewBounds(true);
			GameState.instance().getActivity().getStatusButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
			GameState.instance().getActivity().getStatusButton().setImageBitmap(ImageCache.instance().ok());
			// 長距離
			GameState.instance().getActivity().getLongRangeButton().setVisibility(Button.VISIBLE);
			GameState.instance().getActivity().getLongRangeButton().setAdjustViewBounds(true);
			GameState.instance().getActivity().getLongRangeButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
			// ソート
			GameState.instance().getActivity().getLongRangeButton().setImageBitmap(ImageCache.instance().sort());

		} else {
			// With an empty inventory there is nothing to confirm or sort, so both buttons are
			// hidden.
			GameState.instance().getActivity().getStatusButton().setVisibility(Button.INVISIBLE);
			GameState.instance().getActivity().getLongRangeButton().setVisibility(Button.INVISIBLE);
		}
		GameState.instance().getActivity().getStarButton().setAdjustViewBounds(true);
		GameState.instance().getActivity().getStarButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
		GameState.instance().getActivity().getStarButton().setImageBitmap(ImageCache.instance().ng());
		
		// インフォメーションが表示された場合のみ、インフォメーションボタンを表示する
		if (GameState.instance().getInformationType() == 0){
			// インフォ
			GameState.instance().getActivity().getShortRangeButton().setVisibility(Button.VISIBLE);
			GameState.instance().getActivity().getShortRangeButton().setAdjustViewBounds(true);
			GameState.instance().getActivity().getShortRangeButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
			GameState.instance().getActivity().getShortRangeButton().setImageBitmap(ImageCache.instance().info());
		} else {
			GameState.instance().getActivity().getShortRangeButton().setVisibility(Button.INVISIBLE);			
		}
	}
	
	/**
	 * ボタンを設定する
	 * @throws Exception
	 */
	public void drawYesNoButton() throws Exception{
		// Hides every button except the status button, which is set to OK; the status button's
		// visibility is left unchanged.
		AppLogger.called();

		// 透過
		// 長距離
		// 中距離
		// 左下
		// 右下
		// 左上
		// 右上
		// ↑
		// ↓
		// →
		// ←
		
		// お気に入り
		GameState.instance().getActivity().getShortRangeButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getLongRangeButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getStarButton().setVisibility(Button.INVISIBLE);
		
		GameState.instance().getActivity().getDownLeftButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getDownRightButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getUpLeftButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getUpRightButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getUpButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getDownButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getRightButton().setVisibility(Button.INVISIBLE);
		GameState.instance().getActivity().getLeftButton().setVisibility(Button.INVISIBLE);
		
		// OK
		GameState.instance().getActivity().getStatusButton().setAdjustViewBounds(true);
		GameState.instance().getActivity().getStatusButton().setScaleType(ImageView.ScaleType.FIT_CENTER);
		GameState.instance().getActivity().getStatusButton().setImageBitmap(ImageCache.instance().ok());
	}
	
	/**
	 * @return the actionLast
	 */
	public QuestAction getActionLast() {
		return actionLast;
	}

	/**
	 * @return the cellWidth
	 */
	public int getCellWidth() {
		return cellWidth;
	}

	/**
	 * @return the cellHeight
	 */
	public int getCellHeight() {
		return cellHeight;
	}

	public void init() {
		AppLogger.called();
		// Must run after the constructor and before any draw, because every canvas lock goes
		// through this holder.
		holder = surfaceView.getHolder();
		holder.addCallback(this);
		// Fixes the surface buffer to the full display size read in the constructor, so the cell
		// math matches the buffer's pixels.
		holder.setFixedSize(displayWidth, displayHeight);
	}
	
	public void initActionLast(){
		// Clears the remembered overlay and the restart flag, so the next surfaceChanged draws
		// only the plain scene.
		AppLogger.called();
		this.actionLast = null;
		this.isRestart = false;
	}

	@Override
	public void run() {
		AppLogger.called();
	}

	/**
	 * @param isRestart
	 *            the isRestart to set
	 */
	public void setRestart(boolean isRestart) {
		// When set to true, the next surfaceChanged replays actionLast instead of drawing the
		// plain scene.
		this.isRestart = isRestart;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {
		// Runs on each surface size or format change, including the first one after creation, and
		// performs the redraw.
		AppLogger.called();
		AppLogger.debug(String.format("holder=%s, format=%d, width=%d, height=%d", holder, format, width, height));
			
		try {
			// The flag is consumed at once. draw(actionLast) stores the same action into
			// actionLast again, so the following line clears it and a later change without a new
			// restart draws only the scene.
			if (isRestart){
				isRestart = false;
				if (actionLast != null){
					draw(actionLast);
					actionLast = null;
				} else {
					draw();
				}
			} else {
				draw();
			}
		} catch (Exception e) {
			// Exceptions are logged and not rethrown, since this callback cannot throw checked
			// exceptions.
			AppLogger.error("Error", e);
		}		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		AppLogger.called();
		AppLogger.debug("holder=" + holder);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		AppLogger.called();
		AppLogger.debug("holder=" + holder);
	}
	
	/**
	 * Draws one animation frame: the scene layers chosen by actionDetail, then the frame bitmap,
	 * then knockback handling. Each call locks and posts its own canvas.
	 */
	public void draw(
			PositionedBitmap positionedBitmap,
			QuestAction action) throws Exception {
		Canvas canvas = null;
		
		try {
			canvas = this.holder.lockCanvas();
			
			if (canvas == null) {
				AppLogger.info("CanvasがNullのため描画をスキップします");
				return;
			}
			
			// キャラクターを透明化する
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			// 迷宮描写
			drawMap(canvas);
			
			// For knockback, the player is not drawn before the frame; the player is moved and
			// drawn after it.
			if (action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_PLAYER_WITH_KNOCKBACK){
				new QuestMusicTask(action.soundFileName).execute();

				//敵描画　全て
				drawMonster(canvas,action);
			} else if (action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_PLAYER){
				
				// 武器攻撃
				// 近接攻撃
				new QuestMusicTask(action.soundFileName).execute();

				//キャラクター描写
				drawPlayer(canvas);
				//敵描画　全て
				drawMonster(canvas,action);
			} else if ((action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_MONSTER)||(action.actionDetail == GameConstants.ACT_DETAIL_FIND_HIDDEN_DOOR)){
				
				//敵描画　全て
				drawMonster(canvas,null);
			} else if ((action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BOW)||
					(action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_ITEM)||
					(action.actionDetail == GameConstants.ACT_DETAIL_THROW_AND_DROP_ITEM)||
					(action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_PLAYER_BY_BREATH)||
					(action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BREATH)||
					(action.actionDetail == GameConstants.ACT_DETAIL_CHANGE_MONSTER)){
				//キャラクター描写
				drawPlayer(canvas);
				//敵描画　全て
				drawMonster(canvas,null);
				
				// 効果音
				if ((action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_PLAYER_BY_BREATH)||(action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BREATH)){
					// Breath attacks also start the breath sound on this frame.
					new QuestMusicTask(SoundId.AttackToPlayerByBless).execute();
				}
				
			}
			// 画像描写
			drawAnime(canvas,positionedBitmap);

			// The frame bitmap was drawn before this step, so the knocked-back player is painted
			// on top of it at the new cell. The player's new cell is also written into the
			// character map, which drawMap reads.
			if (action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_PLAYER_WITH_KNOCKBACK){
				GameState.instance().getPlayer().setX(action.knockbackCoordinate.x);
				GameState.instance().getPlayer().setY(action.knockbackCoordinate.y);
				
				GameState.instance().getQuestMap().getCharactorMap()[GameState.instance().getPlayer().getX()][GameState.instance().getPlayer().getY()] = 
						TileType.Player.getSymbol();
				
				drawPlayer(canvas);
			}
			
			
		} finally {
			if (canvas != null){
				AppLogger.info("unlockCanvasAndPost");
				this.holder.unlockCanvasAndPost(canvas);
			}
		}
	}
	
	
	/**
	 * アクションに応じて描画する
	 * @param action アクション
	 * @throws Exception
	 */
	
	public void draw(
			QuestAction action) throws Exception {
		
		// Overlay action types each draw one frame and return. Each stores the action in
		// actionLast before the null-canvas check, so a later restart can redraw it even when this
		// attempt found no surface.
		AppLogger.info("action="+action.actionType);
		Canvas canvas = null;
		
		List<PositionedBitmap> list = new ArrayList<PositionedBitmap>();
		
		// Stairs: scene plus the stairs prompt.
		if (action.actionType == GameConstants.ACT_OPEN_STAIRS_MENU){
			// 階段移動選択画面
			canvas = this.holder.lockCanvas();
			// アクション保管
			actionLast = action;
			AppLogger.debug("階段メニューを表示");
			if (canvas == null) {
				AppLogger.info("CanvasがNullのため描画をスキップします");
				return;
			}
			
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);			
				
			// 迷宮、キャラクター表示
			this.drawMapPlayerMonster(canvas);
			//画像描写
			drawStairsMenu(canvas);
			
			AppLogger.info("unlockCanvasAndPost");
			this.holder.unlockCanvasAndPost(canvas);		
	
			return;			
		} else if (action.actionType == GameConstants.ACT_OPEN_HINT_MENU){
			// ヒントメッセージ画面
			canvas = this.holder.lockCanvas();
			// The hint sound starts before the canvas check, so it plays even when drawing is
			// skipped.
			new QuestMusicTask(SoundId.Hint).execute();
			// アクション保管
			actionLast = action;
			AppLogger.debug("ヒントメニューを表示");
			if (canvas == null) {
				AppLogger.info("CanvasがNullのため描画をスキップします");
				return;
			}
			
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);			

			// 迷宮、キャラクター表示
			this.drawMapPlayerMonster(canvas);
			//画像描写
			drawHintMenu(canvas);
			AppLogger.info("unlockCanvasAndPost");
			this.holder.unlockCanvasAndPost(canvas);		
	
			return;	
		} else if ((action.actionType == GameConstants.ACT_OPEN_MENU)||
				(action.actionType == GameConstants.ACT_OPEN_ITEM_ACTION_MENU)){
			// インベントリー画面
			canvas = this.holder.lockCanvas();
			// アクション保管
			actionLast = action;
			if (canvas == null) {
				AppLogger.info("CanvasがNullのため描画をスキップします");
				return;
			}
			
			// 透明化
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);			
		
			drawMapPlayerMonster(canvas);
			//画像描写
			drawMenu(canvas);
			// The item-action popup is drawn over the inventory panel in the same frame.
			if (action.actionType == GameConstants.ACT_OPEN_ITEM_ACTION_MENU){
				//画像描写
				drawItemMenu(canvas);
			}
			
			AppLogger.info("unlockCanvasAndPost");
			this.holder.unlockCanvasAndPost(canvas);
			
			// The display status and a clickable status button are set only after the frame is
			// posted; a null canvas returns before this step.
			if (action.actionType == GameConstants.ACT_OPEN_MENU){
				GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_MENU);					
				GameState.instance().getActivity().getStatusButton().setClickable(true);
			} else if (action.actionType == GameConstants.ACT_OPEN_ITEM_ACTION_MENU){
				GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_ITEM_MENU);
				GameState.instance().getActivity().getStatusButton().setClickable(true);
			}
			return;			
		} else if(action.actionType == GameConstants.ACT_RESTART){
			// スコア画面
			canvas = this.holder.lockCanvas();
			
			// アクション保管
			actionLast = action;
			if (canvas == null) {
				AppLogger.info("CanvasがNullのため描画をスキップします");
				return;
			}
			
			// 透明化
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);			
			
			// The score screen draws only the score panel over the cleared canvas, without the
			// map.
			this.drawScore(canvas,action.msg);
			
			AppLogger.info("unlockCanvasAndPost");
			this.holder.unlockCanvasAndPost(canvas);
			return;
		} else if(action.actionType == GameConstants.ACT_OPEN_SHOP_MENU){
			// 商店画面
			canvas = this.holder.lockCanvas();
			
			// アクション保管
			actionLast = action;
			if (canvas == null) {
				AppLogger.info("CanvasがNullのため描画をスキップします");
				return;
			}
			
			// 透明化
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);			
		
			//迷宮、キャラクター表示
			drawMapPlayerMonster(canvas);
			
			// 商人メニュー
			drawShopMenu(canvas,action);
			
			AppLogger.info("unlockCanvasAndPost");
			this.holder.unlockCanvasAndPost(canvas);
			return;		
			
		} else if(action.actionType == GameConstants.ACT_OPEN_PERSON_MENU){
			// 文章会話
			canvas = this.holder.lockCanvas();
			// Conversation: the hint sound, then the scene plus a panel with action.msg.
			new QuestMusicTask(SoundId.Hint).execute();
			
			// アクション保管
			actionLast = action;
			AppLogger.debug("村人メッセージを表示");
			if (canvas == null) {
				AppLogger.info("CanvasがNullのため描画をスキップします");
				return;
			}
			
			// 透明化
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);			
		
			//迷宮、キャラクター表示
			drawMapPlayerMonster(canvas);
			// アクションメッセージ
			drawAntionMsgMenu(canvas, action.msg);
			
			AppLogger.info("unlockCanvasAndPost");
			this.holder.unlockCanvasAndPost(canvas);
			return;
		} else if(action.actionType == GameConstants.ACT_CONTINUE_WITH_ADS){
			// 広告による継続
			canvas = this.holder.lockCanvas();
			
			// アクション保管
			actionLast = action;
			// Continue with ads: the scene plus the yes/no prompt.
			if (canvas == null) {
				AppLogger.info("CanvasがNullのため描画をスキップします");
				return;
			}
			
			// 透明化
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);			
		
			//迷宮、キャラクター表示
			drawMapPlayerMonster(canvas);
			// 広告による継続画面表示
			drawContinueWithAds(canvas);
			
			AppLogger.info("unlockCanvasAndPost");
			this.holder.unlockCanvasAndPost(canvas);
			return;		
		}
		
		// Animated actions build a list of frames here; a detail matching no case leaves the list
		// empty, so nothing is drawn or dropped.
		switch(action.actionDetail) {
		    case GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BOW:
		    case GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_ITEM:
		    case GameConstants.ACT_DETAIL_THROW_AND_DROP_ITEM:
		    case GameConstants.ACT_DETAIL_ATK_TO_PLAYER_BY_BREATH:
		    case GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BREATH:
		    case GameConstants.ACT_DETAIL_CHANGE_MONSTER:
		    	AppLogger.info("遠隔攻撃");
				Coordinate dst = action.dst;
				Coordinate src = action.src;

				// ビットマップ
				Bitmap atatckBitmap = null;
				// 距離
				int range = 0;
				
				// 攻撃向き取得
				int direction = DirectionCalculator.getDirection(src, dst);
				// アクションボタン系
				if ((action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_ITEM)||
						(action.actionDetail == GameConstants.ACT_DETAIL_THROW_AND_DROP_ITEM)||
						(action.actionDetail == GameConstants.ACT_DETAIL_CHANGE_MONSTER)){
					// Thrown or used items animate with their own tile image, looked up from the
					// item's target tile type.
					atatckBitmap = ImageCache.instance().getBitmapByTip(action.item.getMstItem().getTarget());
					switch (direction) {
						// 縦方向
						case GameConstants.DIRECT_NORTH:
						case GameConstants.DIRECT_SOUTH:
							range = Math.abs(dst.y - src.y);
							break;
						// 斜め方向
						case GameConstants.DIRECT_NORTH_EAST:
						case GameConstants.DIRECT_SOUTH_WEST:
							// Diagonal range averages the two axis distances; src (2,2) to dst
							// (5,5) gives (3 + 3) / 2 = 3 steps. An unmatched direction keeps
							// range 0.
							range = (Math.abs(dst.x - src.x) + Math.abs(dst.y - src.y)) / 2;
							break;
						// 横方向
						case GameConstants.DIRECT_EAST:
						case GameConstants.DIRECT_WEST:
							range = Math.abs(dst.x - src.x);
							break;
						// 斜め方向
						case GameConstants.DIRECT_SOUTH_EAST:
						case GameConstants.DIRECT_NORTH_WEST:
							range = (Math.abs(dst.x - src.x) + Math.abs(dst.y - src.y)) / 2;
							break;
						default:
			        	break;
					}					
				} else if ((action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_PLAYER_BY_BREATH)||
						(action.actionDetail == GameConstants.ACT_DETAIL_ATK_TO_MONSTER_BY_BREATH)){
					// Breath uses one bitmap for every direction and the same range rules as
					// items.
					atatckBitmap = ImageCache.instance().breath();
					switch (direction) {
						// 縦方向
						case GameConstants.DIRECT_NORTH:
						case GameConstants.DIRECT_SOUTH:
							range = Math.abs(dst.y - src.y);
							break;
						// 斜め方向
						case GameConstants.DIRECT_NORTH_EAST:
						case GameConstants.DIRECT_SOUTH_WEST:
							range = (Math.abs(dst.x - src.x) + Math.abs(dst.y - src.y)) / 2;
							break;
						// 横方向
						case GameConstants.DIRECT_EAST:
						case GameConstants.DIRECT_WEST:
							range = Math.abs(dst.x - src.x);
							break;
						// 斜め方向
						case GameConstants.DIRECT_SOUTH_EAST:
						case GameConstants.DIRECT_NORTH_WEST:
							range = (Math.abs(dst.x - src.x) + Math.abs(dst.y - src.y)) / 2;
							break;
						default:
			        	break;

					}					
				} else {
					// ビットマップ取得
					switch (direction) {
						// 縦方向
						case GameConstants.DIRECT_NORTH:
						case GameConstants.DIRECT_SOUTH:
							// Arrows pick a bitmap by axis: vertical, horizontal, or one of two
							// diagonal images for the two diagonal pairs.
							atatckBitmap = ImageCache.instance().arrowVertical();
							range = Math.abs(dst.y - src.y);
							break;
						// 斜め方向
						case GameConstants.DIRECT_NORTH_EAST:
						case GameConstants.DIRECT_SOUTH_WEST:
							atatckBitmap = ImageCache.instance().arrowNaname1();
							range = (Math.abs(dst.x - src.x) + Math.abs(dst.y - src.y)) / 2;
							break;
						// 横方向
						case GameConstants.DIRECT_EAST:
						case GameConstants.DIRECT_WEST:
							atatckBitmap = ImageCache.instance().arrowHorizontal();
							range = Math.abs(dst.x - src.x);
							break;
						// 斜め方向
						case GameConstants.DIRECT_SOUTH_EAST:
						case GameConstants.DIRECT_NORTH_WEST:
							atatckBitmap = ImageCache.instance().arrowNaname2();
							range = (Math.abs(dst.x - src.x) + Math.abs(dst.y - src.y)) / 2;
							break;
						default:
			        	break;

					}					
				}

				// Pixel positions use the cell size of the object GameState returns from
				// getQuestRenderer.
				int dx = dst.x * GameState.instance().getQuestRenderer().cellWidth;
				int dy = dst.y * GameState.instance().getQuestRenderer().cellHeight;
				
				int sx = src.x * GameState.instance().getQuestRenderer().cellWidth;
				int sy = src.y * GameState.instance().getQuestRenderer().cellHeight;
				
				// The pixel differences reduce to a step sign of -1, 0 or 1 per axis.
				int diffX = dx - sx;
				int diffY = dy - sy;
				
				int asignX = 0;
				int asignY = 0;
				
				if (diffX != 0){
					asignX = diffX/Math.abs(diffX);
				}
				
				if (diffY != 0){
					asignY = diffY/Math.abs(diffY);
				}	

				// Each step moves one cell toward the target; src (2,3) to dst (5,3) with 54 px
				// cells gives frames at x = 162, 216 and 270, the last on the target.
				for (int i = 0; i < range; i=i+1){
					sx += GameState.instance().getQuestRenderer().cellWidth*asignX;
					sy += GameState.instance().getQuestRenderer().cellHeight*asignY;
					// 矢印
					list.add(new PositionedBitmap(atatckBitmap, sx, sy));
				}
				// Ends with a frame that draws ImageCache's blank bitmap at the last position;
				// this frame is also the one the drop logic below waits for. With range 0 it is
				// the only frame.
				list.add(new PositionedBitmap(ImageCache.instance().blank(), sx, sy));
		        break;
		    case GameConstants.ACT_DETAIL_ATK_TO_MONSTER:
		    case GameConstants.ACT_DETAIL_ATK_TO_PLAYER:
		    case GameConstants.ACT_DETAIL_FIND_HIDDEN_DOOR:
		    case GameConstants.ACT_DETAIL_ATK_TO_PLAYER_WITH_KNOCKBACK:
		    	// Detail 20 plays the heal sound; the other melee codes play the sound named by
		    	// action.soundFileName.
		    	if (action.actionDetail == GameConstants.ACT_DETAIL_FIND_HIDDEN_DOOR) {
		    		// 攻撃(治療)
		    		new QuestMusicTask(SoundId.AttackToPlayerLight).execute();
		    	} else {
		    		// 攻撃
		    		new QuestMusicTask(action.soundFileName).execute();		    		
		    	}

		    	AppLogger.info("近接攻撃");
				// Reuses the variables declared in the ranged case, which share the switch block's
				// scope.
				dst = action.dst;
				src = action.src;				
				atatckBitmap = (action).bitmap;

				dx = dst.x * GameState.instance().getQuestRenderer().cellWidth;
				dy = dst.y * GameState.instance().getQuestRenderer().cellHeight;
				
				sx = src.x * GameState.instance().getQuestRenderer().cellWidth;
				sy = src.y * GameState.instance().getQuestRenderer().cellHeight;
				
				diffX = dx - sx;
				diffY = dy - sy;
				AppLogger.debug(String.format("[dst x=%d, y=%d][src x=%d, y=%d][diff x=%d, y=%d]", dx, dy, sx, sy, diffX, diffY));
				
				// Half the pixel offset. With src (2,2), dst (3,2) and 54 px cells, diffX = 54 and
				// xUnit = 27, and the four frames land at x = 81, 135, 162 (target) and 108
				// (source).
				int xUnit = diffX / 2;
				int yUnit = diffY / 2;
				
				sx -= xUnit;
				sy -= yUnit;
				list.add(new PositionedBitmap(atatckBitmap, sx, sy));
				
				// 斬撃リスト1
				sx += diffX;
				sy += diffY;
				list.add(new PositionedBitmap(atatckBitmap, sx, sy));
				
				// 斬撃リスト2
				sx += xUnit;
				sy += yUnit;

				list.add(new PositionedBitmap(atatckBitmap, sx, sy));
				
				sx -= diffX;
				sy -= diffY;
				list.add(new PositionedBitmap(atatckBitmap, sx, sy));
		    	
		    	break;
		} 
		
		// count tracks the frame number so the last frame can be detected.
		int count = 0;
		for (PositionedBitmap bt : list) {
			count = count+1;
			// On the last frame of a throw or drop, and before that frame is drawn, the item is
			// unequipped if equipped, placed on the map at dropCoordinate, and removed from the
			// inventory at index action.num.
			if (action.dropCoordinate != null){
				if (count == list.size()){
					// 着弾点にアイテムを落とす
					if (action.item.isEquiped()){
						GameState.instance().getPlayer().removeEquip(action.item);
					}
					
					GameState.instance().getQuestMap().dumpItem(action.item,action.dropCoordinate.x,action.dropCoordinate.y);
					// インベントリのアイテムを削除する
					GameState.instance().getInventory().deleteItemByIndex(action.num);
				}

			}
			// Every frame redraws the whole scene with its own canvas lock, so frames do not build
			// up on each other.
			draw(bt,action);
            // A 2 ms pause between frames; most of the animation's pacing comes from the lock,
            // draw and post of each frame.
            Thread.sleep(2);
		}
	}

	public void drawReward(Canvas canvas,QuestAction action) throws Exception {
		
	}
}
