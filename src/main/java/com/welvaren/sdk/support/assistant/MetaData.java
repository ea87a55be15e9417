/*
 * Holds optional string settings for the assistant, each left as "" when its key is absent. A
 * JSONException is reported, and the partly filled object is still returned.
 */
package com.welvaren.sdk.support.assistant;

import com.welvaren.sdk.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class MetaData {

    public String weixin = "";
    public String shareKey = "";
    public String ocsKey = "";
    public String ocsServer = "";
    public String ocsPort = "";

    public static MetaData fromJson(JSONObject json)
    {
        MetaData ret = null;
        try
        {
            ret = new MetaData();
            // Each key is read only when present, so the order of reads does not matter and absent
            // keys never raise.
            if(json.has("weixin")) ret.weixin = json.getString("weixin");
            if(json.has("shareKey")) ret.shareKey = json.getString("shareKey");
            if(json.has("ocsKey")) ret.ocsKey = json.getString("ocsKey");
            if(json.has("ocsServer")) ret.ocsServer = json.getString("ocsServer");
            if(json.has("ocsPort")) ret.ocsPort = json.getString("ocsPort");
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        return ret;
    }
}
