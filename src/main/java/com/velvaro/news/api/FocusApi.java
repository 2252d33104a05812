/*
 * Fetches the major-news message JSON, fills the response's result fields from it, keeps the raw
 * text, and parses the focus message only when the code is 0 and a data object is present.
 */
package com.velvaro.news.api;

import com.velvaro.news.config.Urls;
import com.velvaro.news.net.response.FocusResponse;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.parser.MessageParser;

import org.json.JSONObject;

/** The major-news strip's message (mappv4 focus_message/index.json). Blocking: call it off the main thread. */
public class FocusApi {
	public static FocusResponse getFocusMessage() {
		HttpResult answer = ZenmeNixRequest.getDataByUrl(Urls.SERVER_URL_APP_NEW + "/focus_message/index.json");
		FocusResponse response = new FocusResponse();
		JSONObject json = MessageParser.toJson(answer.json);
		MessageParser.parseResult(json, response);
		// The raw text is kept on the response whatever the parse gave.
		response.json = answer.json;
		if (response.code == 0 && json.optJSONObject("data") != null) {
			response.focusMessage = MessageParser.parseFocusMessage(json);
		}
		return response;
	}
}
