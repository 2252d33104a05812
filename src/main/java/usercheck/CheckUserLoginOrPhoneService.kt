/*
 * Runs three user-center calls against the gateway: a login check that logs the user out on code
 * 404, a phone check that reports true at most once per TimeHelper.today() value, and a points
 * event post. The two checks switch to Dispatchers.IO and turn any exception into false.
 * sendUserPoint stays on the caller's dispatcher, logs exceptions, and shows its toast on Main.
 * Each request starts from HttpConfig.headers and HttpConfig.params.
 */
package usercheck

import com.zenmenix.android.component_usercenter.check.UserLoginInfo
import com.zenmenix.android.component_usercenter.check.UserPointParams
import com.zenmenix.android.component_usercenter.check.UserPointResult
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_core.api.ApiResult
import app.environment.ApiConfig
import http.GetRequest
import http.HttpConfig
import http.JsonRequest
import http.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import usercenter.UsercenterComponent
import app.util.ActionUtils
import app.util.Logger2
import app.util.TimeHelper
import app.util.ToastUtils

internal class CheckUserLoginOrPhoneService {

    suspend fun checkUserLogin(): Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val loadUrl =
                    "https://gateway.example/api/ucenter/user/v1/checkuser"

                val req = JsonRequest<ApiResult<UserLoginInfo>>(loadUrl, "postJson")
                req.type = UserLoginInfoToken().type
                req.headers = HttpConfig.headers
                for ((key, value) in HttpConfig.params) {
                    req.addField(key, value)
                }
                // uid and code are added only when user info is loaded; otherwise the check is
                // sent without them.
                UsercenterComponent.userInfoLiveData.value?.let {
                    req.addField("uid", it.uid)
                    req.addField("code", it.code)
                }
                val params = ApiConfig.instance.deviceParams
                for ((key, value) in params) {
                    req.addField(key, value)
                }

                val result = req.execute()
                // 是否被踢下线
                if (result.code == 404) {
                    // 执行退出账户操作
                    UsercenterComponent.logout(emptyMap())
                    // True only after logout has been called; every other code returns false.
                    true
                } else {
                    false
                }
            } catch (_: Exception) {
                false
            }
        }
    }

    //是否有手机号
    suspend fun checkUserPhone(): Boolean {
        return withContext(Dispatchers.IO) {
            // A failed request returns false right away, before the stored date is read.
            val result = try {
                val loadUrl =
                    "https://gateway.example/api/ucenter/user/v1/valMobile"
                val req = GetRequest<ApiResult<Unit>>(loadUrl, "检查用户是否有手机号")
                req.type = UserPhoneCheckToken().type
                req.headers = HttpConfig.headers
                for ((key, value) in HttpConfig.params) {
                    req.addParam(key, value)
                }
                req.execute()
            } catch (_: Exception) {
                return@withContext false
            }

            try {
                // Any code other than 1000 skips the date check and ends in false.
                if (result.code == 1000) {
                    // 获取上次判断是否今天超过一次的存储值
                    val sp =
                        ActionUtils.instance
                    val lastDay = sp.getString("LastDate", "")
                    // 获取当前的时间
                    val currentDay = TimeHelper.today()
                    // Today is written before the comparison, so a stored date of yesterday gives
                    // true and a second call the same day reads today back and gives false.
                    sp.putString("LastDate", currentDay)
                    return@withContext lastDay.isEmpty() || lastDay != TimeHelper.today()
                }
            } catch (_: Exception) {
            }
            false
        }
    }

    /**
     * 积分接口
     */
    internal suspend fun sendUserPoint(
        uid: String, token: String, entityId: String?,
        version: String?
    ) {
        // Runs on the caller's dispatcher; exceptions are logged through Logger2 instead of being
        // rethrown.
        try {
            val loadUrl =
                "https://gateway.example/api/integral/userEvent/inster"

            val req = JsonRequest<UserPointResult>(loadUrl, "postJson")
            req.type = UserPointResultToken().type
            req.headers = HttpConfig.headers
            for ((key, value) in HttpConfig.params) {
                req.addField(key, value)
            }
            req.addField("uid", uid)
            req.addField("code", token)
            // entityId is left out when it is null or empty.
            if (!entityId.isNullOrEmpty()) {
                req.addField("entityId", entityId)
            }
            val params =
                UserPointParams("Android", "NEWSAPP", version)
            // extend carries the params as JSON from the Moshi adapter for the token's type; if
            // that type were null, toString would send the text "null".
            req.addField(
                "extend",
                UserPointParamsToken().type?.let { JsonUtil.moshi.adapter<UserPointParams>(it).toJson(params) }
                    .toString()
            )

            val result = req.execute()
            if (result.isNeedToast()) {
                // launch returns at once, so the toast is shown on Main in the session scope,
                // possibly after this function has finished.
                CxApplication.getSessionState().launch(Dispatchers.Main) {
                    ToastUtils.show(result.data!!.remark!!)
                }
            }
        } catch (ex: Exception) {
            Logger2.error(ex.stackTraceToString())
        }
    }
}
