/*
 * Reads a string value from a JSONObject with a fallback, so callers never have to handle
 * JSONException.
 */
package com.lanvelor.common.realname.dialog;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    public static String getJsonString(JSONObject json, String key, String defVal) {
        if ((json == null) || (TextUtils.isEmpty(key))) {
            return defVal;
        }
        // defVal is returned when json is null, the key is empty or absent, or getString throws;
        // the exception is only printed.
        String result = defVal;
        if (json.has(key)) {
            try {
                result = json.getString(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
