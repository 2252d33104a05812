/*
 * Signs users in to the user center by account and password, by phone captcha, or through an
 * external Auth provider, and also signs out and rebinds the WB provider. Every request copies
 * HttpConfig headers and shared params onto a JsonRequest (a PostFormRequest for logout) and then
 * executes it. Each JSON body is filled with call-specific keys first and ApiConfig.deviceParams
 * last, so a device key with the same name overwrites the earlier value. On an accepted login the
 * returned UserInfo goes to UsercenterComponent.upUserInfo, and the login type id is stored under
 * LoginFragment.tag through ActionUtils. Provider logins first suspend in startThirdAuth until the
 * Auth callback fires, then loginThird turns the AuthResult into either a local error result or a
 * server call.
 */
package auth.login

import com.zenmenix.android.component_usercenter.login.LoginFragment
import com.zenmenix.android.component_usercenter.login.service.LoginType
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_auth.Auth
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.XMLoginType
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import app.timeutil.AppUtilsKt.encryptWithAppKey
import app.environment.ApiConfig
import http.HttpConfig
import http.JsonRequest
import http.PostFormRequest
import http.TypeToken
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.location.UserInfoService
import usercenter.StringIds
import usercenter.UsercenterComponent
import app.util.ActionUtils
import app.util.AppEnv
import app.util.CryptoUtils
import app.util.Logger2

/**
 * 账号登录相关接口
 */
class LoginService {

    /**
     * Runs on Dispatchers.Default and posts to the v2 login endpoint. A null areaCode omits the
     * key and records EMAIL. An empty areaCode is still sent as "areaCode":"", yet isNullOrEmpty
     * also records EMAIL for it.
     */
    suspend fun loginByAccount(areaCode: String?, account: String, password: String): ApiResult<UserInfo> {
        return withContext(Dispatchers.Default) {
            try {
                val request = JsonRequest<ApiResult<UserInfo>>("https://gateway.app.example/api/ucenter/appapi/v2/login", "postJson")
                // The anonymous TypeToken subclass keeps the full generic type ApiResult<UserInfo>
                // at runtime, so the response can be parsed despite type erasure.
                request.setType(object : TypeToken<ApiResult<UserInfo>>() {}.type)
                request.setHeaders(HttpConfig.getHeaders())
                // Shared params are added as request fields, separate from the JSON body assembled
                // below.
                HttpConfig.getParams().forEach { entry ->
                    request.addField(entry.key, entry.value)
                }

                val jsonParams = JSONObject().apply {
                    areaCode?.let {
                        put("areaCode", it)
                    }
                    put("account", account)
                    // Trim drops leading and trailing chars whose code is at or below a space,
                    // which covers spaces and control characters. For example, "  abc\n" becomes
                    // "abc" before encryption. The account is sent untrimmed.
                    put("password", encryptWithAppKey(CryptoUtils.instance, password.trim { it <= ' ' }))

                    // 设备信息
                    ApiConfig.deviceParams.forEach { entry ->
                        put(entry.key, entry.value)
                    }
                }
                // The body is serialized only after every key, device params included, has been
                // put.
                request.addJson(jsonParams.toString())
                val result = request.execute()

                val userInfo = result.data
                // Any non-empty areaCode means PHONE. For example, "86" gives PHONE, while null or
                // "" gives EMAIL.
                val loginType = if (areaCode.isNullOrEmpty()) LoginType.EMAIL else LoginType.PHONE
                // && binds tighter than ||, so a login is accepted when isSuccess is true, or when
                // the code is 10301 and extend is non-null. A null userInfo always blocks
                // acceptance. For example, code 10301 with extend null stores nothing.
                if (userInfo != null && (result.isSuccess() || result.code == 10301 && userInfo.extend != null)) {
                    ActionUtils.instance.putString(LoginFragment.tag, loginType.id)
                    UsercenterComponent.upUserInfo(userInfo)
                }
                // The raw result is returned even when it was not accepted, so callers can read
                // the server's code and msg.
                result
            } catch (e: Exception) {
                // Any exception from building, executing or handling the request becomes a result
                // that carries only the localized network-error message.
                ApiResult<UserInfo>(msg = AppEnv.appContext.getString(StringIds.error_net_work))
            }
        }
    }

