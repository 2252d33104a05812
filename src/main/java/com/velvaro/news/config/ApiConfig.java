package com.velvaro.news.config;

import com.velvaro.news.network.ZenmeNixRequest;

/** Base URLs of the requests made outside ZenmeNixRequest, on the hosts of Urls (and, like it, following api.base). */
public class ApiConfig {
	/** The data host (mappv4): lists as JSON files. */
	public static final String baseUrl = host(Urls.SERVER_URL_APP_NEW);
	/** The old API host (mob): pages and the feedback form. */
	public static final String serverUrl = host(Urls.SERVER_URL_API);
	public static final String BASE_URL = serverUrl;
	public static final String CATEGORY_LIST_URL = baseUrl + "/pmi_category/";
	public static final String UPLOAD_AVATAR_URL = host(Urls.SERVER_URL_API_NEW) + "/api.php?m=api_user&a=upload_avatar";

	private static String host(String url) {
		return ZenmeNixRequest.route(url + "/").replaceAll("/+$", "");
	}
}
