/*
 * Runs when a rewarded ad has finished while the quest screen is showing, acting on the display
 * status that was active when the ad started. From the shop it switches to the after-ads status,
 * draws yes/no buttons, grants the reward and applies hunger. From the continue-with-ads menu it
 * returns to idle. It then either revives the player, when isRewardOk reports a reward, or closes
 * the menu and lets the player die.
 */
package com.game.sh_crew.pocketrogue.process;

import com.game.sh_crew.pocketrogue.activity.ActivityQuest;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.common.GameConstants;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.GameState;

import display.ViewRefresher;

public class ProcessClickQuestCompleteAds extends BaseProcess {

    @Override
    void before(GameEvent gameEvent) throws Exception {
        AppLogger.called();
    }

    @Override
    void after(GameEvent gameEvent) throws Exception {
        AppLogger.start();
        if(gameEvent.getActivity() instanceof ActivityQuest) {
            //処理
            ActivityQuest act = (ActivityQuest) gameEvent.getActivity();
            if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_SHOP) {
                // The status is set to AFTER_ADS first, so that a later menu-button press reaches
                // the AFTER_ADS branch of ProcessClickQuestMenuButton, which closes the shop.
                GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_AFTER_ADS);
                GameState.instance().getQuestRenderer().drawYesNoButton();
                GameState.instance().getQuest().reward();
                GameState.instance().getPlayer().hungry();
                ViewRefresher.update();
            } else if(GameState.instance().getGameDisplayStatus() == GameConstants.GAME_DISPLAY_CONTINUE_ADS_MENU) {
                GameState.instance().setGameDisplayStatus(GameConstants.GAME_DISPLAY_IDLE);
                // isRewardOk decides between reviving the player and the player's death.
                if(GameState.instance().isRewardOk()) {
                    //報酬があればプレイヤーステータスを初期化して復活させること！
                    GameState.instance().setAdContinued(true);
                    GameState.instance().getPlayer().cure(999);
                    GameState.instance().getPlayer().cureStatus();
                    GameState.instance().getPlayer().eatFood(99999);
                    GameState.instance().setShopCursor(0);
                    GameState.instance().getQuest().closeMenu();
                    ViewRefresher.update();
                } else {
                    //閉じる
                    GameState.instance().setShopCursor(0);
                    GameState.instance().getQuest().closeMenu();
                    GameState.instance().getQuest().diePlayer();
                    // This early return means AppLogger.end() below is not reached when the player
                    // dies on this path.
                    return;
                }
            }
        }
        AppLogger.end();
    }

}