    /**
     * Same flow as loginByAccount, but all three values are sent unmodified. Acceptance requires
     * isSuccess alone, and the stored type is always PHONE.
     */
    suspend fun loginByCaptcha(areaCode: String, mobile: String, code: String): ApiResult<UserInfo> {
        return withContext(Dispatchers.Default) {
            try {
                val request = JsonRequest<ApiResult<UserInfo>>("https://gateway.app.example/api/ucenter/appapi/v1/mobileLogin", "postJson")
                request.setType(object : TypeToken<ApiResult<UserInfo>>() {}.type)
                request.setHeaders(HttpConfig.getHeaders())
                HttpConfig.getParams().forEach { entry ->
                    request.addField(entry.key, entry.value)
                }

                val jsonParams = JSONObject().apply {
                    put("areaCode", areaCode)
                    put("mobile", mobile)
                    put("code", code)

                    // 设备信息
                    ApiConfig.deviceParams.forEach { entry ->
                        put(entry.key, entry.value)
                    }
                }
                request.addJson(jsonParams.toString())
                val result = request.execute()

                val userInfo = result.data
                if (userInfo != null && result.isSuccess()) {
                    ActionUtils.instance.putString(LoginFragment.tag, LoginType.PHONE.id)
                    UsercenterComponent.upUserInfo(userInfo)
                }
                result
            } catch (e: Exception) {
                ApiResult<UserInfo>(msg = AppEnv.appContext.getString(StringIds.error_net_work))
            }
        }
    }

    /**
     * This method does not switch dispatchers itself; when reached through loginByThird it runs
     * inside that call's Default context. An empty data string returns the network-error result
     * before any request is made.
     */
    suspend fun loginByGlobal(data: String): ApiResult<UserInfo> {
        try {
            Logger2.i("Usercenter ## loginByGlobal", "loginByGlobal")
            if (data.isEmpty()) {
                return ApiResult<UserInfo>(msg = AppEnv.appContext.getString(StringIds.error_net_work))
            }
            val request = JsonRequest<ApiResult<UserInfo>>("https://gateway.app.example/api/ucenter/appapi/v1/third/login", "postJson")
            request.setType(object : TypeToken<ApiResult<UserInfo>>() {}.type)
            request.setHeaders(HttpConfig.getHeaders())
            HttpConfig.getParams().forEach { entry ->
                request.addField(entry.key, entry.value)
            }

            val jsonParams = JSONObject().apply {
                // fromId is fixed to the GLOBAL id, and the caller's data string is sent unchanged
                // as code.
                put("fromId", LoginType.GLOBAL.id)
                put("code", data)

                // 设备信息
                ApiConfig.deviceParams.forEach { entry ->
                    put(entry.key, entry.value)
                }
            }
            request.addJson(jsonParams.toString())
            val result = request.execute()
            val userInfo = result.data
            // Here the alternate accepted code is 10310 rather than 10301. The same precedence
            // applies: success, or 10310 with a non-null extend.
            if (userInfo != null && (result.isSuccess() || result.code == 10310 && userInfo.extend != null)) {
                UsercenterComponent.upUserInfo(userInfo)
                ActionUtils.instance.putString(LoginFragment.tag, LoginType.GLOBAL.id)
            }
            return result
        } catch (e: Exception) {
            return ApiResult<UserInfo>(msg = AppEnv.appContext.getString(StringIds.error_net_work))
        }
    }

    /**
     * 第三方登录
     */
    suspend fun loginByThird(type: LoginType, data: String? = null): ApiResult<UserInfo> {
        // GLOBAL skips the Auth flow entirely. Its data must be non-null, because the !! throws
        // here, before loginByGlobal's own try block is reached.
        return withContext(Dispatchers.Default) {
            if (type == LoginType.GLOBAL) {
                return@withContext loginByGlobal(data!!)
            }
            // Suspends until the provider answers. For a type startThirdAuth does not handle, its
            // IllegalStateException propagates out of this call.
            val authResult = startThirdAuth(type)
            when (type) {
                LoginType.WX -> {
                    // Each branch sends a synchronous "umEvent" to the Statistics component with a
                    // per-type eventId, then hands the auth result and that type's id to
                    // loginThird. The event is sent whatever the auth outcome was, cancel
                    // included.
                    val request = ComponentBus.with("Statistics", "umEvent")
                    request.params["eventId"] = "LoginWeiXin"
                    request.callSync()
                    loginThird(LoginType.WX.id, authResult)
                }
                LoginType.WB -> {
                    val request = ComponentBus.with("Statistics", "umEvent")
                    request.params["eventId"] = "LoginWeibo"
                    request.callSync()
                    loginThird(LoginType.WB.id, authResult)
                }
                LoginType.HW -> {
                    val request = ComponentBus.with("Statistics", "umEvent")
                    request.params["eventId"] = "LoginHuaWei"
                    request.callSync()
                    loginThird(LoginType.HW.id, authResult)
                }
                LoginType.QQ -> {
                    val request = ComponentBus.with("Statistics", "umEvent")
                    request.params["eventId"] = "LoginQQ"
                    request.callSync()
                    loginThird(LoginType.QQ.id, authResult)
                }
                LoginType.XM -> {
                    val request = ComponentBus.with("Statistics", "umEvent")
                    request.params["eventId"] = "LoginXiaomi"
                    request.callSync()
                    loginThird(LoginType.XM.id, authResult)
                }
                else -> throw IllegalStateException("不支持的第三方平台")
            }
        }
    }

