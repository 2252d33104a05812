/*
 * Asks the backend to resolve a link with a GET to the article link path under the API base URL.
 * The request carries the shared HttpConfig headers and params plus the url parameter, and it runs
 * on the IO dispatcher. Any exception thrown while building or executing the request is caught and
 * returns an empty ApiResult instead of propagating.
 */
package router

import app.environment.ApiConfig
import com.zenmenix.android.component_router.info.ResolveUrlInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取后端路由解析接口 URL
 */
private fun getLinkApiUrl(): String {
    return "${ApiConfig.instance.mapiBaseUrl}/app_api/article/link"
}

/**
 * 调用后端 /app_api/article/link 解析链接
 */
suspend fun getLinkInfo(url: String?): ApiResult<ResolveUrlInfo> {
    return withContext(Dispatchers.IO) {
        try {
            val apiUrl = getLinkApiUrl()
            val request = GetRequest<ApiResult<ResolveUrlInfo>>(apiUrl, "get")
            val typeToken = object : TypeToken<ApiResult<ResolveUrlInfo>>() {}
            request.setType(typeToken.type)
            // 添加请求头
            request.setHeaders(HttpConfig.headers)
            // 添加请求参数
            HttpConfig.params.forEach { (key, value) ->
                request.addParam(key, value)
            }
            // 添加待解析的 URL
            request.addParam("url", url)
            request.execute()
        } catch (e: Exception) {
            ApiResult<ResolveUrlInfo>()
        }
    }
}
