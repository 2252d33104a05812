/*
 * Fetches the user's integral value on the IO dispatcher, sending the shared headers and the
 * common params as query parameters, and returns it as an ApiResult<String>.
 */
package integral

import http.GetRequest
import http.HttpConfig
import http.TypeToken
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IntegralService {

    suspend fun getUserIntegral() = withContext(Dispatchers.IO) {

        try {
            val url = "https://gateway.zenmenix.com/api/app-api/integral/getUserIntegral"
            val request = GetRequest<ApiResult<String>>(url, "get").apply {
                setType(object : TypeToken<ApiResult<String?>>(){}.type)
                setHeaders(HttpConfig.getHeaders())
                HttpConfig.getParams().forEach {
                    addParam(it.key, it.value)
                }
            }

            val ret = request.execute()
            // Success requires non-null data as well. A success with null data returns the
            // server's code and msg with no data.
            if (ret.isSuccess() && ret.data != null) {
                ApiResult<String>(0, "success", ret.data!!)
            } else {
                ApiResult<String>(ret.code, ret.msg)
            }
        } catch (e: Exception) {
            ApiResult<String>(msg = e.stackTraceToString())
        }
    }
}
