/*
 * Posts a Runnable to the UI thread through an Activity; a null runnable or a Context that is not
 * an Activity means nothing runs.
 */
package com.lanvelor.fn.common.realname.util;

import android.app.Activity;
import android.content.Context;

public class UiUtils {
    public static void runOnUi(Context activity, Runnable runnable) {
        if (runnable != null) {
            if(activity != null && activity instanceof Activity){
                ((Activity)activity).runOnUiThread(runnable);
            }
        }
    }
}
