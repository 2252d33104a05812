/*
 * Fetches point info on the IO dispatcher. The GET request carries the shared headers and params
 * plus a stored timestamp. Afterwards the timestamp of the first returned item is saved for the
 * next call.
 */
package pointservice

import com.zenmenix.android.component_main.service.PointInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.ActionUtils
import app.environment.ApiConfig

class PointService {
    suspend fun getPointInfo(): ApiResult<List<PointInfo>> = withContext(Dispatchers.IO) {
        try {
            // Starts at 0 when no timestamp has been stored yet.
            val ts = ActionUtils.instance.getLong("MainComponentPointTimestamp", 0L)
            val request = GetRequest<ApiResult<List<PointInfo>>>("${ApiConfig.mapiBaseUrl}app_api/remind/getPoint", "get")
                .apply { setType(PointInfoListType().type) }
                .apply { setHeaders(HttpConfig.getHeaders()) }
            for ((key, value) in HttpConfig.getParams()) {
                request.addParam(key, value)
            }
            val result = request.addParam("appType", "2")
                .addParam("ts", ts.toString())
                .execute()
            // Remember the newest timestamp so the next request only asks for newer points
            if (result.isSuccess && result.data != null && result.data!!.isNotEmpty()) {
                // Only the first element's ts is kept. A failed, null or empty result leaves the
                // stored value unchanged.
                ActionUtils.instance.putLong("MainComponentPointTimestamp", result.data!![0].ts)
            }
            result
        } catch (e: Exception) {
            // Any exception, including one from the storage calls, becomes a result whose msg
            // holds the stack trace.
            ApiResult(msg = e.stackTraceToString())
        }
    }

    class PointInfoListType : TypeToken<ApiResult<List<PointInfo>>>()
}
