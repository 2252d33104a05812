package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="newsitem")
public class NewsItemBean implements Serializable {
	private static final long serialVersionUID = 407774681842454487L;
	
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField
	public String app_id; //app id
	@DatabaseField
	public String id;// article id
	@DatabaseField
	public int article_type;// 1新闻文章 2专栏 3图集
	@DatabaseField
	public String pics = "";// pics 多张，逗号隔开，如果传，显示三图模式
	@DatabaseField
	public String category_id;// 分类ID
	@DatabaseField
	public String category_name; // 分类名
	@DatabaseField
	public int top;// 0 否，1是
	@DatabaseField
	public String title;// 标题
	@DatabaseField
	public String summary;// 简介
	@DatabaseField
	public String author_img;// 图片链接
	@DatabaseField
	public String author_name;// 作者名字
	@DatabaseField
	public int icon_tag; // 角标
	@DatabaseField
	public long time;
	@DatabaseField
	public int page;
	@DatabaseField
	public String local_channel_id; // 本地的 channel id
	@DatabaseField
	public String label;
	@DatabaseField
	public String source_id;
	@DatabaseField
	public String web_url; 
	
	@DatabaseField
	public int ui_type; // 统计回传数据
	@DatabaseField
	public String tag_image;// 角标地址
	@DatabaseField
	public int comment_num;
	public int ad_position;
	public int ad_type;
	public int category;
	public int attr;
	
	/*-----短视频----------*/
	@DatabaseField
	public String video_url;// 媒体链接
	@DatabaseField
	public String audio_url;// 媒体链接
	@DatabaseField
	public String video_ad_web_url;
	@DatabaseField
	public String activityId; // activity id
	@DatabaseField
	public String uu;
	@DatabaseField
	public String vu;
	/**
	 * pic_num is an int here but a String in RecommendBean, so copying between the two needs a
	 * conversion.
	 */
	@DatabaseField
	public int pic_num;// 图片个数，用于图集文章
	/*-----短视频----------*/
}
