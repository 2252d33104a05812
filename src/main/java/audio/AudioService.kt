/*
 * Wraps several GET endpoints for audio and FM content as suspend functions that run on the IO
 * dispatcher. Each method builds a GetRequest, gives it a TypeToken type so the body is parsed
 * into the matching ApiResult generic, attaches the shared headers and query params from
 * HttpConfig, then executes it synchronously inside withContext. Every outcome comes back as an
 * ApiResult instead of a thrown exception: a reply with data becomes code 0 and "success", a
 * failed or empty reply keeps the server's code and message, and an exception becomes a result
 * whose msg holds the stack trace.
 */
package audio

import app.environment.ApiConfig
import http.GetRequest
import http.HttpConfig
import http.TypeToken
import com.zenmenix.android.component_fm.home.info.FmListInfo
import com.zenmenix.android.component_fm.info.AudioChannelInfo
import com.zenmenix.android.component_fm.info.AudioHomeInfo
import com.zenmenix.android.component_fm.info.AudioRedPacketInfo
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Has no fields; each call builds and discards its own request.
 */
class AudioService {
    // 获取栏目
    suspend fun fetchAudioChannelData(source: String): ApiResult<AudioChannelInfo> =
        withContext(Dispatchers.IO) {
            // Labelling the return makes the try/catch expression the value of the withContext
            // block.
            return@withContext try {
                val request = GetRequest<ApiResult<AudioChannelInfo>>(source, "get")
                // The anonymous TypeToken subclass keeps the full generic type at runtime, which
                // erasure would otherwise drop, so the parser knows to build AudioChannelInfo
                // inside the result.
                request.setType(object : TypeToken<ApiResult<AudioChannelInfo?>?>() {}.type)
                // 设置可使用的Header
                request.addHeaders(HttpConfig.getHeaders())
                // The source URL is used exactly as given; only the shared HttpConfig params are
                // appended to it.
                for ((key, value) in HttpConfig.getParams()) {
                    request.addParam(key, value)
                }

                // execute blocks the calling thread, which is why the whole body is moved onto
                // Dispatchers.IO.
                val response = request.execute() as ApiResult<AudioChannelInfo>
                // A reply with isSuccess true but null data falls to the else branch and keeps its
                // code and msg, so callers never get a success without data.
                if (response.isSuccess && response.data != null) {
                    ApiResult(0, "success", response.data!!)
                } else {
                    ApiResult(response.code, response.msg)
                }
            } catch (ex: Exception) {
                // Only Exception subclasses are caught; the other ApiResult fields take their
                // default values.
                ApiResult(msg = ex.stackTraceToString())
            }

        }

    // 获取首页数据
    suspend fun fetchHomeData(): ApiResult<AudioHomeInfo> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                // Built from the configurable base URL plus a fixed path.
                val request =
                    GetRequest<ApiResult<AudioHomeInfo>>("${ApiConfig.instance.mappBaseUrl}audioV1/audioindex.json", "get")
                request.setType(object : TypeToken<ApiResult<AudioHomeInfo?>?>() {}.type)
                // 设置可使用的Header
                request.addHeaders(HttpConfig.getHeaders())
                for ((key, value) in HttpConfig.getParams()) {
                    request.addParam(key, value)
                }

                val response = request.execute() as ApiResult<AudioHomeInfo>
                if (response.isSuccess && response.data != null) {
                    ApiResult(0, "success", response.data!!)
                } else {
                    ApiResult(response.code, response.msg)
                }
            } catch (ex: Exception) {
                ApiResult(msg = ex.stackTraceToString())
            }

        }

    // 获取红包数据
    suspend fun fetchRedPacketData(id: String): ApiResult<AudioRedPacketInfo> =
        withContext(Dispatchers.IO) {
            return@withContext try {
                // The id is inserted into the path unescaped, so it must already be safe for a URL
                // segment.
                val request =
                    GetRequest<ApiResult<AudioRedPacketInfo>>("https://gateway.news.example/api/purchase/article/get/$id", "get")
                request.setType(object : TypeToken<ApiResult<AudioRedPacketInfo?>?>() {}.type)
                // 设置可使用的Header
                request.addHeaders(HttpConfig.getHeaders())
                for ((key, value) in HttpConfig.getParams()) {
                    request.addParam(key, value)
                }

                val response = request.execute() as ApiResult<AudioRedPacketInfo>
                if (response.isSuccess && response.data != null) {
                    ApiResult(0, "success", response.data!!)
                } else {
                    ApiResult(response.code, response.msg)
                }
            } catch (ex: Exception) {
                ApiResult(msg = ex.stackTraceToString())
            }

        }

    /**
     * The page number goes straight into the query string, e.g. page 2 gives list?page=2, and the
     * shared HttpConfig params are added after it.
     */
    suspend fun fetchFmHomeData(page: Int): ApiResult<FmListInfo> = withContext(Dispatchers.IO) {
        try {
            val request =
                GetRequest<ApiResult<FmListInfo>>("https://gateway.news.example/api/app-content/fm/index/list?page=${page}", "get")
            request.setType(object : TypeToken<ApiResult<FmListInfo?>?>() {}.type)
            // 设置可使用的Header
            request.addHeaders(HttpConfig.getHeaders())
            for ((key, value) in HttpConfig.getParams()) {
                request.addParam(key, value)
            }

            val response = request.execute() as ApiResult<FmListInfo>
            if (response.isSuccess && response.data != null) {
                ApiResult(0, "success", response.data!!)
            } else {
                ApiResult(response.code, response.msg)
            }
        } catch (ex: Exception) {
            ApiResult(msg = ex.stackTraceToString())
        }
    }


    suspend fun fetchFmHomeOldData(): ApiResult<FmListInfo> = withContext(Dispatchers.IO) {
        try {
            // Requests the same path as fetchHomeData but parses the body as FmListInfo.
            val request =
                GetRequest<ApiResult<FmListInfo>>("${ApiConfig.instance.mappBaseUrl}audioV1/audioindex.json", "get")
            request.setType(object : TypeToken<ApiResult<FmListInfo?>?>() {}.type)
            // 设置可使用的Header
            request.addHeaders(HttpConfig.getHeaders())
            for ((key, value) in HttpConfig.getParams()) {
                request.addParam(key, value)
            }

            val response = request.execute() as ApiResult<FmListInfo>
            if (response.isSuccess && response.data != null) {
                ApiResult(0, "success", response.data!!)
            } else {
                ApiResult(response.code, response.msg)
            }
        } catch (ex: Exception) {
            ApiResult(msg = ex.stackTraceToString())
        }
    }
}
