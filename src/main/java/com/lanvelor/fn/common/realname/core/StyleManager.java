/*
 * Singleton front for the real-name UI's styling. init reads the UI type once from the manifest
 * meta-data key PLAT_UI_TYPE and reloads StyleConfig on every call. Drawable lookups go through
 * ResUtils for that type and return the caller's fallback when the type is 0 or a resource is
 * missing.
 */
package com.lanvelor.fn.common.realname.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lanvelor.fn.common.realname.core.ui.ResUtils;

public class StyleManager {

    private StyleConfig config;
    private static StyleManager instance = new StyleManager();
    private int uiType;
    /**
     * Set once the package info is read; if that lookup throws, later init calls try again.
     */
    boolean initialized = false;

    private StyleManager() {
        config = new StyleConfig();
    }

    public static StyleManager getInstance() {
        return instance;
    }


    public int getColor(String key) {
        return config.getColor(key);
    }

    public Drawable getDrawable(String name, Drawable fallback) {
        if(uiType == 0) return fallback;

        Drawable d = ResUtils.getResDrawable(uiType, name);
        return d != null? d : fallback;
    }

    /**
     * Both images are required, and if either is missing the fallback is returned instead of a
     * partial state drawable.
     */
    public Drawable getCombinedDrawable(String normalName, String pressedName, Drawable fallback) {
        if(uiType == 0) return fallback;

        Drawable d1 = ResUtils.getResDrawable(uiType, normalName);
        Drawable d2 = ResUtils.getResDrawable(uiType, pressedName);
        if(d1 == null || d2 == null) return fallback;

        return ResUtils.createStateDrawable(d1, d2);
    }

    public void init(Context context) {
        if(!initialized) {
            try {
                ApplicationInfo appi;
                appi = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA);
                try {
                    // A missing meta-data bundle is caught here, so uiType stays 0 but the manager
                    // is still marked initialized.
                    uiType = appi.metaData.getInt("PLAT_UI_TYPE", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initialized = true;
            } catch (Exception e) {
            }
        }

        // Runs on every call, not only the first, so the style table is rebuilt each time, and
        // getColor needs init to have run first.
        ResUtils.init(context);
        config.load(context, uiType);
    }

}
