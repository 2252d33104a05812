/*
 * Sends a phone number and SMS code to the user-center API on the IO dispatcher and returns the
 * parsed ApiResult<UserInfo>. Shared headers and shared params go on the request, and a JSON body
 * merges the arguments with device params. After a success, isBind decides whether the returned
 * user is stored directly or a fresh profile fetch is started instead. Exceptions are turned into
 * an ApiResult whose message is the stack trace.
 */
package usercenter.perfect

import app.environment.ApiConfig
import app.location.UserInfoService
import http.HttpConfig
import http.JsonRequest
import http.TypeToken
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import usercenter.UsercenterComponent

class PerfectService {

    class UserInfoResultType : TypeToken<ApiResult<UserInfo>>()

    /**
     * 补充手机号
     * @param areaCode 手机号前加上的区号，例如中国用86。
     * @param mobile 手机号，不能带区号。
     * @param code 短信验证码。
     * @param key 发送短信时后台返回的key。
     * @param type 短信验证码类型
     *
     */
    suspend fun supplementPhoneNumber(
        areaCode: String,
        mobile: String,
        code: String,
        key: String,
        type: Int,
        isBind: Boolean
    ): ApiResult<UserInfo> {
        return withContext(Dispatchers.IO) {
            return@withContext try {
                val url = "https://gateway.example/api/ucenter/appapi/v1/complete"
                val request = JsonRequest<ApiResult<UserInfo>>(url, "postJson")
                request.type = UserInfoResultType().type
                val headers = HttpConfig.getHeaders()
                request.addHeaders(headers)
                val params = HttpConfig.getParams()
                // Shared params are sent as request fields, separate from the JSON body.
                params.forEach {
                    request.addField(it.key, it.value)
                }
                val requestParams = JSONObject()
                requestParams.put("areaCode", areaCode)
                requestParams.put("mobile", mobile)
                // This strips leading and trailing spaces and control characters from the code.
                requestParams.put("code", code.trim { it <= ' ' })
                requestParams.put("canPass", "1")
                requestParams.put("key", key)
                requestParams.put("type", type)
                val deviceParams = ApiConfig.deviceParams
                // Device params are written after the arguments, so a device key with the same
                // name replaces that argument. A value that is not a String throws here and ends
                // up in the catch block.
                deviceParams.forEach { (key, value) ->
                    requestParams.put(key, value as String)
                }
                request.addJson(requestParams.toString())
                val result = request.execute() as ApiResult<UserInfo>
                if (result.isSuccess) {
                    when (isBind) {
                        true -> {
                            // When binding, a success with no data returns a new error result in
                            // place of the server's result.
                            if (result.data == null) return@withContext ApiResult<UserInfo>(
                                msg = "返回数据为空"
                            )
                            UsercenterComponent.upUserInfo(result.data)
                        }
                        else -> {
                            // This path ignores result.data and the fetch's return value.
                            UserInfoService().getUserInfo()
                        }
                    }
                } else {// 绑定失败且错误码为10301并带有扩展信息时，仍更新用户信息
                    if (isBind) {
                        if (result.code == 10301) if (result.data != null && result.data?.extend != null) {
                            UsercenterComponent.upUserInfo(result.data)
                        }
                    }
                }
                // In every path that reaches this line, including failures, the server result is
                // returned unchanged.
                result
            } catch (e: Exception) {
                ApiResult<UserInfo>(msg = e.stackTraceToString())
            }
        }
    }

}
