/*
 * Builds a JSON object string from a map, turning each key into text with String.valueOf.
 */
package com.velvaro.news.utils;

import org.json.JSONObject;

import java.util.Map;

public class MapToJsonString {
	public static String mapToJSONObject(Map<?, ?> map) {
		JSONObject json = new JSONObject();
		// If a put fails partway through, the entries added before it are still returned.
		try {
			for (Map.Entry<?, ?> e : map.entrySet()) {
				json.put(String.valueOf(e.getKey()), e.getValue());
			}
		} catch (Exception e) {
			LogUtil.e("MapToJsonString", "mapToJSONObject", e);
		}
		return json.toString();
	}
}
