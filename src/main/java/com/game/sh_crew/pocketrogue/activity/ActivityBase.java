/*
 * Base activity for the game screens. It logs each lifecycle callback and also turns the back key
 * into a developer menu. In release builds the back key is swallowed: false is returned and the
 * superclass never sees it. In other builds a dialog with 21 entries appears. Entries 16–20 act
 * directly on game state or stored data, and every other entry opens ActivityDebug with the chosen
 * index. The screen whose screenName matches "ActivityDebug" bypasses the menu entirely.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.game.sh_crew.pocketrogue.common.Adventurer;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.BuildMode;
import com.game.sh_crew.pocketrogue.common.CommonUtils;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.data.PocketRogueQuestDto;
import com.game.sh_crew.pocketrogue.data.QuestDao;

public class ActivityBase extends Activity implements View.OnClickListener {

    /** 画面名(子クラスで画面の属する業務名に設定すればデバッグメニューで使用される) */
    protected String screenName = "";
    /**
     * Static and null until the first back-key press. Each press stores the application context
     * here, and the menu handlers use it to build their Intents.
     */
    public static Context appContext = null;

	/**
	 * 戻るボタン押下時処理
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// ボタンが押された時のみ処理
		AppLogger.debug("KeyCode:" + event.getKeyCode());

		// ActivityDebug sets screenName to its class name and sends its own key events here
		// through super. This check keeps the larger menu from opening on top of the debug
		// screen's own dialog.
		if (CommonUtils.isMatch(screenName, "ActivityDebug")) {
			AppLogger.info("デバッグモードのため終了");
			return super.dispatchKeyEvent(event);
		}
		// Reacts only to the down event of the back key; the matching up event and all other keys
		// fall through to the superclass.
		if ((event.getAction() == KeyEvent.ACTION_DOWN)
				&& (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {

			appContext = getApplicationContext();
			// In release builds the key is reported as unhandled and super.dispatchKeyEvent is
			// skipped, so neither the menu nor the default back handling runs.
			if (BuildMode.isRelease()) {
				return false;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// The array index is the value passed as which. Entries 0–15 reach ActivityDebug as
			// the "Debug" extra, so their order has to stay aligned with the cases in that
			// activity's switch.
			final String[] dialogItems = {"00.map確認", "01.charactorMap確認", "02.displayMap確認", "03.itemMap確認",
					"04.ERRORログ確認", "05.INFOログ確認", "06.メモリ確認", "07.フロアを4にする",
					"08.フロアを14にする", "09.フロアを24にする", "10.フロアを34にする", "11.フロアを44にする",
					"12.フロア+5", "13.パワーアップ", "14.広告視聴回数を100に更新", "15.広告視聴回数を0に更新",
					"16.Tutorial", "17.ゲーム終了", "18.プレイヤー座標を20へ", "19.50階達成前に戻す", "20.プレイ回数を0へ変更"};


			// デバッグメニュー処理
			builder.setTitle("デバッグメニュー")
					.setItems(dialogItems,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Any exception thrown by a menu action is logged and dropped,
									// so a failing entry leaves the app running.
									try {
										AppLogger.debug("which=" + which);
										switch (which) {
										                    // Saves a quest record built from the current
										                    // player, using the game's current activity as
										                    // context. It then restarts the game state and
										                    // finishes this task.
										                    case 17:
                                // クエスト結果を保存
                                Adventurer player = GameState.instance().getPlayer();
                                PocketRogueQuestDto pocketRogueQuestDto = new PocketRogueQuestDto(player);
                                AppLogger.debug(pocketRogueQuestDto.toString());
                                QuestDao.saveQuest(GameState.instance().getActivity(), pocketRogueQuestDto);
                                // ゲーム再開
                                GameState.instance().restart();
                            	finishAndRemoveTask();
                            	break;
                            case 16:
                                // チュートリアルスタート
                                startActivity(new Intent(appContext, ActivityTutorial.class));
                                break;
                            case 18:
                                // 20へ戻す
                                GameState.instance().getPlayer().setX(20);
                                GameState.instance().getPlayer().setY(20);
                            	break;
                            case 19:
                                // 50へ戻す
                                GameDataDao.resetEnding();
                                break;
                            case 20:
                                // 回数をリセット
                                GameDataDao.setPlayCount(0);
                                break;
                            // Covers entries 0–15: the index is forwarded to ActivityDebug, which
                            // decides what to show or change.
                            default:
                                Intent intent = new Intent(appContext,
                                        ActivityDebug.class);
                                intent.putExtra("Debug", which);
                                startActivity(intent);
                                break;
                        }
                    } catch (Exception ex) {
                        AppLogger.error("Debug Error", ex);
                    }
                }
            })
            .show();
}

// In non-release builds the back-key down event still reaches the superclass after the dialog is
// shown.
return super.dispatchKeyEvent(event);
}

/**
 * Only logs entry and exit; screens that need click handling override this method.
 */
@Override
public void onClick(View v) {
AppLogger.start();
AppLogger.end();
}

@Override
protected void onCreate(Bundle savedInstanceState) {
AppLogger.debug("[activity = " + this.toString() + "]");
super.onCreate(savedInstanceState);
}

@Override
protected void onDestroy() {
AppLogger.debug("[activity = " + this.toString() + "]");
super.onDestroy();
}

@Override
protected void onPause() {
AppLogger.debug("[activity = " + this.toString() + "]");
super.onPause();
}

@Override
protected void onRestart() {
AppLogger.debug("[activity = " + this.toString() + "]");
super.onRestart();
}

/**
 * Only logs; the superclass method is not called, so Activity's own restore step does not run from
 * here.
 */
@Override
protected void onRestoreInstanceState(Bundle savedInstanceState) {
AppLogger.info("インスタンスをリストアします");
}

@Override
protected void onResume() {
AppLogger.debug("[activity = " + this.toString() + "]");
super.onResume();
}

@Override
protected void onSaveInstanceState(Bundle outState) {
// Only logs; the superclass method is not called, so nothing from Activity's default save step is
// added to outState.
AppLogger.info("インスタンスをセーブします");
}

@Override
protected void onStart() {
AppLogger.debug("[activity = " + this.toString() + "]");
super.onStart();
}

@Override
protected void onStop() {
AppLogger.debug("[activity = " + this.toString() + "]");
super.onStop();
}

}
