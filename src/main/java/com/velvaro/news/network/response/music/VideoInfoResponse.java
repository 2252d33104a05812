package com.velvaro.news.network.response.music;

import com.velvaro.news.entity.result.ApiResult;

import org.json.JSONObject;

/** The video cloud's ids of a music piece's video (uuid, vuid) and the program's id of it. */
public class VideoInfoResponse extends ApiResult {
	public String uuid;
	public String vuid;
	public String videoId;

	public static VideoInfoResponse parse(String json) {
		VideoInfoResponse r = new VideoInfoResponse();
		try {
			JSONObject o = new JSONObject(json);
			JSONObject data = o.getJSONObject("data");
			r.uuid = data.optString("uuid");
			r.vuid = data.optString("vuid");
			r.videoId = data.optString("video_id");
			r.code = o.optInt("code", -1);
		} catch (Exception e) {
			r.code = -1;
		}
		return r;
	}
}
