/*
 * Asks the server to shorten a URL and returns the raw response body. It falls back to the given
 * URL when the request fails or the body is empty.
 */
package com.velvaro.news.logic;

import android.text.TextUtils;

import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;

public class ShortUrlLogic {

    public static String getShortUrl(String url) {
        String shortUrl = url;
        HttpResult result = ZenmeNixRequest.getShortUrlRequest(url);
        if(result.status && !TextUtils.isEmpty(result.json)){
            shortUrl = result.json;
        }
        return shortUrl;
    }
}
