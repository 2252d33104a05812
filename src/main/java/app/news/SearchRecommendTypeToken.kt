/*
 * Supplies the ApiResult-wrapped SearchRecommendInfo type that NewsPagerService's request is
 * parsed into.
 */
package app.news

import com.zenmenix.android.component_weekly.info.SearchRecommendInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.TypeToken

class SearchRecommendTypeToken : TypeToken<ApiResult<SearchRecommendInfo>>()
