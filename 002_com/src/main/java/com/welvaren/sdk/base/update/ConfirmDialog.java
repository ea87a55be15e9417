package com.welvaren.sdk.base.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认框：标题、内容、确定和取消两个按钮；关闭（返回键）时回调 onClosed
 */
public abstract class ConfirmDialog implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final AlertDialog.Builder builder;

    public ConfirmDialog(Context context) {
        builder = new AlertDialog.Builder(context).setOnCancelListener(this);
    }

    public abstract void onClosed();

    public abstract void onPositiveClick();

    public abstract void onNegativeClick();

    public void setTexts(String title, String message, String positive, String negative) {
        builder.setTitle(title).setMessage(message).setPositiveButton(positive, this).setNegativeButton(negative, this);
    }

    /**
     * 能否用返回键关闭
     */
    public void setCloseable(boolean closeable) {
        builder.setCancelable(closeable);
    }

    public void showDialog() {
        builder.show();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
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
}
