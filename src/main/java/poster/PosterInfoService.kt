/*
 * Fetches the launcher poster on the IO dispatcher. It sends a GET to app_api/poster/launcher
 * under the mapi base URL, carrying the shared HttpConfig headers and params, and returns the data
 * field of the parsed ApiResult.
 */
package poster

import app.environment.ApiConfig
import com.zenmenix.android.component_launcher.loading.service.PosterInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PosterInfoService {
    /**
     * 启动页海报; 没有海报或请求失败时为 null
     */
    suspend fun fetchPosterInfo(): PosterInfo? = withContext(Dispatchers.IO) {
        try {
            val request = GetRequest<ApiResult<PosterInfo>>("${ApiConfig.mapiBaseUrl}app_api/poster/launcher", "get")
            request.setType(PosterInfoType().type)
            request.addHeaders(HttpConfig.getHeaders())
            // Each common parameter is added one by one, as a key and value pair.
            for ((key, value) in HttpConfig.getParams()) {
                request.addParam(key, value)
            }
            request.execute().data
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A subclass keeps the generic argument ApiResult<PosterInfo> at runtime, which setType needs
     * in order to parse the response.
     */
    class PosterInfoType : TypeToken<ApiResult<PosterInfo>>()
}
