package com.velvaro.news.entity;

import java.io.Serializable;

/** The article a reward is for, as its page hands it to RewardActivity. */
public class Article implements Serializable {
	public String id;
	public String title;
	public String author;
	public String link;
}
