/*
 * Reports the app as active by posting a form request with the shared HttpConfig headers and
 * parameters. It runs in a coroutine launched on CxApplication.sessionState, so the caller does
 * not wait.
 */
package analytics.umeng

import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.launch
import http.HttpConfig
import http.PostFormRequest
import http.TypeToken

object StatisticsReporter {

    fun reportActive() {
        CxApplication.sessionState.launch {
            val response: ApiResult<Unit> = try {
                PostFormRequest<ApiResult<Unit>>("https://gateway.example/api/ucenter/user/v1/app/active", "活跃用户统计接口").apply {
                    setType(object : TypeToken<ApiResult<Unit>>() {}.type)
                    addHeaders(HttpConfig.headers)
                    HttpConfig.params.forEach params@{
                        addParam(it.key, it.value)
                    }
                }.execute()
            } catch (e: Exception) {
                // A failed request does not escape the coroutine. It is turned into an ApiResult
                // whose msg holds the stack trace.
                ApiResult<Unit>(msg = e.stackTraceToString())
            }
        }
    }
}
