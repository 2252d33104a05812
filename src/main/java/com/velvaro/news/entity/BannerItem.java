package com.velvaro.news.entity;

/** One picture of a banner carousel. */
public class BannerItem {
	private final String imageUrl;

	public BannerItem(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
