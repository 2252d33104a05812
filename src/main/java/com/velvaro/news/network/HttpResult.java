package com.velvaro.news.network;

/** One answer of the server: status is true for HTTP 200, json holds the body. */
public class HttpResult {
	public boolean status;
	public int code;
	public String msg = "";
	public String json = "";

	@Override
	public String toString() {
		return "HttpResult[status=" + status + ", code=" + code + ", msg=" + msg + ", json=" + json + "]";
	}
}
