package com.welvaren.sdk.base.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用信息(应用名见 DeviceInfo.getAppLabel)
 */
public class AppInfo {

    /**
     * 应用图标的资源id，取不到时为 0
     */
    public static int getAppIcon(Context context, String packageName) {
        try {
            // Only a missing package is caught. Other exceptions propagate.
            return context.getPackageManager().getApplicationInfo(packageName, 0).icon;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
