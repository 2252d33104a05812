/*
 * Wraps the user-center HTTP endpoints as suspend functions that run on Dispatchers.IO and return
 * an ApiResult instead of throwing. Any Exception raised while building or running a request
 * becomes an ApiResult whose msg holds the stack trace text. Each call builds a request object,
 * sets a type token for the generic response, copies the shared HttpConfig headers, adds
 * parameters and executes. After a successful update, the profile, nickname and avatar calls call
 * getUserInfo, which re-fetches the profile and pushes it into UsercenterComponent. The avatar
 * upload also reads the current uid from that component's live data.
 */
package app.location

import app.environment.ApiConfig
import app.timeutil.AppUtilsKt.encryptWithDefaultKey
import app.util.CryptoUtils
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.component_usercenter.userinfo.service.BindTipsInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.JsonRequest
import http.JsonUtil
import http.RawJsonRequest
import http.TypeToken
import http.UploadRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import usercenter.UsercenterComponent

/**
 * 获取用户中信息的接口服务
 */
class UserInfoService {


    /**
     * 获取绑定用户信息提升提示
     */
    suspend fun getBindInfoTips(): ApiResult<List<BindTipsInfo>> =
        withContext(Dispatchers.IO) {
            try {
                val request = RawJsonRequest<ApiResult<List<BindTipsInfo>>>(
                    "https://gateway.newsapp.example/api/integral/userIntegral/eventDetailByCode",
                    "postJsonString"
                )
                // The anonymous TypeToken subclass keeps the full generic type, including the List
                // element type, for parsing the response.
                request.type = object : TypeToken<ApiResult<List<BindTipsInfo>>>() {}.type
                request.headers = HttpConfig.headers
                val params = HashMap<String, Any>()
                // uid comes from the user center component, if it answers with one
                val result = ComponentBus.with("Usercenter", "userInfo").call()
                if (result.isSuccess && result.data != null) {
                    // When uid is missing or is not a String, it is left out and the request goes
                    // out without it.
                    val uid = (result.data!! as Map<*, *>)["uid"] as? String
                    if (uid != null) {
                        params["uid"] = uid
                    }
                }
                // These codes choose which bind and completion events the server returns tips for.
                params["codeList"] = arrayOf(
                    "cxBindMobile",
                    "cxBindEmail",
                    "cxBindWechat",
                    "cxBindWeibo",
                    "cxBindQQ",
                    "cxCompletionAddress"
                ).asList()

                val type = object : TypeToken<Map<String, Any>>() {}.type
                // Moshi serializes the params map into the raw JSON body. If no JSON is produced,
                // setJson is skipped and the request runs without a body set here.
                val json = if (type == null) null else JsonUtil.moshi.adapter<Map<String, Any>>(type).toJson(params.toMap())
                if (json != null) {
                    request.setJson(json)
                }

                request.execute()
            } catch (e: Exception) {
                // The caller gets a failed ApiResult with the trace as its message rather than an
                // exception.
                ApiResult<List<BindTipsInfo>>(msg = e.stackTraceToString())
            }
        }

    /**
     * 请求用户中心信息
     */
    suspend fun getUserInfo(): ApiResult<UserInfo> = withContext(Dispatchers.IO) {
        try {
            val request = GetRequest<ApiResult<UserInfo>>(
                "https://gateway.newsapp.example/api/ucenter/appapi/v1/userinfo",
                "get"
            )
            request.type = object : TypeToken<ApiResult<UserInfo>>() {}.type
            request.headers = HttpConfig.headers
            // For this GET, the shared HttpConfig params are added with addParam.
            HttpConfig.params.forEach { (k, v) ->
                request.addParam(k, v)
            }
            // The also block only has a side effect: on success with non-null data, the profile is
            // stored in UsercenterComponent, and the same result is returned unchanged.
            request.execute().also {
                if (it.isSuccess() && it.data != null) {
                    UsercenterComponent.upUserInfo(it.data!!)
                }
            }
        } catch (e: Exception) {
            ApiResult<UserInfo>(msg = e.stackTraceToString())
        }
    }