    /**
     * Only a Success with non-null data reaches the network. Every other outcome returns early
     * with a local result.
     */
    suspend fun loginThird(fromId: String, authResult: AuthResult): ApiResult<UserInfo> {
        try {
            Logger2.i("Usercenter ## loginThird  ##  authResult : ${authResult.javaClass.simpleName}", "Auth")
            val loginToken = when (authResult) {
                is AuthResult.Success -> {
                    authResult.data ?: return ApiResult<UserInfo>(msg = AppEnv.appContext.getString(StringIds.error_net_work))
                }
                is AuthResult.Cancel -> {
                    // Cancel and Uninstalled get the distinct codes -1000 and -1001, so callers
                    // can tell them apart from Error and a null-data Success, which share the
                    // generic network-error result.
                    return ApiResult<UserInfo>(code = -1000, msg = AppEnv.appContext.getString(StringIds.app_login_error_cancel))
                }
                is AuthResult.Uninstalled -> {
                    return ApiResult<UserInfo>(code = -1001, msg = AppEnv.appContext.getString(StringIds.app_login_error_uninstalled))
                }
                is AuthResult.Error -> {
                    return ApiResult<UserInfo>(msg = AppEnv.appContext.getString(StringIds.error_net_work))
                }
            }
            val request = JsonRequest<ApiResult<UserInfo>>("https://gateway.app.example/api/ucenter/appapi/v1/third/login", "postJson")
            request.setType(object : TypeToken<ApiResult<UserInfo>>() {}.type)
            request.setHeaders(HttpConfig.getHeaders())
            HttpConfig.getParams().forEach { entry ->
                request.addField(entry.key, entry.value)
            }

            val jsonParams = JSONObject().apply {
                put("fromId", fromId)
                // For fromId "14" the token must be JSON. Its "session" field becomes code, and
                // the whole token is sent as extend. For example, {"session":"s1"} sends code
                // "s1". A missing session sends "". A token that is not JSON throws, and the catch
                // below turns that into the network-error result.
                if ("14" == fromId) {
                    val jsonObj = JSONObject(loginToken)
                    val code: String = jsonObj.optString("session", "")
                    put("extend", loginToken)
                    put("code", code)
                } else {
                    put("code", loginToken)
                }

                // 设备信息
                ApiConfig.deviceParams.forEach { entry ->
                    put(entry.key, entry.value)
                }
            }
            request.addJson(jsonParams.toString())
            val result = request.execute()
            val userInfo = result.data
            // Accepts success, or 10310 with a non-null extend. The raw fromId string is what gets
            // stored under LoginFragment.tag.
            if (userInfo != null && (result.isSuccess() || result.code == 10310 && userInfo.extend != null)) {
                UsercenterComponent.upUserInfo(userInfo)
                ActionUtils.instance.putString(LoginFragment.tag, fromId)
            }
            return result
        } catch (e: Exception) {
            return ApiResult<UserInfo>(msg = AppEnv.appContext.getString(StringIds.error_net_work))
        }
    }

    /**
     * Bridges the callback-based Auth login into a suspend call. The coroutine stays suspended
     * until the callback runs. If the callback ran twice, the second resume would throw
     * IllegalStateException. Unsupported types throw from inside the block, and that exception
     * reaches the caller.
     */
    suspend fun startThirdAuth(type: LoginType): AuthResult {
        return suspendCoroutine { cont ->
            when (type) {
                LoginType.WX -> {
                    val auth = Auth.withWX()
                    auth.login { result ->
                        cont.resume(result)
                    }
                }
                LoginType.WB -> {
                    val auth = Auth.withWB()
                    auth.login { result ->
                        cont.resume(result)
                    }
                }
                LoginType.HW -> {
                    val auth = Auth.withHW()
                    auth.login { result ->
                        cont.resume(result)
                    }
                }
                LoginType.QQ -> {
                    val auth = Auth.withQQ()
                    auth.login { result ->
                        cont.resume(result)
                    }
                }
                LoginType.XM -> {   // 手动输入
                    // The XM provider is set to XMLoginType.ManualOnly before login starts; the
                    // other providers use their defaults.
                    val auth = Auth.withXM().apply {
                        loginParamsType = XMLoginType.ManualOnly
                    }
                    auth.login { result ->
                        cont.resume(result)
                    }
                }
                else -> throw IllegalStateException("不支持的第三方平台")
            }
        }
    }

