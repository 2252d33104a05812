package com.velvaro.news.utils.task;

import com.velvaro.news.entity.result.ApiResult;

/** Told the server's answer (null when there was none) on the main thread. */
public interface LoadCallback {
	void onResult(ApiResult result);
}
