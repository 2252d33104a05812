/*
 * Fetches the signed-in reader's purchase records through the account call and copies the HTTP
 * code and message. It then splits data into three lists, weekly, wsxxbg and dgmtjw, each row
 * giving start and end times and a title note.
 */
package com.velvaro.news.request;

import com.velvaro.news.ZenmeNixApplication;
import com.velvaro.news.entity.PurchaseRecord;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.parse.model.PurchaseRecordResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The signed-in reader's purchase records (mapiv4 api_user). Blocking: call it off the main thread. */
public class RecordRequest {
	public static PurchaseRecordResult getPurchaseRecords() {
		HttpResult http = ZenmeNixRequest.account("purchase_records", "uid", ZenmeNixApplication.getUid(),
				"token", ZenmeNixApplication.getUserToken());
		PurchaseRecordResult r = new PurchaseRecordResult();
		r.code = http.code;
		r.message = http.msg;
		try {
			JSONObject data = new JSONObject(http.json).getJSONObject("data");
			r.weeklyPayInfo = records(data.optJSONArray("weekly"));
			r.lecturePayInfo = records(data.optJSONArray("wsxxbg"));
			r.mediaPayInfo = records(data.optJSONArray("dgmtjw"));
		} catch (Exception e) {
			// Without data, the lists not yet reached stay null. A failure code from the HTTP
			// result is kept, while 0 becomes -1, so success never comes with unparsed lists.
			if (r.code == 0) r.code = -1;
		}
		return r;
	}

	private static List<PurchaseRecord> records(JSONArray rows) throws Exception {
		List<PurchaseRecord> list = new ArrayList<PurchaseRecord>();
		// A missing array gives an empty list, not null.
		for (int i = 0; rows != null && i < rows.length(); i++) {
			PurchaseRecord p = new PurchaseRecord();
			p.startTime = rows.getJSONObject(i).optLong("time");
			p.endTime = rows.getJSONObject(i).optLong("end_time");
			p.note = rows.getJSONObject(i).optString("title");
			list.add(p);
		}
		return list;
	}
}
