// Stand-in for the logger of Tencent GDT's user-action SDK (not served by any public registry):
// the two members the SDK's files call, written to the Android log.
package com.qq.gdt.action.util;

import android.util.Log;

public class Logger {

    private static final String TAG = "GDTAction";

    public static void error(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }
}
