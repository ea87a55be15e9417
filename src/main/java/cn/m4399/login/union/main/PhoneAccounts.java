package cn.m4399.login.union.main;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import cn.m4399.login.union.api.AccountCandidate;
import cn.m4399.login.union.core.net.ResponseParser;

/**
 * The server's answer to a phone login {code, msg, data}: the account of the phone (code 200), or the phone's
 * accounts when it has several (code 100001).
 */
public class PhoneAccounts implements ResponseParser {
    String msg;
    String phone;
    final UserInfo user = new UserInfo();
    final List<AccountCandidate> candidates = new ArrayList<>();

    @Override
    public boolean isSuccess(int statusCode, JSONObject response) {
        // Any HTTP 200 reply with a body counts as success here. The caller tells the body's 200
        // and 100001 apart.
        return statusCode == 200 && response != null;
    }

    @Override
    public void parseResponse(JSONObject response) {
        msg = response.optString("msg");
        JSONObject data = response.optJSONObject("data");
        // Without data, only msg is set; user and candidates stay empty.
        if (data == null) {
            return;
        }
        phone = data.optString("phone");
        user.uid = data.optString("uid");
        user.register = data.optBoolean("register");
        JSONArray accounts = data.optJSONArray("accounts");
        // If the accounts array is absent, candidates stay empty.
        for (int i = 0; accounts != null && i < accounts.length(); i++) {
            JSONObject a = accounts.optJSONObject(i);
            candidates.add(new AccountCandidate(a.optString("uid"), a.optString("username"), a.optString("nick"),
                    a.optString("login_time"), a.optString("avatar")));
        }
    }
}
