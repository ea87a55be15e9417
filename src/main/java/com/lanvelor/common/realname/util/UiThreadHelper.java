package com.lanvelor.common.realname.util;

import android.app.Activity;
import android.content.Context;

public class UiThreadHelper {

    /**
     * Drops r silently unless context is an Activity.
     */
    public static void post(Context context, Runnable r) {
        if (r != null && context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.runOnUiThread(r);
        }
    }
}
