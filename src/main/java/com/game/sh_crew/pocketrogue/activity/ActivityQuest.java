/*
 * Hosts the dungeon screen. It loads one of three gamepad layouts, binds the battle SurfaceView,
 * the status and message views and the buttons, and registers itself with GameState. Each handler
 * wraps its input in a GameEvent with an EventId and runs the process that ProcessFactory builds
 * for it. While GameState reports an action in progress, consumeBusyAction swallows taps or
 * advances the message instead. Holding a direction button starts a thread that repeats the
 * matching move every 100 ms until the finger lifts. Lifecycle methods forward to AdManager, run
 * the floor music, size the center margin and save the player.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.common.AdManager;
import com.game.sh_crew.pocketrogue.common.SoundPlayer;
import com.game.sh_crew.pocketrogue.common.SoundId;
import com.game.sh_crew.pocketrogue.common.MessageTyper;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.EventId;
import com.game.sh_crew.pocketrogue.common.ImageCache;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.LayoutType;
import com.game.sh_crew.pocketrogue.common.CommonUtils;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.GameConstants;
import com.game.sh_crew.pocketrogue.data.PocketRogueQuestDto;
import com.game.sh_crew.pocketrogue.data.QuestDao;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.content.ProcessFactory;

/**
 * マップ画面用アクティビティ.
 */
public class ActivityQuest extends ActivityBase implements View.OnTouchListener, View.OnLongClickListener {

    /**
     * 解析用.
     */
    private FirebaseAnalytics analytics;

