package com.velvaro.news.utils;

import java.util.Arrays;
import java.util.List;

/** The list and article types this version can show; items of other (newer) types are left out. */
public class RightActicleInfoUtil {
	/** The row layouts that RecommendItemAdapter draws. */
	private static final List<String> UI_MODE_TYPES = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9");
	/** 1 article, 2 video, 3 photo group, 4 text, 5 topic, 6 web page. */
	private static final List<String> ARTICLE_TYPES = Arrays.asList("1", "2", "3", "4", "5", "6");

	public static boolean IsExistUIModeType(String type) {
		return UI_MODE_TYPES.contains(type);
	}

	public static boolean IsExistArticleType(String type) {
		return ARTICLE_TYPES.contains(type);
	}
}
