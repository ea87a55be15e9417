/*
 * Parses one assistant menu entry: an icon id, an event type, and an event payload whose class is
 * chosen by that type.
 */
package com.welvaren.sdk.support.assistant;

import com.welvaren.sdk.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuEntry {

    public String eventType = "";
    public Object eventData = "";
    public int iconId;

    /**
     * Returns null only when the text is not a JSON object; otherwise it returns fromJson's
     * result.
     */
    public static MenuEntry fromJsonString(String json)
    {
        MenuEntry ret = null;
        try
        {
            JSONObject jsonObj = new JSONObject(json);
            ret = MenuEntry.fromJson(jsonObj);
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        return ret;
    }

    public static MenuEntry fromJson(JSONObject json) {
        MenuEntry ret = null;
        try
        {
            ret = new MenuEntry();
            try
            {
                // iconId is optional: any failure reading it, including a missing key, leaves 0
                // without reporting an error.
                ret.iconId = json.getInt("iconId");
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
                ret.iconId = 0;
            }

            // If eventType is missing, the exception is reported, but the partly built entry is
            // still returned with eventType "" and eventData "".
            ret.eventType = json.getString("eventType");

            Object edata = null;
            // Type names match case-insensitively. Unrecognised types store a null eventData, and
            // a required eventData object that is missing throws.
            if("SHARE_LINK".equalsIgnoreCase(ret.eventType))
            {
                edata = ShareLinkData.fromJson(json.getJSONObject("eventData"));
            }
            else if("SHOW_WEB".equalsIgnoreCase(ret.eventType))
            {
                edata = WebPageData.fromJson(json.getJSONObject("eventData"));
            }
            else if("SHOW_OCS".equalsIgnoreCase(ret.eventType))
            {
                edata = OcsData.fromJson(json.getJSONObject("eventData"));
            }
            else if("SHOW_SOCIETY".equalsIgnoreCase(ret.eventType))
            {

                edata = SocietyData.fromJson(json.getJSONObject("eventData"));
            }

            ret.eventData = edata;
        } catch (JSONException e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        return ret;
    }
}