    /**
     * These getters return views bound in onCreate; they are null before it runs.
     */
    public SurfaceView getBattleView() {
        return battleView;
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getStatusView() {
        return statusView;
    }

    /**
     * 方向キー排他制御用.
     */
    private final Object lock = new Object[0];
    /**
     * プレイヤーの方向.上0、上右1、右2、下右3、下4、左下5、左6、上左7.
     */
    int direction = -1;
    /**
     * 長押し中.
     */
    private volatile boolean longPressing = true;
    /**
     * 押した時のビュー.
     */
    private View pressedView;

    /**
     * Read without the lock; the field is volatile, so the repeater thread sees writes made on the
     * UI thread.
     */
    public boolean isLongPressing() {
        return longPressing;
    }

    /**
     * analytics is assigned in onCreate, so this works only after onCreate has run.
     */
    public void logEvent(String event, Bundle param) {
        analytics.logEvent(event, param);
    }

    /**
     * Called with true by onLongClick and with false by onTouch on release or cancel; the repeat
     * loop stops on the next check after false.
     */
    public void setLongPressing(boolean longPressing) {
        synchronized (lock) {
            this.longPressing = longPressing;
        }
    }

    /**
     * 方向キー押し続け処理.
     */
    private Runnable repeatRunnable = new DirectionRepeater(this, new Handler());
    /**
     * Replaced by a new thread on each long press; the same DirectionRepeater instance runs on
     * each one.
     */
    Thread longPressThread;

    SurfaceView battleView;

    /**
     * Assigned in onCreate from imageButton ids. Every layout chosen by applyLayout needs those
     * ids, because DirectionRepeater maps the same ids back to these directions.
     */
    ImageButton upLeftButton;
    ImageButton upButton;
    ImageButton upRightButton;
    ImageButton leftButton;
    ImageButton longRangeButton;
    ImageButton shortRangeButton;
    ImageButton downLeftButton;
    ImageButton downButton;
    ImageButton downRightButton;
    ImageButton rightButton;
    ImageButton statusButton;
    ImageButton starButton;

    TextView statusView;
    TextView messageView;

    /**
     * 方向ボタンをロングクリックした際の処理.
     */
    public static class DirectionRepeater implements Runnable {

        /**
         * The handler is the one created in the activity's field initializer, so posted steps run
         * on the thread that built the activity.
         */
        private final ActivityQuest quest;
        private final Handler handler;

        public DirectionRepeater(ActivityQuest quest, Handler handler) {
            this.quest = quest;
            this.handler = handler;
        }

        @Override
        public void run() {
            // This loop runs on longPressThread, not on the UI thread. Every 100 ms it posts one
            // step to the handler, which was created together with the activity, so the Click
            // methods run on the thread that created that handler. The loop ends once onTouch sees
            // ACTION_UP or ACTION_CANCEL and clears the flag.
            while (quest.isLongPressing()) {

                try {
                    // The sleep comes before each post, so the first repeated step lands about 100
                    // ms after the long click. An interrupt only cuts that wait short.
                    Thread.sleep(100);
                } catch (InterruptedException e1) {
                }

                handler.post(new Runnable() {

                    public void run() {
                        // Re-checked on the handler thread, because a step queued just before
                        // release would otherwise move the player once more after the finger
                        // lifts.
                        if (!quest.isLongPressing()) {
                            return;
                        }

                        // Maps the held button's id to its move: 1 up-left, 2 left, 3 down-left, 4
                        // up, 6 down, 7 up-right, 8 right, 9 down-right. Id 5 and any other id do
                        // nothing. The view argument is null because the Click methods never read
                        // it.
                        if (quest.getPressedView().getId() == R.id.imageButton1) {
                            quest.ClickUpLeft(null);
                        } else if (quest.getPressedView().getId() == R.id.imageButton2) {
                            quest.ClickLeft(null);
                        } else if (quest.getPressedView().getId() == R.id.imageButton3) {
                            quest.ClickDownLeft(null);
                        } else if (quest.getPressedView().getId() == R.id.imageButton4) {
                            quest.ClickUp(null);
                        } else if (quest.getPressedView().getId() == R.id.imageButton5) {
                            // 何もしない.
                        } else if (quest.getPressedView().getId() == R.id.imageButton6) {
                            quest.ClickDown(null);
                        } else if (quest.getPressedView().getId() == R.id.imageButton7) {
                            quest.ClickUpRight(null);
                        } else if (quest.getPressedView().getId() == R.id.imageButton8) {
                            quest.ClickRight(null);
                        } else if (quest.getPressedView().getId() == R.id.imageButton9) {
                            quest.ClickDownRight(null);
                        }
                    }
                });
            }
        }
    }

    /**
     * キー検知を行う.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Checks run in order. The debug screen gets default handling. Information type 0 drops
        // every key. A non-idle display drops every key. Otherwise a Back press opens the tutorial
        // screen, and the event still goes to super, so the default Back handling also receives
        // it.
        AppLogger.debug("KeyCode:" + event.getKeyCode());
        if(CommonUtils.isMatch(screenName, "ActivityDebug")){
            AppLogger.info("デバッグモードのため終了");
            return super.dispatchKeyEvent(event);
        }
        if (GameState.instance().getInformationType() == 0) {
            return false;
        }

        if (GameState.instance().getGameDisplayStatus() != GameConstants.GAME_DISPLAY_IDLE) {
            AppLogger.info("アイドルモードのため終了");

            return false;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int code = event.getKeyCode();
            if (code == KeyEvent.KEYCODE_BACK) {
                Intent intent = new Intent(this, ActivityTutorial.class);
                startActivity(intent);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    public ImageButton getDownButton() {
        return downButton;
    }

    public ImageButton getDownLeftButton() {
        return downLeftButton;
    }

    public ImageButton getDownRightButton() {
        return downRightButton;
    }

    public ImageButton getLeftButton() {
        return leftButton;
    }

    public ImageButton getLongRangeButton() {
        return longRangeButton;
    }

    public ImageButton getShortRangeButton() {
        return shortRangeButton;
    }

    public ImageButton getStarButton() {
        return starButton;
    }

    public ImageButton getStatusButton() {
        return statusButton;
    }

    public ImageButton getRightButton() {
        return rightButton;
    }

    public ImageButton getUpButton() {
        return upButton;
    }

    public ImageButton getUpLeftButton() {
        return upLeftButton;
    }

    public ImageButton getUpRightButton() {
        return upRightButton;
    }

    /**
     * Stays -1 until a Click move handler runs after its busy check passes; after that it holds
     * the last direction chosen.
     */
    public int getDirection() {
        return direction;
    }

    /**
     * Set by onLongClick; null until the first long press.
     */
    public View getPressedView() {
        return pressedView;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // 現在の画面名を取得する.
        screenName = getClass().getSimpleName();

        // Must come before every findViewById below, since each lookup searches the layout chosen
        // here.
        applyLayout();

        overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);

        // GameState gets this activity right after, so code run through GameState during onCreate
        // can reach it.
        analytics = FirebaseAnalytics.getInstance(this);

        // アクティビティを設定する.
        GameState.instance().setActivity(this);

        // 広告を初期化する
        AdManager.getInstance().init(this);

        // バトルView
        battleView = (SurfaceView) findViewById(R.id.battle_main);
        // ボタンを取得する.
        starButton = (ImageButton) this.findViewById(R.id.imageButton11);
        // Lookups use the same imageButton ids as DirectionRepeater's mapping, so each button and
        // its repeated move agree.
        shortRangeButton = (ImageButton) this.findViewById(R.id.imageButton15);
        longRangeButton = (ImageButton) this.findViewById(R.id.imageButton12);
        statusButton = (ImageButton) this.findViewById(R.id.imageButton14);
        upButton = (ImageButton) this.findViewById(R.id.imageButton4);
        upRightButton = (ImageButton) this.findViewById(R.id.imageButton7);
        rightButton = (ImageButton) this.findViewById(R.id.imageButton8);
        downRightButton= (ImageButton) this.findViewById(R.id.imageButton9);
        downButton = (ImageButton) this.findViewById(R.id.imageButton6);
        downLeftButton = (ImageButton) this.findViewById(R.id.imageButton3);
        leftButton = (ImageButton) this.findViewById(R.id.imageButton2);
        upLeftButton = (ImageButton) this.findViewById(R.id.imageButton1);

        // TextView ステータス
        statusView = CommonUtils.getTextView(findViewById(R.id.status), this);

        // TextView メッセージ
        messageView = CommonUtils.getTextView(findViewById(R.id.msg), this);

        // Only the eight direction buttons get both listeners: touch to clear the repeat flag and
        // long click to start repeating.
        upButton.setOnTouchListener(this);
        upRightButton.setOnTouchListener(this);
        rightButton.setOnTouchListener(this);
        downRightButton.setOnTouchListener(this);
        downButton.setOnTouchListener(this);
        downLeftButton.setOnTouchListener(this);
        leftButton.setOnTouchListener(this);
        upLeftButton.setOnTouchListener(this);
        upButton.setOnLongClickListener(this);
        upRightButton.setOnLongClickListener(this);
        rightButton.setOnLongClickListener(this);
        downRightButton.setOnLongClickListener(this);
        downButton.setOnLongClickListener(this);
        downLeftButton.setOnLongClickListener(this);
        leftButton.setOnLongClickListener(this);
        upLeftButton.setOnLongClickListener(this);

        // ボタンサイズに合わせて縮小
        longRangeButton.setAdjustViewBounds(true);
        // The three action buttons take bitmaps from ImageCache and are scaled to fit their button
        // bounds.
        longRangeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        longRangeButton.setImageBitmap(ImageCache.instance().longrange());
        shortRangeButton.setAdjustViewBounds(true);
        shortRangeButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        shortRangeButton.setImageBitmap(ImageCache.instance().shortrange());
        statusButton.setAdjustViewBounds(true);
        statusButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        statusButton.setImageBitmap(ImageCache.instance().menu());

        // ロシア語のステータス文字の長さ制限対応
        if (GameState.instance().getLocale().toString().equals("ru_RU")) {
            // For the ru_RU locale both text views are squeezed to half width.
            messageView.setTextScaleX(0.5f);
            statusView.setTextScaleX(0.5f);
        }

        // メッセージ表示の設定.
        MessageTyper.instance().setTextView(messageView);

        // プロセスを取得して処理する.
        GameEvent gameEvent = new GameEvent(EventId.DISPLAY_QUEST, this);
        // The first DISPLAY_QUEST event runs last, after every view and the message typer are
        // bound.
        ProcessFactory.getInstance().createProcess(gameEvent).doProcess(gameEvent);

    }

