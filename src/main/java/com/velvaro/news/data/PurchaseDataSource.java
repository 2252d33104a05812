package com.velvaro.news.data;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.entity.response.PurchaseListResponse;
import com.velvaro.news.network.ZenmeNixRequest;

/** The reader's bought paid articles, page by page (mapiv4 api_user). Blocking: call it off the main thread. */
public class PurchaseDataSource {
	public static PurchaseListResponse getPurchaseList(String uid, int page, int pageSize) {
		return PurchaseListResponse.parse(ZenmeNixRequest.account("charge_news", "uid", uid,
				"token", ZenmeNixApplication.getUserToken(), "page", page, "size", pageSize).json);
	}
}
