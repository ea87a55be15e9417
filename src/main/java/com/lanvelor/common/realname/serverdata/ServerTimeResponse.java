/*
 * Parses a JSON reply into the server time and online minutes, both kept as strings. Missing
 * fields take the defaults "0" and "1440", and applyServerPlayTime rejects "1440" outright.
 */
package com.lanvelor.common.realname.serverdata;

import com.lanvelor.common.realname.dialog.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerTimeResponse {
    private String serverTime;
    private String onlineTime;

    public ServerTimeResponse() {
    }

    /**
     * Fills in this instance and returns it, or returns null for a null or malformed body. Callers
     * test for null before they use the result.
     */
    public ServerTimeResponse parse(String content) {
        if (content == null) {
            return null;
        } else {
            try {
                JSONObject json = new JSONObject(content);
                this.serverTime = JsonHelper.getJsonString(json,"server_time","0");
                this.onlineTime = JsonHelper.getJsonString(json,"online_time","1440");
                return this;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    public String getServerTime() {
        return this.serverTime;
    }

    public String getOnlineTime() {
        return this.onlineTime;
    }
}