    /**
     * 遠距離攻撃.
     *
     * @param view
     */
    public void AttackLongRange(View view) {
        // Every action handler starts with this check, so a tap during an action either does
        // nothing or advances the message.
        if (consumeBusyAction()) {
            return;
        }
        AppLogger.called();

        // プロセスを取得して処理する.
        GameEvent gameEvent = new GameEvent(EventId.CLICK_QUEST_ATTACK_LONG_RANGE, this);
        ProcessFactory.getInstance().createProcess(gameEvent).doProcess(gameEvent);


    }

    /**
     * 近距離攻撃.
     *
     * @param view
     */
    public void AttackShortRange(View view) {
        if (consumeBusyAction()) {
            return;
        }

        AppLogger.called();

        // プロセスを取得して処理する.
        GameEvent gameEvent = new GameEvent(EventId.CLICK_QUEST_ATTACK_SHORT_RANGE, this);
        // Dispatches the short-range attack only after the busy check passes.
        ProcessFactory.getInstance().createProcess(gameEvent).doProcess(gameEvent);


    }

    /**
     * 向きを変える.
     *
     * @param view
     */
    public void ChangeDirection(View view) {
        if (consumeBusyAction()) {
            return;
        }
        AppLogger.called();

        // プロセスを取得して処理する.
        GameEvent gameEvent = new GameEvent(EventId.CLICK_QUEST_CHANGE_DIRECTION, this);
        // Dispatches the direction change only after the busy check passes.
        ProcessFactory.getInstance().createProcess(gameEvent).doProcess(gameEvent);

    }

