package com.velvaro.news.entity.model;

/** An item of a music list: the piece or article, its picture and page. */
public class ArticleEntity {
	public long id;
	public String title, summary, imageUrl, url;
}
