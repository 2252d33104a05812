/*
 * Registers an account against the user-center gateway and, on success, records the login type and
 * refreshes the stored user info. registerByAccount runs the whole exchange on the IO dispatcher.
 * It builds a JSON POST that carries the shared headers and params plus a body of the form inputs
 * and device params, executes it, and returns the parsed ApiResult to the caller.
 */
package app.usercenter.register

import app.environment.ApiConfig
import http.HttpConfig
import http.JsonRequest
import http.JsonUtil
import http.TypeToken
import app.timeutil.AppUtilsKt.encryptWithAppKey
import app.util.ActionUtils
import app.util.AppEnv
import app.util.CryptoUtils
import com.zenmenix.android.component_usercenter.login.LoginFragment
import com.zenmenix.android.component_usercenter.login.service.LoginType
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import usercenter.StringIds
import usercenter.UsercenterComponent

class RegisterService {
    suspend fun registerByAccount(
        areaCode: String,
        account: String,
        code: String,
        password: String,
    ): ApiResult<Any> {
        return withContext(Dispatchers.IO) {
            try {
                val request =
                        JsonRequest<Any>(
                                "https://gateway.example/api/ucenter/appapi/v2/register",
                                "postJson"
                        ).apply {
                            type = object : TypeToken<ApiResult<Any>>() {}.type
                            headers = HttpConfig.headers
                            HttpConfig.params.entries.forEach { kv -> addField(kv.key, kv.value) }
                            // The password is trimmed of leading and trailing characters up to and
                            // including space, so " abc\n" is sent as the encryption of "abc".
                            // Device params are put last and replace any body key with the same
                            // name.
                            val jsonObj =
                                    org.json.JSONObject().apply {
                                        put("areaCode", areaCode)
                                        put("account", account)
                                        put("code", code)
                                        // encrypt password with app key
                                        put(
                                                "password",
                                                encryptWithAppKey(CryptoUtils.instance, password.trim { it <= ' ' })
                                        )
                                        // add device params
                                        ApiConfig.instance.deviceParams.entries.forEach { kv ->
                                            put(kv.key, kv.value)
                                        }
                                    }
                            addJson(jsonObj.toString())
                        }
                val result:ApiResult<Any> = request.execute() as ApiResult<Any>
                // Follow-up work runs only when the call succeeded and returned data: the phone
                // login type is saved first, then the user info is updated.
                if (result.isSuccess && result.data != null) {

                    // save phone login type, then update user info
                    ActionUtils.instance.putString(LoginFragment.tag, LoginType.PHONE.id)

                    val type = object : TypeToken<UserInfo>() {}.type
                    // data is treated as a map and turned back into JSON text so Moshi can build a
                    // UserInfo from it.
                    val json = (result.data!!.let { map -> org.json.JSONObject(map as Map<*, *>) }).toString()
                    val userInfo = JsonUtil.moshi.adapter<UserInfo>(type).fromJson(json)
                    UsercenterComponent.upUserInfo(userInfo)
                }
                result
            } catch (e: Exception) {
                // Any exception above, from sending the request to parsing the user info, becomes
                // a failed result carrying the localized request-error message instead of
                // propagating.
                ApiResult(msg = AppEnv.appContext.getString(StringIds.requestError))
            }
        }
    }
}
