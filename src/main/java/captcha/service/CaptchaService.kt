/*
 * Sends account verification codes and fetches image captchas from a remote gateway, each as a
 * suspend call that runs on Dispatchers.Default. Both calls build a request in the same way:
 * common headers and parameters from HttpConfig, device parameters from ApiConfig, and a TypeToken
 * that makes the response decode into ApiResult. Any exception is caught and returned as an
 * ApiResult instead of being thrown, so callers only need to inspect the result.
 */
package captcha.service

import app.environment.ApiConfig
import http.GetRequest
import http.HttpConfig
import http.JsonRequest
import http.TypeToken
import com.zenmenix.android.component_dialog.captcha.service.CaptchaImageInfo
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class CaptchaService {

    suspend fun sendCode(
        areaCode: String?,
        account: String,
        type: Int,
        sendMode: Int,
        vcode: String?,
        vkey: String?
    ): ApiResult<Unit> = withContext(Dispatchers.Default) {
        try {
            val req = JsonRequest<ApiResult<Unit>>(SEND_CODE, "postJson")
            // The anonymous TypeToken subclass keeps the generic argument ApiResult<Unit>
            // available at runtime for decoding.
            req.type = object : TypeToken<ApiResult<Unit>>() {}.type
            req.addHeaders(HttpConfig.getHeaders())
            // The common parameters go in as form fields, while the device parameters go inside
            // the JSON body below.
            HttpConfig.getParams().forEach { (key, value) -> req.addField(key, value) }

            val data = JSONObject().apply {
                areaCode?.let { put("areaCode", it) }
                // Trimming by the predicate it <= ' ' strips spaces and control characters from
                // both ends, so " 138 \n" becomes "138".
                put("account", account.trim { it <= ' ' })
                put("type", type)
                put("sendMode", sendMode)
                put("vcode", vcode)
                put("vkey", vkey)
                // Device parameters are put last, so any key that matches one set above overwrites
                // it.
                ApiConfig.deviceParams.forEach { (key, value) -> put(key, value) }
            }.toString()
            req.addJson(data)
            req.execute()
        } catch (e: Exception) {
            // The failure result carries the full stack trace as its message.
            ApiResult(msg = e.stackTraceToString())
        }
    }

    suspend fun getImageCaptcha(captchaKey: String): ApiResult<CaptchaImageInfo> =
        withContext(Dispatchers.Default) {
            try {
                // captchaKey is appended as the last path segment without any encoding.
                val req = GetRequest<ApiResult<CaptchaImageInfo>>(IMAGE_CODE_URL + captchaKey, "get")
                req.type = object : TypeToken<ApiResult<CaptchaImageInfo>>() {}.type
                req.addHeaders(HttpConfig.getHeaders())
                HttpConfig.getParams().forEach { (key, value) -> req.addParam(key, value) }
                ApiConfig.deviceParams.forEach { (key, value) -> req.addParam(key, value) }
                req.execute()
            } catch (e: Exception) {
                ApiResult(msg = e.stackTraceToString())
            }
        }

    companion object {
        private const val SEND_CODE = "https://gateway.news.example/api/ucenter/user/v1/sendCode"
        private const val IMAGE_CODE_URL = "https://gateway.news.example/api/ucenter/authcode/viewImageCode/"
    }
}
