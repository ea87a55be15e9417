package com.lanvelor.common.realname.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    private static Toast toast = null;
    private static Context lastContext = null;
    private static int defaultId = 0x1000001;

    /**
     * One Toast is kept and reused while the same context is passed, so a new message replaces the
     * shown text rather than stacking. A different context starts a new Toast.
     */
    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        if (lastContext != context) {
            toast = null;
            lastContext = context;
        }
        if (toast == null) {
            toast = Toast.makeText(context, msg, duration);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.show();
    }
}
