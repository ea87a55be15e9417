package com.welvaren.sdk;

/**
 * 调试日志开关(openDebugLog)
 */
public class DebugLog {

    /**
     * Off until openDebugLog sets it. SdkLog checks it on every call.
     */
    private static boolean enabled = false;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnabled() {
        return enabled;
    }
}
