package com.velvaro.news.entity;

/** One purchase of a product: from (and, for a subscription, to) a time in seconds, and its note. */
public class PurchaseRecord {
	public long startTime;
	public long endTime;
	public String note;
}
