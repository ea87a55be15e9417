package com.welvaren.sdk.support.account.session;

/**
 * 一次帐号设置：绑定手机成功后代替提示要通知的回调，绑定页面关闭后结束
 */
public class AccountSession {

    /**
     * One lazily created instance per process. Only getInstance is synchronized.
     */
    private static AccountSession instance;
    private Callback callback;

    public static synchronized AccountSession getInstance() {
        if (instance == null) {
            instance = new AccountSession();
        }
        return instance;
    }

    /**
     * The session is active exactly while a callback is set; reset ends it.
     */
    public boolean isActive() {
        return callback != null;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void reset() {
        callback = null;
    }

    public interface Callback {
        void onResult(Object result);
    }
}