    /**
     * 设置用户的个人信息
     */
    suspend fun setUserInfo(param: Map<String, String>): ApiResult<String> =
        withContext(Dispatchers.IO) {
            try {
                val request = JsonRequest<ApiResult<String>>(
                    "https://gateway.newsapp.example/api/ucenter/appapi/v1/update/mess",
                    "postJson"
                )
                request.type = object : TypeToken<ApiResult<String>>() {}.type
                request.headers = HttpConfig.headers
                HttpConfig.params.forEach { (k, v) ->
                    request.addField(k, v)
                }
                // The caller's fields are added after the shared HttpConfig fields.
                param.forEach { (k, v) ->
                    request.addField(k, v)
                }
                request.execute().also {
                    if (it.isSuccess()) {
                        // This refresh runs inside the same IO context, so the caller waits for
                        // both requests. Its result is discarded, and because getUserInfo catches
                        // its own exceptions, a failed refresh does not change the update result
                        // returned here.
                        getUserInfo()
                    }
                }
            } catch (e: Exception) {
                ApiResult<String>(msg = e.stackTraceToString())
            }
        }


    /**
     * 设置用户的 昵称
     */
    suspend fun setUserNickName(nickName: String): ApiResult<String> =
        withContext(Dispatchers.IO) {
            try {
                val request = JsonRequest<ApiResult<String>>(
                    "https://gateway.newsapp.example/api/ucenter/appapi/v1/update/nick",
                    "postJson"
                )
                request.type = object : TypeToken<ApiResult<String>>() {}.type
                request.headers = HttpConfig.headers
                HttpConfig.params.forEach { (k, v) ->
                    request.addField(k, v)
                }
                // The nickname is sent as a single JSON field next to the shared fields.
                request.addField("nickName", nickName)
                request.execute().also {
                    if (it.isSuccess()) {
                        getUserInfo()
                    }
                }
            } catch (e: Exception) {
                ApiResult<String>(msg = e.stackTraceToString())
            }
        }

    /**
     * 修改用户的头像
     */
    suspend fun updateUserAvatar(file: File): ApiResult<String> = withContext(Dispatchers.IO) {
        try {
            if (!file.exists()) {
                // A missing file returns early with an error message and makes no network call.
                return@withContext ApiResult<String>(msg = "图片文件不存在")
            }
            val request = UploadRequest<ApiResult<String>>(
                "https://gateway.newsapp.example/api/ucenter/appapi/v1/uploadLogo",
                "upload"
            )
            request.type = object : TypeToken<ApiResult<String>>() {}.type
            request.headers = HttpConfig.headers
            HttpConfig.params.forEach { (key, value) ->
                request.addParam(key, value)
            }
            // Device parameters from ApiConfig are added as extra form params after the HttpConfig
            // ones.
            ApiConfig.instance.deviceParams.forEach { (key, value) ->
                request.addParam(key, value)
            }
            // The uid is sent encrypted. If no user is cached, or encryption returns null, no uid
            // param is added.
            UsercenterComponent.userInfoLiveData.value?.uid?.also { uid ->
                encryptWithDefaultKey(CryptoUtils.instance, uid)?.also { encrypted ->
                    request.addParam("uid", encrypted)
                }
            }
            request.addFile("userLogo", file, "multipart/form-data")
            request.execute().also {
                if (it.isSuccess()) {
                    // The refresh time is saved before the profile is re-fetched, and only when
                    // the upload succeeds.
                    UserInfo.saveRefreshTime(System.currentTimeMillis())
                    getUserInfo()
                }
            }
        } catch (e: Exception) {
            ApiResult<String>(msg = e.stackTraceToString())
        }

    }


}
