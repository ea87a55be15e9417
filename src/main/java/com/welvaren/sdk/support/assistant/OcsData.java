/*
 * Parses text and timing settings for the OCS event. Each key is optional and falls back to
 * built-in text or a 300 wait.
 */
package com.welvaren.sdk.support.assistant;

import android.util.Log;

import com.welvaren.sdk.ErrorReporter;

import org.json.JSONException;
import org.json.JSONObject;

public class OcsData {

    public String welcomeText = "【系统提示】您好，欢迎使用星辰手游在线客服系统，请描述您的问题，意见或建议。";

    public String welcomeKF = "您好，欢迎使用星辰手游客服系统，我们将竭诚为您服务！";
    public String waitingText = "【系统提示】目前暂无客服为您解答，请您详细描述问题，我们会尽快回复。（服务时间09：00-21：00）";
    /**
     * 5 * 60 = 300; its unit depends on the code that reads it.
     */
    public int waitingTime = 5 * 60;

    public static OcsData fromJson(JSONObject json)
    {
        OcsData ret = null;
        try
        {
            ret = new OcsData();
            if(json.has("welcomeText"))  ret.welcomeText  = json.getString("welcomeText");
            if(json.has("welcomeKF"))    ret.welcomeKF  = json.getString("welcomeKF");
            if(json.has("waitingText"))  ret.waitingText  = json.getString("waitingText");
            if(json.has("waitingTime"))  ret.waitingTime  = json.getInt("waitingTime");
        } catch (JSONException e) {
            // Logs the raw JSON under an empty tag before reporting. The partly filled object is
            // still returned.
            Log.d("", "" + json);
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        return ret;
    }
}
