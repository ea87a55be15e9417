/*
 * Shows centered toasts, reusing one Toast while the same Context is passed and rebuilding it when
 * the Context changes.
 */
package com.lanvelor.fn.common.realname.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils {


    private static int resId = 16777217;
    private static Context context;
    private static Toast toast;

    public static void showShortToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String msg, int duration) {
        // Identity comparison: a different context drops the cached toast so that a new one is
        // built from it.
        if (ToastUtils.context != context) {
            ToastUtils.context = context;
            toast = null;
        }
        if (toast == null) {
            toast = Toast.makeText(context, msg, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // Duration and text are set on every call because a reused toast keeps its previous
        // values.
        toast.setDuration(duration);
        toast.setText(msg);
        toast.show();
    }
}
