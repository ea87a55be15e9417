package com.lanvelor.fnsdk.core.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值商品
 */
public class SsjjFNProduct {
    public String uid;
    public String serverId;
    public String price;
    public String callbackInfo;
    public String productName;
    public String productId;
    public String productCount;

    /**
     * Blank or unparsable input leaves every field unchanged. Parse errors are only printed.
     */
    public void fromJson(String jsonStr) {
        if (jsonStr == null || jsonStr.trim().length() == 0) {
            return;
        }
        try {
            fromJson(new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        // The current value is the fallback, so keys absent from the JSON keep earlier values and
        // repeated calls merge. Non-string values are stored as strings.
        uid = json.optString("uid", uid);
        serverId = json.optString("serverId", serverId);
        price = json.optString("price", price);
        callbackInfo = json.optString("callbackInfo", callbackInfo);
        productName = json.optString("productName", productName);
        productId = json.optString("productId", productId);
        productCount = json.optString("productCount", productCount);
    }
}
