// Stand-in for China Unicom's account SDK: its debug log, off until setDebug(true).
package com.unicom.xiaowo.account.shield.util;

import android.util.Log;

public class DebugLog {
    private static boolean debug;

    public static void setDebug(boolean on) {
        debug = on;
    }

    public static void log(String msg) {
        if (debug) {
            Log.d("UniAccount", String.valueOf(msg));
        }
    }
}
