package com.lanvelor.common.realname.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 无标题、透明背景的弹框，显示前通知 callback
 */
public class DialogFactory {

    /**
     * The returned Dialog runs callback.onShowRequested() before every show(); a null callback
     * just skips that hook.
     */
    public static Dialog create(Context context, final Callback callback) {
        Dialog dialog = new Dialog(context) {
            @Override
            public void show() {
                if (callback != null) {
                    callback.onShowRequested();
                }
                super.show();
            }
        };
        // Window features must be requested before any setContentView on this dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Color 0 makes the window background transparent, so only the content's own background
        // shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    public interface Callback {
        void onShowRequested();
    }
}
