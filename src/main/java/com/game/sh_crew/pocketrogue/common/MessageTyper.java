/*
 * Types a message into a TextView a few characters at a time. outputMessage stores the text, marks
 * the typer as running and posts to a Handler. Each dispatch appends the next chunk, sets the text
 * and posts again after 1 ms. Once the whole message is shown, the state is reset and the running
 * flag cleared. A message that arrives while typing is in progress is dropped, not queued. The
 * TextView must be set before the first message.
 */
package com.game.sh_crew.pocketrogue.common;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;

/**
 * メッセージ表示クラス。
 */
public class MessageTyper {
	
	/** ロック用インスタンス **/
	private final Object lock = new Object[0];
	
	/** メッセージ **/
	private String msg = null;
	
	/** 本文描画先 **/
	private TextView textView = null;
	
	/** 前回の文字列 **/
	private String oldText = "";

	/** 出力カウンター **/
	private int outputCount = 0;

	/** 処理中アイドル **/
	private boolean isRunning = false;
	
	/** 続き描画用ハンドラー **/
	private Handler handler = new Handler() {
		// The handler is created without a Looper, so it runs on the thread that built this
		// object, and setText happens there even when outputMessage is called from a background
		// task. Overriding dispatchMessage skips handleMessage, so the message code (0 or 1) is
		// ignored.
		@Override
		public void dispatchMessage(Message msg) {
			// Goes through instance(), the typer held by the application, which is not necessarily
			// this object.
			instance().outputMessageByHandler(this);
		}
	};
	
	/** インスタンスを返す **/
	public static MessageTyper instance() {
		return PocketRogueApplication.getInstance().getMessageTyper();
	}
	
	/**
	 * 同期メソッド
	 * 
	 * 実行状態を取得する
	 * 
	 * @return 実行状態
	 */
	public synchronized boolean isRunning() {
		return isRunning;
	}

	/**
	 * メッセージ描画開始
	 * 
	 * @param message
	 * 				メッセージ
	 */
	public void outputMessage(String message) {
		synchronized (lock) {
			AppLogger.called();
			// 待機モードじゃない場合
			if (isRunning) {
				// The skipped message is lost, and the caller is not told.
				AppLogger.info("描画中のためスキップ");
				return;
			}

			this.setRunning(true);
			this.msg = message;

			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * ハンドラー経由でのメッセージ処理
	 * 
	 * @param handler
	 * 				ハンドラー
	 */
	public synchronized boolean outputMessageByHandler(Handler handler) {
		if (msg == null) {
			return false;
		}

		char[] chars = msg.toCharArray();
		int charsLength = chars.length;
		if (outputCount < charsLength) {
			// Example: a 10-character message at speed 3 takes four dispatches, adding 3, 3, 3 and
			// then 1 character; the break stops the last chunk at the end of the text.
			for (int i = 0; i < GameState.instance().getMsgSpeed().getValue(); i++) {
				// 1文字取得
				String targetStr = String.valueOf(chars[outputCount]);
				// For the ru_RU locale, each character goes through CommonUtils.toZenkaku before
				// it is added.
				if (GameState.instance().getLocale().toString().equals("ru_RU")) {
					targetStr = CommonUtils.toZenkaku(targetStr);
				}
				oldText = oldText + targetStr;
				outputCount++;
				if (outputCount >= chars.length) {
					break;
				}
			}

			textView.setText(oldText);
			// The repost also follows the final chunk. That extra dispatch finds msg null and
			// returns false at once.
			handler.sendEmptyMessageDelayed(1, 1);
		}

		// 処理終了チェック
		if (outputCount >= charsLength) {

		    AppLogger.info("QuestMessage=" + this.msg);

			// 情報初期化
			msg = null;
			// Resetting the count and the text lets the next message start from an empty view.
			outputCount = 0;
			oldText = "";
			this.setRunning(false);

			return true;
		}

		return false;
	}

	/**
	 * 同期メソッド
	 * 
	 * 実行状態を設定する
	 * 
	 * @param isRunning 実行状態
	 */
	public synchronized void setRunning(boolean isRunning) {
		this.isRunning = isRunning;
	}
	
	/**
	 * テキストビュー設定
	 *
	 * @param textView
	 * 				テキストビュー
	 */
	public void setTextView(TextView textView) {
		this.textView = textView;
	}
}
