/*
 * Parses the settings for a SHOW_SOCIETY menu event from snake_case JSON keys into camelCase
 * fields; each key is optional.
 */
package com.welvaren.sdk.support.assistant;

import android.util.Log;

import com.welvaren.sdk.ErrorReporter;
import com.welvaren.sdk.base.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SocietyData {

    public String clientId = "not set";
    public String forumsId = "";
    public String uid = "not set";
    public String accessToken = "";
    public String url = "";
    /**
     * fromJson never reads this flag, so parsed objects keep true.
     */
    public boolean enabled = true;

    public static SocietyData fromJson(JSONObject json)
    {
        SocietyData ret = null;
        try
        {
            ret = new SocietyData();
            if(json.has("client_id"))    ret.clientId    = json.getString("client_id");
            if(json.has("forums_id"))   ret.forumsId   = json.getString("forums_id");
            if(json.has("uid"))      ret.uid      = json.getString("uid");
            if(json.has("access_token"))    ret.accessToken    = json.getString("access_token");
            if(json.has("url"))      {
                ret.url = json.getString("url");
                // Logs the parsed url under an empty tag.
                Logger.log("", "ret.url " + ret.url);
            }

        } catch (JSONException e) {
            // Logs the raw JSON before reporting. The object filled so far is still returned.
            Log.d("", "" + json);
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        return ret;
    }
}
