/*
 * Calls three share endpoints on Dispatchers.IO and returns each parsed ApiResult: share hints by
 * GET, article share info by form POST, and a short link by form POST. Every function builds its
 * request the same way: set the TypeToken type, take HttpConfig.headers, copy all
 * HttpConfig.params, add its own params, then execute. Any Exception is turned into an ApiResult
 * whose msg is the stack trace instead of being rethrown.
 */
package share

import com.zenmenix.android.component_share.SharePlatformEnum
import com.zenmenix.android.component_share.info.ShareInfo
import com.zenmenix.android.lib_core.api.ApiResult
import app.environment.ApiConfig
import http.GetRequest
import http.HttpConfig
import http.PostFormRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getDataBaseShareInfo(platform: SharePlatformEnum): ApiResult<ShareInfo> = withContext(Dispatchers.IO) {
    try {
        val url = buildShareHintsUrl()
        val req = GetRequest<ApiResult<ShareInfo>>(url, "get")
        req.type = DataBaseShareInfoToken().type
        req.headers = HttpConfig.headers
        // Common params go in first, and the function-specific params are added after them.
        for ((key, value) in HttpConfig.params) {
            req.addParam(key, value)
        }
        req.addParam("clientType", "Android")
        req.addParam("from", platform.value)
        req.execute()
    } catch (e: Exception) {
        // Returned in place of the response, so callers check msg rather than catching an
        // exception.
        ApiResult(msg = e.stackTraceToString())
    }
}

suspend fun getShareInfo(
    id: String?, platform: SharePlatformEnum, shareType: Int?,
    redPacket: String?, title: String?, url: String?
): ApiResult<ShareInfo> = withContext(Dispatchers.IO) {
    try {
        val loadUrl = buildArticleShareUrl()
        val req = PostFormRequest<ApiResult<ShareInfo>>(loadUrl, "post")
        req.type = ShareInfoToken().type
        req.headers = HttpConfig.headers
        for ((key, value) in HttpConfig.params) {
            req.addParam(key, value)
        }
        req.addParam("device_type", "Android")
        // Each nullable argument is sent only when non-null; for example, shareType 2 goes as
        // share_type "2", and a null title leaves that param out.
        id?.let { req.addParam("id", it) }
        req.addParam("from", platform.value)
        shareType?.let { req.addParam("share_type", it.toString()) }
        redPacket?.let { req.addParam("red_packet", it) }
        title?.let { req.addParam("title", it) }
        url?.let { req.addParam("url", it) }
        req.execute()
    } catch (e: Exception) {
        ApiResult(msg = e.stackTraceToString())
    }
}

suspend fun getShortUrl(url: String?): ApiResult<String> = withContext(Dispatchers.IO) {
    try {
        val loadUrl = getShortUrlBase()
        val req = PostFormRequest<ApiResult<String>>(loadUrl, "post")
        req.type = ShortUrlToken().type
        req.headers = HttpConfig.headers
        for ((key, value) in HttpConfig.params) {
            req.addParam(key, value)
        }
        url?.let { req.addParam("url", it) }
        req.execute()
    } catch (e: Exception) {
        ApiResult(msg = e.stackTraceToString())
    }
}

internal fun buildShareHintsUrl(): String {
    // Plain concatenation with no separator, so the base URL is expected to end with a slash.
    return ApiConfig.instance.entitiesBaseUrl + "api/dataplus/shareHints"
}

internal fun buildArticleShareUrl(): String {
    return ApiConfig.instance.mapiBaseUrl + "app_api/article/share"
}

internal fun getShortUrlBase(): String {
    return "https://links.example/getShortUrl"
}
