package com.game.sh_crew.pocketrogue;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import app.content.ConfigStore;
import app.content.DialogueMessages;
import app.content.EndingMessages;
import app.content.ItemFactory;
import app.content.MapSelector;
import app.content.MonsterFactory;
import app.content.ProcessFactory;

import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.ImageCache;
import com.game.sh_crew.pocketrogue.common.MessageTyper;
import com.game.sh_crew.pocketrogue.common.RankingManager;
import com.game.sh_crew.pocketrogue.common.SoundPlayer;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.data.PocketRogueDbHelper;

import java.util.Locale;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunSdk;

/**
 * アプリ全体に影響する変数などを保持する。
 */
public class PocketRogueApplication extends Application {
	/* アプリ全体で持つ変数の定義 */
	private static PocketRogueApplication instance;
	private PocketRogueDbHelper data;
	private RankingManager screenManager;
	private SoundPlayer itemManager;
	private MessageTyper soundManager;
	private MapSelector progressTracker;
	private ConfigStore configStore;
	private ItemFactory achievementManager;
	private ImageCache inputManager;
	private MonsterFactory statsTracker;
	private EndingMessages resourceLoader;
	private DialogueMessages adManager;
	private ProcessFactory settingsStore;
	private GameState game;

	/**
	 * Taken from the device default when the application object is built, and changed only through
	 * setLocale.
	 */
	private Locale locale = Locale.getDefault();

	public static PocketRogueApplication getInstance() {
		return instance;
	}

	/**
	 * Reapplies the stored locale to both the JVM default and the resources. Returns the
	 * application itself so callers can use the result as a Context.
	 */
	public Context applyLocale() {
		Locale.setDefault(locale);
		// 保持しているロケールを適用
		Configuration config = getResources().getConfiguration();
		config.setLocale(locale);
		getResources().updateConfiguration(config, null);
		return this;
	}

	public PocketRogueDbHelper getData() {
		return data;
	}

	public ConfigStore getConfigStore() { return configStore; }

	public ImageCache getInputManager() { return inputManager; }

	public ItemFactory getAchievementManager() { return achievementManager; }

	public Locale getLocale() {
		return this.locale;
	}

	public MapSelector getProgressTracker() {
		return progressTracker;
	}

	public MonsterFactory getStatsTracker() {
		return statsTracker;
	}

	public SoundPlayer getItemManager() { return itemManager; }

	public DialogueMessages getAdManager() {
		return adManager;
	}

	public ProcessFactory getSettingsStore() {
		return settingsStore;
	}

	public MessageTyper getSoundManager() { return soundManager; }

	public RankingManager getScreenManager() { return screenManager; }

	public EndingMessages getResourceLoader() { return resourceLoader; }

	@Override
    public void onCreate() {
		super.onCreate();

		// Runs before instance is assigned below, so getInstance() still returns null while this
		// call runs.
		startup.AppInitializer.init(this);

		/*アプリ全体で使う変数の初期化*/
		instance = this;

		data = new PocketRogueDbHelper(this);

		// Runs before the objects below, and ConfigStore and DialogueMessages are handed this
		// application.
		initServices();
        game = new GameState();
		screenManager = new RankingManager();
		itemManager = new SoundPlayer();
		soundManager = new MessageTyper();

		// ゲーム情報がない場合
		if (GameDataDao.getData(this).country == null) {
			GameDataDao.setCountry(Locale.getDefault().getCountry());
		}

		// アドふりくんの初期化
		AdfurikunSdk.init(this);
	}

	public GameState getGameState() {
		return this.game;
	}

	public void initServices() {
		progressTracker = new MapSelector();
		configStore = new ConfigStore(this);
		achievementManager = new ItemFactory();
		inputManager = new ImageCache();
		statsTracker = new MonsterFactory();
		resourceLoader = new EndingMessages();
		adManager = new DialogueMessages(this);
		settingsStore = new ProcessFactory();
	}

	public void setLocale(Locale locale) {
		this.locale = locale;
		Locale.setDefault(this.locale);

		// Configuration 取得.
		Configuration config = getResources().getConfiguration();
		// ロケールを指定.
		config.setLocale(this.locale);

		// ApplicationConfiguration更新.
		getResources().updateConfiguration(config, null);
		// Rebuilds every object made in initServices so they pick up the new locale. References
		// callers obtained earlier from the getters still point at the old objects. game,
		// screenManager, itemManager and soundManager are not recreated and keep their state.
		initServices();
	}

}
