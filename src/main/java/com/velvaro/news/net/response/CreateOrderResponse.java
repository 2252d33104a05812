package com.velvaro.news.net.response;

import com.velvaro.news.entity.WechatPayParams;

import org.json.JSONObject;

/** A new reward order: its id and what WeChat or Alipay needs to pay it. */
public class CreateOrderResponse {
	public static class Order {
		public String orderId;
	}

	public int code = -1;
	public String message = "";
	public Order order;
	public WechatPayParams wechatParams;
	public String alipayOrderString = "";

	public static CreateOrderResponse parse(String json) {
		CreateOrderResponse r = new CreateOrderResponse();
		try {
			JSONObject o = new JSONObject(json);
			r.code = o.optInt("code", -1);
			r.message = o.optString("msg", "");
			JSONObject data = o.optJSONObject("data");
			if (data == null) return r;
			if (data.has("order_id")) {
				r.order = new Order();
				r.order.orderId = data.getString("order_id");
			}
			JSONObject wx = data.optJSONObject("wechat");
			if (wx != null) {
				WechatPayParams p = r.wechatParams = new WechatPayParams();
				p.code = wx.optInt("code", -1);
				p.appId = wx.optString("appid");
				p.partnerId = wx.optString("partnerid");
				p.prepayId = wx.optString("prepayid");
				p.nonceStr = wx.optString("noncestr");
				p.timeStamp = wx.optString("timestamp");
				p.packageValue = wx.optString("package");
				p.sign = wx.optString("sign");
			}
			r.alipayOrderString = data.optString("alipay", "");
		} catch (Exception e) {
			r.code = -1;
		}
		return r;
	}
}
