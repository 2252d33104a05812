package com.velvaro.news.api.music;

import com.velvaro.news.model.music.page.MusicGridFeedPage;
import com.velvaro.news.model.music.page.MusicGridPage;
import com.velvaro.news.model.music.page.MusicListPage;
import com.velvaro.news.network.response.music.MusicContentResponse;
import com.velvaro.news.network.response.music.VideoInfoResponse;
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

	/** A music grid channel's page at url. */
	public static MusicGridPage getGridPage(String url) {
		return MusicGridPage.parse(ZenmeNixRequest.getDataByUrl(url).json);
	}

	/** A music feed channel's page at url (the channel's URL, then each page's next URL). */
	public static MusicGridFeedPage getFeed(String url) {
		return MusicGridFeedPage.parse(ZenmeNixRequest.getDataByUrl(url).json);
	}

	/** A music piece's page at url. */
	public static MusicContentResponse getMusicContent(String url) {
		return MusicContentResponse.parse(ZenmeNixRequest.getDataByUrl(url).json);
	}

	/** The video cloud's ids of a piece's video, at url. */
	public static VideoInfoResponse getVideoInfo(String url) {
		return VideoInfoResponse.parse(ZenmeNixRequest.getDataByUrl(url).json);
	}

	/** The music list page at url (a channel's URL, then each page's next URL). */
	public static MusicListPage getListPage(String url) {
		return MusicListPage.parse(ZenmeNixRequest.getDataByUrl(url).json);
	}
}
