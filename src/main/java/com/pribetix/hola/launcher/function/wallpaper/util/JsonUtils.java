package com.pribetix.hola.launcher.function.wallpaper.util;

import org.json.JSONObject;

/**
 * Reads a value from JSON, giving the fallback when the key is absent or null (optString alone
 * would give "null").
 */
public class JsonUtils {

	public static boolean optValue(JSONObject json, String key, boolean fallback) {
		// optBoolean also accepts the strings "true" and "false".
		return json.optBoolean(key, fallback);
	}

	public static String optValue(JSONObject json, String key, String fallback) {
		// isNull is true for an absent key and for JSON null, so both give the fallback.
		return json.isNull(key) ? fallback : json.optString(key, fallback);
	}

	public static JSONObject optJSONObject(JSONObject json, String key, JSONObject fallback) {
		// A value that is not an object also gives the fallback.
		JSONObject value = json.optJSONObject(key);
		return value == null ? fallback : value;
	}

	public static long optLong(JSONObject json, String key, long fallback) {
		return json.optLong(key, fallback);
	}
}
