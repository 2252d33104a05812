/*
 * Returns the first ImageUrls.URls value, in enum order, that url contains, or an empty string if
 * none matches.
 */
package com.velvaro.news.utils;

import com.velvaro.news.config.ImageUrls;

public class ImageUrlUtil {

	public static String iscontain(String url) {
		String result = "";
		ImageUrls.URls[] urls = ImageUrls.URls.values();
		for (int i = 0; i < urls.length; i++) {

			if (url.contains(ImageUrls.URls.getUrl(urls[i]))) {
				result = ImageUrls.URls.getUrl(urls[i]);
				return result;
			}

		}
		return result;
	}
}
