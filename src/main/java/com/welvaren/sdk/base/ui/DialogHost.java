package com.welvaren.sdk.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 创建承载SDK界面的全屏对话框，返回键交给回调处理
 */
public class DialogHost {

    public static Dialog create(Context context, final DialogCallback callback) {
        // Screen sizes in UiUtils are refreshed on every call.
        UiUtils.init(context);
        Dialog dialog = new Dialog(context) {
            @Override
            public void onBackPressed() {
                // With a callback, back never closes the dialog itself. The callback decides.
                if (callback != null) {
                    callback.onBackPressed();
                } else {
                    super.onBackPressed();
                }
            }
        };
        // Must run before setContentView, so it is done here before the dialog is handed out.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 对话框的返回键
     */
    public interface DialogCallback {
        void onBackPressed();
    }
}
