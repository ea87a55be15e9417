/*
 * Parses the display options for a SHOW_WEB menu event. The close-button default depends on the
 * full-screen flag.
 */
package com.welvaren.sdk.support.assistant;

import com.welvaren.sdk.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPageData {
    public String url = "";
    public int openDst = 0;
    public int isFullScreen = 0;
    public int isShowBtnClose = 1;
    public int isShowBtnBack = 1;
    public int isUsedParams = 1;

    public static WebPageData fromJson(JSONObject json)
    {
        // Created before the try block, so this parser never returns null, even on a JSON error.
        WebPageData ret = new WebPageData();

        try {

            if(json.has("url"))  ret.url  = json.getString("url");
            if(json.has("openDst"))  ret.openDst = json.getInt("openDst");
            if(json.has("isFullScreen"))  ret.isFullScreen = json.getInt("isFullScreen");

            // With no explicit key, the close button defaults to 1, but full-screen pages
            // (isFullScreen == 1) get 0. isFullScreen must be read first for this to work.
            if(json.has("isShowBtnClose"))
            {
                ret.isShowBtnClose = json.getInt("isShowBtnClose");
            }
            else
            {
                if(ret.isFullScreen == 1)
                {
                    ret.isShowBtnClose = 0;
                }
            }

            if(json.has("isShowBtnBack"))  ret.isShowBtnBack = json.getInt("isShowBtnBack");

            // After an exception, the fields read so far keep their parsed values and the rest
            // keep their defaults.
            if(json.has("isUsedParams"))  ret.isUsedParams = json.getInt("isUsedParams");

        } catch (JSONException e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }

        return ret;
    }

}
