package com.welvaren.sdk.support.account;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.sdk.base.util.PhoneUtils;
import com.welvaren.sdk.support.PageDialog;
import com.welvaren.sdk.support.PageLifecycle;
import com.welvaren.sdk.support.account.session.AccountSession;

/**
 * 帐号设置的入口：帐号设置界面（绑定、更换手机号，切换帐号，实名认证）和当前帐号的绑定信息
 */
public class AccountManager {

    /**
     * Created lazily on first use and never replaced afterwards.
     */
    private static AccountManager instance;

    /**
     * Synchronized on the class, so concurrent first calls still produce a single instance.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * 显示帐号设置界面。绑定手机成功时 listener 收到 onComplete（action 为 bindSuccess，phoneNumber 为手机号），
     * 界面关闭时收到 onCancel
     */
    public void showAccountSet(Context context, final WelvarenDialogListener listener) {
        // The listener is stored before the dialog opens, so a bind that finishes inside it
        // reaches this listener.
        DialogListeners.getInstance().setBindListener(listener);
        AccountSession.getInstance().reset();
        // The constructor pushes the first page itself; nothing here keeps a reference to the
        // dialog.
        new AccountSettingsDialog(context, new PageDialog(context, "帐号设置", false, false),
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // onCancel fires on every dismiss, even after a bind has already reported
                        // onComplete.
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                });
    }

    /**
     * 本次帐号设置中绑定手机成功时，listener 收到 onComplete（代替“绑定成功”的提示）
     */
    public void setGiftcodeCallback(final WelvarenDialogListener listener) {
        // A null listener leaves any callback already registered on the session unchanged.
        if (listener == null) {
            return;
        }
        AccountSession.getInstance().setCallback(new AccountSession.Callback() {
            @Override
            public void onResult(Object result) {
                // The Bundle passed to onComplete is always empty; the result value is not
                // forwarded.
                listener.onComplete(new Bundle());
            }
        });
    }

    /**
     * 当前帐号的绑定信息：listener 收到 onComplete，phoneNumber 为打码的手机号，未绑定时为 ""
     */
    public void getAccountBindInfo(Context context, final WelvarenDialogListener listener) {
        final RealNameModel model = new RealNameModel();
        // listener must be non-null; none of these callbacks check it.
        model.load(context, new PageLifecycle.Callback<Integer>() {
            @Override
            public void onStart() {
            }

            @Override
            public void handleResult(Integer status) {
                // The status is not read; only the phone held by the model after loading is
                // reported.
                Bundle values = new Bundle();
                values.putString("phoneNumber", PhoneUtils.maskPhone(model.getPhone()));
                listener.onComplete(values);
            }

            @Override
            public void onError(String message) {
                listener.onWelvarenException(new WelvarenException(message));
            }
        });
    }
}
