/*
 * Holds the mutable state of one play session, reached through instance(), which returns the
 * object owned by PocketRogueApplication. The quest activity is registered with setActivity and
 * read back through getActivity, which first pushes the application's locale into that activity's
 * resources. initField drops the activity again, while initQuestField rebuilds only the quest
 * objects and keeps it. init loads the saved sound, locale, gamepad, message speed and info
 * settings from GameDataDao. Ad counters, cursors and flags are plain values that callers read and
 * write.
 */
package com.game.sh_crew.pocketrogue.common;

import android.app.Activity;
import android.content.res.Configuration;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.data.GameDataDao;

import java.util.Locale;
import java.util.Stack;

import app.content.EndingMessages;

public class GameState {
  public static int AD_LIMIT_COUNT = 4;
  /**
   * Monitor that setActivity holds while it pushes onto activityStack and swaps the current
   * activity.
   */
  private final Object lock = new Object[0];

  private ActivityQuest activity = null;
  /**
   * Every activity passed to setActivity is pushed here and logged; only initField clears it.
   */
  private Stack<Activity> activityStack = new Stack<Activity>();
  private QuestActionController quest = new QuestActionController();
  private QuestRenderer questRenderer = null;
  private DungeonMap questMap = new DungeonMap();
  private Adventurer player = new Adventurer();
  private Inventory inventory = new Inventory();
  /**
   * Starts as GAME_DISPLAY_IDLE, and both initField and initQuestField set it back to that value.
   */
  private int gameDisplayStatus = GameConstants.GAME_DISPLAY_IDLE;
  private int stairsCursor = 0;
  private int continueAdsCursor = 0;
  private int shopCursor = 0;
  /**
   * adCountTotal and adCount rise together in incrementAdCount, but each has its own setter, so
   * adCount can be reset while the total keeps counting.
   */
  private int adCountTotal = 0;
  private int adCount = 0;
  private int continueCount = 0;
  private boolean isAdContinued = false;
  /** 階層 */
  private int floorCount = 1;
  /** エラー メッセージ */
  private StringBuilder errorMessage = new StringBuilder();
  /** インフォメーションメッセージ */
  private StringBuilder infoMessage = new StringBuilder();
  private ScoreTracker score = new ScoreTracker();
  private boolean isRewardOk = true;
  private boolean isEnding = false;
  private boolean isMusicKiyas = false;
  private boolean isContinue = false;
  private LayoutType layoutType = LayoutType.righthand;
  private MessageSpeed msgSpeed = MessageSpeed.normal;
  /** 表示 情報の種別 */
  private int informationType = 0;
  /** ハードコアモードフラグ */
  private boolean isHardCoreMode = false;
  /** BGM再生の有効フラグ(0:BGM/効果音（有） 　1:BGM（無） 2:効果音（無） */
  private int bgmStatus = 0;

  /**
   * Returns the instance held by the application object rather than a static field here, so state
   * lasts as long as that application object.
   */
  public static GameState instance() {
    return PocketRogueApplication.getInstance().getGameState();
  }

  /**
   * Swaps in a new builder instead of clearing the old one, so a reference taken earlier from
   * getInfoMessage keeps its old text.
   */
  public void clearInfoMessage() {
    this.infoMessage = new StringBuilder();
  }

  /**
   * Replaces only the player and inventory; the map, floor, score and quest controller stay as
   * they are.
   */
  public void createPlayerAndInventory() {
    player = new Adventurer();
    inventory = new Inventory();
  }

  /**
   * Stores the renderer so getQuestRenderer returns it until initField or initQuestField sets it
   * back to null.
   */
  public QuestRenderer createQuestRenderer(ActivityQuest activity) {
    questRenderer = new QuestRenderer(activity);
    return questRenderer;
  }

  /**
   * Before returning, makes the application's locale the JVM default and writes it into the
   * activity's resource configuration, so strings read through the returned context follow the
   * chosen language; with activity null, as after initField, the getResources call throws
   * NullPointerException.
   */
  public ActivityQuest getActivity() {
    Locale locale = PocketRogueApplication.getInstance().getLocale();
    Locale.setDefault(locale);
    Configuration config = activity.getResources().getConfiguration();
    config.setLocale(locale);
    activity.getResources().updateConfiguration(config, null);
    return activity;
  }

  public int getAdCount() {
    return adCount;
  }

  public int getAdCountTotal() {
    return adCountTotal;
  }

  public int getBgmStatus() {
    return bgmStatus;
  }

  public int getContinueAdsCursor() {
    return continueAdsCursor;
  }

