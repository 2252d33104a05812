/*
 * Models an entry that ORMLite stores in the attention table, where only _id, author_id, author,
 * tag and attention_type are annotated columns; every other field lives only in memory. The second
 * constructor sets just the tree-position fields and leaves the content fields at their initial
 * values.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="attention")
public class AttentionBean implements Serializable{
	@DatabaseField (generatedId = true)
	public int _id;//本地自动生成ID
	public String pics;
	public long time;
	@DatabaseField
	public String author_id = "";
	@DatabaseField
	public String author = "";
	@DatabaseField
	public String tag = "";
	public String author_img = "";
	public String author_summary = "";
	public String title = "";
	public String id = "";
	public String web_url;
	public int article_type;
	public boolean attention_flag;//是否已关注
	public int comment_num;// 评论数
	public long refresh_time;//刷新时间
	public String summary;
	public String tag_img;
	public String article_id;
	public int icon_tag;
	
	@DatabaseField
	public int attention_type; 
	public boolean isSpecial; // 是否是专题.
	public String mTitle;
	public boolean  mhasParent;
	public boolean  mhasChild;
	public String parent;
	public int level;
	public boolean expanded; 
	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
	public AttentionBean(){
	}

	/**
	 * Builds a node for a hierarchical list: isSpecial, parent, level, the parent/child flags and
	 * expanded are set, and the article fields keep their initial values.
	 */
	public AttentionBean(boolean isSpecial, boolean mhasParent, boolean mhasChild, String parent, int level, boolean expanded){
		this.mhasParent = mhasParent;
		this.mhasChild = mhasChild;
		this.parent = parent;
		this.level = level;
		this.expanded = expanded;
		this.isSpecial = isSpecial;
	}
}
