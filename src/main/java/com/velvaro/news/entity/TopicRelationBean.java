/*
 * Plain holder for a related topic link: title, topic ID and URL.
 */
package com.velvaro.news.entity;

public class TopicRelationBean {
	public String title;
	public String topicid;
	public String url;
}