  public int getContinueCount() {
    return continueCount;
  }

  public StringBuilder getErrorMessage() {
    return errorMessage;
  }

  public int getFloorCount() {
    return floorCount;
  }

  public int getGameDisplayStatus() {
    return gameDisplayStatus;
  }

  public StringBuilder getInfoMessage() {
    return infoMessage;
  }

  public int getInformationType() {
    return informationType;
  }

  public Inventory getInventory() {
    return inventory;
  }

  public LayoutType getLayoutType() {
    return layoutType;
  }

  public Locale getLocale() {
    return PocketRogueApplication.getInstance().getLocale();
  }

  public MessageSpeed getMsgSpeed() {
    return msgSpeed;
  }

  public Adventurer getPlayer() {
    return player;
  }

  public QuestActionController getQuest() {
    return quest;
  }

  public DungeonMap getQuestMap() {
    return questMap;
  }

  public QuestRenderer getQuestRenderer() {
    return questRenderer;
  }

  public ScoreTracker getScore() {
    return score;
  }

  public int getShopCursor() {
    return shopCursor;
  }

  public int getStairsCursor() {
    return stairsCursor;
  }

  public void incrementAdCount() {
    adCountTotal++;
    adCount++;
    AppLogger.debug("adCount=" + adCount);
  }

  public void incrementContinueCount() {
    continueCount++;
  }

  /**
   * Reads each setting from GameDataDao with the given activity; the locale is stored on the
   * application, not here, and EndingMessages is loaded after the locale has been set.
   */
  public void init(Activity activity) {
    // BGMステータス取得
    this.bgmStatus = GameDataDao.getBgmStatus(activity);
    // ロケールの取得
    this.setLocale(GameDataDao.getLocale(activity));
    // 最終メッセージをロード
    EndingMessages.getInstance().loadMessages(activity);
    // ゲームパッドの種別を取得
    this.layoutType = GameDataDao.getLayoutType(activity);
    // メッセージ速度の種別を取得
    this.msgSpeed = GameDataDao.getMsgSpeed(activity);
    // 表示の種別情報を取得
    this.informationType = GameDataDao.getInformationType(activity);
  }

  /**
   * Replaces the builder, so a reference obtained earlier from getErrorMessage still holds the old
   * text.
   */
  public void initErrorMessage() {
    this.errorMessage = new StringBuilder();
  }

  /**
   * Full reset for a new game. Dropping the activity and the registered quest screens makes
   * isGameStarted() false and getActivity() unusable until setActivity runs again. Ad counters,
   * messages and settings are kept.
   */
  public void initField() {
    activity = null;
    activityStack.clear();
    quest = new QuestActionController();
    questRenderer = null;
    questMap = new DungeonMap();
    player = new Adventurer();
    inventory = new Inventory();
    gameDisplayStatus = GameConstants.GAME_DISPLAY_IDLE;
    stairsCursor = 0;
    floorCount = 1;
    score = new ScoreTracker();
    continueCount = 0;
    isHardCoreMode = false;
    isContinue = false;
  }

  /**
   * Same reset as initField, except that activity and activityStack are kept, so isGameStarted
   * stays true and getActivity keeps working.
   */
  public void initQuestField() {
    quest = new QuestActionController();
    questRenderer = null;
    questMap = new DungeonMap();
    player = new Adventurer();
    inventory = new Inventory();
    gameDisplayStatus = GameConstants.GAME_DISPLAY_IDLE;
    stairsCursor = 0;
    floorCount = 1;
    score = new ScoreTracker();
    continueCount = 0;
    isHardCoreMode = false;
    isContinue = false;
  }

  /**
   * True while the quest controller's action list has any entries.
   */
  public boolean isAction() {
    return !this.quest.getActionList().isEmpty();
  }

  public boolean isAdContinued() {
    return isAdContinued;
  }

  public boolean isContinue() {
    return isContinue;
  }

  /**
   * With bgmStatus 0 both BGM and effects play, 1 turns BGM off but keeps effects, and 2 keeps BGM
   * but turns effects off; any other value, such as 3, makes both checks false.
   */
  public boolean isEnableBgm() {
    return this.bgmStatus == 0 || this.bgmStatus == 2;
  }

  public boolean isEnableSoundEffect() {
    return this.bgmStatus == 0 || this.bgmStatus == 1;
  }

  public boolean isEnding() {
    return isEnding;
  }

