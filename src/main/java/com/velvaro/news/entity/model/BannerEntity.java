package com.velvaro.news.entity.model;

/** A banner of a list page: its picture, title, link and type (with the type's icon; 0 and -1: no icon). */
public class BannerEntity {
	public String imageUrl, title, url, typeIconUrl;
	public int type;
}
