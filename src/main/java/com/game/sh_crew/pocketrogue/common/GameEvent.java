/*
 * Pairs an event id with the Activity it arose in; the public constructor sets both once, and they
 * are only read afterwards.
 */
package com.game.sh_crew.pocketrogue.common;

import android.app.Activity;

/**
 * ゲームイベントクラス
 */
public class GameEvent {

    /** イベントID **/
    private EventId id = EventId.DEFAULT;

    /** Activity **/
    private Activity activity = null;

    /**
     * Private, so any event made outside this class must supply both an id and an activity.
     */
    private GameEvent() {
    }

    public Activity getActivity() {
        return activity;
    }

    public EventId getEventId() {
        return id;
    }

    /**
     * コンストラクタ
     * 
     * @param id
     *            イベントID
     * @param activity
     *            アクティビティ
     */
    public GameEvent(EventId id, Activity activity) {
        this.id = id;
        this.activity = activity;
    }

}
