package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * 闪屏
 */
public class SsjjFNSplashManager {

    /**
     * 显示闪屏。本包没有闪屏资源，所以什么也不显示。
     */
    public static void showSplash(Activity activity) {
        // Only logs, and the activity is never used, so null is accepted.
        LogUtil.i("no splash to show");
    }
}
