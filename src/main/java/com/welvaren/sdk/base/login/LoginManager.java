package com.welvaren.sdk.base.login;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.base.data.AccountItem;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.base.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 本机登录过的帐号（最近登录的在前，各自的登录凭证 state，是否游客）和登录结果的处理
 */
public class LoginManager {
    private static final String TAG = "LoginManager";
    private static final String PREFS_NAME = "welvaren_accounts";
    private static final String KEY_ACCOUNTS = "accounts";

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * 处理服务器返回的登录结果：记下帐号，登录会话并通知游戏
     *
     * @param type     登录方式（11 手机号，12 帐号）
     * @param data     服务器返回的用户信息
     * @param register 是否新注册的帐号
     * @return 是否登录成功
     */
    public boolean handleLogin(int type, JSONObject data, boolean register) {
        // If any of uid, username or access_token is blank, nothing is saved and the game is not
        // told.
        if (data == null || StringUtils.isBlank(data.optString("uid")) || StringUtils.isBlank(data.optString("username"))
                || StringUtils.isBlank(data.optString("access_token"))) {
            Logger.error(TAG, "login " + type + " failed: " + data);
            return false;
        }
        Logger.log(TAG, "login " + type + ": " + data.optString("username"));
        Context context = WelvarenSDK.getInstance().getContext();
        JSONArray accounts = load(context);
        // Rebuilds the list with this account first and drops its older entry, for example [A, B,
        // C] after logging in B becomes [B, A, C].
        JSONArray saved = new JSONArray();
        try {
            JSONObject item = new JSONObject();
            item.put("account", data.optString("username"));
            item.put("uid", data.optString("uid"));
            item.put("state", data.optString("state"));
            // The guest flag is true only when is_temp is exactly "1".
            item.put("temp", "1".equals(data.optString("is_temp")));
            saved.put(item);
            for (int i = 0; i < accounts.length(); i++) {
                if (!item.getString("account").equals(accounts.getJSONObject(i).optString("account"))) {
                    saved.put(accounts.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            // On a JSON error the list is not saved and the session is not started.
            return false;
        }
        save(context, saved);
        LoginController.getInstance().onLogin(data, register);
        return true;
    }

    /**
     * 本机登录过的帐号
     */
    public ArrayList<AccountItem> getAccountList() {
        return accounts(false);
    }

    /**
     * 本机登录过的游客帐号
     */
    public ArrayList<AccountItem> getTempAccounts() {
        return accounts(true);
    }

    /**
     * With tempOnly false every entry is returned; only the account field is copied.
     */
    private ArrayList<AccountItem> accounts(boolean tempOnly) {
        ArrayList<AccountItem> list = new ArrayList<AccountItem>();
        JSONArray accounts = load(WelvarenSDK.getInstance().getContext());
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject json = accounts.optJSONObject(i);
            if (json != null && (!tempOnly || json.optBoolean("temp"))) {
                AccountItem item = new AccountItem();
                item.account = json.optString("account");
                list.add(item);
            }
        }
        return list;
    }

    /**
     * 帐号上次登录得到的凭证，用来免输入再次登录
     */
    public String getLoginState(String account) {
        JSONArray accounts = load(WelvarenSDK.getInstance().getContext());
        for (int i = 0; i < accounts.length(); i++) {
            JSONObject json = accounts.optJSONObject(i);
            // The first match wins; handleLogin keeps accounts unique, so there is at most one.
            if (json != null && json.optString("account").equals(account)) {
                return json.optString("state");
            }
        }
        return "";
    }

    /**
     * 去掉帐号的游客标记，account 为 null 时去掉所有帐号的
     */
    public void clearTemp(Context context, String account) {
        // A null account clears the guest flag on every saved account.
        JSONArray accounts = load(context);
        try {
            for (int i = 0; i < accounts.length(); i++) {
                JSONObject json = accounts.getJSONObject(i);
                if (account == null || account.equals(json.optString("account"))) {
                    json.put("temp", false);
                }
            }
        } catch (JSONException e) {
            return;
        }
        save(context, accounts);
    }

    /**
     * 当前登录的帐号，未登录时 account 为 ""
     */
    public AccountItem getCurrentAccount() {
        AccountItem item = new AccountItem();
        item.account = LoginController.getInstance().getUserInfo().account;
        return item;
    }

    /**
     * 退出当前帐号
     */
    public void reset() {
        LoginController.getInstance().logout();
    }

    private static JSONArray load(Context context) {
        try {
            // A missing or corrupt stored value reads as an empty list, and the next save
            // overwrites it.
            return new JSONArray(prefs(context).getString(KEY_ACCOUNTS, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static void save(Context context, JSONArray accounts) {
        // commit writes synchronously, so the list is on disk before login continues.
        prefs(context).edit().putString(KEY_ACCOUNTS, accounts.toString()).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
