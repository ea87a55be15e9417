/*
 * Parses a JSON server reply into three public fields: the numeric code, a message and a message
 * meant for display.
 */
package com.lanvelor.common.realname.core.model;

import android.text.TextUtils;

import org.json.JSONObject;

public class ServerResponse {
    public int code;
    public String msg;
    public String showMsg;

    public ServerResponse() {
    }

    /**
     * Keys absent from the JSON keep the field's earlier value, and an empty or unparsable string
     * changes nothing. Returns this, so new ServerResponse().parse(body) can be chained.
     */
    public ServerResponse parse(String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                JSONObject jSONObject = new JSONObject(str);
                if (jSONObject.has("code")) {
                    this.code = jSONObject.getInt("code");
                }
                if (jSONObject.has("msg")) {
                    this.msg = jSONObject.getString("msg");
                }
                if (jSONObject.has("show_msg")) {
                    this.showMsg = jSONObject.getString("show_msg");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }
}
