/*
 * Null-tolerant readers over org.json: a null object or array, or a missing entry, gives "", 0 or
 * null instead of throwing.
 */
package com.jalnono.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonHelper {

	public static String getString(JSONObject json, String key) {
		// A key mapped to JSON null also gives "" rather than the text "null", and a numeric 1
		// reads as "1".
		if (json == null || json.isNull(key)) {
			return "";
		}
		return json.optString(key, "");
	}

	public static int getInt(JSONObject json, String key) {
		return json == null ? 0 : json.optInt(key, 0);
	}

	public static JSONObject getJsonObject(JSONObject json, String key) {
		return json == null ? null : json.optJSONObject(key);
	}

	public static JSONArray getJsonArray(JSONObject json, String key) {
		return json == null ? null : json.optJSONArray(key);
	}

	public static JSONObject getJsonObject(JSONArray array, int index) {
		return array == null ? null : array.optJSONObject(index);
	}
}
