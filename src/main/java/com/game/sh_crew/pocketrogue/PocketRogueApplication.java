/*
 * Holds the app-wide objects, created once when the process starts and reached elsewhere through
 * the static getInstance. onCreate runs the framework setup, then startup.AppInitializer, then
 * creates the database helper, the content services, the game state and the shared helpers. After
 * that it stores the device country if none is saved yet and starts the ad SDK. The locale is kept
 * in a field; setLocale pushes a new one into the JVM default and the resource configuration, then
 * rebuilds every service from initServices. applyLocale re-pushes the stored locale without
 * rebuilding anything.
 */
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
	private RankingManager rankingManager;
	private SoundPlayer soundPlayer;
	private MessageTyper messageTyper;
	private MapSelector mapSelector;
	private ConfigStore configStore;
	private ItemFactory itemFactory;
	private ImageCache imageCache;
	private MonsterFactory monsterFactory;
	private EndingMessages endingMessages;
	private DialogueMessages dialogueMessages;
	private ProcessFactory processFactory;
	private GameState game;

	/**
	 * Starts as the JVM default when the application object is built; only setLocale replaces it.
	 */
	private Locale locale = Locale.getDefault();

	/**
	 * Returns null until onCreate reaches the assignment below, which comes after
	 * startup.AppInitializer.init has already run.
	 */
	public static PocketRogueApplication getInstance() {
		return instance;
	}

	/**
	 * Sets the stored locale as both the JVM default and the resource configuration, then returns
	 * this application so the caller can use it as the Context. Services built earlier are not
	 * recreated here.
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

	public ImageCache getImageCache() { return imageCache; }

	public ItemFactory getItemFactory() { return itemFactory; }

	public Locale getLocale() {
		return this.locale;
	}

	public MapSelector getMapSelector() {
		return mapSelector;
	}

	public MonsterFactory getMonsterFactory() {
		return monsterFactory;
	}

	public SoundPlayer getSoundPlayer() { return soundPlayer; }

	public DialogueMessages getDialogueMessages() {
		return dialogueMessages;
	}

	public ProcessFactory getProcessFactory() {
		return processFactory;
	}

	public MessageTyper getMessageTyper() { return messageTyper; }

	public RankingManager getRankingManager() { return rankingManager; }

	public EndingMessages getEndingMessages() { return endingMessages; }

	@Override
    public void onCreate() {
		super.onCreate();

		startup.AppInitializer.init(this);

		/*アプリ全体で使う変数の初期化*/
		instance = this;

		// The helper is created here, before anything below calls GameDataDao.
		data = new PocketRogueDbHelper(this);

		// Runs before the game state and shared helpers are built, so every getter for those
		// services already returns an object once onCreate finishes. ConfigStore and
		// DialogueMessages are given this application as their context.
		initServices();
        game = new GameState();
		rankingManager = new RankingManager();
		soundPlayer = new SoundPlayer();
		messageTyper = new MessageTyper();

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

	/**
	 * Replaces all eight service fields with new instances. It is called from onCreate and again
	 * from setLocale.
	 */
	public void initServices() {
		mapSelector = new MapSelector();
		configStore = new ConfigStore(this);
		itemFactory = new ItemFactory();
		imageCache = new ImageCache();
		monsterFactory = new MonsterFactory();
		endingMessages = new EndingMessages();
		dialogueMessages = new DialogueMessages(this);
		processFactory = new ProcessFactory();
	}

	/**
	 * Performs the same steps as applyLocale after storing the new locale, and also rebuilds the
	 * services.
	 */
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
		// rankingManager, soundPlayer and messageTyper are not recreated and keep their state.
		initServices();
	}

}
