package com.velvaro.news.events;

/**
 * Carries only an article id, with no action field to distinguish cases.
 */
public class RewardEvent {
	/**
	 * @Fields article_id : 文章id
	 */
	public String article_id;
}
