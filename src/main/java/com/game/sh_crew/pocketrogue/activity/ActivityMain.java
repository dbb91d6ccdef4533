/*
 * Runs the title screen: five fixed menu slots whose labels and actions switch between a boot menu
 * and a settings menu, driven by menuMode. onCreate binds the slot text views and shows the
 * version. It may show a first-launch toast, and a review or translation request based on the
 * stored play count, then initializes GameState, the database helper and InstanceChecker. onStart
 * refreshes the labels, starts the theme music, clears the continue flag and swaps the title art
 * once the game is cleared. Each path into the quest screen increments the play count first, which
 * feeds the dialog checks at later launches.
 */
package com.game.sh_crew.pocketrogue.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.game.sh_crew.pocketrogue.R;
import com.game.sh_crew.pocketrogue.common.InstanceChecker;
import com.game.sh_crew.pocketrogue.common.SoundPlayer;
import com.game.sh_crew.pocketrogue.common.SoundId;
import com.game.sh_crew.pocketrogue.common.GameState;
import com.game.sh_crew.pocketrogue.common.ToastUtil;
import com.game.sh_crew.pocketrogue.common.CommonUtils;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.data.PocketRogueDbHelper;
import com.game.sh_crew.pocketrogue.data.GameDataDao;
import com.game.sh_crew.pocketrogue.data.PocketRogueDto;
import com.game.sh_crew.pocketrogue.data.QuestDao;

/**
 * アプリエントリーポイント
 */
public class ActivityMain extends ActivityBase {

    // 状態
    // 0：bootmenu 1:setting menu
    int menuMode = 0;

    // 自身
    private Activity activity = null;

