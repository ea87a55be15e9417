package com.welvaren.sdk.base.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认框：标题、内容，确定和取消两个按钮（style 1 只有确定按钮）。
 * 子类实现 onPositiveClick / onNegativeClick 处理按钮；可关闭时按返回键关闭，回调 onClosed
 */
public abstract class ConfirmDialog implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final AlertDialog.Builder builder;
    private String negative;

    public ConfirmDialog(Context context) {
        builder = new AlertDialog.Builder(context).setOnCancelListener(this);
    }

    /**
     * The negative text is kept so setStyle can put the button back after style 1.
     */
    public void setTexts(String title, String message, String positive, String negative) {
        this.negative = negative;
        builder.setTitle(title).setMessage(message).setPositiveButton(positive, this).setNegativeButton(negative, this);
    }

    /**
     * 1 只有确定按钮，2 确定和取消按钮
     */
    public void setStyle(int style) {
        // Call after setTexts. Before that, negative is null and no negative button is shown for
        // any style.
        builder.setNegativeButton(style == 1 ? null : negative, this);
    }

    /**
     * 是否可以按返回键关闭
     */
    public void setCloseable(boolean closeable) {
        builder.setCancelable(closeable);
    }

    public void showDialog() {
        builder.show();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        // Every button other than BUTTON_POSITIVE goes to onNegativeClick.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onPositiveClick();
        } else {
            onNegativeClick();
        }
    }

    @Override
    public void onCancel(DialogInterface d) {
        onClosed();
    }

    public abstract void onPositiveClick();

    public abstract void onNegativeClick();

    public abstract void onClosed();
}
