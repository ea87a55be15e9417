package com.lanvelor.common.realname.heartbeat;

import android.content.Context;
import android.os.SystemClock;

import com.welvaren.sdk.base.stat.Analytics;

/**
 * 心跳：记下游戏在前台的时长，打开、登录、实名、进入游戏、创角时把事件和前台时长(秒)发到SDK的统计
 */
public class HeartbeatManager {

    private static HeartbeatManager instance = new HeartbeatManager();

    private Context context;
    private long foreTime;
    /**
     * -1 marks "not in foreground". Any value of 0 or more is the elapsedRealtime of the last
     * resume.
     */
    private long resumedAt = -1;

    public static HeartbeatManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        foreTime = 0;
        resumedAt = SystemClock.elapsedRealtime();
    }

    public void onResume() {
        // A repeated onResume is ignored, so the start of the current span isn't moved forward and
        // its time isn't lost.
        if (resumedAt < 0) {
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public void onPause() {
        // The running span is folded into foreTime before resumedAt is cleared. In the reverse
        // order the span would be dropped.
        foreTime = getForeTime();
        resumedAt = -1;
    }

    private long getForeTime() {
        // Each span is truncated to whole seconds when folded in, e.g. 2500 ms adds 2 s and the
        // 500 ms is lost at each pause.
        return resumedAt < 0 ? foreTime : foreTime + (SystemClock.elapsedRealtime() - resumedAt) / 1000;
    }

    private void send(Context context, String event, HeartbeatCallback callback) {
        Analytics.logEvent(context, "heartbeat", event, "" + getForeTime());
    }

    /**
     * Only this event takes the context from the caller. The others use the context stored by
     * init.
     */
    public void sendOpenEvent(Context context, HeartbeatCallback callback) {
        send(context, "open", callback);
    }

    public void sendLoginFinishEvent(HeartbeatCallback callback) {
        send(context, "login_finish", callback);
    }

    public void sendRealNameFinishEvent(HeartbeatCallback callback) {
        send(context, "realname_finish", callback);
    }

    public void sendEnterGameLog(HeartbeatCallback callback) {
        send(context, "enter_game_log", callback);
    }

    public void sendEnterGameEvent(HeartbeatCallback callback) {
        send(context, "enter_game", callback);
    }

    public void sendCreateRoleEvent(HeartbeatCallback callback) {
        send(context, "create_role", callback);
    }

    public void sendHeartbeat(HeartbeatCallback callback) {
        send(context, "heartbeat", callback);
    }
}
