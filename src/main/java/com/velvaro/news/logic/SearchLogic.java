/*
 * Thin wrappers that send a search-keyword or search request and parse the JSON reply. When the
 * request fails they copy the HTTP error code and message into the result. Nothing is cached.
 */
package com.velvaro.news.logic;

import com.velvaro.news.entity.SearchInfo;
import com.velvaro.news.entity.SearchKeyInfo;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;

public class SearchLogic {
    
    public static SearchKeyInfo getSearchKeyList(int num) {
        SearchKeyInfo searchKeyInfo = new SearchKeyInfo();
        HttpResult result = ZenmeNixRequest.getSearchKeyRequest(num);
        if (result.status) {
            searchKeyInfo = ZenmeNixParse.parseSearchKeys(result.json);
        } else {
            searchKeyInfo.errorcode = result.code;
            searchKeyInfo.msg = result.msg;
        }
        return searchKeyInfo;
    }
    
    /**
     * keywords, page and channel go unchanged to the request; a failed request returns an
     * otherwise empty SearchInfo.
     */
    public static SearchInfo getSearchList(String keywords,int page,int channel) {
        SearchInfo searchInfo = new SearchInfo();
        HttpResult result = ZenmeNixRequest.getSearchRequest(keywords,page,channel);
        if (result.status) {
            searchInfo = ZenmeNixParse.parseSearch(result.json);
        } else {
            searchInfo.errorcode = result.code;
            searchInfo.msg = result.msg;
        }
        return searchInfo;
    }
}
