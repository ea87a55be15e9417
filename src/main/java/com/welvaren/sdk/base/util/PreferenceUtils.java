/*
 * Reads and writes single string values in a named private SharedPreferences file, doing nothing
 * or returning null when the context, file name or key is missing.
 */
package com.welvaren.sdk.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * SharedPreferences 为了避免混乱，相应的函数，存放在为它写的类里
 */
public class PreferenceUtils {

    public static void putString(Context context, String spFileName, String key, String val) {
        if (context == null
                || TextUtils.isEmpty(spFileName)
                || TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // A null val removes the key, as Editor.putString specifies; apply writes to disk
        // asynchronously.
        edit.putString(key, val);
        edit.apply();
    }

    public static String getString(Context context, String spFileName, String key, String val) {
        String ret = null;
        if (context == null
                || TextUtils.isEmpty(spFileName)
                || TextUtils.isEmpty(key)) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
        ret = sp.getString(key, null);
        // The caller's default is used only when the key is absent; invalid arguments return null
        // instead of val.
        if (ret == null) {
            ret = val;
        }
        return ret;
    }
}
