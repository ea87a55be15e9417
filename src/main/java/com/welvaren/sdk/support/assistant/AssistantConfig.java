/*
 * Builds the assistant configuration from JSON text. It reads the required isShow flag, a
 * FloatProperty and a MetaData from nested objects, a list of MenuEntry items from the config
 * array, and an optional canHide flag. Each nested part is handed to that class's own fromJson.
 * FloatProperty.fromJson also rewrites the shared DefaultSizes statics while it runs. A
 * JSONException is printed, sent to ErrorReporter and turned into a null result.
 */
package com.welvaren.sdk.support.assistant;

import com.welvaren.sdk.ErrorReporter;
import com.welvaren.sdk.base.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssistantConfig {

    private static final String TAG = AssistantConfig.class.getSimpleName();

    public int isShow = 0;
    public int canHide = 1;

    public FloatProperty property = null;

    public MetaData metaData = null;

    public ArrayList menuItems = null;

    /**
     * Returns null when the text is not a JSON object; otherwise the result of fromJson, which may
     * itself be null.
     */
    public static AssistantConfig fromJsonString(String json)
    {
        AssistantConfig ret = null;
        try
        {
            JSONObject jsonObj = new JSONObject(json);
            ret = AssistantConfig.fromJson(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        return ret;
    }

    public static AssistantConfig fromJson(JSONObject json) {
        AssistantConfig ret = null;
        try
        {
            ret = new AssistantConfig();
            // isShow, property, metaData and config are all required, so a missing key throws and
            // the whole config becomes null.
            ret.isShow = json.getInt("isShow");
            ret.property = FloatProperty.fromJson(json.getJSONObject("property"));
            ret.metaData = MetaData.fromJson(json.getJSONObject("metaData"));
            Logger.log(TAG,"show : " + ret.isShow);
            Logger.log(TAG,"dataProperty : " + ret.property);
            Logger.log(TAG,"dataMeta : " + ret.metaData);

            // Each array element is read as a string and parsed again by MenuEntry.fromJsonString;
            // elements that are not JSON object text come back null and are skipped.
            JSONArray menu = json.getJSONArray("config");
            ret.menuItems = new ArrayList();

            for(int i = 0; i < menu.length(); i++)
            {
                Logger.log(TAG,"menu " + i + " is " + menu.getString(i));
                MenuEntry item = MenuEntry.fromJsonString(menu.getString(i));
                if(item != null)
                {
                    ret.menuItems.add(item);
                }
            }

            // canHide is optional and read last, so a missing key keeps the default of 1.
            if(json.has("canHide"))
            {
                ret.canHide = json.getInt("canHide");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorReporter.report(e);
            // Discards the partly filled object so callers never receive a half-parsed config.
            ret = null;
        }
        return ret;
    }
}
