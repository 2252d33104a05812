/*
 * Captures the type ApiResult<HomePageFMInfo> so the audio FM response can be parsed.
 */
package app.news.homelist

import com.zenmenix.android.component_news.info.HomePageFMInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.TypeToken

class AudioFmTypeToken : TypeToken<ApiResult<HomePageFMInfo>>()
