/*
 * Performs the HTTP calls for video ads: fetching ad info for a channel, and requesting an ad
 * monitor URL. Each call builds a GetRequest, copies HttpConfig headers and params onto it, and
 * catches exceptions. getVideoAd returns an ApiResult with the stack trace in msg on failure,
 * while videoAdShow only logs the failure.
 */
package app.videoad

import com.zenmenix.android.component_content.view.xgvideo.ad.VideoAdInfo
import com.zenmenix.android.lib_core.api.ApiResult
import app.util.ChannelHolder
import app.util.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import http.GetRequest
import http.HttpConfig
import http.TypeToken

class VideoAdService {

    suspend fun getVideoAd(
        channel: String,
        adtag: String,
        moreParam: Map<String, String>
    ): ApiResult<VideoAdInfo> {
        return withContext<ApiResult<VideoAdInfo>>(Dispatchers.IO) {
            try {
                val request = GetRequest<ApiResult<VideoAdInfo>?>(
                    "https://gg.examplenews.example/s",
                    "get"
                )
                // The TypeToken sets the generic type that the response is parsed into.
                request.setType(object : TypeToken<ApiResult<VideoAdInfo?>?>() {}.type)
                request.setHeaders(HttpConfig.headers)
                for ((key, value) in HttpConfig.params) {
                    request.addParam(key, value)
                }
                request.addParam("z", "examplenews")
                request.addParam("c", channel)
                request.addParam("op", "1")
                request.addParam("_support_channel", ChannelHolder.INSTANCE.getChannel())
                // An empty adtag leaves _adtag out of the request entirely.
                if (adtag.isNotEmpty()) {
                    request.addParam("_adtag", adtag)
                }
                if (moreParam.isNotEmpty()) {
                    for (key in moreParam.keys) {
                        // A key without a value is skipped rather than failing the request.
                        val value = moreParam[key] ?: continue
                        request.addParam(key, value)
                    }
                }
                request.execute() as ApiResult<VideoAdInfo>
            } catch (e: java.lang.Exception) {
                ApiResult<VideoAdInfo>(msg = e.stackTraceToString())
            }
        }
    }

    /**
     * This function has no dispatcher switch of its own, so it runs on the caller's context. The
     * response is discarded, and failures are only logged.
     */
    suspend fun videoAdShow(url: String): Unit {
        try {
            val request = GetRequest<ApiResult<String>>(url, "get")
            request.setType(object : TypeToken<ApiResult<String?>?>() {}.type)
            request.setHeaders(HttpConfig.headers)
            for ((key, value) in HttpConfig.params) {
                request.addParam(key, value)
            }
            request.execute()
        } catch (e: java.lang.Exception) {
            Logger2.error(e.stackTraceToString())
        }
    }

}
