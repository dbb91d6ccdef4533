/*
 * Plays one-shot sound effects and one looping background track through Android MediaPlayer,
 * finding raw resources by file name. Each effect releases the previous effect player before a new
 * one is created, and startBgm fades out and frees the current track before it starts the next.
 * pauseBgm fades the volume down in small timed steps on the calling thread. Most entry points
 * synchronise on one lock and check the GameState sound switches before playing.
 */
package com.game.sh_crew.pocketrogue.common;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;

/**
 * <pre>
 * SE及びBGMの管理クラス
 * </pre>
 *
 */
public class SoundPlayer {
	/**
	 * ロック
	 */
	private final Object lock = new Object[0];

	/**
	 * 音量
	 */
	float volume = 1.0f;

	/**
	 * Player for the most recent one-shot effect; replaced on every play.
	 */
	MediaPlayer mediaPlayer = null;
	/**
	 * BGM
	 */
	MediaPlayer bgm = null;

	/**
	 * BGM名
	 */
	String bgmName = "";

	/**
	 * インスタンスの取得
	 * 
	 * @return インスタンス
	 */
	public static SoundPlayer instance() {
		// The instance comes from the application object, so all callers share one BGM player and
		// one effect player.
		return PocketRogueApplication.getInstance().getSoundPlayer();
	}

	/**
	 * <pre>
	 * サウンドを再生する
	 * </pre>
	 * @param sound サウンド名
	 * @param context コンテキスト
	 */
	private void play(String sound, Context context) {

		AppLogger.called();

		// getIdentifier returns 0 for an unknown name; MediaPlayer.create then returns null and
		// the start call below throws, since nothing here catches it.
		int musicId = context.getResources().getIdentifier(sound, "raw", context.getPackageName());

		// Releasing first keeps one effect player alive at a time, which cuts off any effect still
		// playing.
		if (this.mediaPlayer != null) {
			AppLogger.debug("reset");
			this.mediaPlayer.reset();
			this.mediaPlayer.release();
			this.mediaPlayer = null;
		}

		AppLogger.debug("create");
		this.mediaPlayer = MediaPlayer.create(context, musicId);

		AppLogger.debug("start");
		this.mediaPlayer.start();
	}

	/**
	 * 再生中のBGMと一致する場合にBGMを停止する
	 *
	 * @param music
	 *            BGM
	 */
	public void pauseBgm(String music) {
		AppLogger.called();

		AppLogger.debug("BGM\u3092\u505c\u6b62\u3057\u307e\u3059. BGM=" + music);
		// Stops only when the name matches the last started track; bgmName is not cleared by
		// pauseBgm.
		if (this.bgmName.equals(music)) {
			this.pauseBgm();
		} else {
			AppLogger.debug("BGM\u505c\u6b62\u66f2\u3067\u306f\u3042\u308a\u307e\u305b\u3093.this.bgmName=" + this.bgmName);
			return;
		}
	}

	/**
	 * BGMを開始する
	 *
	 * @param activity アクティビティ
	 * @param soundId サウンドID
	 */
	public void startBgm(Activity activity, SoundId soundId) {
		synchronized (this.lock) {

			AppLogger.called();

			if (!GameState.instance().isEnableBgm()) {
				return;
			}

			float volume = 1.0f;
			// Tracks whose isKys is true get volume 2.0f, and all others 1.0f.
			if (soundId.isKys()) {
				volume = 2.0f;
			}
			this.startBgm(activity, soundId.getFilename(), volume);

		}
	}

	/**
	 * BGMを再生する
	 *
	 * @param music BGM
	 * @param volume 音量
	 *
	 * @param activity アクティビティ
	 */
	private void startBgm(Activity activity, String music, float volume) {
		synchronized (this.lock) {
			AppLogger.called();

			AppLogger.debug(String.format("bgm=%s, volume=%.2f", music, volume));

			try {
				// bgmName starts as an empty string, so this check passes and pauseBgm fades any
				// current track; with no track, pauseBgm returns at once.
				if (this.bgmName != null) {
					// BGM停止
					this.pauseBgm();
				}

				int resId = activity.getResources().getIdentifier(music, "raw", activity.getPackageName());

				// If create or start fails, the catch below logs the error and bgmName keeps the
				// previous name.
				this.bgm = MediaPlayer.create(activity.getApplicationContext(), resId);
				this.bgm.setLooping(true);
				this.bgm.setVolume(volume, volume);
				this.bgm.start();
				this.bgmName = music;
			} catch (Exception e) {
				AppLogger.error("Music Error.", e);
			}

		}
	}

	/**
	 * サウンドを一回再生する
	 *
	 * @param soundId サウンドID
	 */
	public void startOnce(SoundId soundId) {
		synchronized (this.lock) {
			this.startOnce(soundId.getFilename());
		}
	}

	/**
	 * サウンドを一回再生する
	 *
	 * @param sound サウンド名
	 */
	public void startOnce(String sound) {
		synchronized (this.lock) {
			AppLogger.called();

			// The application object is the context, and the sound-effect switch in GameState can
			// suppress playback.
			if (!GameState.instance().isEnableSoundEffect()) {
				return;
			}

			Context context = PocketRogueApplication.getInstance();

			this.play(sound, context);
		}
	}

	/**
	 * サウンドを一回再生する
	 *
	 * @param soundId サウンドID
	 * @param context コンテキスト
	 */
	public void startOnce(SoundId soundId, Context context) {
		synchronized (this.lock) {

			if (!GameState.instance().isEnableSoundEffect()) {
				return;
			}

			play(soundId.getFilename(), context);
		}
	}

	/**
	 * <pre>
	 * BGMをフェードアウトして停止する
	 * </pre>
	 */
	public void pauseBgm() {
		AppLogger.called();

		// With BGM disabled in GameState, nothing is faded or released.
		if (!GameState.instance().isEnableBgm()) {
			return;
		}

		try {
			// BGM
			if (this.bgm == null) {
				AppLogger.debug("BGM\u304c\u518d\u751f\u3055\u308c\u3066\u3044\u307e\u305b\u3093");
				return;
			}
			// Volume drops by 0.05 every 10 ms, about 20 steps or 200 ms, and blocks the calling
			// thread until done.
			while (this.volume > 0.0f) {
				this.volume -= 0.05;
				this.bgm.setVolume(this.volume, this.volume);
				try { Thread.sleep(10); } catch (InterruptedException e) { AppLogger.error("pauseBgm Error", e); }
			}

			// 音量が0以下なら解放する
			if (this.volume <= 0.0f) {
				this.bgm.reset();
				this.bgm.release();
				this.bgm = null;
				this.volume = 1.0f;
			}
		} catch (Exception e) {
			AppLogger.error("Music Error.vol=" + this.volume, e);
		}
	}

	/**
	 * 再生中のBGMと一致する場合にBGMを停止する
	 *
	 * @param soundId サウンドID
	 */
	public void pauseBgm(SoundId soundId) {
		// Forwards the file name, so the track stops only if it is the one that was last started.
		synchronized (this.lock) {
			this.pauseBgm(soundId.getFilename());
		}

	}
}
