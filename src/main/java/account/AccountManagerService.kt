/*
 * Binds or unbinds a third-party account against the server's bind and unbind endpoints, then
 * refreshes user info whenever the server reports success. bindByGlobal sends an already obtained
 * code. bindByThird and unbindByThird first run the SDK authorization through loginService and
 * then pass the AuthResult to bindThird or unbindThird, which build the request. Every path builds
 * the request the same way: shared headers, common params as form fields, and a JSON body of
 * fromId, code and device params. Failures come back as ApiResult values rather than thrown
 * exceptions.
 */
package account

import app.environment.ApiConfig
import http.HttpConfig
import http.JsonRequest
import http.TypeToken
import app.location.UserInfoService
import app.util.AppEnv
import app.util.Logger2
import auth.login.LoginService
import com.zenmenix.android.component_usercenter.login.service.LoginType
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import usercenter.StringIds

class AccountManagerService {

    /**
     * Shared by bindByThird and unbindByThird to run the third-party authorization that comes
     * before each request.
     */
    val loginService = LoginService()

    /**
     * A null or empty code returns an error without any request. bind picks the bind or unbind
     * endpoint. Exceptions other than cancellation become a result whose msg is the stack trace;
     * a failing user info refresh is logged and leaves the result as it is.
     */
    suspend fun bindByGlobal(bind: Boolean = true, code: String?) = try {
        if (code.isNullOrEmpty()) {
            ApiResult<Any>(msg = "Auth 数据为空")
        } else {
            val url = if (bind) "https://gateway.zenmenix.com/api/ucenter/appapi/v1/third/bind" else "https://gateway.zenmenix.com/api/ucenter/appapi/v1/third/unbind"  // 绑定或解绑第三方 api
            // The anonymous TypeToken subclass keeps the generic type ApiResult<Any>, so the
            // response can be parsed into it; the common params go in as form fields alongside the
            // JSON body.
            val request = JsonRequest<ApiResult<Any>>(url, "postJson").apply {
                setType(object : TypeToken<ApiResult<Any>>() {}.type)
                setHeaders(HttpConfig.getHeaders())
                HttpConfig.getParams().forEach {
                    addField(it.key, it.value)
                }
            }

            // Device params are put last, so one whose key is fromId or code replaces the value
            // set above.
            val json = JSONObject().apply {
                put("fromId", LoginType.GLOBAL.id)
                put("code", code)
                // device params
                for ((k, v) in ApiConfig.deviceParams) {
                    put(k, v)
                }
            }

            request.addJson(json.toString())
            val ret = request.execute()
            // User info is refreshed before returning, so the caller waits for it. If the refresh
            // throws, the failure is logged and the server result is still returned.
            if (ret.isSuccess()) {
                // refresh the user info after a successful change
                try {
                    UserInfoService().getUserInfo()
                } catch (e: CancellationException) {
                    // Cancellation is rethrown, so a cancelled coroutine is not logged as a
                    // refresh failure.
                    throw e
                } catch (e: Exception) {
                    Logger2.error("bindByGlobal ## user info refresh failed: $e")
                }
            }
            ret
        }
    } catch (e: CancellationException) {
        // Rethrown so that cancellation reaches the caller instead of being turned into an error
        // result by the catch below.
        throw e
    } catch (e: Exception) {
        ApiResult<Any>(msg = e.stackTraceToString())
    }

    /**
     * 绑定第三方
     * 第三方 sdk 授权，然后请求接口绑定
     */
    suspend fun bindByThird(type: LoginType) = withContext(Dispatchers.Default) {
        // 第三方授权
        val authResult = loginService.startThirdAuth(type)

        // Each supported type passes its own id. Any other type logs and returns an error without
        // a request, even though authorization has already run.
        when (type) {
            LoginType.WX -> {
                bindThird(LoginType.WX.id, authResult)
            }
            LoginType.WB -> {
                bindThird(LoginType.WB.id, authResult)
            }
            LoginType.HW -> {
                bindThird(LoginType.HW.id, authResult)
            }
            LoginType.XM -> {
                bindThird(LoginType.XM.id, authResult)
            }
            LoginType.QQ -> {
                bindThird(LoginType.QQ.id, authResult)
            }
            else -> {
                Logger2.error("loginByThird ## 不支持的第三方平台:$type")
                ApiResult<Any>(msg = "不支持的第三方平台")
            }
        }
    }

