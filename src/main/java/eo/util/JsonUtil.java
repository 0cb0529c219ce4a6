package eo.util;

import org.json.JSONObject;

public class JsonUtil {
	
	/**
	 * key 의 값을 문자열로, 없으면 null
	 */
	public static String getString(JSONObject json, String key) {
		return json.isNull(key) ? null : json.optString(key);
	}
}
