/*
 * Carries article-related notifications such as following, collecting, sharing, image taps and
 * page navigation. action or toPage names the event, with the string constants as their declared
 * values. The remaining fields hold whichever payload that event needs: collect and attention
 * records, a music favorite request, one-line entities, a URL or a generic object.
 */
package com.velvaro.news.events;

import com.velvaro.news.db.bean.AttentionBean;
import com.velvaro.news.db.bean.CollectBean;
import com.velvaro.news.entity.music.FavoriteRequest;
import com.velvaro.news.entity.OneLineEntity;
import com.velvaro.news.entity.OneLineShareEntity;

public class ArticleEvent {

	public static final String ACTION_ATTENTION = "关注话题或作者";
	
	public static final String ACTION_COLLECT = "收藏文章";

	public static final String ACTION_COLLECT_MUSIC = "收藏音乐成功";
	
	public static final String ACTION_DELETE_COLLECT_MUSIC = "取消收藏音乐";
	
	public static final String TO_PAGE_CONTENTACTIVITY = "文章正文页";

	public static final String TO_PAGE_IMAGEDETAILACTIVITY = "图集详情页";

	public static final String TO_PAGE_TOPICDETAILACTIVITY = "专题详情页页";

	public static final String TO_PAGE_WEEKLYDETAILACTIVITY = "周刊目录页";

	public static final String TO_PAGE_MAINACTIVITY = "主界面";
	
	public static final String ACTION_SHARE_START = "分享开始";

	public static final String ACTION_SINGLE_TAP_IMAGE = "单击图片";

	public static final String ACTION_EXCHANGE_IMAGE_ARTICLE = "切换上下图集文章";
	//一线相关
	public static final String TO_PAGE_ONE_LINE_LIST = "一线整个列表分享";
	public static final String TO_PAGE_ONE_LINE_ITEM = "一线列表项分享";
	public static final String ACTION_SHARE_ONE_LINE_LIST = "分享一线列表项";
	public static final String ACTION_CLICK_ONE_LINE_ITEM = "一线列表项点击分享";
	public static final String ACTION_LINK_ONELINE = "打开一线相关文章";
	
	/*正文页单图集切换的字体大小*/
	public static final String ACTION_EXCHANGE_FONT_SIZE = "切换上下图集文章";
	
	/*-----------数据集合--------------*/
	public OneLineShareEntity onelineShareEntity;
	
	public OneLineEntity oneLineEntity;
	
	public String toPage;
	
	public String action;
	
	public String url;
	
	public CollectBean collect;
	
	public AttentionBean attention;
	
	public FavoriteRequest musicCollectEntity;
	
	/**
	 * obj is untyped, so a receiver must cast it to the type the sender put in.
	 */
	public Object obj;
	
	/**
	 * 单图集显示的大小
	 */
	public int fontSize ;

	/**
	 * Unset String fields stay null and fontSize stays 0, so receivers should check these fields
	 * before use.
	 */
	public String next_article_id;

	public String source_id;

	public String platform;
	public String musicAction;
	
}
