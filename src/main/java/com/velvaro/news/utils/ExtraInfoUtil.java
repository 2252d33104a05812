package com.velvaro.news.utils;

import org.json.JSONObject;

import java.util.Map;

/** The extra_info text sent with device and third-party account data: the map as a JSON object. */
public class ExtraInfoUtil {
	public static String toJson(Map<String, ?> map) {
		return map == null ? "" : new JSONObject(map).toString();
	}
}
