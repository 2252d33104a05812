package com.velvaro.news.response.result;

import com.velvaro.news.db.bean.CollectBean;
import com.velvaro.news.entity.result.ApiResult;

import java.util.ArrayList;
import java.util.List;

/** A page of the reader's collected articles, newest first. */
public class CollectResult extends ApiResult {
	public List<CollectBean> list = new ArrayList<CollectBean>();
}
