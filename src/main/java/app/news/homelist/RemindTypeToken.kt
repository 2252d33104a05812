/*
 * Captures ApiResult<HomePageMsgInfo> so the reminder dot response can be parsed.
 */
package app.news.homelist

import com.zenmenix.android.component_news.info.HomePageMsgInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.TypeToken

class RemindTypeToken : TypeToken<ApiResult<HomePageMsgInfo>>()
