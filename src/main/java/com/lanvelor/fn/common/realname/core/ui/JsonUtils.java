/*
 * Reads a string from a JSON object, falling back to the given default when the object is null,
 * the key is empty or absent, or reading fails.
 */
package com.lanvelor.fn.common.realname.core.ui;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static String getStringOrDefault(JSONObject o, String key, String def) {
        String value = def;
        if (o != null && !TextUtils.isEmpty(key) && o.has(key)) {
            try {
                value = o.getString(key);
            } catch (JSONException e) {
                // A failed read prints its stack trace and returns def.
                e.printStackTrace();
                value = def;
            }
        }

        return value;
    }
}
