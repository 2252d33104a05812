/*
 * Captures ApiResult<NewsListInfo> so each news list page response parses.
 */
package app.news.homelist

import com.zenmenix.android.component_news.info.NewsListInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.TypeToken

class NewsListTypeToken : TypeToken<ApiResult<NewsListInfo>>()
