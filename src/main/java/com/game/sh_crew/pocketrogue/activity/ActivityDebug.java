/*
 * Debug screen opened by ActivityBase's menu, with the chosen entry index in the "Debug" extra.
 * onCreate switches on that index. Entries 0–6 write a text dump into one TextView: a quest map
 * layer, the error or info log, or memory figures. Entries 7–15 change the floor, the player or
 * the stored ad-view count and leave the view empty. On this screen the back key offers a single
 * "戻る" entry that closes it.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.CommonUtils;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.data.GameDataDao;

public class ActivityDebug extends ActivityBase {

	TextView debugView = null;

	/**
	 * Keeps a reference to this activity so the anonymous dialog listener can call finish on it.
	 */
	Activity activity = this;

	/**
	 * 戻るボタン押下時処理
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// ボタンが押された時のみ処理
		AppLogger.debug("KeyCode:" + event.getKeyCode());

		// Shows a one-entry dialog; choosing entry 0 closes this screen. The event then goes to
		// ActivityBase, which skips its own menu for this screen.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			appContext = getApplicationContext();
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			final String[] dialogItems = { "戻る" };
			// デバッグメニュー処理
			builder.setTitle("デバッグメニュー")
					.setItems(dialogItems,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									if (which == 0) {
										activity.finish();
									}
								}
							}).show();
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set after super.onCreate so ActivityBase can recognise this screen by the name
		// "ActivityDebug".
		screenName = this.getClass().getSimpleName();

		// 画面の設定
		setContentView(R.layout.activity_debug);

		debugView = CommonUtils.getTextView(findViewById(R.id.debug_view), this);

		Intent intent = getIntent();

		String[][] map = null;

		// Falls back to -1 when the extra is absent, which hits the default case and leaves the
		// view empty.
		int which = intent.getIntExtra("Debug", -1);

		// The map size is read before the switch for every index, so the quest map must already
		// exist even for the memory or floor entries.
		int mapX = GameState.instance().getQuestMap().getMapX();
		int mapY = GameState.instance().getQuestMap().getMapY();
		StringBuilder mapSb = new StringBuilder();

		switch (which) {
		case 0:
			// 現在のマップを表示
			map = GameState.instance().getQuestMap().getMap();
			// The maps are indexed [x][y], so the outer loop over y prints one text line per row.
			// For example, mapX = 3 and mapY = 2 gives two lines of three cells each.
			for (int y = 0; y < mapY; y++) {
				for (int x = 0; x < mapX; x++) {
					mapSb.append(map[x][y]);
				}
				mapSb.append("\n");
			}
			mapSb.append(String.format("MapName = %s", GameState.instance().getQuestMap().getMapName()));
			mapSb.append("\n");
			mapSb.append(String.format("Player x = %d", GameState.instance().getPlayer().getX()));
			mapSb.append("\n");
			mapSb.append(String.format("Player y = %d", GameState.instance().getPlayer().getY()));
			mapSb.append("\n");
			mapSb.append(String.format("QuestMap roomStartX = %d", GameState.instance().getQuestMap().getRoomStartX()));
			mapSb.append("\n");
			mapSb.append(String.format("QuestMap roomStartY = %d", GameState.instance().getQuestMap().getRoomStartY()));
			mapSb.append("\n");
			mapSb.append(String.format("QuestMap roomEndX = %d", GameState.instance().getQuestMap().getRoomEndX()));
			mapSb.append("\n");
			mapSb.append(String.format("QuestMap roomEndY = %d", GameState.instance().getQuestMap().getRoomEndY()));
			mapSb.append("\n");

			debugView.setText(mapSb.toString());
			break;
		case 1:
			String[][] characterMap = GameState.instance().getQuestMap()
					.getCharactorMap();
			for (int y = 0; y < mapY; y++) {
				for (int x = 0; x < mapX; x++) {
					mapSb.append(characterMap[x][y]);
				}
				mapSb.append("\n");
			}
			debugView.setText(mapSb.toString());
			break;
		case 2:
			int[][] displayMap = GameState.instance().getQuestMap()
					.getDisplayMap();
			for (int y = 0; y < mapY; y++) {
				for (int x = 0; x < mapX; x++) {
					// Each cell's int value is appended with no separator between cells.
					mapSb.append(displayMap[x][y]);
				}
				mapSb.append("\n");
			}
			debugView.setText(mapSb.toString());
			break;
		case 3:
			String[][] itemMap = GameState.instance().getQuestMap().getItemMap();
			StringBuilder strSb = new StringBuilder();
			// Items are numbered in scan order, row by row. A cell holding an item shows its
			// number and an empty cell shows ".", and the list after the grid gives each number's
			// item text: the first item found is 0, the next 1, and so on.
			int itemCount = 0;
			for (int y = 0; y < mapY; y++) {
				for (int x = 0; x < mapX; x++) {
					if (itemMap[x][y] != null) {
						strSb.append(itemCount + " : " + itemMap[x][y]);
						strSb.append("\n");
						mapSb.append(String.valueOf(itemCount++));
					} else {
						mapSb.append(".");
					}
				}
				mapSb.append("\n");
			}
			debugView.setText(mapSb.toString() + "\n" + strSb.toString());
			break;
		case 4:
			debugView.setText(GameState.instance().getErrorMessage().toString());
			break;
		case 5:
			debugView.setText(GameState.instance().getInfoMessage().toString());
			break;
		case 6:
			// メモリ容量取得
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			// Both memory classes are in megabytes, while the Runtime figures below are bytes
			// divided by 1024 to give KB. For example, 268435456 bytes prints as 262144 KB.
			int normalSize = am.getMemoryClass();
			int largeSize = am.getLargeMemoryClass();
			Runtime runtime = Runtime.getRuntime();
			String normalMemorySize = String.format("NormalMemorySize=%d", normalSize);
			String largeMemorySize = String.format("LargeMemorySize=%d", largeSize);
			String total = String.format("Total=%8d KB", (int) (runtime.totalMemory() / 1024));
			String free = String.format("Free=%8d KB", (int) (runtime.freeMemory() / 1024));
			// Used memory is derived as the allocated heap minus its free part.
			String totalUsed = String.format("Used=%8d KB", (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024));
			// Shows Runtime.maxMemory, the largest heap the VM will try to use.
			String dalvik = String.format("Dalvik=%8d KB", (int) (runtime.maxMemory() / 1024));

			StringBuilder memorySb = new StringBuilder();
			memorySb.append(normalMemorySize).append("\n").append(largeMemorySize).append("\n").append(total).append("\n").append(free).append("\n").append(totalUsed).append("\n").append(dalvik);
			debugView.setText(memorySb.toString());
			break;
		// Entries 7–11 set the floor count to a fixed value (4, 14, 24, 34 or 44) and show nothing
		// on this screen.
		case 7:
			GameState.instance().setFloorCount(4);
			break;
		case 8:
			GameState.instance().setFloorCount(14);
			break;
		case 9:
			GameState.instance().setFloorCount(24);
			break;
		case 10:
			GameState.instance().setFloorCount(34);
			break;
		case 11:
			GameState.instance().setFloorCount(44);
			break;
		case 12:
			// Adds five to the current floor count, for example 14 becomes 19.
			int currentFloor = GameState.instance().getFloorCount();
			GameState.instance().setFloorCount(currentFloor + 5);
			break;
		case 13:
			GameState.instance().getPlayer().debugPowerUp();
			break;
		case 14:
			// Entries 14 and 15 write ad_watch_count as 100 or 0 through GameDataDao.upsert.
			ContentValues contentValues = new ContentValues();
			contentValues.put("ad_watch_count", 100);
			GameDataDao.upsert(contentValues);

			break;
		case 15:
			contentValues = new ContentValues();
			contentValues.put("ad_watch_count", 0);
			GameDataDao.upsert(contentValues);
			break;
		default:
			break;
		}

	}

}
