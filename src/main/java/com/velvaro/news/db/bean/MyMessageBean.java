/*
 * Stores one message in the mymessages table through ORMLite, keyed by the caller-supplied
 * messageId string instead of a generated number.
 */
package com.velvaro.news.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName="mymessages")
public class MyMessageBean implements Serializable {
	private static final long serialVersionUID = 1234L;
	/**
	 * With generatedId false and id true, messageId is the primary key and must be set by the
	 * caller before saving; the same messageId always refers to the same row.
	 */
	@DatabaseField(generatedId = false,id=true)
	public String messageId; // 自生Id
	@DatabaseField
	public String uid;
	@DatabaseField
	public String title; // 消息标题
	@DatabaseField
	public String summery; // 消息摘要
	@DatabaseField
	public long date; // 消息时间
	@DatabaseField
	public int order; // 顺序标志
	@DatabaseField
	public int isRead = 0; // 是否已读: 0未读, 1已读, 默认为 0
	@DatabaseField
	public boolean isFromSystem; // 是否是系统消息
	@DatabaseField
	public String appId; // 应用id，如果有
	@DatabaseField
	public String content; // 消息内容
	@DatabaseField
	public String summeryId;// 消息摘要id ,新闻专用
	@DatabaseField
	public String web_url;
	@DatabaseField
	public String contentId; // / 消息内容id
	@DatabaseField
	public int articleType; // 文章类型
	@DatabaseField
	public int messageType;

	public MyMessageBean() {
	}
}