    /**
     * 下.
     *
     * @param view
     */
    public void ClickDown(View view) {
        // The direction is written only after the busy check passes, so a swallowed tap keeps the
        // previous direction. dispatchMove then checks again before sending the move event.
        if (consumeBusyAction()) {
            return;
        }
        AppLogger.called();

        direction = GameConstants.DIRECT_SOUTH;
        dispatchMove();
    }

    /**
     * 左下.
     *
     * @param view
     */
    public void ClickDownLeft(View view) {
        if (consumeBusyAction()) {
            return;
        }
        AppLogger.called();

        direction = GameConstants.DIRECT_SOUTH_WEST;
        dispatchMove();
    }

    /**
     * 右下.
     *
     * @param view
     */
    public void ClickDownRight(View view) {
        if (consumeBusyAction()) {
            return;
        }
        AppLogger.called();

        direction = GameConstants.DIRECT_SOUTH_EAST;
        dispatchMove();
    }

    /**
     * 左.
     *
     * @param view
     */
    public void ClickLeft(View view) {
        if (consumeBusyAction()) {
            return;
        }
        AppLogger.called();

        direction = GameConstants.DIRECT_WEST;
        dispatchMove();
    }

    /**
     * 右.
     *
     * @param view
     */
    public void ClickRight(View view) {
        if (consumeBusyAction()) {
            return;
        }
        AppLogger.called();

        direction = GameConstants.DIRECT_EAST;
        dispatchMove();
    }

    /**
     * 星.
     *
     * @param view
     */
    public void ClickStar(View view) {
        // Only logs; it sends no event.
        AppLogger.called();

    }

