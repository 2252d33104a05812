/*
 * Reports one click for an id on the IO dispatcher and turns every outcome into an ApiResult. The
 * request carries the shared HttpConfig headers and fields plus a JSON body built from a map. Any
 * exception in these steps becomes a result whose msg holds the stack trace.
 */
package board.census

import com.zenmenix.android.lib_core.api.ApiResult
import http.HttpConfig
import http.JsonRequest
import http.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CensusCommandService {

    suspend fun censusCommandClick(id: Int): ApiResult<Unit> = withContext(Dispatchers.IO) {

        try {
            val request =
                JsonRequest<ApiResult<Unit>>(
                    "https://gateway.app.example/api/app-api/password/update",
                    "postJson"
                ).apply {
                    setType(ApiResultTypeToken().type)
                    addHeaders(HttpConfig.headers)
                    HttpConfig.params.forEach { param  ->
                        addField(param.key, param.value)
                    }

                }
            val params = HashMap<String, Any>()
            params["id"] = id
            params["clickNum"] = 1
            val requestData = params.toMap()
            val requestDataObjType = MapTypeToken().type
            // For id 7 the body is the map {id=7, clickNum=1} as JSON; if the token yields no
            // type, no body is attached.
            val requestString = requestDataObjType?.let { type ->
                JsonUtil.moshi.adapter<Map<String, Any>>(type).toJson(requestData)
            }
            if (requestString != null) {
                request.addJson(requestString)
            }

            val result = request.execute()

            // On success the server message is replaced by the fixed text "success"; on failure
            // its code and msg pass through.
            if (result.isSuccess) {
                return@withContext ApiResult(result.code, "success")
            } else {
                return@withContext ApiResult(result.code, result.msg)
            }
        } catch (e: Exception) {
            return@withContext ApiResult(msg = e.stackTraceToString())
        }
    }
}
