package com.lanvelor.common.realname.core.support.view.toast;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * 提示框：标题、内容和一个按钮，显示 duration 毫秒后自动关闭
 */
public class ToastBuilder {
    private Context context;
    private String title;
    private String message;
    private String button;
    private int duration;

    public ToastBuilder from(Context context) {
        this.context = context;
        return this;
    }

    public ToastBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public ToastBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public ToastBuilder setButton(String button) {
        this.button = button;
        return this;
    }

    public ToastBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    /**
     * from() must be called before build. A null listener still lets the button close the dialog,
     * as AlertDialog buttons do by default.
     */
    public AlertDialog build() {
        final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(button, null).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // The timer starts on each show, not at build. A duration of 0 closes the dialog
                // right after it appears.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The user may already have closed it with the button, so dismiss only if
                        // it is still showing.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                }, duration);
            }
        });
        return dialog;
    }
}
