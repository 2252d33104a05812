/*
 * Sends a request that binds a phone number or email to the account and returns the parsed
 * ApiResult<UserInfo>. The suspend method runs on the Default dispatcher. It builds a JsonRequest
 * that carries the shared headers and fields from HttpConfig, plus a JSON body made of the
 * caller's values and ApiConfig device parameters. It then executes the request and, on success or
 * code 10202, calls UserInfoService.getUserInfo. Any exception is turned into a result instead of
 * being thrown.
 */
package bind

import app.environment.ApiConfig
import app.location.UserInfoService
import http.HttpConfig
import http.JsonRequest
import app.timeutil.AppUtilsKt.encryptWithAppKey
import app.util.CryptoUtils
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class BindService {

    suspend fun bindPhoneNumberOrEmail(
        areaCode: String,
        account: String,
        code: String,
        password: String
    ): ApiResult<UserInfo> = withContext(Dispatchers.Default) {
        try {

            val request = JsonRequest<ApiResult<UserInfo>>(
                "https://gateway.news.example/api/ucenter/appapi/v2" + "/modifyAccount",
                "postJson",
            )
            // The token keeps the generic arguments that erasure would drop, so the response type
            // is known at run time.
            request.setType(BindResultTypeToken().type)
            request.setHeaders(HttpConfig.headers)
            for (mutableEntry in HttpConfig.params) {
                request.addField(
                    mutableEntry.key,
                    mutableEntry.value
                )
            }
            val jsonObject = JSONObject()
            jsonObject.put("areaCode", areaCode)
            jsonObject.put("account", account)
            // Password and code lose leading and trailing characters at or below space before use,
            // and the password is then encrypted with the app key, while areaCode and account are
            // sent exactly as given.
            jsonObject.put("password", encryptWithAppKey(CryptoUtils.instance, password.trim { it <= ' ' }))
            jsonObject.put("code", code.trim { it <= ' ' })
            jsonObject.put("isActivity", "1")

            // Device parameters go in after the fixed keys, so a device key with the same name
            // replaces the value put above; a non-String value fails the cast and ends in the
            // catch below.
            for (mutableEntry in ApiConfig.deviceParams) {
                jsonObject.put(
                    mutableEntry.key,
                    mutableEntry.value as String?
                )
            }

            val json = jsonObject.toString()
            request.addJson(
                json
            )
            val result: ApiResult<UserInfo> = request.execute()
            // Code 10202 triggers the same follow-up user info call as success, but the result is
            // returned unchanged in every case.
            if (result.isSuccess || result.code == 10202) {
                val userInfoService = UserInfoService()
                userInfoService.getUserInfo()
            }
            result
        } catch (e: Exception) {
            // Any failure, including from execute or the cast above, yields an ApiResult with only
            // msg set, holding the full stack trace text.
            ApiResult<UserInfo>(
                msg = e.stackTraceToString(),
            )
        }
    }
}
