package com.welvaren.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * 游戏设置的SDK配置(Welvaren.setConfig)，如 switch_user_position, hide_login_toast, assistant_logo_type
 */
public class SdkConfig {

    private static final Map<String, String> values = new HashMap<String, String>();

    /**
     * The same key overwrites. getValue cannot tell an unset key from a value set to null.
     */
    public static synchronized void setValue(String key, String value) {
        values.put(key, value);
    }

    /**
     * 没有设置时返回 null
     */
    public static synchronized String getValue(String key) {
        return values.get(key);
    }
}
