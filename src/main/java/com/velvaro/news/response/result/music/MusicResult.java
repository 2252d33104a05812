package com.velvaro.news.response.result.music;

import com.velvaro.news.entity.music.RecommendItem;
import com.velvaro.news.entity.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

/** A page of the reader's collected music pieces. */
public class MusicResult extends ApiResult {
	public List<RecommendItem> list = new ArrayList<RecommendItem>();
}
