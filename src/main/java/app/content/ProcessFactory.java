/*
 * Maps each supported EventId to the ProcessCallback class that handles it, and creates a new
 * handler for an incoming GameEvent by reflection. The constructor fills the table once with the
 * quest-screen and setting-screen events. createProcess looks up the event's id, logs the event's
 * description with the class name, and instantiates the class. Failures in lookup or instantiation
 * are logged and turn into a null return, so callers must check the result.
 */
package app.content;

import com.game.sh_crew.pocketrogue.PocketRogueApplication;
import com.game.sh_crew.pocketrogue.common.GameEvent;
import com.game.sh_crew.pocketrogue.common.EventId;
import com.game.sh_crew.pocketrogue.common.ProcessCallback;
import com.game.sh_crew.pocketrogue.common.AppLogger;
import com.game.sh_crew.pocketrogue.process.ProcessClickQuestAttackLongRangeButton;
import com.game.sh_crew.pocketrogue.process.ProcessClickQuestAttackShortRangeButton;
import com.game.sh_crew.pocketrogue.process.ProcessClickQuestChangeDirection;
import com.game.sh_crew.pocketrogue.process.ProcessClickQuestCompleteAds;
import com.game.sh_crew.pocketrogue.process.ProcessClickQuestMenuButton;
import com.game.sh_crew.pocketrogue.process.ProcessClickQuestMoveButton;
import com.game.sh_crew.pocketrogue.process.ProcessClickQuestNextMsg;
import com.game.sh_crew.pocketrogue.process.ProcessClickSettingColumn1;
import com.game.sh_crew.pocketrogue.process.ProcessClickSettingColumn2;
import com.game.sh_crew.pocketrogue.process.ProcessClickSettingColumn3;
import com.game.sh_crew.pocketrogue.process.ProcessClickSettingColumn4;
import com.game.sh_crew.pocketrogue.process.ProcessClickSettingColumn5;
import com.game.sh_crew.pocketrogue.process.ProcessClickSettingColumn6;
import com.game.sh_crew.pocketrogue.process.ProcessClickSettingColumn7;
import com.game.sh_crew.pocketrogue.process.ProcessClickSettingColumn8;
import com.game.sh_crew.pocketrogue.process.ProcessDisplayQuest;
import com.game.sh_crew.pocketrogue.process.ProcessDisplaySetting;

import java.util.HashMap;
import java.util.Map;

/**
 * 処理クラス生成クラス
 */
public class ProcessFactory {

    /**
     * The table holds classes rather than instances, so handler objects are not shared between
     * events. Only the ids put by the constructor are known, and any other EventId finds no entry.
     */
    private Map<EventId, Class<? extends ProcessCallback>> processClasses = new HashMap<>();

    /**
     * コンストラクタ
     */
    public ProcessFactory() {

        // Quest-screen events are the display event plus the message, move, attack, direction,
        // status and ad-exit clicks. CLICK_QUEST_STATUS is handled by the menu-button class.
        this.processClasses.put(EventId.DISPLAY_QUEST, ProcessDisplayQuest.class);
        this.processClasses.put(EventId.CLICK_QUEST_NEXT_MSG, ProcessClickQuestNextMsg.class);
        this.processClasses.put(EventId.CLICK_QUEST_MOVE, ProcessClickQuestMoveButton.class);
        this.processClasses.put(EventId.CLICK_QUEST_ATTACK_SHORT_RANGE, ProcessClickQuestAttackShortRangeButton.class);
        this.processClasses.put(EventId.CLICK_QUEST_ATTACK_LONG_RANGE, ProcessClickQuestAttackLongRangeButton.class);
        this.processClasses.put(EventId.CLICK_QUEST_CHANGE_DIRECTION, ProcessClickQuestChangeDirection.class);
        this.processClasses.put(EventId.CLICK_QUEST_STATUS, ProcessClickQuestMenuButton.class);
        this.processClasses.put(EventId.CLICK_QUEST_AD_EXIT, ProcessClickQuestCompleteAds.class);

        // Setting-screen events are the display handler plus one handler per column, with COL1 to
        // COL8 mapped in order to ProcessClickSettingColumn1 to 8.
        this.processClasses.put(EventId.DISPLAY_SETTING, ProcessDisplaySetting.class);
        this.processClasses.put(EventId.CLICK_SETTING_COL1, ProcessClickSettingColumn1.class);
        this.processClasses.put(EventId.CLICK_SETTING_COL2, ProcessClickSettingColumn2.class);
        this.processClasses.put(EventId.CLICK_SETTING_COL3, ProcessClickSettingColumn3.class);
        this.processClasses.put(EventId.CLICK_SETTING_COL4, ProcessClickSettingColumn4.class);
        this.processClasses.put(EventId.CLICK_SETTING_COL5, ProcessClickSettingColumn5.class);
        this.processClasses.put(EventId.CLICK_SETTING_COL6, ProcessClickSettingColumn6.class);
        this.processClasses.put(EventId.CLICK_SETTING_COL7, ProcessClickSettingColumn7.class);
        this.processClasses.put(EventId.CLICK_SETTING_COL8, ProcessClickSettingColumn8.class);

    }

    /**
     * インスタンス取得
     * @return　インスタンス
     */
    public static ProcessFactory getInstance() {

        // Delegates to the application object, so no factory is built here.
        return PocketRogueApplication.getInstance().getProcessFactory();
    }

    /**
     * 処理クラスを生成する
     * @param event イベント情報
     * @return 処理クラス
     */
    public ProcessCallback createProcess(GameEvent event) {

        ProcessCallback process = null;
        try {
            // An id with no registered class yields null here. The getSimpleName call in the log
            // line then throws, landing in the catch below, so nothing is created and null is
            // returned.
            Class<? extends ProcessCallback> processClass = this.processClasses.get(event.getEventId());

            AppLogger.info(
                String.format("処理クラス生成. action=%s, class=%s",
                    event.getEventId().getExplain(),
                    processClass.getSimpleName()));

            // A new instance is made on every call, and this factory keeps none between events.
            // Each registered class needs an accessible no-argument constructor; otherwise this
            // fails and null is returned.
            process = processClass.newInstance();
        } catch (Exception e) {

            // Catching Exception covers the unregistered id, a null event, and reflective failures
            // such as InstantiationException or IllegalAccessException. The cause is logged and
            // process stays null.
            AppLogger.error("インスタンス生成失敗", e);
        }
        return process;
    }
}
