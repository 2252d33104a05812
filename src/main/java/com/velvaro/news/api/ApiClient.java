package com.velvaro.news.api;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.net.response.CreateOrderResponse;
import com.velvaro.news.net.response.PayQueryResponse;
import com.velvaro.news.network.ZenmeNixRequest;

/** Reward orders (mapiv4 api_pay). Blocking: call them off the main thread. */
public class ApiClient {
	/** A reward of amount (yuan) for the article, paid by payType (RewardActivity.WEIXIN_TYPE or ALIPAY_TYPE). */
	public static CreateOrderResponse createOrder(String payType, double amount, String title, String author, String link) {
		return CreateOrderResponse.parse(ZenmeNixRequest.pay("create_order", "uid", ZenmeNixApplication.getUid(),
				"pay_type", payType, "amount", amount, "title", title, "author", author, "link", link).json);
	}

	public static PayQueryResponse queryOrder(String orderId, String payType) {
		return PayQueryResponse.parse(ZenmeNixRequest.pay("query_order", "order_id", orderId, "pay_type", payType).json);
	}
}
