/*
 * Fixes the nullable ApiResult<NewsListInfo> type that getNews gives to GetRequest.setType.
 */
package app.res.ids

import com.zenmenix.android.component_news.info.NewsListInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.TypeToken

class ApiResultNewsListToken : TypeToken<ApiResult<NewsListInfo>?>()
