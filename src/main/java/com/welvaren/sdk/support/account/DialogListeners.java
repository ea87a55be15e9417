package com.welvaren.sdk.support.account;

import com.welvaren.net.WelvarenDialogListener;

/**
 * 帐号界面要通知的游戏回调
 */
public class DialogListeners {

    private static DialogListeners instance;
    private WelvarenDialogListener loginListener;
    private WelvarenDialogListener bindListener;

    /**
     * Lazily created singleton; synchronized so two callers cannot create two instances. Listeners
     * stay null until set, so callers check before use.
     */
    public static synchronized DialogListeners getInstance() {
        if (instance == null) {
            instance = new DialogListeners();
        }
        return instance;
    }

    /**
     * 登录的回调
     */
    public WelvarenDialogListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(WelvarenDialogListener listener) {
        this.loginListener = listener;
    }

    /**
     * 绑定手机成功的回调
     */
    public WelvarenDialogListener getBindListener() {
        return bindListener;
    }

    public void setBindListener(WelvarenDialogListener listener) {
        this.bindListener = listener;
    }
}
