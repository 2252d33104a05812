/*
 * Fetches underline link details from the server with a GET request built from the shared API base
 * URL, the shared headers and common parameters, plus the given url.
 */
package resolve

import com.zenmenix.android.component_content.resolve.UnderLineParseInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.TypeToken
import app.environment.ApiConfig
import kotlin.coroutines.cancellation.CancellationException

class ResolveService {

    /**
     * 解析下划线返回信息
     */
    suspend fun underLineInfo(url: String): ApiResult<UnderLineParseInfo> {
        try {
            val request = GetRequest<ApiResult<UnderLineParseInfo>>(
                ApiConfig.mapiBaseUrl + "app_api/article/link",
                "get"
            )
            // The TypeToken keeps the generic type, so the body parses into
            // ApiResult<UnderLineParseInfo>.
            request.type = object : TypeToken<ApiResult<UnderLineParseInfo>>() {}.type
            request.headers = HttpConfig.headers
            for ((key, value) in HttpConfig.params) {
                request.addParam(key, value)
            }
            return request.addParam("url", url).execute()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other exception comes back as an ApiResult with its stack trace in msg, so this
            // only throws on cancellation.
            return ApiResult(msg = e.stackTraceToString())
        }
    }
}
