/*
 * Stores one recommended list entry in the recommend table through ORMLite under a generated _id,
 * with the article's own id as an ordinary column. extra is a nested RecommendBean with no
 * @DatabaseField, so it exists only in memory and is null after a query.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="recommend")
/**新闻列表 Bean **/
public class RecommendBean implements Serializable{
	/**
	 * This value equals NewsItemBean's; serialization checks it per class, so sharing the number
	 * links nothing between them.
	 */
	private static final long serialVersionUID = 407774681842454487L;
	@DatabaseField(generatedId = true)
	public int _id;
	@DatabaseField // 为了和 NewsItem 保持一致，跳转使用
	public String id;// article_id
	@DatabaseField
	public String comment; // 评论
	@DatabaseField
	public String left_id;
	@DatabaseField
	public String image;// 图片链接
	@DatabaseField
	public String title;// 标题
	@DatabaseField
	public String summary;//描述
	@DatabaseField
	public String web_url;// web_url， 如果非空 ，本地新闻直接跳转到web
	@DatabaseField
	public String video_url;// video。 
	@DatabaseField
	public int positionid;
	@DatabaseField
	public int is_right;
	@DatabaseField
	public int type;
	@DatabaseField
	public String pics;// pics 多张，逗号隔开，如果传，显示三图模式
	@DatabaseField
	public int article_type;// 1新闻文章 2专栏 3图集
	@DatabaseField
	public String tag_image;// 角标
	@DatabaseField
	public String category_id;// 分类号
	@DatabaseField
	public int page;
	@DatabaseField
	public String category_name;// 分类名称
	public RecommendBean extra; // 额外的内容，
	@DatabaseField
	public int ad_type;// 广告位图片： 标识广告类型，1720，
	@DatabaseField
	public int icon_tag;
	/**
	 * pic_num, time and comment_num are Strings here but numbers in NewsItemBean, so moving values
	 * between the two needs parsing.
	 */
	@DatabaseField
	public String pic_num;//图片个数，用于图集文章
	@DatabaseField
	public String author_name;    //名字
	@DatabaseField
	public String time;
	@DatabaseField
	public String author_img;
	@DatabaseField
	public String comment_num;
	@DatabaseField
	public String new_tag_image;
}
