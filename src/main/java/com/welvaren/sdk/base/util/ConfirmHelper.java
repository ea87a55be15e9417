package com.welvaren.sdk.base.util;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认框
 */
public class ConfirmHelper {

    /**
     * 显示确认框，选择结果交给 callback
     */
    public static void show(Context context, String message, String yes, String no, final Callback callback) {
        // Not cancelable, so the answer comes from a button. The callback must not be null.
        DialogUtil.createBuilder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(true);
                    }
                })
                .setNegativeButton(no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(false);
                    }
                }).show();
    }

    /**
     * 确认框的结果：true 确定，false 取消
     */
    public static abstract class Callback {
        public abstract void onResult(boolean confirmed);
    }
}