    /**
     * A Success with data sends the bind request. Cancel gives code -1000 and Uninstalled gives
     * code -1001, each with a localized message. Error joins its msg and exception text. A Success
     * whose data is null returns its msg, or a fixed text when msg is null.
     */
    suspend fun bindThird(platformId: String, authResult: AuthResult) = try {
        when (authResult) {
            is AuthResult.Success -> {
                if (authResult.data == null) {
                    ApiResult<Any>(msg = authResult.msg ?: "Auth 数据为空")
                } else {

                    val url = "https://gateway.zenmenix.com/api/ucenter/appapi/v1/third/bind"  // 绑定第三方 api
                    val request = JsonRequest<ApiResult<Any>>(url, "postJson").apply {
                        setType(object : TypeToken<ApiResult<Any>>() {}.type)
                        setHeaders(HttpConfig.getHeaders())
                        HttpConfig.getParams().forEach {
                            addField(it.key, it.value)
                        }
                    }

                    val json = JSONObject().apply {
                        put("fromId", platformId)
                        // For this id the data must be a JSON object. For example,
                        // {"session":"abc"} is sent whole as extend, and "abc" is sent as code; a
                        // missing session gives "". Data that is not JSON throws, and the catch
                        // below turns that into a stack-trace result.
                        if ("14" == platformId) { // auth data is a JSON payload carrying the session
                            val qqIdJson = JSONObject(authResult.data)
                            put("extend", authResult.data)
                            put("code", qqIdJson.optString("session", ""))
                        } else {
                            put("code", authResult.data)
                        }
                        // device params
                        for ((k, v) in ApiConfig.deviceParams) {
                            put(k, v)
                        }
                    }

                    request.addJson(json.toString())
                    val ret = request.execute()
                    // The refresh is not wrapped here, so if it throws, the outer catch replaces
                    // the server result with a stack-trace result.
                    if (ret.isSuccess()) {
                        // refresh the user info after a successful change
                        UserInfoService().getUserInfo()
                    }
                    ret
                }
            }

            is AuthResult.Cancel -> ApiResult<Any>(-1000, AppEnv.appContext.getString(StringIds.login_third_auth_cancel))
            is AuthResult.Uninstalled -> ApiResult<Any>(-1001, AppEnv.appContext.getString(StringIds.login_third_auth_uninstalled))
            is AuthResult.Error -> ApiResult<Any>(msg = "${authResult.msg}${authResult.exception}")
        }
    } catch (e: Exception) {

        // Every exception, cancellation included, becomes a result whose msg is the stack trace.
        ApiResult<Any>(msg = e.stackTraceToString())
    }

    /**
     * 解绑第三方
     * 第三方 sdk 授权，然后请求接口解绑
     */
    suspend fun unbindByThird(type: LoginType) = withContext(Dispatchers.Default) {
        // 第三方授权
        val authResult = loginService.startThirdAuth(type)

        // Same dispatch as bindByThird, except that an unsupported type returns its error without
        // logging.
        when (type) {
            LoginType.WX -> {
                unbindThird(LoginType.WX.id, authResult)
            }
            LoginType.WB -> {
                unbindThird(LoginType.WB.id, authResult)
            }
            LoginType.HW -> {
                unbindThird(LoginType.HW.id, authResult)
            }
            LoginType.XM -> {
                unbindThird(LoginType.XM.id, authResult)
            }
            LoginType.QQ -> {
                unbindThird(LoginType.QQ.id, authResult)
            }
            else -> {
                ApiResult<Any>(msg = "不支持的第三方平台")
            }
        }
    }

    /**
     * Mirrors bindThird step for step, including the result codes and the handling of null data,
     * but posts to the unbind endpoint.
     */
    suspend fun unbindThird(platformId: String, authResult: AuthResult) = try {
        when (authResult) {
            is AuthResult.Success -> {
                if (authResult.data == null) {
                    ApiResult<Any>(msg = authResult.msg ?: "Auth 数据为空")
                } else {
                    val url = "https://gateway.zenmenix.com/api/ucenter/appapi/v1/third/unbind"  // 解绑第三方 api
                    val request = JsonRequest<ApiResult<Any>>(url, "postJson").apply {
                        setType(object : TypeToken<ApiResult<Any>>() {}.type)
                        setHeaders(HttpConfig.getHeaders())
                        HttpConfig.getParams().forEach {
                            addField(it.key, it.value)
                        }
                    }

                    val json = JSONObject().apply {
                        put("fromId", platformId)
                        // The data is parsed as JSON as in bindThird: the full string goes in
                        // extend, and session goes in code, or "" when absent.
                        if ("14" == platformId) { // auth data is a JSON payload carrying the session
                            val qqIdJson = JSONObject(authResult.data)
                            put("extend", authResult.data)
                            put("code", qqIdJson.optString("session", ""))
                        } else {
                            put("code", authResult.data)
                        }
                        // device params
                        for ((k, v) in ApiConfig.deviceParams) {
                            put(k, v)
                        }
                    }

                    request.addJson(json.toString())
                    val ret = request.execute()
                    // A refresh that throws is caught below, and the caller then gets the stack
                    // trace instead of the server result.
                    if (ret.isSuccess()) {
                        // refresh the user info after a successful change
                        UserInfoService().getUserInfo()
                    }
                    ret
                }
            }

            is AuthResult.Cancel -> ApiResult<Any>(-1000, AppEnv.appContext.getString(StringIds.login_third_auth_cancel))
            is AuthResult.Uninstalled -> ApiResult<Any>(-1001, AppEnv.appContext.getString(StringIds.login_third_auth_uninstalled))
            is AuthResult.Error -> ApiResult<Any>(msg = "${authResult.msg}${authResult.exception}")
        }
    } catch (e: Exception) {
        ApiResult<Any>(msg = e.stackTraceToString())
    }

}
