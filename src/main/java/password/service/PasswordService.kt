/*
 * Sends password change and reset requests to the user-center gateway, and logs out the local
 * session when the server reports success. Both methods follow the same path on the IO dispatcher.
 * Each builds a JsonRequest with the shared HttpConfig headers, adds HttpConfig params as fields,
 * encrypts passwords with encryptWithAppKey, and appends ApiConfig device params to the JSON body.
 * The server's ApiResult is then returned unchanged.
 */
package password.service

import app.environment.ApiConfig
import app.timeutil.AppUtilsKt.encryptWithAppKey
import app.util.CryptoUtils
import auth.login.LoginService
import com.zenmenix.android.lib_core.api.ApiResult
import http.HttpConfig
import http.JsonRequest
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class PasswordService {

    suspend fun changePassword(oldPassword: String, newPassword: String): ApiResult<Unit> = withContext(Dispatchers.IO) {
        try {
            val request = JsonRequest<ApiResult<Unit>>("https://gateway.zenmenix.com/api/ucenter/appapi/v2/updatePassword", "postJson")
            // The anonymous TypeToken subclass keeps the generic ApiResult<Unit> type at runtime,
            // so the response can be parsed into it.
            val type = object : TypeToken<ApiResult<Unit>>() {}.getType()
            request.type = type
            request.addHeaders(HttpConfig.getHeaders())
            HttpConfig.getParams().forEach { (key, value) ->
                request.addField(key, value)
            }

            val jsonObject = JSONObject().apply {
                put("oldPassword", encryptWithAppKey(CryptoUtils.instance, oldPassword))
                put("password", encryptWithAppKey(CryptoUtils.instance, newPassword))
                // Device params are put after the passwords, so a device key named oldPassword or
                // password would overwrite the encrypted value, since JSONObject.put replaces
                // existing keys.
                ApiConfig.instance.getDeviceParams().forEach { (key, value) ->
                    put(key, value)
                }
            }
            request.addJson(jsonObject.toString())
            val result = request.execute()
            // Logout runs only on success, and the same result object is still returned, so
            // callers see the server's message either way.
            if (result.isSuccess) {
                val loginService = LoginService()
                loginService.logout()
            }
            result
        } catch (e: Exception) {
            // Any exception becomes a failed result carrying the stack trace, so callers never see
            // a throw.
            ApiResult(msg = e.stackTraceToString())
        }
    }

    suspend fun resetPassword(areaCode: String?, account: String, password: String, code: String): ApiResult<Any> = withContext(
        Dispatchers.IO) {
        try {
            val request = JsonRequest<ApiResult<Any>>("https://gateway.zenmenix.com/api/ucenter/appapi/v2/resetPassword", "postJson")
            val type = object : TypeToken<ApiResult<Any>>() {}.getType()
            request.type = type
            request.addHeaders(HttpConfig.getHeaders())
            HttpConfig.getParams().forEach { (key, value) ->
                request.addField(key, value)
            }

            val jsonObject = JSONObject().apply {
                // A null or empty areaCode leaves the key out of the body instead of sending it
                // blank.
                if (!areaCode.isNullOrEmpty()) put("areaCode", areaCode)
                // Trimming with it <= ' ' strips spaces and control characters from both ends, so
                // " abc\n" becomes "abc". The code value is sent untrimmed.
                put("account", account.trim { it <= ' ' })
                // The password is trimmed before it is encrypted, so blanks at either end are
                // never sent.
                put("password", encryptWithAppKey(CryptoUtils.instance, password.trim { it <= ' ' }))
                put("code", code)
                put("isActivity", "1")
                ApiConfig.instance.getDeviceParams().forEach { (key, value) ->
                    put(key, value)
                }
            }
            request.addJson(jsonObject.toString())
            val result = request.execute()
            // As in changePassword, a successful reset also logs out locally before the result is
            // returned.
            if (result.isSuccess) {
                val loginService = LoginService()
                loginService.logout()
            }
            result
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }
}