    /**
     * 上.
     *
     * @param view
     */
    public void ClickUp(View view) {
        if (consumeBusyAction()) {
            return;
        }
        AppLogger.called();

        direction = GameConstants.DIRECT_NORTH;
        dispatchMove();
    }

    /**
     * 左上.
     *
     * @param view
     */
    public void ClickUpLeft(View view) {
        if (consumeBusyAction()) {
            return;
        }
        AppLogger.called();

        direction = GameConstants.DIRECT_NORTH_WEST;
        dispatchMove();
    }

    /**
     * 右上.
     *
     * @param view
     */
    public void ClickUpRight(View view) {
        if (consumeBusyAction()) {
            return;
        }
        AppLogger.called();

        direction = GameConstants.DIRECT_NORTH_EAST;
        dispatchMove();
    }

    /**
     * ステータス.
     *
     * @param view
     */
    public void Status(View view) {
        // The button is disabled first. On the busy path it is re-enabled before returning. On the
        // normal path this method leaves it disabled after dispatching CLICK_QUEST_STATUS.
        statusButton.setClickable(false);

        if (consumeBusyAction()) {
            statusButton.setClickable(true);
            return;
        }

        AppLogger.called();

        // プロセスを取得して処理する.
        GameEvent gameEvent = new GameEvent(EventId.CLICK_QUEST_STATUS, this);
        ProcessFactory.getInstance().createProcess(gameEvent).doProcess(gameEvent);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        // AdManager is told before super.onDestroy, while the activity still exists.
        AdManager.getInstance().onDestroy();
        super.onDestroy();
    }

    /**
     * 長押し時の処理.
     */
    @Override
    public boolean onLongClick(View view) {

        // Outside the idle display state the long press is refused and no repeat starts.
        // pressedView is set before the flag so the repeater reads the right button.
        if (GameState.instance().getGameDisplayStatus() != GameConstants.GAME_DISPLAY_IDLE) {
            return false;
        }
        pressedView = view;
        // 次の連続処理に入る.
        setLongPressing(true);

        longPressThread = new Thread(repeatRunnable);
        longPressThread.start();

        // Returning true consumes the long press, so the button's normal click does not also fire
        // on release.
        return true;
    }

    @Override
    protected void onPause() {
        // Ads pause before super.onPause. The fade transition is set again for leaving this
        // screen.
        AdManager.getInstance().onPause();
        super.onPause();
        overridePendingTransition(R.anim.activity_fadein, R.anim.activity_fadeout);

        AppLogger.called();
    }

    @Override
    protected void onRestart() {
        // Coming back from the stopped state sets the reload flag on the quest renderer.
        super.onRestart();
        AppLogger.called();
        // 画面リロードフラグ
        GameState.instance().getQuestRenderer().setRestart(true);
    }

    @Override
    protected void onResume() {
        // stopからのreturnでも呼ばれる.
        super.onResume();
        // Ads resume after super.onResume.
        AdManager.getInstance().onResume();
    }

