/*
 * Wraps the audio and FM network calls as suspend functions that each switch to the IO dispatcher,
 * build a request, attach the shared headers from HttpConfig and run it blocking. POST calls send
 * a JSON body through JsonRequest with the HttpConfig.headers pairs, while GET calls use
 * GetRequest with HttpConfig.getHeaders() and add each HttpConfig.getParams() pair as a parameter.
 * Every call returns an ApiResult. It holds the data on success, the server's code and message
 * when the call fails or comes back without data, and the exception's stack trace text as the
 * message when anything throws. The ad request also builds its ad address through buildAdUrl,
 * which pulls ad codes from another component over ComponentBus.
 */
package audioapi

import com.zenmenix.android.component_audio.info.AdAudioInfo
import com.zenmenix.android.component_fm.info.AudioAuthInfo
import com.zenmenix.android.component_audio.info.AudioUploadBean
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import http.HttpConfig
import http.JsonRequest
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject
import app.util.ChannelHolder
import java.util.HashMap
import app.environment.ApiConfig
import http.GetRequest
import com.zenmenix.android.component_fm.home.info.FmListInfo
import com.zenmenix.android.component_fm.info.AudioChannelInfo
import com.zenmenix.android.component_fm.info.AudioHomeInfo
import com.zenmenix.android.component_fm.info.AudioRedPacketInfo
import com.zenmenix.android.component_fm.info.AudioRecommendInfo
import com.zenmenix.android.component_fm.home.info.ArticleInfo

/**
 * 音频播放相关
 */
class AudioService {

    /**
     * Asks the server for the audio auth info of one article; articleType is not sent as is but
     * mapped onto the body's type field.
     */
    suspend fun getAudioData(
        articleId: String,
        articleType: Int
    ) = withContext(Dispatchers.IO) {
        try {
            val url = "https://gateway.zenmenix.com/api/app-api/auth/validateAudioAuth"
            val request = JsonRequest<ApiResult<AudioAuthInfo>>(url, "postJson")
            request.setType(AudioAuthToken().type)
            // Headers are copied one pair at a time from the shared map; the POST calls add no
            // query parameters, unlike the GET calls below.
            for ((key, value) in HttpConfig.headers) {
                request.addHeader(key, value)
            }

            val body = JSONObject()
            body.put("articleId", articleId)
            // Only articleType 9 sends type 104; every other value, including 0 or a negative one,
            // sends 100. For example articleType 3 gives a body of articleId plus type 100.
            body.put(
                "type",
                when (articleType) {
                    9 -> 104
                    else -> 100
                }
            )

            request.addJson(body.toString())
            val result = request.execute()
            // The success result is rebuilt with code 0 and message "success", so callers never
            // see the server's own code here; a reply flagged as success but lacking data falls to
            // the else branch with the server's code and message.
            if (result.isSuccess && result.data != null) {
                ApiResult(0, "success", result.data!!)
            } else {
                ApiResult<AudioAuthInfo>(result.code, result.msg)
            }
        } catch (e: Exception) {
            // Any exception from building, sending or parsing ends here, and the message holds the
            // full stack trace text rather than a short reason.
            ApiResult<AudioAuthInfo>(msg = e.stackTraceToString())
        }

    }

    /**
     * Requests the ad audio for an article; the body names the article, a fixed source of 100 and
     * the full ad address built from adUrlId.
     */
    suspend fun getAdAudioData(
        articleId: String,
        adUrlId: String
    ) = withContext(Dispatchers.IO) {
        try {
            val url = "https://gateway.zenmenix.com/api/app-api/fmAudio/beforPlay"
            val request = JsonRequest<ApiResult<AdAudioInfo>>(url, "postJson")
            request.setType(AdAudioInfoToken().type)
            for ((key, value) in HttpConfig.headers) {
                request.addHeader(key, value)
            }

            val body = JSONObject()
            body.put("cmsArticleId", articleId)
            body.put("source", 100)
            // buildAdUrl calls the Authority component synchronously, and since that happens
            // inside this IO block it stays off the caller's thread.
            body.put("ggurl", buildAdUrl(adUrlId))

            request.addJson(body.toString())
            val result = request.execute()
            if (result.isSuccess && result.data != null) {
                ApiResult(0, "success", result.data!!)
            } else {
                ApiResult<AdAudioInfo>(result.code, result.msg)
            }
        } catch (e: Exception) {
            ApiResult<AdAudioInfo>(msg = e.stackTraceToString())
        }
    }

