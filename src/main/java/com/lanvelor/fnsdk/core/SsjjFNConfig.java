package com.lanvelor.fnsdk.core;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 服务器下发的配置：被关闭的功能（功能编号 -> 提示语）
 * 例：3 关闭平台退出框，4 关闭注册
 */
public class SsjjFNConfig {

    /**
     * Created lazily. Every access goes through synchronized methods.
     */
    private static SsjjFNConfig sInstance;

    private final Map<Integer, String> mDisabled = new HashMap<Integer, String>();

    public static synchronized SsjjFNConfig getInstance() {
        if (sInstance == null) {
            sInstance = new SsjjFNConfig();
        }
        return sInstance;
    }

    /**
     * A function counts as disabled whenever its number is a key, even when its message is empty.
     */
    public synchronized boolean isDisabled(int func) {
        return mDisabled.containsKey(func);
    }

    public synchronized String getDisableMsg(int func) {
        String msg = mDisabled.get(func);
        // Never returns null. It returns "" both for an enabled function and for an empty message.
        return msg == null ? "" : msg;
    }

    /**
     * 读取初始化信息 {"serverTime":..,"disabled":{"4":"注册已关闭"}}，替换原来的关闭表
     */
    synchronized void setInitInfo(String data) throws JSONException {
        // Malformed JSON throws here, before mDisabled is touched, so the previous table stays in
        // force.
        JSONObject json = new JSONObject(data);
        Map<Integer, String> disabled = new HashMap<Integer, String>();
        JSONObject dis = json.optJSONObject("disabled");
        if (dis != null) {
            Iterator<String> keys = dis.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                try {
                    // Keys are trimmed, so " 4 " becomes 4. Non-numeric keys are skipped, and
                    // non-string values are stored as their text.
                    disabled.put(Integer.valueOf(key.trim()), dis.optString(key, ""));
                } catch (NumberFormatException e) {
                    LogUtil.e("bad disabled func: " + key);
                }
            }
        }
        // A missing "disabled" object empties the table, which enables every function.
        mDisabled.clear();
        mDisabled.putAll(disabled);
        LogUtil.i("disabled funcs: " + mDisabled);
    }
}
