package com.velvaro.news.network;

/** One answer of the server: status is true for HTTP 200, code and msg are the server's result (0 for success), json holds the body. */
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
