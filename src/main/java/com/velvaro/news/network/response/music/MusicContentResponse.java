/*
 * Turns the server's JSON answer for one music piece into a MusicContentResponse: the message, the
 * detail's fields copied one by one from data.detail, and a title and url per recommend.
 */
package com.velvaro.news.network.response.music;

import com.velvaro.news.entity.music.MusicDetail;
import com.velvaro.news.entity.music.RecommendItem;
import com.velvaro.news.entity.result.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A music piece's page and the pieces recommended with it. */
public class MusicContentResponse extends ApiResult {
	public MusicDetail detail;
	public List<RecommendItem> recommends = new ArrayList<RecommendItem>();

	public static MusicContentResponse parse(String json) {
		MusicContentResponse r = new MusicContentResponse();
		try {
			JSONObject o = new JSONObject(json);
			r.msg = r.message = o.optString("msg", "");
			// data and its detail are required, because getJSONObject throws when either is
			// missing. optJSONArray makes recommends optional, so a missing array leaves the list
			// empty.
			JSONObject data = o.getJSONObject("data");
			JSONObject d = data.getJSONObject("detail");
			MusicDetail m = r.detail = new MusicDetail();
			m.id = d.optString("id");
			m.categoryId = d.optString("category_id");
			m.title = d.optString("title");
			m.subtitle = d.optString("subtitle");
			m.photoUrl = d.optString("photo");
			m.tagUrl = d.optString("tag_image");
			m.duration = d.optString("duration");
			m.artist = d.optString("artist");
			m.team = d.optString("team");
			m.location = d.optString("location");
			m.composer = d.optString("composer");
			m.date = d.optString("date");
			m.overview = d.optString("overview");
			m.tracks = d.optString("tracks");
			m.videoInfoUrl = d.optString("video_info_url");
			JSONArray recommends = data.optJSONArray("recommends");
			for (int i = 0; recommends != null && i < recommends.length(); i++) {
				RecommendItem item = new RecommendItem();
				item.title = recommends.getJSONObject(i).optString("title");
				item.url = recommends.getJSONObject(i).optString("url");
				r.recommends.add(item);
			}
			// Read only after everything else has parsed. Any exception above skips this line, so
			// the catch's -1 stands, while fields filled before the failure stay set.
			r.code = o.optInt("code", -1);
		} catch (Exception e) {
			r.code = -1;
		}
		return r;
	}
}