    /**
     * Reached only from newgame when the stored data is marked cleared. Both buttons count a play
     * and open the quest screen. Only the positive one sets hard-core mode in GameState first; the
     * negative one leaves that flag as it was.
     */
    private void showHardModeDialog() {

        // Stored so the anonymous listeners below can use this activity as the Context for
        // counting plays and building intents.
        activity = this;
        // ハードモードダイアログを表示する.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.HardMode_title))
                .setMessage(getString(R.string.HardMode_message))
                .setPositiveButton(getString(R.string.HardMode_yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set before the quest screen is started, so the flag is already in
                        // GameState when that screen begins.
                        GameState.instance().setHardCoreMode(true);
                        GameDataDao.incrementPlayCount(activity);
                        // ゲーム画面に遷移する.
                        Intent intent = new Intent(activity, ActivityQuest.class);
                        startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.HardMode_no), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GameDataDao.incrementPlayCount(activity);
                        // ゲーム画面に遷移する.
                        Intent intent = new Intent(activity, ActivityQuest.class);
                        startActivity(intent);
                    }
                })
                .show();
    }


    /**
     * The slot views never move; only their text changes, and mainItem1..mainItem5 branch on the
     * same menuMode so each label matches its action. Called from onStart and whenever menuMode
     * flips.
     */
    private void refreshMenuLabels() {
        if (menuMode == 0) {
            // 起動メニュー
            continueText.setText("Continue");
            // Continue is offered only when the saved quest has hp 0 or more; for example a saved
            // hp of -1 hides the slot.
            int hp = QuestDao.loadQuest(this).hp;
            if (hp < 0) {
                continueText.setVisibility(View.INVISIBLE);
            } else {
                continueText.setVisibility(View.VISIBLE);
            }

            newGameText.setText("NewGame");
            rankingText.setText("Ranking");
            othersText.setText("Others");
            quitText.setText("Quit");
        } else {
            // 設定メニュー
            continueText.setText("");
            continueText.setVisibility(View.INVISIBLE);
            newGameText.setText("Settings");
            rankingText.setText("Library");
            othersText.setText("Credits");
            quitText.setText("Back");
        }
    }

    /**
     * Yes marks the game reviewed, which makes the isReview check in onCreate fail from then on,
     * and opens the store page with ACTION_VIEW. No changes nothing, so the prompt comes back at
     * the next play count that is a multiple of 20.
     */
    private void showReviewDialog() {

        activity = this;
        // レビュー依頼ダイアログを表示する.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.Review_title))
                .setMessage(getString(R.string.Review_message))
                .setPositiveButton(getString(R.string.Review_yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // DBにレビュー済みにする.
                        GameDataDao.markReviewed();

                        // Googleストアを開く.
                        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.game.sh_crew.pocketrogue");
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton(getString(R.string.Review_no), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 何もせず再生回数で再度抽選する.
                    }
                })
                .show();
    }

    /**
     * Only an acknowledgement: its single button closes the dialog and changes no stored state.
     */
    private void showTranslationDialog() {

        activity = this;
        // 翻訳依頼ダイアログを表示する.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.trans_title))
                .setMessage(getString(R.string.trans_message))
                .setPositiveButton(getString(R.string.trans_yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }


    /**
     * continue.
     */
    public void continuegame(View view) {
        // 再生回数を更新する.
        GameDataDao.incrementPlayCount(this);
        // コンテニューにする.
        GameState.instance().setContinue(true);
        // ゲーム画面に遷移する.
        Intent intent = new Intent(this, ActivityQuest.class);
        // The continue flag is set right before the quest screen starts. onStart clears it again
        // when this screen returns, so a later NewGame does not inherit it.
        startActivity(intent);
    }

    /**
     * クレジットテキストを表示する.
     *
     * @param view
     */
    public void credits(View view) {
        new AlertDialog.Builder(this)
                .setTitle("Credit")
                .setMessage(getString(R.string.Credit))
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * ライブラリ画面を表示する.
     *
     * @param view
     */
    public void library(View view) {

        // In settings mode the Library slot opens the tutorial screen.
        Intent intent = new Intent(this, ActivityTutorial.class);
        startActivity(intent);
    }

    /**
     * ゲームを続ける.
     */
    public void mainItem1(View view) {
        // Has no menuMode branch; in settings mode the slot is hidden by refreshMenuLabels.
        SoundPlayer.instance().startOnce(SoundId.Hint, this);
        continuegame(view);
    }

    /**
     * 新しいゲームを始める、または設定画面を表示する.
     *
     * @param view
     */
    public void mainItem2(View view) {
        SoundPlayer.instance().startOnce(SoundId.Hint, this);
        // Slot two means Settings when menuMode is 1, otherwise New Game.
        if (menuMode == 1) {
            setting(view);
            return;
        }
        newgame(view);
    }

    /**
     * ランキング画面、またはライブラリ画面を表示する.
     *
     * @param view
     */
    public void mainItem3(View view) {
        SoundPlayer.instance().startOnce(SoundId.Hint, this);
        // Slot three means Library in settings mode, otherwise Ranking.
        if (menuMode == 1) {
            library(view);
            return;
        }
        ranking(view);
    }

    /**
     * 設定メニューに切り替える、またはクレジットを表示する.
     *
     * @param view
     */
    public void mainItem4(View view) {
        SoundPlayer.instance().startOnce(SoundId.Hint, this);
        if (menuMode == 1) {
            credits(view);
            return;
        }
        // Entering settings mode only relabels the slots; no screen is opened.
        menuMode = 1;
        refreshMenuLabels();
    }

    /**
     * 終了する、または起動メニューに戻る.
     *
     * @param view
     */
    public void mainItem5(View view) {
        SoundPlayer.instance().startOnce(SoundId.Hint, this);
        if (menuMode == 1) {
            // Going back to the boot menu re-reads the saved quest through refreshMenuLabels, so
            // Continue visibility is current.
            menuMode = 0;
            refreshMenuLabels();
            return;
        }
        quit(view);
    }

    /**
     * new game.
     *
     * @param view
     */
    public void newgame(View view) {

        PocketRogueDto  data = GameDataDao.getData(this);
        // A cleared game hands off to the hard-mode dialog, which counts the play and starts the
        // quest itself. Returning here keeps the quest screen from being started twice.
        if (data.isCleared == 1) {
            showHardModeDialog();
            return;
        }

        // 再生回数を更新する.
        GameDataDao.incrementPlayCount(this);
        // ゲーム画面に遷移する.
        Intent intent = new Intent(this, ActivityQuest.class);
        startActivity(intent);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger.fatal("Application Boot Start");
        // Boot time runs from before super.onCreate to after all initialization below and is
        // logged once it completes.
        long bootStart = System.currentTimeMillis();
        super.onCreate(savedInstanceState);

        // 現在の画面名を取得する.
        screenName = getClass().getSimpleName();

        setContentView(R.layout.activity_main);

        titleImage = (ImageView)findViewById(R.id.gameTitle);

        // CommonUtils pulls the TextView out of each menu item view; refreshMenuLabels later
        // writes only to these references.
        continueText = CommonUtils.getTextView(findViewById(R.id.mainItem1), this);
        newGameText = CommonUtils.getTextView(findViewById(R.id.mainItem2), this);
        rankingText = CommonUtils.getTextView(findViewById(R.id.mainItem3), this);
        othersText = CommonUtils.getTextView(findViewById(R.id.mainItem4), this);
        quitText = CommonUtils.getTextView(findViewById(R.id.mainItem5), this);
        versionText = CommonUtils.getTextView(findViewById(R.id.version), this);

        // アプリのバージョンを表示する.
        try {
            // A failed version lookup hides the label and lets boot continue.
            String version = CommonUtils.getVersionName(this);
            versionText.setText("AppVersion : " + version);
        } catch (Exception e) {
            AppLogger.error("Version取得失敗", e);
            versionText.setVisibility(View.INVISIBLE);
        }

        String localName = GameDataDao.getName(this);
        // A missing stored name, or the name "Rogue", is treated as a first launch and gets the
        // toast.
        if (localName == null || localName.equals("Rogue")) {
            // 初回ゲーム起動時にトースターを表示する.
            ToastUtil.display(this, getString(R.string.Toaster_1));
        }

        // レビュー依頼・翻訳依頼
        // 再生回数を取得.
        PocketRogueDto data = GameDataDao.getData(this);
        // The play count is the one stored before this launch adds any play. The review prompt
        // needs no prior review, at least 20 plays and a multiple of 20: 40 shows it, 30 does not.
        // Otherwise non-Japanese players who have already reviewed get the translation request at
        // multiples of 10 from 10 up. With isReview 1 and 30 plays, it shows.
        if (data.isReview == 0 && data.playCount >= 20 && (data.playCount % 20 == 0)) {
            showReviewDialog();
        } else
        if (!GameState.instance().isLocaleJapanese() && data.isReview == 1) {
            // 日本語以外のユーザーに10回ごとに翻訳のお願いをダイアログで表示する.
            if (data.playCount >= 5 && data.playCount % 10 == 0) {
            showTranslationDialog();

            }
        }

        // 初期化
        GameState.instance().init(this);
        // Called only for its side effect of creating the helper instance; the returned value is
        // not kept.
        PocketRogueDbHelper.getInstance();

        InstanceChecker instanceChecker = new InstanceChecker();
        instanceChecker.init();

        long bootEnd = System.currentTimeMillis();
        // The same elapsed time goes to standard output and to the log line below.
        System.out.println((bootEnd - bootStart) + "ms");
        AppLogger.fatal("Application Boot Complete. time= " + (bootEnd - bootStart) + "ms");


    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStart() {
        // Runs on each return to this screen. Relabeling here lets Continue reflect a quest saved
        // by the quest screen meanwhile. Clearing the continue flag also undoes the flag that
        // setting() sets before opening the settings screen.
        super.onStart();

        // メニュー表示を更新する.
        refreshMenuLabels();

        // BGM再生
        SoundPlayer.instance().startBgm(this, SoundId.getThemeMusicId());

        // コンテニューを解除する.
        GameState.instance().setContinue(false);

        // クリア済みならタイトル画像を差し替える.
        PocketRogueDto data = GameDataDao.getData(this);
        // isCleared 1 switches to the ending title art; nothing switches it back within this
        // screen.
        if (data.isCleared == 1) {
            titleImage.setImageResource(R.drawable.game_title_ending);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onStop() {
        AppLogger.debug("[activity = " + this.toString() + "]");
        super.onStop();
        // The theme music paused here is restarted by onStart when the screen comes back.
        SoundPlayer.instance().pauseBgm(SoundId.getThemeMusicId());

    }

    /**
     * ゲームを終了する.
     *
     * @param view
     */
    public void quit(View view) {

        // Closes only this activity.
        finish();
    }

    /**
     * ランキング画面に遷移する.
     *
     * @param view
     */
    public void ranking(View view) {

        Intent intent = new Intent(this, ActivityRanking.class);
        startActivity(intent);
    }

    /**
     * 設定画面に遷移する.
     *
     * @param view
     */
    public void setting(View view) {
        // 設定画面に遷移する
        Intent intent = new Intent(this, ActivitySetting.class);
        // Sets the continue flag before opening settings; this screen's onStart resets it to false
        // on return.
        GameState.instance().setContinue(true);
        startActivity(intent);
    }

    /**
     * Bound in onCreate after setContentView; refreshMenuLabels and onCreate write to them, so
     * they are null until then.
     */
    TextView continueText;
    TextView newGameText;
    TextView rankingText;
    TextView othersText;
    TextView quitText;
    TextView versionText;

    ImageView titleImage;

}
