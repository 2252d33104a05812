package com.velvaro.news.net.response;

import com.velvaro.news.entity.FocusMessage;
import com.velvaro.news.entity.result.ApiResult;

/** The server's answer for the major-news strip: the message (null when there is none) and the answer as it came. */
public class FocusResponse extends ApiResult {
	public FocusMessage focusMessage;
	public String json;
}
