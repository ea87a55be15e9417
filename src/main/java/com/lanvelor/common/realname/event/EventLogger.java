package com.lanvelor.common.realname.event;

import com.lanvelor.common.realname.RealNameManager;
import com.welvaren.sdk.base.stat.Analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名制界面的打点：每个分类记下当前场景，事件以"场景_动作"发到SDK的统计
 */
public class EventLogger {

    /**
     * Actions and scenes are joined by name into the event string, so renaming a constant changes
     * the reported event.
     */
    public enum EventAction {
        SHOW, LATER_CLICK, ENTER_CLICK, AUTH_CLICK, CANCEL_CLICK, MODIFY_CLICK, EXIT_CLICK,
        SAVE_CLICK, SAVE_FAIL, SAVE_SUCC, SAVE_AUTHING, DISMISS_AUTO
    }

    public enum EventScene {
        ADDICTION_FORCE, ADDICTION_UNFORCE, CZ_LIMIT, REALNAME_LOGIN_FORCE, REALNAME_LOGIN_UNFORCE,
        REALNAME_ADDICTION_FORCE, REALNAME_ADDICTION_UNFORCE, REALNAME_PAY_FORCE, REALNAME_PAY_UNFORCE,
        REALNAME_MODIFY, REALNAME_ATHOR
    }

    private static EventLogger instance = new EventLogger();

    /**
     * One scene per category. setScene replaces the previous scene, and later logEvent calls for
     * that category use the newest one.
     */
    private final Map<String, EventScene> scenes = new HashMap<String, EventScene>();

    public static EventLogger getInstance() {
        return instance;
    }

    public void setScene(String category, EventScene scene) {
        scenes.put(category, scene);
    }

    public void logEvent(String category, EventAction action, String label) {
        // If no scene was set for the category, the lookup yields null and the event is sent as
        // "null_ACTION".
        logEventWithScene(category, scenes.get(category), action, label);
    }

    public void logEventWithScene(String category, EventScene scene, EventAction action, String label) {
        // The event name is "SCENE_ACTION", e.g. REALNAME_LOGIN_FORCE + SHOW gives
        // "REALNAME_LOGIN_FORCE_SHOW".
        Analytics.logEvent(RealNameManager.getInstance().getContext(), category, scene + "_" + action, label);
    }
}
