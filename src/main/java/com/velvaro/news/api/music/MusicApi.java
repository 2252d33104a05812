package com.velvaro.news.api.music;

import com.velvaro.news.model.music.page.MusicListPage;
import com.velvaro.news.model.response.music.BaikeListResult;
import com.velvaro.news.model.response.music.ChannelListResult;
import com.velvaro.news.network.ZenmeNixRequest;

/** The music pages' lists (mappv4 JSON files). Blocking: call them off the main thread. */
public class MusicApi {
	/** The encyclopedia page at url (a channel's URL, then each page's next URL). */
	public static BaikeListResult getBaikeList(String url) {
		return BaikeListResult.parse(ZenmeNixRequest.getDataByUrl(url).json);
	}

	/** The music channels (channel_list.json of the data host). */
	public static ChannelListResult getChannelList(String url) {
		return ChannelListResult.parse(ZenmeNixRequest.getDataByUrl(url).json);
	}

	/** The music list page at url (a channel's URL, then each page's next URL). */
	public static MusicListPage getListPage(String url) {
		return MusicListPage.parse(ZenmeNixRequest.getDataByUrl(url).json);
	}
}
