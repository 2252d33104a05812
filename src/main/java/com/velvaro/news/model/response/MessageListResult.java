/*
 * Reads the reader's messages from an answer whose data is an array, copying each entry's fields
 * into a MyMessageBean.
 */
package com.velvaro.news.model.response;

import com.velvaro.news.db.bean.MyMessageBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A page of the reader's messages: resultCode 0 is success. */
public class MessageListResult {
	public int resultCode = -1;
	public List<MyMessageBean> messages = new ArrayList<MyMessageBean>();

	public static MessageListResult parse(String json) {
		MessageListResult r = new MessageListResult();
		try {
			JSONObject o = new JSONObject(json);
			// getJSONArray throws when data is missing or is not an array, so such an answer gets
			// resultCode -1 and no messages.
			JSONArray data = o.getJSONArray("data");
			for (int i = 0; i < data.length(); i++) {
				JSONObject m = data.getJSONObject(i);
				MyMessageBean bean = new MyMessageBean();
				bean.messageId = m.optString("id");
				bean.uid = m.optString("uid");
				bean.title = m.optString("title");
				bean.summery = m.optString("summery");
				bean.date = m.optLong("date");
				bean.isRead = m.optInt("is_read");
				bean.isFromSystem = m.optBoolean("is_system");
				bean.appId = m.optString("app_id");
				bean.content = m.optString("content");
				bean.summeryId = m.optString("summery_id");
				bean.web_url = m.optString("web_url");
				bean.contentId = m.optString("content_id");
				bean.articleType = m.optInt("article_type");
				bean.messageType = m.optInt("message_type");
				r.messages.add(bean);
			}
			// The code is read only after every message has parsed. A failure in any entry
			// therefore leaves resultCode -1 even when the server sent 0, though messages read
			// before it stay.
			r.resultCode = o.optInt("code", -1);
		} catch (Exception e) {
			r.resultCode = -1;
		}
		return r;
	}
}