    /**
     * プレイヤーを保存.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        // The player from GameState is saved through QuestDao, using the activity stored in
        // GameState as Context; nothing extra goes into the Bundle. The saved hp is what the title
        // screen checks to show Continue.
        super.onSaveInstanceState(outState);

        AppLogger.info("冒険データをセーブします");

        // プレイヤーを保存する
        PocketRogueQuestDto questDto = new PocketRogueQuestDto(GameState.instance().getPlayer());
        QuestDao.saveQuest(GameState.instance().getActivity(), questDto);

    }


    @Override
    protected void onStart() {
        super.onStart();

        // Music follows the current floor count, so resuming on a deeper floor picks that floor's
        // track.
        AdManager.getInstance().load(this);

        //　クエストBGMの設定
        SoundPlayer.instance().startBgm(GameState.instance().getActivity(),SoundId.getQuestMusicId(GameState.instance().getFloorCount()));


        DisplayMetrics displaymetrics = getResources().getDisplayMetrics();
        int  widthPx;
        int heightPx;

        heightPx = displaymetrics.heightPixels;
        widthPx = displaymetrics.widthPixels;

        float density = displaymetrics.density;
        // The center margin is the screen width in dp minus a fixed width for the other children:
        // 505 on tablets (smallest width 600 dp or more), otherwise 336. The result is truncated
        // and doubled. A 411.4 dp phone gives 75, so the width is 150; an 800 dp tablet gives 590.
        float widthDp = widthPx / density;
        float heightDp = heightPx / density;
        AppLogger.debug("Width->" + widthDp + ",Height=>" + heightDp);

        android.content.res.Configuration conf = getResources().getConfiguration();
        boolean isTablet = (conf.smallestScreenWidthDp >= 600);
        float baseChildrenWidth = isTablet? 505f:336f;

        int centerMarginWidth =(int)(widthDp-baseChildrenWidth);
        AppLogger.debug("centerMarginWidth=" + centerMarginWidth);

        LinearLayout centerMargin = (LinearLayout)findViewById(R.id.center_margin);
        // Only layouts that contain a center_margin view get resized.
        if(centerMargin != null){
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)centerMargin.getLayoutParams();
            lp.width = centerMarginWidth * 2;
            centerMargin.setLayoutParams(lp);

        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        AdManager.getInstance().onStop();
        super.onStop();
        // Pauses by the track's filename. The floor count is read again here, so it must still
        // match the one onStart used for the same track to be paused.
        SoundPlayer.instance().pauseBgm(SoundId.getQuestMusicId(GameState.instance().getFloorCount()).getFilename());

    }


    /**
     * A release or a cancelled gesture clears the repeat flag. Returning false lets the button go
     * on with its normal click and long-click handling.
     */
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setLongPressing(false);
        }

        return false;
    }

    /**
     * Any layout type other than lefthand or righthand_old, including null, gets
     * activity_quest_const.
     */
    private void applyLayout() {
        // ゲームパッド切り替え.
        if (GameState.instance().getLayoutType() == LayoutType.lefthand) {
            AppLogger.info("GamePad Phone Left");
            setContentView(R.layout.activity_quest_const_left);
        } else if (GameState.instance().getLayoutType() == LayoutType.righthand_old) {
            AppLogger.info("GamePad Right(old)");
            setContentView(R.layout.activity_quest);
        } else {
            // righthand
            AppLogger.info("GamePad Phone Right");
            setContentView(R.layout.activity_quest_const);
        }
    }

    /**
     * Returns false only when no action is in progress. During an action it returns true, and
     * callers must stop. If text is still being typed, the tap is simply swallowed; otherwise it
     * sends CLICK_QUEST_NEXT_MSG, so any button advances the message.
     */
    private boolean consumeBusyAction() {
        if (!GameState.instance().isAction()) {
            return false;
        }
        AppLogger.info("行動中です");
        if (MessageTyper.instance().isRunning()) {
            AppLogger.info("メッセージを描画中です");
            return true;
        }
        // 次のメッセージへ送る.
        GameEvent gameEvent = new GameEvent(EventId.CLICK_QUEST_NEXT_MSG, this);
        // プロセスを取得して処理する.
        ProcessFactory.getInstance().createProcess(gameEvent).doProcess(gameEvent);
        return true;
    }

    /**
     * The move event carries no direction itself; the move reaches the process through the
     * direction field set just before this call.
     */
    private void dispatchMove() {
        if (consumeBusyAction()) {
            return;
        }
        // プロセスを取得して処理する.
        GameEvent gameEvent = new GameEvent(EventId.CLICK_QUEST_MOVE, this);
        ProcessFactory.getInstance().createProcess(gameEvent).doProcess(gameEvent);
    }
}
