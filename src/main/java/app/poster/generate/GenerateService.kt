/*
 * Posts a form request for a poster's share-page data and returns it parsed as
 * ApiResult<PosterInfo>. The one suspend method runs on the Default dispatcher. It builds the
 * request from the share URL, the common HttpConfig headers and params, the call's own fields and
 * the user's nickname fetched through ComponentBus, then executes it.
 */
package app.poster.generate

import app.environment.ApiConfig
import com.zenmenix.android.component_poster.service.PosterInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import http.HttpConfig
import http.PostFormRequest
import http.TypeToken
import kotlinx.coroutines.withContext

class GenerateService {

    private fun getShareUrl(): String {
        return "${ApiConfig.mapiBaseUrl}app_api/article/share"
    }

    /**
     * 获取海报分享页需要的数据
     * @param redPacket 是否触发红包 true-触发
     */
    suspend fun getPosterShareData(id: String, shareType: Int, redPacket: Boolean, imgUrl: String?): ApiResult<PosterInfo> {
        return withContext(Dispatchers.Default) {
            try {
                val request = PostFormRequest<ApiResult<PosterInfo>>(getShareUrl(), "post")
                // The private token subclass at the end of the class supplies the generic response
                // type used for parsing.
                request.type = ShareDataTypeToken().type
                request.addHeaders(HttpConfig.headers)
                // Common params are added before the call-specific ones below.
                HttpConfig.params.forEach {
                    request.addParam(it.key, it.value)
                }
                request.run {
                    addParam("device_type", "Android")
                    addParam("id", id)
                    addParam("from", "Wechat")
                    imgUrl?.let {
                        addParam("img_url", imgUrl)
                    }
                    // Both values are sent as text: shareType 3 becomes "3", and redPacket true
                    // becomes "1".
                    addParam("share_type", "$shareType")
                    addParam("red_packet", if (redPacket) "1" else "0")
                    //取读个人用户名
                    val req = ComponentBus.with("Usercenter", "userInfo")
                    val result = req.call<Map<String, *>?>()
                    // A successful lookup without a String nickname adds no userName at all; only
                    // a failed or null lookup sends an empty userName.
                    if (result.isSuccess && result.data != null) {
                        val userName = result.data!!["nickname"] as? String
                        if (userName != null) {
                            addParam("userName", userName)
                        }
                    } else {
                        addParam("userName", "")
                    }
                }
                request.execute()
            } catch (e: Exception) {
                // Every exception becomes a failed ApiResult whose msg holds the full stack
                // trace, so callers get a result instead of a throw.
                ApiResult(msg = e.stackTraceToString())
            }
        }
    }


    private class ShareDataTypeToken : TypeToken<ApiResult<PosterInfo>>()
}
