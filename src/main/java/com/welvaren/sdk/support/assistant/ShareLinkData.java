/*
 * Parses the title, icon, description and URL for a SHARE_LINK menu event; each is optional and
 * keeps its default when absent.
 */
package com.welvaren.sdk.support.assistant;

import android.util.Log;

import com.welvaren.sdk.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareLinkData {

    public String title       = "not set";
    public String icon        = "";
    public String describe    = "not set";
    public String url = "";

    public boolean isAddParams = true;

    public static ShareLinkData fromJson(JSONObject json)
    {
        ShareLinkData ret = null;
        try
        {
            ret = new ShareLinkData();
            if(json.has("title"))    ret.title    = json.getString("title");
            if(json.has("icon"))     ret.icon     = json.getString("icon");
            if(json.has("describe")) ret.describe = json.getString("describe");
            if(json.has("url"))      ret.url      = json.getString("url");
            // Only the integer 1 gives true; 0, 2 or any other number gives false, and a
            // non-numeric value throws.
            if(json.has("isAddParams")) ret.isAddParams = json.getInt("isAddParams") ==1 ? true : false;
        } catch (JSONException e) {
            Log.d("", "" + json);
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        return ret;
    }
}
