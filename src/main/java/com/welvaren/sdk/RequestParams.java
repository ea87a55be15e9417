package com.welvaren.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数(键值对，保持加入的顺序)
 */
public class RequestParams {

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    /**
     * Putting an existing key replaces its value but keeps its first position.
     */
    public void put(String key, String value) {
        params.put(key, value);
    }

    /**
     * Returns the map itself, so changes made by the caller affect these params.
     */
    public Map<String, String> getAll() {
        return params;
    }
}
