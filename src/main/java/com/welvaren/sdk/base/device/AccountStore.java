package com.welvaren.sdk.base.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.sdk.base.data.BindRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帐号的手机绑定记录，保存在 SharedPreferences
 */
public class AccountStore {
	private static final String PREFS_NAME = "welvaren_bind";

	public static void save(Context context, BindRecord record) {
		// Records without an account are dropped, because the account is the preferences key.
		if (record == null || record.account == null) {
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("type", record.type);
			json.put("phone", record.phone);
		} catch (JSONException e) {
			return;
		}
		// One entry per account, so saving again replaces it. commit writes synchronously.
		prefs(context).edit().putString(record.account, json.toString()).commit();
	}

	public static boolean hasAccount(Context context, String account) {
		// True once any record was saved for the account, bound or not.
		return account != null && prefs(context).contains(account);
	}

	/**
	 * 帐号绑定的手机号，没有时为 ""
	 */
	public static String getPhone(Context context, String account) {
		String saved = account == null ? null : prefs(context).getString(account, null);
		if (saved == null) {
			return "";
		}
		try {
			// Stored text that is not JSON yields "" instead of an error.
			return new JSONObject(saved).optString("phone", "");
		} catch (JSONException e) {
			return "";
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}
}
