/*
 * Wraps three collection endpoints as coroutine calls: saving or removing a collected article,
 * fetching the user's collection list, and checking one article. Each method follows the same
 * order. It builds a request against ApiConfig.mapiBaseUrl and copies the shared headers and
 * params from HttpConfig. It then adds uid and code from the Usercenter user-info bus call when
 * available, adds its own parameter and executes. Exceptions never escape: they become an
 * ApiResult carrying the stack trace, or false. getUserCollect also sends a running-time
 * statistics event after a successful response.
 */
package collect.service

import com.zenmenix.android.component_collect.CollectListInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.PostFormRequest
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.environment.ApiConfig

class CollectService {

    /**
     * Start time of the latest getUserCollect call.
     */
    private var lastRequestTime = 0L

    suspend fun collectOrCancelCollect(
            articleId: String,
            type: Int
    ): ApiResult<Unit> = withContext(Dispatchers.Default) {
        try {
            // 创建请求
            val api = if (type == 0)
                //收藏
                "android/collect/save?v=1"
            else
                //取消收藏
                "android/collect/delete?v=1"
            // Only type 0 saves; any other value, such as 1 or -1, takes the delete path.
            val request = PostFormRequest<ApiResult<Unit>>(ApiConfig.mapiBaseUrl + api, "post")
            // The anonymous subclass captures the full generic type, so setType receives
            // ApiResult<Unit> rather than the erased ApiResult.
            request.setType(object : TypeToken<ApiResult<Unit>>() {}.type)
            request.addHeaders(HttpConfig.headers)
            for ((key, value) in HttpConfig.params) {
                request.addParam(key, value)
            }
            // If the bus call fails or returns null data, the request is still sent, just without
            // uid and code. Values that are not Strings are skipped the same way.
            val result = ComponentBus.with<Map<String, Any>>("Usercenter", "userInfo").call() as Result<Map<String, Any?>?>
            if (result.isSuccess && result.data != null) {
                (result.data!!["uid"] as? String)?.let { request.addParam("uid", it) }
                (result.data!!["code"] as? String)?.let { request.addParam("code", it) }
            }

            request.addParam("article_id", articleId)
            // 执行请求
            request.execute()
        } catch (e: Exception) {
            // The msg holds the whole stack trace, so callers get a result object instead of a
            // thrown exception.
            ApiResult(msg = e.stackTraceToString())
        }
    }

    suspend fun getUserCollect(collectTime: Long): ApiResult<CollectListInfo> = withContext(Dispatchers.Default) {
        try {
            // Taken before the request is built, so the reported running time covers setup as well
            // as the network round trip.
            val startTime = System.currentTimeMillis()
            lastRequestTime = startTime
            val url = "android/collect/get?v=1"
            // 创建请求
            val request = PostFormRequest<ApiResult<CollectListInfo>>(ApiConfig.mapiBaseUrl + url, "post")
            request.setType(object : TypeToken<ApiResult<CollectListInfo>>() {}.type)
            request.addHeaders(HttpConfig.headers)
            for ((key, value) in HttpConfig.params) {
                request.addParam(key, value)
            }
            val result = ComponentBus.with<Map<String, Any>>("Usercenter", "userInfo").call() as Result<Map<String, Any?>?>
            if (result.isSuccess && result.data != null) {
                (result.data!!["uid"] as? String)?.let { request.addParam("uid", it) }
                (result.data!!["code"] as? String)?.let { request.addParam("code", it) }
            }
            // Sent as a decimal string, for example 42L becomes "42".
            request.addParam("collect_time", collectTime.toString())
            // 执行请求
            val r = request.execute()
            // The running-time event is sent only on success, measured from this call's start time.
            if (r.isSuccess) {
                //发送事件
                val statistics = ComponentBus.with<Boolean>("Statistics", "calculateRunningTime")
                statistics.params["startTime"] = startTime
                statistics.params["eventId"] = "RTGetDynamicMyCollection"
                statistics.callSync()
            }
            r
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }

    /**
     * Unlike the other methods, this one does not switch to Dispatchers.Default and runs on the
     * caller's dispatcher.
     */
    suspend fun queryIsCollect(
            articleId: String
    ): Boolean {
        //boolean 类型
        return try {
            // 创建请求
            val request = GetRequest<ApiResult<Any>>(ApiConfig.mapiBaseUrl + "android/collect/findCollectByArtId", "get")
            request.setType(object : TypeToken<ApiResult<Any>>() {}.type)
            request.addHeaders(HttpConfig.headers)
            for ((key, value) in HttpConfig.params) {
                request.addParam(key, value)
            }
            val result = ComponentBus.with<Map<String, Any>>("Usercenter", "userInfo").call() as Result<Map<String, Any?>?>
            if (result.isSuccess && result.data != null) {
                (result.data!!["uid"] as? String)?.let { request.addParam("uid", it) }
                (result.data!!["code"] as? String)?.let { request.addParam("code", it) }
            }
            request.addParam("article_id", articleId)
            // 执行请求
            val r = request.execute()
            // The result is true only when the response reports success; its data is not examined.
            // Because any exception gives false, false covers both a negative answer and a failed
            // call.
            r.isSuccess
        } catch (e: Exception) {
            false
        }
    }
}
