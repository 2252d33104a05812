/*
 * Posts a census payload as a form request on the IO dispatcher, adding HttpConfig's shared
 * headers and params before the deflated, Base64-encoded data field, and returns the parsed
 * ApiResult.
 */
package app.census

import com.zenmenix.android.lib_core.api.ApiResult
import http.HttpConfig
import http.PostFormRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.CryptoUtils

suspend fun sendCensus(data: String): ApiResult<Unit> {
    return withContext(Dispatchers.IO) {
        try {
            val request = PostFormRequest<ApiResult<Unit>>("https://gateway.example/api/stat/v1/client_data/from_app", "post")
            request.setType(ApiResultTypeToken().getType())
            request.addHeaders(HttpConfig.headers)
            for ((key, value) in HttpConfig.params) {
                request.addParam(key, value)
            }
            request.addParam(
                "data", CryptoUtils.instance.deflateBase64(data)
            ).execute()
        } catch (exp: Exception) {
            // Any exception becomes a result with code 0, the stack trace as message and null
            // data.
            ApiResult(0, exp.stackTraceToString(), null)
        }
    }
}
