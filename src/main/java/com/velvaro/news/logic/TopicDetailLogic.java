/*
 * Loads a topic's detail (header row, article list and category list) from a downloaded JSON file,
 * the local database or the network. When refresh is true and the topic was refreshed under 20
 * minutes ago, the downloaded file and then the database are tried before the network. A network
 * response replaces the topic's stored rows in three tables, and the per-topic refresh time is
 * saved only when articles arrive. parseDownloadFile stores the file's parsed rows and then
 * deletes the file, so each download is read once.
 */
package com.velvaro.news.logic;

import com.velvaro.news.config.SharedSysconfigUtil;
import com.velvaro.news.db.DbHelper;
import com.velvaro.news.db.bean.CategoryBean;
import com.velvaro.news.db.bean.TopicBean;
import com.velvaro.news.entity.TopicInfo;
import com.velvaro.news.db.bean.TopicRowBean;
import com.velvaro.news.network.ZenmeNixRequest;
import com.velvaro.news.network.HttpResult;
import com.velvaro.news.parser.ZenmeNixParse;
import com.velvaro.news.service.FileService;

import java.util.List;

public class TopicDetailLogic {
	/**
	 * All three methods share these static helpers, one per table: topic header row, topic
	 * articles and topic categories.
	 */
	static DbHelper<TopicRowBean> topicRowBeandbHelper = new DbHelper<TopicRowBean>(TopicRowBean.class);
	static DbHelper<TopicBean> topicBeandbHelper = new DbHelper<TopicBean>(TopicBean.class);
	static DbHelper<CategoryBean> categoryBeandbHelper = new DbHelper<CategoryBean>(CategoryBean.class);
	
	/**
	 * With refresh false the cache is skipped and the network is always called. On a failed
	 * request the returned object carries only the HTTP error code and message.
	 */
	public static TopicInfo getTopicInfoById(String topic_id, boolean refresh) {
		TopicInfo info = new TopicInfo();		
		
		if (refresh) {
			long lastrefreshtime = SharedSysconfigUtil.getInstance().getChannelRefreshTime("topic_detail_" + topic_id);			
			long nowtime = System.currentTimeMillis();
			// 20 * 60 * 1000 is 1,200,000 ms; a refresh 15 minutes ago gives 900,000, which is
			// below it, so cached data is tried first.
			if (nowtime - lastrefreshtime < 20 * 60 * 1000) { // 20分钟内不重复拉取数据
				info = parseDownloadFile(topic_id);
				if (info != null)
					return info;
				info = new TopicInfo();
				// The database counts as a hit only when it holds articles; otherwise control
				// falls through to the network request.
				info = getLocalData(topic_id);
				if(info.rows_articles!=null && info.rows_articles.size() > 0)
					return info;
			}
		}
		HttpResult httpResult = ZenmeNixRequest.getTopicRequest(topic_id);
		if (httpResult.status) {
			info = ZenmeNixParse.parseTopicInfo(httpResult.json);
			if (info != null) {
				if (info.row != null) {
					// Deleting first means the topic's old rows are replaced rather than mixed
					// with the new ones.
					topicRowBeandbHelper.delete("id", topic_id);
					topicRowBeandbHelper.createOrUpdate(info.row);
				}
				if (info.rows_articles != null && info.rows_articles.size() > 0) {
					topicBeandbHelper.delete("topic_id", topic_id);
					topicBeandbHelper.createOrUpdate(info.rows_articles);
					
					// Categories are replaced only when articles exist and the new category list
					// is non-empty, so an empty list keeps the stored categories.
					if(info.rows_category!=null && info.rows_category.size()>0){
						categoryBeandbHelper.delete("topic_id", topic_id);
						categoryBeandbHelper.createOrUpdate(info.rows_category);	
					}
					//刷新成功 记录刷新时间
					long nowtime = System.currentTimeMillis();
					// Saved only after articles were stored, so a response without articles does
					// not start a new 20-minute window.
					SharedSysconfigUtil.getInstance().saveChannelRefreshTime("topic_detail_" + topic_id, nowtime);
				}
			}
			
		} else {
			info.errorcode = httpResult.code;
			info.msg = httpResult.msg;
		}
		return info;
	}
	
	/**
	 * If no header row is stored for the id, this returns an empty TopicInfo with null lists,
	 * which the caller treats as a miss. Only the first header row is used.
	 */
	private static TopicInfo getLocalData(String topic_id) {
		TopicInfo info = new TopicInfo();
		TopicRowBean bean = null;
		List<TopicBean> todaylist = null;
		List<CategoryBean> categorylist =null;
		List<TopicRowBean> list = topicRowBeandbHelper.queryForBuilder(0, 0, "id", topic_id, null ,false);
		if (list == null || list.isEmpty())
			return info;
		if (list != null && list.size() > 0)
			bean = list.get(0);
		if(list != null){
			todaylist = topicBeandbHelper.queryForBuilder(0, 0, "topic_id", topic_id , null, false);
			categorylist = categoryBeandbHelper.queryForBuilder(0, 0, "topic_id", topic_id , null, false);
		}
		info.row = bean;
		info.rows_articles = todaylist;
		info.rows_category = categorylist;
		return info;
	}
	
	/**
	 * Returns null when the file cannot be read, letting the caller fall back to the database. No
	 * refresh time is recorded on this path.
	 */
	private static TopicInfo parseDownloadFile(String topic_id) {
		String path = "Zenmenix/" + topic_id + ".json";
		String result = FileService.readFile(path);
		if (result == null) {
			return null;
		}else{
			TopicInfo info = new TopicInfo();
			info = ZenmeNixParse.parseTopicInfo(result);
			if (info != null) {
				if (info.row != null) {
					topicRowBeandbHelper.createOrUpdate(info.row);
				}
				if (info.rows_articles != null && info.rows_articles.size() > 0) {
					topicBeandbHelper.delete("topic_id", topic_id);
					topicBeandbHelper.createOrUpdate(info.rows_articles);
					
					if(info.rows_category!=null && info.rows_category.size()>0){
						categoryBeandbHelper.delete("topic_id", topic_id);
						categoryBeandbHelper.createOrUpdate(info.rows_category);	
					}
				}
			}
			path = "Zenmenix/" + topic_id + ".json";
			FileService.deleteDirectory(path);
			return info;
		}
	}
	
}
