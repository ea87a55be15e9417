package com.welvaren.sdk.base.util;

import android.util.Log;

import com.welvaren.sdk.DebugLog;

/**
 * SDK日志：调试日志(DebugLog)打开时输出 log/debug/info，error 总是输出
 * 测试时可用自定义的设备号代替IMEI
 */
public class Logger {
    /**
     * Default tag for the one-argument overloads.
     */
    private static final String TAG = "WelvarenSdk";

    /** 为 true 时用 customDeviceId 代替IMEI */
    public static boolean useCustomDeviceId = false;
    /**
     * Read through getCustomDeviceId. It stands in for the IMEI only while useCustomDeviceId is
     * true.
     */
    public static String customDeviceId = "";

    public static String getCustomDeviceId() {
        return customDeviceId;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        // log, debug and info print only while DebugLog is enabled. String.valueOf turns a null
        // msg into "null".
        if (DebugLog.isEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (DebugLog.isEnabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (DebugLog.isEnabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    /**
     * Errors print whatever the DebugLog state.
     */
    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
