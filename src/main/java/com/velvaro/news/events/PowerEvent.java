/*
 * Reports that permission sync completed or that a single article was purchased, with article_id
 * naming the article.
 */
package com.velvaro.news.events;

public class PowerEvent {
	public static final String SYNC_POWER_COMPLETE = "同步权限完成";
	
	/**
	 * 单篇文章购买完成
	 */
	public static final String ACTION_PURCHASE_ARTICLE_COMPLETE = "单篇文章支付完成完成";
	
	public String article_id;
	
	public String action;
}
