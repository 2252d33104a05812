/*
 * Records that an article was read, keyed by article_id in the record table through ORMLite.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="record")
public class RecordBean implements Serializable {
	
	private static final long serialVersionUID = 3908920524452309650L;
	
	@DatabaseField(id = true)
	public String article_id;// 文章号
	@DatabaseField
	public long read_time;
	@DatabaseField
	public int is_clicked_more;// 多张图怎么查看图片
	@DatabaseField
	public int position;
	public RecordBean(){
		
	}
	/**
	 * Stamps read_time with the current epoch milliseconds, so each bean built here carries the
	 * time it was created.
	 */
	public RecordBean(String article_id) {
		super();
		this.article_id = article_id;
		this.read_time = System.currentTimeMillis();
	}
	
}
