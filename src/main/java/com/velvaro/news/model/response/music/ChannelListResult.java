/*
 * Reads the music channels from an answer whose data is an array, each with its id, name, URL and
 * picture. A missing array gives an empty list with the server's code. Malformed JSON or an entry
 * that is not an object sets code -1.
 */
package com.velvaro.news.model.response.music;

import com.velvaro.news.entity.music.MusicChannel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The music channels to choose from. */
public class ChannelListResult {
	public int code = -1;
	public List<MusicChannel> channels = new ArrayList<MusicChannel>();

	public static ChannelListResult parse(String json) {
		ChannelListResult r = new ChannelListResult();
		try {
			JSONObject o = new JSONObject(json);
			r.code = o.optInt("code", -1);
			JSONArray list = o.optJSONArray("data");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject c = list.getJSONObject(i);
				MusicChannel channel = new MusicChannel();
				// A missing id reads as 0.
				channel.id = c.optInt("id");
				channel.name = c.optString("name");
				channel.url = c.optString("url");
				channel.imageUrl = c.optString("image");
				r.channels.add(channel);
			}
		} catch (Exception e) {
			r.code = -1;
		}
		return r;
	}
}
