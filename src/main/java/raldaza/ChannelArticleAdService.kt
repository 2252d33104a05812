/*
 * Fetches the channel article ad list from a fixed JSON path under the mapps base URL, running on
 * Dispatchers.Default. The request attaches the shared HttpConfig headers and every shared query
 * parameter. Any Exception is turned into an ApiResult whose msg holds the stack trace, so callers
 * get a result rather than a throw.
 */
package raldaza

import okhttp3.CacheControl
import com.zenmenix.android.component_ad.service.ChannelArticleAdListInfo
import com.zenmenix.android.lib_core.api.ApiResult
import app.environment.ApiConfig
import http.GetRequest
import http.HttpConfig
import http.TypeToken
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChannelArticleAdService {
    suspend fun getChannelArticleAds(): ApiResult<ChannelArticleAdListInfo> = withContext(Dispatchers.Default) {
        try {
            val request = GetRequest<ApiResult<ChannelArticleAdListInfo>>(
                "${ApiConfig.instance.mappsBaseUrl}channelv5/article_ad_android_info.json",
                "get"
            )
            // The anonymous TypeToken subclass keeps the nested generic type, so the response can
            // be parsed into ApiResult of ChannelArticleAdListInfo.
            request.setType(object : TypeToken<ApiResult<ChannelArticleAdListInfo?>?>() {}.type)
            request.setHeaders(HttpConfig.headers)
            for ((key, value) in HttpConfig.params) {
                request.addParam(key, value)
            }
            // A 10 ms max-age lets a cached response be used only when it is nearly brand new.
            request.withCache(CacheControl.Builder().maxAge(10, TimeUnit.MILLISECONDS).build())
                .execute()
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }
}
