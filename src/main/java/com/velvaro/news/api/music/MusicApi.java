package com.velvaro.news.api.music;

import com.velvaro.news.model.music.page.MusicGridFeedPage;
import com.velvaro.news.model.music.page.MusicGridPage;
import com.velvaro.news.model.music.page.MusicListPage;
import com.velvaro.news.network.response.music.MusicContentResponse;
import com.velvaro.news.network.response.music.VideoInfoResponse;
import com.velvaro.news.model.response.music.BaikeListResult;
import com.velvaro.news.model.response.music.ChannelListResult;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.config.Urls;
import com.velvaro.news.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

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

	/**
	 * Page page of a music channel's list, at pageKey when it is one (else music_list/CHANNEL_PAGE.json). The first page
	 * marks the channel refreshed now and is kept in cacheFile (when there is one), which stands in for it when the
	 * network fails and the reader asked for no reload.
	 */
	public static MusicListPage getMusicList(String channelId, int page, String pageKey, boolean reload, String cacheFile) {
		String url = pageKey != null && !pageKey.isEmpty() ? pageKey : Urls.SERVER_URL_APP_NEW + "/music_list/" + channelId + "_" + page + ".json";
		HttpResult answer = ZenmeNixRequest.getDataByUrl(url);
		if (page != 1) return MusicListPage.parse(answer.json);
		SharedSysconfigUtil.getInstance().saveChannelRefreshTime(channelId, System.currentTimeMillis());
		try {
			if (cacheFile != null && answer.status) {
				Files.write(Paths.get(cacheFile), answer.json.getBytes(StandardCharsets.UTF_8));
			} else if (cacheFile != null && !reload && new File(cacheFile).exists()) {
				return MusicListPage.parse(new String(Files.readAllBytes(Paths.get(cacheFile)), StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			LogUtil.e("MusicApi", cacheFile, e);
		}
		return MusicListPage.parse(answer.json);
	}

	/** The music list page at url (a channel's URL, then each page's next URL). */
	public static MusicListPage getListPage(String url) {
		return MusicListPage.parse(ZenmeNixRequest.getDataByUrl(url).json);
	}
}