    /**
     * Builds the ad request URL, appending the ad codes provided by the Authority component.
     */
    private fun buildAdUrl(cId: String): String {
        // Starts empty so that a failed or empty Authority reply still yields an address with just
        // the fixed parameters.
        var ggMap = mutableMapOf<String, String>()
        ComponentBus.with("Authority", "getAdCode")
            .callSync()
            .let {
                if (it.isSuccess && it.data != null) {
                    // Only the Map part of this cast is checked at run time; the key and value
                    // types are not.
                    @Suppress("UNCHECKED_CAST")
                    ggMap = it.data!! as MutableMap<String, String>
                }
            }

        // Fixed query parameters come first in this order: z, c (the cId passed in), op=1 and the
        // app's channel; the builder encodes each value.
        val httpUrl = "https://gg.zenmenix.com/s".toHttpUrlOrNull()!!
        val urlBuilder = httpUrl.newBuilder()
        urlBuilder.addQueryParameter("z", "zenmenix")
        urlBuilder.addQueryParameter("c", cId)
        urlBuilder.addQueryParameter("op", "1")
        urlBuilder.addQueryParameter("_support_channel", ChannelHolder.INSTANCE.channel)
        // Each ad code is appended after the fixed ones; addQueryParameter appends rather than
        // replaces, so a code named like a fixed parameter yields a second copy. E.g. cId "7" with
        // codes {a=1} gives z, c=7, op=1, _support_channel, then a=1.
        if (ggMap.isNotEmpty()) {
            for (key in ggMap.keys) {
                urlBuilder.addQueryParameter(key, ggMap[key])
            }
        }
        return urlBuilder.build().toUrl().toString()
    }

    /**
     * Uploads listening history: the list is wrapped as the only entry hisBoList and written to
     * JSON with the Moshi adapter for Map<String, Any>.
     */
    suspend fun uploadAudio(list: List<AudioUploadBean>) = withContext(Dispatchers.IO) {
        try {
            val url = "https://gateway.zenmenix.com/api/app-api/cxAudioHistory/addHistory"
            val request = JsonRequest<ApiResult<Unit>>(url, "postJson")
            request.setType(UploadResultToken().type)
            for ((key, value) in HttpConfig.headers) {
                request.addHeader(key, value)
            }

            val requestBody = HashMap<String, Any>()
            requestBody["hisBoList"] = list
            val bodyMap = requestBody.toMap()
            val mapType = UploadMapToken().type
            // If the token yields no type the request is still sent, only without a JSON body.
            val json = if (mapType == null) {
                null
            } else {
                JsonUtil.moshi.adapter<Map<String, Any>>(mapType).toJson(bodyMap)
            }
            if (json != null) {
                request.addJson(json)
            }
            val result = request.execute()
            // The result type is Unit, yet success still needs non-null data, so a reply that
            // reports success but carries no data comes back as a failure with the server's code
            // and message.
            if (result.isSuccess && result.data != null) {
                ApiResult(0, "success", result.data!!)
            } else {
                ApiResult<Unit>(result.code, result.msg)
            }
        } catch (e: Exception) {
            ApiResult<Unit>(msg = e.stackTraceToString())
        }
    }


    /**
     * Each token subclass fixes one generic type so its type can be passed to setType and the
     * reply parsed into that ApiResult shape; UploadMapToken serves the Moshi body instead.
     */
    private class AudioAuthToken : TypeToken<ApiResult<AudioAuthInfo>>()
    private class AdAudioInfoToken : TypeToken<ApiResult<AdAudioInfo>>()
    private class UploadResultToken : TypeToken<ApiResult<Unit>>()
    private class UploadMapToken : TypeToken<Map<String, Any>>()

