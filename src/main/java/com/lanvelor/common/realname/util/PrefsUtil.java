package com.lanvelor.common.realname.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PrefsUtil {

    /**
     * Returns defaultValue without reading preferences when context is null or scope or key is
     * null or empty. Every method in this class uses the same guard.
     */
    public static long getLong(Context context, final String scope, final String key, final long defaultValue) {
        long value = defaultValue;
        if (context != null && !TextUtils.isEmpty(scope) && !TextUtils.isEmpty(key)) {
            SharedPreferences prefs = context.getSharedPreferences(scope, Context.MODE_PRIVATE);
            value = prefs.getLong(key, defaultValue);
        }
        return value;
    }

    public static boolean getBoolean(Context context, final String scope, final String key, final boolean defaultValue) {
        boolean value = defaultValue;
        if (context != null && !TextUtils.isEmpty(scope) && !TextUtils.isEmpty(key)) {
            SharedPreferences prefs = context.getSharedPreferences(scope, Context.MODE_PRIVATE);
            value = prefs.getBoolean(key, defaultValue);
        }
        return value;
    }

    /**
     * Does nothing when the guard fails. apply() writes asynchronously, so the caller never learns
     * whether the write reached disk.
     */
    public static void putLong(Context context, final String scope, final String key, final long value) {
        if (context != null && !TextUtils.isEmpty(scope) && !TextUtils.isEmpty(key)) {
            SharedPreferences prefs = context.getSharedPreferences(scope, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong(key, value);
            editor.apply();
        }
    }

    public static void putBoolean(Context context, final String scope, final String key, final boolean value) {
        if (context != null && !TextUtils.isEmpty(scope) && !TextUtils.isEmpty(key)) {
            SharedPreferences prefs = context.getSharedPreferences(scope, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean(key, value);
            editor.apply();
        }
    }
}
