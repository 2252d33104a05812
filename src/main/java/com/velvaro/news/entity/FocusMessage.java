package com.velvaro.news.entity;

/** The major-news strip over the recommended list: its text and what a tap opens (type 1: a weekly issue, else an article of category's type, or link). */
public class FocusMessage {
	public String id, title, category, link;
	public int type;
	/** When the message last changed (the server's time); a newer one opens a closed strip again. */
	public long updateTime;
}
