/*
 * Loads one page of a channel's item list plus its header pictures and ads, trying local sources
 * before the network. On a non-refresh call, page 1 first tries a downloaded JSON file, which
 * parseDownloadFile imports into the database and then deletes. Otherwise the database is queried
 * by local_channel_id in pages of 20 rows. When nothing is stored, or on refresh, the server is
 * asked; parsed rows are tagged with the channel id, written, and read back so the returned page
 * comes from storage. A failed request returns an info holding the HTTP error code and message.
 */
package com.velvaro.news.logic;

import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.entity.AlltheItemBean;
import com.velvaro.news.entity.AlltheItemHeaderBean;
import com.velvaro.news.entity.AlltheItemInfo;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;
import com.velvaro.news.service.FileService;

import java.util.List;

public class AlltheItemLogic {

	private static final int PAGE_SIZE = 20;

	public static AlltheItemInfo getAlltheItem(String local_channel_id,
			int page, String next_page_url, boolean isRefresh) {
		DbHelper<AlltheItemBean> dbHelper = new DbHelper<AlltheItemBean>(
				AlltheItemBean.class);
		DbHelper<AlltheItemHeaderBean> dbHelper2 = new DbHelper<AlltheItemHeaderBean>(
				AlltheItemHeaderBean.class);
		List<AlltheItemBean> newsList = null;
		List<AlltheItemHeaderBean> header_pic_and_ad = null;
		AlltheItemInfo info = new AlltheItemInfo();
		// Zero-based row offset, e.g. page 3 gives (3 - 1) * 20 = 40, so rows 40 to 59 are
		// requested.
		int offsetNum = (page - 1) * PAGE_SIZE;
		if (!isRefresh) {
			if (page == 1) {
				// A null result means no file or a parse error, so a fresh info is built before
				// later fields are set on it.
				info = parseDownloadFile(local_channel_id);
				if (info != null) {
					return info;
				} else {
					info = new AlltheItemInfo();
				}
			}
			newsList = dbHelper.queryForBuilder(offsetNum, PAGE_SIZE,
					"local_channel_id", local_channel_id, null, false);
			// Headers are queried with offset and limit both 0, unlike the paged news query.
			header_pic_and_ad = dbHelper2.queryForBuilder(0, 0,
					"local_channel_id", local_channel_id, null, false);
			// Stored headers are only returned together with stored news; with no news rows the
			// call falls through to the network.
			if (newsList != null && newsList.size() > 0) {
				info.news_list = newsList;
				if (header_pic_and_ad != null && header_pic_and_ad.size() > 0) {
					info.header_pic_and_ad = header_pic_and_ad;
				}
				return info;
			}
		}

		HttpResult httpResult = ZenmeNixRequest.getAllthItemRequest(
				local_channel_id, page, next_page_url);
		// The refresh time for page 1 is saved before the result is checked, so a failed request
		// still records it.
		if(page == 1){
			long time = System.currentTimeMillis();
			SharedSysconfigUtil.getInstance().saveChannelRefreshTime(local_channel_id, time);
		}
		if (httpResult.status) {
			info = ZenmeNixParse.parseAlltheItemInfo(httpResult.json);
			if (info.news_list != null && info.news_list.size() > 0) {
				if (isRefresh) {
					// Old rows are cleared on refresh only when the response carries news, so an
					// empty response keeps the cached list.
					dbHelper.delete("local_channel_id", local_channel_id);
				}
				for (AlltheItemBean alltheItemBean : info.news_list) {
					alltheItemBean.local_channel_id = local_channel_id;
				}
				dbHelper.createOrUpdate(info.news_list);
				// The returned page is the stored page at offsetNum, not the raw response list.
				newsList = dbHelper.queryForBuilder(offsetNum, PAGE_SIZE,
						"local_channel_id", local_channel_id, null, false);
				info.news_list = newsList;
			}
			if (info.header_pic_and_ad != null) {
				if (isRefresh) {
					// Headers are cleared on refresh whenever the list is present, even if empty,
					// so an empty list wipes the stored headers.
					dbHelper2.delete("local_channel_id", local_channel_id);
				}
				if (info.header_pic_and_ad.size() > 0) {
					for (AlltheItemHeaderBean bean : info.header_pic_and_ad) {
						bean.local_channel_id = local_channel_id;
					}
					dbHelper2.createOrUpdate(info.header_pic_and_ad);
					header_pic_and_ad = dbHelper2.queryForBuilder(0, 0,
							"local_channel_id", local_channel_id, null, false);
					if (header_pic_and_ad != null
							&& header_pic_and_ad.size() > 0) {
						info.header_pic_and_ad = header_pic_and_ad;
					}
				}
			}
		} else {
			// Here info is still the blank object created above, so only the error fields are
			// filled.
			info.errorcode = httpResult.code;
			info.msg = httpResult.msg;
		}
		return info;
	}

	// 解析下载文件保存到数据库
	private static AlltheItemInfo parseDownloadFile(String local_channel_id) {
		String fileName = "";
		// The "lastnew" channel uses a fixed file name; every other channel reads
		// channel_<id>.json from the Zenmenix folder.
		if ("lastnew".equals(local_channel_id)) {
			fileName = "zuixin.json";
		} else {
			fileName = "channel_" + local_channel_id + ".json";
		}
		String json = FileService.readFile("Zenmenix/" + fileName);
		if (json == null) {
			return null;
		}
		AlltheItemInfo info = new AlltheItemInfo();
		DbHelper<AlltheItemBean> dbHelper = new DbHelper<AlltheItemBean>(
				AlltheItemBean.class);
		DbHelper<AlltheItemHeaderBean> dbHelper2 = new DbHelper<AlltheItemHeaderBean>(
				AlltheItemHeaderBean.class);
		info = ZenmeNixParse.parseAlltheItemInfo(json);
		if (info.errorcode == 0) {
			if (info.news_list != null && info.news_list.size() > 0) {
				// Stored rows for the channel are replaced only when the file holds news.
				dbHelper.delete("local_channel_id", local_channel_id);
				for (AlltheItemBean alltheItemBean : info.news_list) {
					alltheItemBean.local_channel_id = local_channel_id;
				}
				dbHelper.createOrUpdate(info.news_list);
			}
			if (info.header_pic_and_ad != null) {
				dbHelper2.delete("local_channel_id", local_channel_id);
				if (info.header_pic_and_ad.size() > 0) {
					for (AlltheItemHeaderBean bean : info.header_pic_and_ad) {
						bean.local_channel_id = local_channel_id;
					}
					dbHelper2.createOrUpdate(info.header_pic_and_ad);
				}
			}
		} 
		// 删除当前文件
		FileService.deleteDirectory("Zenmenix/"
				+ fileName);
		// The file has been deleted even if parsing failed, so it is used at most once; a nonzero
		// errorcode returns null and the caller falls back to the database.
		return info.errorcode == 0 ? info : null;
	}
}
