/*
 * Fetches a user's power and permission data over HTTP on the IO dispatcher, then either stores it
 * in PowerManager or returns it. Every request copies the shared HttpConfig headers and params
 * before adding its own fields. A TypeToken gives the parser the full generic response type. The
 * group and articles fetches swallow failures and store data only on success. getUserPower instead
 * folds any exception into a WeeklyPermissionInfo that carries the stack trace.
 */
package service

import com.zenmenix.android.component_authority.power.service.GroupUserInfo
import com.zenmenix.android.component_authority.power.service.PowerInfoArticles
import com.zenmenix.android.component_authority.power.service.WeeklyPermissionInfo
import com.zenmenix.android.lib_core.api.ApiResult
import app.timeutil.AppUtilsKt.encryptWithDefaultKey
import app.environment.ApiConfig
import http.GetRequest
import http.HttpConfig
import http.PostFormRequest
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import power.PowerManager
import app.util.CryptoUtils
import app.util.Logger2

/**
 * The flag is compared with == true, so both null and false skip the one-second wait before the
 * two storing fetches.
 */
class PowerService(val delayBeforeFetch: Boolean? = false) {
    private val powerArticlesUrl = "https://gateway.media.example/api/purchase/user/getUserPowerArticlesV2"
    private val enterpriseUrl = "https://gateway.media.example/api/app-api/enterprise/findEnterpriseByParmapp"
    /**
     * This is a getter, so it reads ApiConfig.mapiBaseUrl again on every request rather than once
     * at construction.
     */
    private val userPowerUrl: String
        get() = ApiConfig.mapiBaseUrl + "/android/user/get_user_power?v=2"

    suspend fun getGroupUserInfo() {
        withContext(Dispatchers.IO) {
            if (delayBeforeFetch == true) delay(1000L)
            var result: ApiResult<List<GroupUserInfo>>
            try {
                result = GetRequest<ApiResult<List<GroupUserInfo>>>(enterpriseUrl, "get").apply {
                    // The anonymous subclass keeps the nested generic arguments that erasure would
                    // otherwise drop, so the list elements parse as GroupUserInfo.
                    type = object : TypeToken<ApiResult<List<GroupUserInfo>>>() {}.type
                    headers = HttpConfig.headers
                    HttpConfig.params.forEach {
                        this.addParam(it.key, it.value)
                    }
                }.execute()
            } catch (ex: Exception) {
                // A failed request returns quietly and leaves the previously saved group ids
                // untouched.
                return@withContext
            }
            try {
                if (result.isSuccess) PowerManager.saveGroupUserIds(result.data)
            } catch (ex: Exception) {
                // A failure while saving is also dropped without logging, unlike getPowerInfo.
                return@withContext
            }
        }
    }

    suspend fun getPowerInfo() {
        withContext(Dispatchers.IO) {
            if (delayBeforeFetch == true) delay(1000L)
            try {
                val result = GetRequest<ApiResult<PowerInfoArticles>>(powerArticlesUrl, "get").apply {
                    type = object : TypeToken<ApiResult<PowerInfoArticles>>() {}.type
                    headers = HttpConfig.headers
                    HttpConfig.params.forEach {
                        this.addParam(it.key, it.value)
                    }
                }.execute()
                // Both success and non-null data are required, so a successful response with empty
                // data stores nothing.
                if (result.isSuccess && result.data != null) PowerManager.savePowerInfo(result.data!!)
            } catch (ex: Exception) {
                ex.printStackTrace()
                Logger2.i("用户权限获取失败 ## $ex")
            }
        }
    }

    suspend fun getUserPower(
        aid: String,
        appid: String,
        rechargeable: String,
    ): WeeklyPermissionInfo {
        return withContext(Dispatchers.IO) {
            try {
                val result: WeeklyPermissionInfo =
                    PostFormRequest<WeeklyPermissionInfo>(userPowerUrl, "post").apply {
                        type = object : TypeToken<WeeklyPermissionInfo>() {}.type
                        headers = HttpConfig.headers
                        HttpConfig.params.forEach {
                            this.addParam(it.key, it.value)
                        }
                        // These three caller values are added after the shared params.
                        this.addParam("aid", aid)
                        this.addParam("appid", appid)
                        this.addParam("rechargeable", rechargeable)
                        // uid and code are sent encrypted, and only when userInfo exists and
                        // encryption returns non-null. A missing or non-String entry makes the
                        // cast throw, and the catch below turns that into an error result.
                        PowerManager.userInfo?.let {
                            val uid = it["uid"] as String
                            val encrypt2 = encryptWithDefaultKey(CryptoUtils.instance, uid)
                            encrypt2?.let {
                                addParam("uid", encrypt2)
                            }
                            val code = it["code"] as String
                            val encrypt = encryptWithDefaultKey(CryptoUtils.instance, code)
                            encrypt?.let {
                                addParam("code", encrypt)
                            }
                        }
                    }.execute()
                result
            } catch (e: Exception) {
                // Any failure, including parsing, becomes a result whose msg holds the stack
                // trace. Callers must inspect that result, because this method never throws.
                val result = WeeklyPermissionInfo(msg = e.stackTraceToString())
                result
            }
        }
    }
}
