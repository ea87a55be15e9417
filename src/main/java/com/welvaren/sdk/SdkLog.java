package com.welvaren.sdk;

import android.util.Log;

/**
 * 调试日志：打开调试日志(DebugLog)时才输出
 */
public class SdkLog {

    public static void log(String tag, String msg) {
        if (DebugLog.isEnabled()) {
            // A null msg is printed as "null".
            Log.i(tag, msg == null ? "null" : msg);
        }
    }
}