    /**
     * 退出登录
     */
    suspend fun logout() {
        // When no user info is held, nothing is cleared and no request is sent.
        withContext(Dispatchers.Default) {
            if (UsercenterComponent.userInfoLiveData.value == null) { // 未登录
                return@withContext
            }
            // Local user info, cookies and member-card info are cleared before the server call, so
            // the local sign-out stands even if the request below fails.
            UsercenterComponent.upUserInfo(null)
            ComponentBus.with("Content", "clearCookies").call()
            ComponentBus.with("Setting", "clearMemberCardInfo").call()
            try {
                val request = PostFormRequest<ApiResult<Unit>>("https://gateway.app.example/api/ucenter/user/v1/app/logout", "post")
                request.setType(object : TypeToken<ApiResult<Unit>>() {}.type)
                request.setHeaders(HttpConfig.getHeaders())
                // Logout is a form post, so the shared params are sent as form params rather than
                // JSON fields.
                HttpConfig.getParams().forEach { entry ->
                    request.addParam(entry.key, entry.value)
                }
                // Any exception from the request is caught, and logout returns Unit whatever
                // happens.
                request.execute() // 不关注返回值
            } catch (e: Exception) {
                ApiResult<Unit>(msg = e.stackTraceToString())
            }
        }
    }

    suspend fun updateThird(): ApiResult<Unit> {
        return withContext(Dispatchers.Default) {
            // Authorization runs outside the try, so an exception from startThirdAuth propagates
            // to the caller instead of becoming an error_bind result.
            val authResult = startThirdAuth(LoginType.WB)//目前只有微博

            try {
                // Cancel and Uninstalled map to -1000 and -1001 with binding-specific messages.
                // Error concatenates its msg and exception into one text.
                val authSuccessResult: AuthResult.Success = when (authResult) {
                    is AuthResult.Success -> authResult //完成授权
                    is AuthResult.Cancel -> return@withContext ApiResult<Unit>(code = -1000, msg = AppEnv.appContext.getString(StringIds.error_third_login_auth_rejected))
                    is AuthResult.Uninstalled -> return@withContext ApiResult<Unit>(code = -1001, msg = AppEnv.appContext.getString(StringIds.error_third_login_uninstalled))
                    is AuthResult.Error -> return@withContext ApiResult<Unit>(msg = authResult.msg + authResult.exception)
                }

                // A successful authorization without data cannot be sent, so error_bind is
                // returned without a request.
                if (authSuccessResult.data == null) return@withContext ApiResult<Unit>(msg = AppEnv.appContext.getString(StringIds.error_bind))

                //更新UC，刷新数据
                run {
                    val request = JsonRequest<ApiResult<Unit>>("https://gateway.app.example/api/ucenter/appapi/v1/third/update", "postJson")

                    request.setType(object : TypeToken<ApiResult<Unit>>() {}.type)
                    request.setHeaders(HttpConfig.getHeaders())
                    HttpConfig.getParams().forEach { entry ->
                        request.addField(entry.key, entry.value)
                    }

                    val jsonParams = JSONObject().apply {
                        put("fromId", LoginType.WB.id)
                        put("code", authSuccessResult.data)

                        // 设备信息
                        ApiConfig.deviceParams.forEach { entry ->
                            put(entry.key, entry.value)
                        }
                    }
                    request.addJson(jsonParams.toString())

                    val result = request.execute()
                    // On success the user info is fetched again before returning. The same result
                    // object is returned whether or not isSuccess holds.
                    if (result.isSuccess()) {
                        // 刷新用户信息
                        UserInfoService().getUserInfo()
                        return@withContext result
                    }

                    return@withContext result
                }

            } catch (e: Exception) {
                // Any failure after authorization is logged with its stack trace and reported as
                // error_bind.
                Logger2.error("Usercenter ## upDataThird: ${e.stackTraceToString()}")
                return@withContext ApiResult<Unit>(msg = AppEnv.appContext.getString(StringIds.error_bind))
            }
        }
    }

}
