package com.lanvelor.fnsdk.platform;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.listener.SsjjFNUpdateListener;

/**
 * 蜂鸟和4399各检查一次更新，两个包装互为 other，游戏只收到一个检查结果：
 * 任一方要更新时立即转给游戏；都没有更新时等两方都返回，都没有新版本才回调 onNotNewVersion，否则回调失败
 */
public class UpdateListenerWrapper implements SsjjFNUpdateListener {
    /**
     * Ordered so Math.max picks the worse result: NETWORK_ERROR beats FAILURE beats NOT_NEW.
     * PENDING means this side has not replied yet.
     */
    private static final int PENDING = -1;
    private static final int NOT_NEW = 0;
    private static final int FAILURE = 1;
    private static final int NETWORK_ERROR = 2;

    private final SsjjFNUpdateListener listener;
    private UpdateListenerWrapper other;
    private boolean logEnabled;
    private String tag = "";
    private int outcome = PENDING;
    private boolean answered;

    public UpdateListenerWrapper(SsjjFNUpdateListener listener) {
        this.listener = listener;
    }

    public void setOtherListener(UpdateListenerWrapper other) {
        this.other = other;
    }

    public void enableLog(boolean enabled, String tag) {
        this.logEnabled = enabled;
        this.tag = tag;
    }

    private void log(String msg) {
        if (logEnabled) {
            LogUtil.i(tag + " update: " + msg);
        }
    }

    /**
     * Claims the one reply for the pair. Returns false once either wrapper has answered, so the
     * game gets at most one check result.
     */
    private boolean answer() {
        if (answered || (other != null && other.answered)) {
            return false;
        }
        answered = true;
        return true;
    }

    private void finish(int result) {
        outcome = result;
        // The first side to finish only records its outcome and waits. The second side combines
        // both. Example: NOT_NEW here and NETWORK_ERROR on the other side give onNetWorkError.
        if (other != null && other.outcome == PENDING) {
            return;
        }
        int worst = other == null ? outcome : Math.max(outcome, other.outcome);
        if (answer()) {
            if (worst == NOT_NEW) {
                listener.onNotNewVersion();
            } else if (worst == NETWORK_ERROR) {
                listener.onNetWorkError();
            } else {
                listener.onCheckVersionFailure();
            }
        }
    }

    @Override
    public void onNotNewVersion() {
        log("not new version");
        finish(NOT_NEW);
    }

    @Override
    public void onCheckVersionFailure() {
        log("check failure");
        finish(FAILURE);
    }

    @Override
    public void onNetWorkError() {
        log("network error");
        finish(NETWORK_ERROR);
    }

    @Override
    public void onNormalUpdateLoading() {
        log("normal update");
        // An update from either side is passed on at once, unless the pair has already answered.
        if (answer()) {
            listener.onNormalUpdateLoading();
        }
    }

    @Override
    public void onForceUpdateLoading() {
        log("force update");
        if (answer()) {
            listener.onForceUpdateLoading();
        }
    }

    @Override
    public void onNotSDCard() {
        // Download-stage callbacks pass straight through and are not gated by answer().
        log("no sd card");
        listener.onNotSDCard();
    }

    @Override
    public void onCancelNormalUpdate() {
        log("cancel normal update");
        listener.onCancelNormalUpdate();
    }

    @Override
    public void onUpdateException() {
        log("update exception");
        listener.onUpdateException();
    }

    @Override
    public void onCancelForceUpdate() {
        log("cancel force update");
        listener.onCancelForceUpdate();
    }
}
