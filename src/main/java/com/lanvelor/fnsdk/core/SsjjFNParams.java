package com.lanvelor.fnsdk.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 参数表：字符串值和对象值各一张表，取值时 key 先精确匹配再忽略大小写匹配
 */
public class SsjjFNParams {

    /**
     * Two insertion-ordered maps. The same key can exist in both with different values.
     */
    private final Map<String, String> mMapStr = new LinkedHashMap<String, String>();
    private final Map<String, Object> mMapObj = new LinkedHashMap<String, Object>();

    public void put(String key, String value) {
        mMapStr.put(key, value);
    }

    public void add(String key, String value) {
        put(key, value);
    }

    public void putObj(String key, Object value) {
        mMapObj.put(key, value);
    }

    public void addObj(String key, Object value) {
        putObj(key, value);
    }

    public void clear() {
        mMapStr.clear();
        mMapObj.clear();
    }

    /**
     * Returns the live map, so changes made through it change these params.
     */
    public Map<String, String> map() {
        return mMapStr;
    }

    public Map<String, Object> mapObj() {
        return mMapObj;
    }

    public Object getObj(String key) {
        if (key == null) {
            return null;
        }
        // An exact key holding null falls through to the case-insensitive search, which takes the
        // first non-null match in insertion order.
        Object ret = mMapObj.get(key);
        if (ret == null) {
            for (Entry<String, Object> entry : mMapObj.entrySet()) {
                if (key.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
                    ret = entry.getValue();
                    break;
                }
            }
        }
        return ret;
    }

    public String get(String key) {
        if (key == null) {
            return null;
        }
        // The lookup order is: exact string, exact object as toString, case-insensitive string,
        // then case-insensitive object. After put("a","1") and putObj("a",2), get("a") returns
        // "1".
        String ret = mMapStr.get(key);
        if (ret != null) {
            return ret;
        }
        Object obj = mMapObj.get(key);
        if (obj != null) {
            return obj.toString();
        }
        for (Entry<String, String> entry : mMapStr.entrySet()) {
            if (key.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
                return entry.getValue();
            }
        }
        for (Entry<String, Object> entry : mMapObj.entrySet()) {
            if (key.equalsIgnoreCase(entry.getKey()) && entry.getValue() != null) {
                return entry.getValue().toString();
            }
        }
        return null;
    }

    /**
     * 取值并转换成默认值的类型（Integer/Boolean/Long/Float/Double/String），失败返回默认值
     */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defVal) {
        // Numbers and booleans are trimmed before conversion. A failed parse, such as "abc" with
        // default 0, returns the default. A null default or any other type also returns the
        // default.
        String val = get(key);
        T ret = defVal;

        if (val != null) {
            try {
                if (defVal instanceof Integer) {
                    ret = (T) Integer.valueOf(val.trim());
                } else if (defVal instanceof Boolean) {
                    // Boolean.valueOf gives true only for "true" in any case, so "1" or "yes"
                    // become false rather than the default.
                    ret = (T) Boolean.valueOf(val.trim());
                } else if (defVal instanceof Long) {
                    ret = (T) Long.valueOf(val.trim());
                } else if (defVal instanceof Float) {
                    ret = (T) Float.valueOf(val.trim());
                } else if (defVal instanceof Double) {
                    ret = (T) Double.valueOf(val.trim());
                } else if (defVal instanceof String) {
                    // Strings are returned untrimmed.
                    ret = (T) val;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return ret;
    }

    /**
     * 转成 JSON 字符串：字符串值和对象值都写入（对象值为数字、布尔、JSON 或参数表时保留结构，其余用 toString）
     */
    public String toJson() {
        return toJSONObject().toString();
    }

    private JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        // The object map is written first and the string map after it, so on a shared key the
        // string value wins.
        for (Entry<String, Object> entry : mMapObj.entrySet()) {
            try {
                json.put(entry.getKey(), jsonValue(entry.getValue()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (Entry<String, String> entry : mMapStr.entrySet()) {
            try {
                json.put(entry.getKey(), entry.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    private static Object jsonValue(Object value) {
        if (value == null) {
            // A null value is kept as JSON null instead of being dropped.
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean
                || value instanceof JSONObject || value instanceof JSONArray) {
            return value;
        }
        if (value instanceof SsjjFNParams) {
            // Nested params become nested JSON objects instead of their toString text.
            return ((SsjjFNParams) value).toJSONObject();
        }
        return value.toString();
    }

    public void fromJson(String jsonStr) {
        // A null or blank string is ignored. Invalid JSON is only logged, and nothing is added or
        // removed.
        if (jsonStr != null && jsonStr.trim().length() > 0) {
            try {
                fromJson(new JSONObject(jsonStr));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Every value goes into the string map as text, so 5 becomes "5" and a nested object becomes
     * its JSON text. Other keys already present are kept.
     */
    public void fromJson(JSONObject json) {
        if (json == null) {
            return;
        }
        Iterator<String> iter = json.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                put(key, json.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        // The output looks like "[a=1, b=2]", with string entries listed before object entries.
        for (Entry<String, String> entry : mMapStr.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append(", ");
        }
        for (Entry<String, Object> entry : mMapObj.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append(", ");
        }
        // Removes the trailing ", ". With no entries the length is 1, so the result is "[]".
        if (sb.length() > 1) {
            sb.delete(sb.length() - 2, sb.length());
        }
        sb.append("]");
        return sb.toString();
    }
}
