/*
 * Holds request parameters in two insertion-ordered maps, one for strings and one for arbitrary
 * objects, and reads them back by key. Lookups try an exact key first and then a case-insensitive
 * scan, so a value stored under "gameId" is still found by "GAMEID". The typed get parses the
 * found string into the type of the given default. toJson writes only the string map, and fromJson
 * fills only the string map, while toString prints both maps.
 */
package com.lanvelor.chat.sdk.kit;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatParam {

	private final Map<String, String> mMapStr = new LinkedHashMap<>();
	private final Map<String, Object> mMapObj = new LinkedHashMap<>();

	public void put(String key, String value) {
		mMapStr.put(key, value);
	}

	public void putObj(String key, Object value) {
		mMapObj.put(key, value);
	}

	public Map<String, String> map() {
		return mMapStr;
	}

	public Map<String, Object> mapObj() {
		return mMapObj;
	}

	/**
	 * Searches only the object map. On an exact miss, the first key that matches ignoring case and
	 * has a non-null value wins, so "Nick" finds a stored "nick".
	 */
	public Object getObj(String key) {
		if (key == null) {
			return null;
		}
		Object ret = mMapObj.get(key);
		if (ret == null) {
			Set<Entry<String, Object>> set = mMapObj.entrySet();
			if (set != null) {
				Iterator<Entry<String, Object>> iter = set.iterator();
				while (iter.hasNext()) {
					Entry<String, Object> entry = iter.next();
					if (key.equalsIgnoreCase(entry.getKey())) {
						if (entry.getValue() != null) {
							ret = entry.getValue();
							break;
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Search order is exact string key, exact object key (using toString), then string keys
	 * ignoring case, then object keys ignoring case with a non-null value. A string key mapped to
	 * null falls through to these later steps.
	 */
	public String get(String key) {
		if (key == null) {
			return null;
		}
		String ret = mMapStr.get(key);
		if (ret == null) {
			Object obj = mMapObj.get(key);
			if (obj != null) {
				ret = obj.toString();
			} else {
				Set<Entry<String, String>> set = mMapStr.entrySet();
				if (set != null) {
					Iterator<Entry<String, String>> iter = set.iterator();
					while (iter.hasNext()) {
						Entry<String, String> entry = iter.next();
						if (key.equalsIgnoreCase(entry.getKey())) {
							ret = entry.getValue();
							break;
						}
					}
				}
				if (ret == null) {
					Set<Entry<String, Object>> set2 = mMapObj.entrySet();
					if (set2 != null) {
						Iterator<Entry<String, Object>> iter2 = set2.iterator();
						while (iter2.hasNext()) {
							Entry<String, Object> entry = iter2.next();
							if (key.equalsIgnoreCase(entry.getKey())) {
								if (entry.getValue() != null) {
									ret = entry.getValue().toString();
									break;
								}
							}
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * The default fixes the target type. get("count", 0) on "12" yields 12, while on "abc" the
	 * parse throws, is printed, and 0 is returned. A null default, or one of an unlisted type,
	 * comes back unchanged even when a value exists.
	 */
	public <T> T get(String key, T defVal) {
		String val = get(key);
		T ret = defVal;

		if (val != null) {
			try {
				if (defVal instanceof Integer) {
					ret = (T) Integer.valueOf(val);
				} else if (defVal instanceof Boolean) {
					// Boolean.valueOf never throws; any text other than "true", ignoring case,
					// gives false.
					ret = (T) Boolean.valueOf(val);
				} else if (defVal instanceof Long) {
					ret = (T) Long.valueOf(val);
				} else if (defVal instanceof Float) {
					ret = (T) Float.valueOf(val);
				} else if (defVal instanceof Double) {
					ret = (T) Double.valueOf(val);
				} else if (defVal instanceof String) {
					ret = (T) val;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	/**
	 * Entries in the object map are left out, so values added by putObj never reach the JSON.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();

		Set<Entry<String, String>> set = map().entrySet();
		if (set != null) {
			Iterator<Entry<String, String>> iter = set.iterator();
			while (iter.hasNext()) {
				Entry<String, String> entry = iter.next();
				try {
					json.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		return json;
	}

	/**
	 * Null or blank text is ignored. Unparsable text is printed and leaves both maps unchanged.
	 */
	public void fromJson(String jsonStr) {
		if (jsonStr != null && jsonStr.trim().length() > 0) {
			try {
				JSONObject json = new JSONObject(jsonStr);
				fromJson(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Every key is added to the string map and replaces any earlier value for that key. A value
	 * that getString rejects is printed and skipped.
	 */
	public void fromJson(JSONObject json) {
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
		StringBuilder sb = new StringBuilder(1024);
		
		sb.append("\n[");
		
		Set<Entry<String, String>> set = map().entrySet();
		if (set != null) {
			Iterator<Entry<String, String>> iter = set.iterator();
			while (iter.hasNext()) {
				Entry<String, String> entry = iter.next();
				sb.append(entry.getKey());
				sb.append("=");
				sb.append(entry.getValue());
				sb.append(", ");
			}
		}
		
		Set<Entry<String, Object>> set2 = mapObj().entrySet();
		if (set != null) {
			Iterator<Entry<String, Object>> iter = set2.iterator();
			while (iter.hasNext()) {
				Entry<String, Object> entry = iter.next();
				sb.append(entry.getKey());
				sb.append("=");
				sb.append(entry.getValue());
				sb.append(", ");
			}
		}
		
		// Drops the trailing ", " after the last entry. With both maps empty the buffer is "\n[",
		// whose char at length-2 is '\n', so the result is "\n[]".
		if (sb.charAt(sb.length() - 2) == ',')
			sb.delete(sb.length() - 2, sb.length());
		sb.append("]");
		return sb.toString();
	}

}
