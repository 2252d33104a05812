/*
 * Fetches video list pages and single content details from the network. getAlltheItem picks one of
 * three list requests by which id is set. getContentInfo adds a comment count from a second
 * request, then looks up channel and subscription rows in local tables to fill in titles, the icon
 * and channel_flag.
 */
package com.velvaro.news.logic;

import android.text.TextUtils;

import com.velvaro.news.db.DbHelper;
import com.velvaro.news.entity.AlltheItemInfo;
import com.velvaro.news.db.bean.ChannelBean;
import com.velvaro.news.entity.ContentInfo;
import com.velvaro.news.db.bean.SubscribeBean;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailLogic {

	public static AlltheItemInfo getAlltheItem(String channel_id, int offset, String url, boolean isfresh,
			String subscribe_id, String category_id) {
		AlltheItemInfo info = new AlltheItemInfo();
		HttpResult httpResult;
		// A category id that is neither empty nor "0" wins, then a subscribe id, else the channel
		// request with url; for example category "0" and subscribe "12" fetch the subscription
		// list.
		if (!TextUtils.isEmpty(category_id) && !"0".equals(category_id)) {
			httpResult = ZenmeNixRequest.getPMIDtailRequest(category_id, offset);
		} else {

			if (!TextUtils.isEmpty(subscribe_id) && !"0".equals(subscribe_id)) {
				httpResult = ZenmeNixRequest.getSubscribeDtailRequest(subscribe_id, offset);

			} else {

				httpResult = ZenmeNixRequest.getAllthItemRequest(channel_id, offset, url);

			}

		}
		if (httpResult.status) {
			info = ZenmeNixParse.parseAlltheItemInfo(httpResult.json);
		} else {
			info.errorcode = httpResult.code;
			info.msg = httpResult.msg;
		}
		return info;
	}

	public static ContentInfo getContentInfo(String source_id) {
		ContentInfo info = new ContentInfo();

		HttpResult httpResult = ZenmeNixRequest.getContentInfo(source_id);
		if (httpResult.status) {
			info = ZenmeNixParse.parseContentInfo(httpResult.json);
		} else {
			info.errorcode = httpResult.code;
			info.msg = httpResult.msg;
		}
		// Enrichment runs only when an article was parsed; if the comment request fails,
		// comment_count keeps its parsed value.
		if (info.article != null) {
			HttpResult commenthttpResult = ZenmeNixRequest.getCommentCount(info.article.source_id, info.article.app_id);
			if (commenthttpResult.status) {
				int comment_count = ZenmeNixParse.parseCommentCount(commenthttpResult.json);
				// A negative parsed count is ignored.
				if (comment_count >= 0)
					info.comment_count = comment_count;
			}
			List<ChannelBean> channellist = null;
			if (!TextUtils.isEmpty(info.article.channel_id) && !"0".equals(info.article.channel_id)) {
				DbHelper<ChannelBean> csdbhelper = new DbHelper<ChannelBean>(ChannelBean.class);
				channellist = csdbhelper.queryForBuilder(0, 0, "id", info.article.channel_id, null, false);
				
				if (channellist != null && channellist.size() > 0) {
					List <ChannelBean> singlechellist = new ArrayList<ChannelBean>();
					// Rows with ui_type 3 are removed, so channel_title comes from the first
					// remaining row with this id.
					for(ChannelBean singlechel :channellist){
						if(singlechel.ui_type == 3){
							singlechellist.add(singlechel);
						}
					}
					if(singlechellist !=null && singlechellist.size()>0){
						channellist.removeAll(singlechellist);
					}
				}
				if (channellist != null && channellist.size() > 0)
					info.channel_title = channellist.get(0).name;
			}
			if (!TextUtils.isEmpty(info.article.subscribe_id)&& !"0".equals(info.article.subscribe_id) ) {
				DbHelper<SubscribeBean> subscribebean = new DbHelper<SubscribeBean>(SubscribeBean.class);
				List<SubscribeBean> list = subscribebean.queryForBuilder(0, 0, "subscribeid", info.article.subscribe_id,
						null, false);
				if (list != null && list.size() > 0) {
					info.subscribe_title = list.get(0).name;
					info.icon_url = list.get(0).icon_url;
					// channel_flag is true only when the stored selected value is 1.
					if(list.get(0).selected == 1){
						info.channel_flag = true;
					}else{
						info.channel_flag = false;
					}
					
				}
			}
			// The channel's select value sets channel_flag only when no subscription title was
			// found, so a matched subscription takes precedence.
			if (TextUtils.isEmpty(info.subscribe_title)&&!TextUtils.isEmpty(info.article.channel_id) && channellist != null && channellist.size() > 0  ) {
				if(channellist.get(0).select == 1 ){
					info.channel_flag = true;
				}else{
					info.channel_flag = false;
				}
			}

		}
		return info;
	}

}
