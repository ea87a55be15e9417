package com.welvaren.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 界面类型：manifest meta-data PLAT_UI_TYPE，默认 0
 */
public class UiConfig {

    private static UiConfig instance;

    public static synchronized UiConfig getInstance() {
        if (instance == null) {
            instance = new UiConfig();
        }
        return instance;
    }

    /**
     * Reads the manifest on every call. Returns 0 before init, without meta-data, or without the
     * key.
     */
    public int getUiType() {
        Context context = WelvarenSDK.getInstance().getContext();
        if (context == null) {
            return 0;
        }
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            return info.metaData == null ? 0 : info.metaData.getInt("PLAT_UI_TYPE", 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Also 0 when the package lookup fails.
            return 0;
        }
    }
}
