/*
 * Submits a redeem code as a GET request on the IO dispatcher and returns the parsed ApiResult.
 * The request carries the shared headers and params from HttpConfig, the uid from the Usercenter
 * component when it returns a String uid, and fixed type, source and code fields. On success the
 * start time is reported to the Statistics component. Any exception becomes an ApiResult whose msg
 * holds the stack trace.
 */
package buy

import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 兑换码网络请求
 */
class ActivationCodeService {

    // 兑换码的请求时间，统计使用
    private var mLastRequestTime: Long = 0

    /**
     * 提交兑换码
     */
    suspend fun getUserCollect(code: String) = withContext(Dispatchers.IO) {
        try {
            // Kept in a field so the Statistics call after a successful request can pass it as
            // startTime.
            mLastRequestTime = System.currentTimeMillis()

            val request = GetRequest<ApiResult<Unit>>("https://gateway.example/api/redeem/redeem/use", "get")
            request.setType(ApiResultType().type)
            request.addHeaders(HttpConfig.getHeaders())
            for (entry in HttpConfig.getParams()) {
                request.addParam(entry.key, entry.value);
            }
            // 添加uid参数
            val uidResult =
                ComponentBus.with("Usercenter", "userInfo").call()
            if (uidResult.isSuccess && uidResult.data != null) {
                // If data is not a Map this cast throws, and the catch below returns a failed
                // result without sending the request.
                val uid = (uidResult.data as Map<*, *>)["uid"]
                if (uid is String) {
                    request.addParam("uid", uid)
                }
            }
            request.addParam("type", "2")
            request.addParam("source", "Android")
            request.addParam("code", code)
            val result = request.execute()
            if (result.isSuccess) {
                // 上报统计信息
                ComponentBus.with("Statistics", "calculateRunningTime").run {
                    params["startTime"] = mLastRequestTime
                    params["eventId"] = "RTGetDynamicPowerCard"
                    callSync()
                }
            }
            result
        } catch (e: Exception) {
            ApiResult<Unit>(msg = e.stackTraceToString())
        }
    }

    class ApiResultType : TypeToken<ApiResult<Unit>?>()
}
