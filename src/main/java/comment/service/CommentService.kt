/*
 * Fetches comment-related data over HTTP on the IO dispatcher and returns it as an ApiResult. Both
 * methods build a request with the shared HttpConfig headers and ask the Usercenter component over
 * ComponentBus for the user info map. They add its uid when present and then execute the request.
 * Any exception becomes an ApiResult with code 0 and the stack trace as its message, so callers
 * get a value instead of a thrown exception. getUserComment also reports the request's running
 * time to the Statistics component after a successful response.
 */
package comment.service

import com.zenmenix.android.component_comment.UserCommentInfo
import com.zenmenix.android.component_comment.comment.service.BindTipsInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_core.api.ApiResult
import http.HttpConfig
import http.JsonUtil
import http.PostFormRequest
import http.RawJsonRequest
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.environment.ApiConfig

class CommentService {

    /**
     * These tokens supply the Type objects for Moshi serialization of the JSON body and for
     * parsing each response.
     */
    private  class CommentTipsParamsType: TypeToken<Map<String, Any?>>()
    private  class CommentTipsResultType: TypeToken<ApiResult<List<BindTipsInfo>>>()

    private class UserCommentResultType : TypeToken<ApiResult<UserCommentInfo>>()

    /**
     * Posts a JSON body holding the optional uid and a codeList, and parses the reply as a list of
     * BindTipsInfo.
     */
    suspend fun getCommentTips(): ApiResult<List<BindTipsInfo>> {
        return withContext(Dispatchers.IO) {
            try {
                val request= RawJsonRequest<ApiResult<List<BindTipsInfo>>>("https://gateway.example/api/integral/userIntegral/eventDetailByCode", "postJsonString")
                request.setType(CommentTipsResultType().type)

                request.setHeaders(HttpConfig.headers)
                // With a uid present the body serializes to {"uid": ..., "codeList":
                // ["cxComment"]}; without one it holds only codeList.
                val params=HashMap<String,Any?>()
                val componentBus = ComponentBus.with("Usercenter", "userInfo")
                val result: Result<Any?> = componentBus.call()
                if (result.isSuccess){
                    result.data?.let {
                        // A non-map bus result throws here and falls through to the catch block. A
                        // missing or non-string uid is simply left out.
                        val uid = (it as Map<*,*>).get("uid") as? String
                        if (uid != null) {
                            params["uid"] = uid
                        }
                    }
                }
                params["codeList"]=listOf("cxComment")
                val map = params.toMap()
                // 类型为空时不设置请求体
                val json = CommentTipsParamsType().type?.let { JsonUtil.moshi.adapter<Map<String, Any?>>(it).toJson(map) }
                // If the token yields no type, the request is still executed, just without a body.
                if (json != null) {
                    request.setJson(json)
                }
                request.execute()
            } catch (e: Exception) {
                // The failure result carries code 0, the stack trace text and no data.
                return@withContext ApiResult<List<BindTipsInfo>>(0, e.stackTraceToString(), null)
            }
        }
    }

    /**
     * Requests one page of the user's comments as a form POST with a fixed page size of 20.
     */
    suspend fun getUserComment(page: Int): ApiResult<UserCommentInfo> {
        return withContext(Dispatchers.IO) {
            try {
                // The start time is taken before the request is built, so the reported duration
                // covers the bus lookup as well as the network call.
                val requestStartTime = System.currentTimeMillis()
                val request = PostFormRequest<ApiResult<UserCommentInfo>>(ApiConfig.mapiBaseUrl + "android/user/user_comment?v=2", "post")
                request.setType(UserCommentResultType().type)

                request.setHeaders(HttpConfig.headers)
                // The global HttpConfig params go in first, followed by uid, size, page and
                // user_source.
                HttpConfig.params.forEach { (t, u) ->
                    request.addParam(t, u)
                }
                val componentBus = ComponentBus.with("Usercenter", "userInfo")
                val result: Result<Any?> = componentBus.call()
                if (result.isSuccess){
                    result.data?.let {
                        val uid = (it as Map<*,*>).get("uid") as? String
                        if (uid != null) {
                            request.addParam("uid", uid)
                        }
                    }
                }
                request.addParam("size", "20")
                request.addParam("page", page.toString())
                request.addParam(
                    "user_source",
                    "0"
                )

                // On a failed response the statistics call is skipped and the response is returned
                // unchanged.
                val response = request.execute()
                if (response.isSuccess) {
                    // Sends the captured start time and a fixed event id to the Statistics
                    // component before the response is returned.
                    ComponentBus.with("Statistics", "calculateRunningTime")
                        .apply {
                            params["startTime"] = requestStartTime
                            params["eventId"] = "RTGetDynamicMyComment"
                        }.callSync()
                }
                response
            } catch (e: Exception) {
                ApiResult<UserCommentInfo>(0, e.stackTraceToString(), null)
            }
        }
    }
}
