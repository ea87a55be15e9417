/*
 * Fills its fields from a JSON string with the keys code, msg and show_msg. A field is set only
 * when its key is present, and parse returns the same instance so it can be chained.
 */
package com.lanvelor.fn.common.realname.core.response;

import android.text.TextUtils;

import org.json.JSONObject;

public class AuthResult {
	
	public int code;

	public String msg;

	public String showMsg;
	
	public AuthResult parse(String json) {

	    try {
	    	if (!TextUtils.isEmpty(json)) {
	    		JSONObject jsonObject = new JSONObject(json);

				if (jsonObject.has("code")) {
					code = jsonObject.getInt("code");
				}
				
				if (jsonObject.has("msg")) {
					msg = jsonObject.getString("msg");
				}

				if (jsonObject.has("show_msg")) {
					showMsg = jsonObject.getString("show_msg");
				}
	    	}
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
	    
	    return this;
	}
	
}
