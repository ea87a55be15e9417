package com.lanvelor.fnsdk.core;

import android.util.Log;

/**
 * FN SDK 日志
 */
public class LogUtil {

    private static final String TAG = "fnsdk";

    public static void i(String msg) {
        // String.valueOf logs null as "null" rather than throwing.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
