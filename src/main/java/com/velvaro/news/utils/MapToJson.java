/*
 * Serializes the map to a JSON string with Jackson; any serialization error is swallowed and
 * yields an empty string.
 */
package com.velvaro.news.utils;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;

public class MapToJson {
	public static String mapToJson(HashMap<String, Object> map) {
		String json = "";
		ObjectMapper objectMapper = new ObjectMapper();
		try {
			json = objectMapper.writeValueAsString(map);
		} catch (Exception e) {
		}
		return json;
	}
}