    // 获取栏目
    suspend fun fetchAudioChannelData(source: String): ApiResult<AudioChannelInfo> =
        withContext(Dispatchers.IO) {
            /**
             * source is used whole as the request address; the shared headers go in as one batch
             * and each shared param is added one by one.
             */
            return@withContext try {
                val request = GetRequest<ApiResult<AudioChannelInfo>>(source, "get")
                // The token is nullable at both levels, but the result is cast back to the
                // non-null form right after execute.
                request.setType(object : TypeToken<ApiResult<AudioChannelInfo?>?>() {}.type)
                // 设置可使用的Header
                request.addHeaders(HttpConfig.getHeaders())
                for ((key, value) in HttpConfig.getParams()) {
                    request.addParam(key, value)
                }

                // If execute returns something other than an ApiResult, the cast throws and the
                // catch below reports it as a failure.
                val response = request.execute() as ApiResult<AudioChannelInfo>
                if (response.isSuccess && response.data != null) {
                    ApiResult(0, "success", response.data!!)
                } else {
                    ApiResult(response.code, response.msg)
                }
            } catch (ex: Exception) {
                ApiResult(msg = ex.stackTraceToString())
            }

        }

    // 获取首页数据
    suspend fun fetchHomeData(): ApiResult<AudioHomeInfo> =
        withContext(Dispatchers.IO) {
            // Reads the home list from the mapp base URL; fetchFmHomeOldData reads the same path
            // but parses it as FmListInfo.
            return@withContext try {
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
                // The id is placed into the path as given, without encoding, so it must be a plain
                // path segment.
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

    suspend fun fetchFmHomeData(page: Int): ApiResult<FmListInfo> = withContext(Dispatchers.IO) {
        try {
            // page is written into the address's own query string; the shared params are added
            // separately through addParam.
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


    /**
     * Same address as fetchHomeData, parsed into FmListInfo instead of AudioHomeInfo.
     */
    suspend fun fetchFmHomeOldData(): ApiResult<FmListInfo> = withContext(Dispatchers.IO) {
        try {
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

    /**
     * The recommend-all page's sections (hot and new article audio, categories, magazines and
     * channels). No file of the app gives this list's address; it sits beside the FM's other
     * static lists on the mapp host.
     */
    suspend fun fetchRecommendData(): ApiResult<AudioRecommendInfo> =
        fetchList("${ApiConfig.instance.mappBaseUrl}audioV1/recommend.json", object : TypeToken<ApiResult<AudioRecommendInfo?>?>() {})

    /** The audio articles of one article, to choose from; its address is given nowhere either. */
    suspend fun fetchArticleAudios(articleId: String): ApiResult<MutableList<ArticleInfo>?> =
        fetchList("${ApiConfig.instance.mappBaseUrl}audioV1/article/list_$articleId.json", object : TypeToken<ApiResult<MutableList<ArticleInfo>?>?>() {})

    /** Fetches as the methods above do: a success without data comes back as a failure. */
    private suspend fun <T> fetchList(url: String, token: TypeToken<*>): ApiResult<T> = withContext(Dispatchers.IO) {
        // Unlike the explicit methods, a success is returned as the server's own response, so its
        // code and message pass through instead of being replaced by 0 and "success".
        try {
            val request = GetRequest<ApiResult<T>>(url, "get")
            // The caller's token alone decides the parsed type; nothing ties it to T, so a token
            // for another shape still compiles.
            request.setType(token.type)
            request.addHeaders(HttpConfig.getHeaders())
            for ((key, value) in HttpConfig.getParams()) {
                request.addParam(key, value)
            }
            val response = request.execute() as ApiResult<T>
            if (response.isSuccess && response.data != null) response else ApiResult(response.code, response.msg)
        } catch (ex: Exception) {
            ApiResult(msg = ex.stackTraceToString())
        }
    }
}