  /**
   * Always false in debug mode; otherwise reads the saved data through the current activity and is
   * true once rewardCount reaches 100, so 99 gives false and 100 gives true.
   */
  public boolean isFreeReward() {
    // デバッグモード時は ADフリー は 無効
    if (BuildMode.isDebug()) {
      return false;
    }

    return GameDataDao.getData(activity).rewardCount >= 100 ? true : false;
  }

  /**
   * Only setActivity makes this true, and initField makes it false again.
   */
  public boolean isGameStarted() {
    return activity != null;
  }

  public boolean isHardCoreMode() {
    return isHardCoreMode;
  }

  /**
   * Compares the locale's string form with that of Locale.JAPANESE ("ja") and Locale.JAPAN
   * ("ja_JP"), so those two match and en_US does not.
   */
  public boolean isLocaleJapanese() {
    return GameState.instance().getLocale().toString().equals(Locale.JAPANESE.toString())
        || GameState.instance().getLocale().toString().equals(Locale.JAPAN.toString());
  }

  public boolean isMusicKiyas() {
    return isMusicKiyas;
  }

  public boolean isRewardOk() {
    return isRewardOk;
  }

  /**
   * floorCount starts at 1, and both reset methods put it back to 1.
   */
  public void nextFloor() {
    floorCount++;
  }

  /**
   * Finishes the current activity before clearing state, so activity must be set; initField nulls
   * it only afterwards.
   */
  public void restart() {
    activity.finish();
    initField();
  }

  public String score() {
    StringBuilder str = new StringBuilder();
    str.append("");
    str.append("\n");
    str.append("");
    str.append("\n");
    str.append("");
    str.append("\n");
    str.append("");
    str.append("\n");
    str.append("");
    str.append("\n");
    str.append("");
    str.append("\n");
    str.append("");
    str.append("\n");
    return str.toString();
  }

  /**
   * Each call pushes onto activityStack, logs every stacked activity's class name and hash, then
   * makes the new one current, all while holding lock.
   */
  public void setActivity(ActivityQuest activity) {
    synchronized (lock) {
      AppLogger.called();

      activityStack.add(activity);
      for (Activity a : activityStack) {
        AppLogger.debug(String.format("%s:%s", a.getLocalClassName(), a.hashCode()));
      }
      this.activity = activity;
    }
  }

  public void setAdContinued(boolean isAdContinued) {
    this.isAdContinued = isAdContinued;
  }

  public void setAdCount(int adCount) {
    this.adCount = adCount;
  }

  public void setAdCountTotal(int adCountTotal) {
    this.adCountTotal = adCountTotal;
  }

  /**
   * BGM再生の有効フラグを設定
   */
  public void setBgmStatus(int bgmStatus) {
    this.bgmStatus = bgmStatus;
  }

  public void setContinue(boolean isContinue) {
    this.isContinue = isContinue;
  }

  public void setContinueAdsCursor(int continueAdsCursor) {
    this.continueAdsCursor = continueAdsCursor;
  }

  public void setContinueCount(int continueCount) {
    this.continueCount = continueCount;
  }

  public void setEnding(boolean isEnding) {
    this.isEnding = isEnding;
  }

  public void setErrorMessage(StringBuilder errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setFloorCount(int floorCount) {
    this.floorCount = floorCount;
  }

  public void setGameDisplayStatus(int gameDisplayStatus) {
    this.gameDisplayStatus = gameDisplayStatus;
  }

  public void setHardCoreMode(boolean isHardCoreMode) {
    this.isHardCoreMode = isHardCoreMode;
  }

  public void setInfoMessage(StringBuilder infoMessage) {
    this.infoMessage = infoMessage;
  }

  public void setInformationType(int informationType) {
    this.informationType = informationType;
  }

  public void setLayoutType(LayoutType layoutType) {
    this.layoutType = layoutType;
  }

  /**
   * Kept on the application, not in a field here; getLocale and getActivity read it back from
   * there.
   */
  public void setLocale(Locale locale) {
    PocketRogueApplication.getInstance().setLocale(locale);
  }

  public void setMsgSpeed(MessageSpeed msgSpeed) {
    this.msgSpeed = msgSpeed;
  }

  public void setMusicKiyas(boolean isMusicKiyas) {
    this.isMusicKiyas = isMusicKiyas;
  }

  public void setRewardOk(boolean isRewardOk) {
    this.isRewardOk = isRewardOk;
  }

  public void setShopCursor(int shopCursor) {
    this.shopCursor = shopCursor;
  }

  public void setStairsCursor(int stairsCursor) {
    this.stairsCursor = stairsCursor;
  }

}
