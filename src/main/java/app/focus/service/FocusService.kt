/*
 * FocusService makes the network calls behind following: it fetches followed authors and topics,
 * checks whether one author is followed, and follows or unfollows authors and topics. Each suspend
 * method switches to Dispatchers.IO and builds a request with a type token. It adds the shared
 * HttpConfig headers and params, then asks the component bus (`Usercenter`/`userInfo`) for the uid
 * and, for some calls, the code. It adds call-specific fields, executes, and turns any thrown
 * exception into an unsuccessful ApiResult or `false`. The only mutable state is lastRequestTime,
 * which getUserAuthorList sets and then passes to its timing report.
 */
package app.focus.service

import app.environment.ApiConfig
import com.zenmenix.android.component_focus.focus.service.AuthorInfo
import com.zenmenix.android.component_focus.focus.service.AuthorListInfo
import com.zenmenix.android.component_focus.focus.service.TopicListInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.JsonRequest
import http.PostFormRequest
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class FocusService {

    /**
     * getUserAuthorList sets this when it starts and sends it as startTime to the statistics call
     * after a successful request; as an instance field it holds the start of the most recent call
     * on this service object.
     */
    private var lastRequestTime = 0L

    /**
     * editTime goes out as the string form of the Long in edit_time. The returned list has every
     * author without news removed.
     */
    suspend fun getUserAuthorList(editTime: Long): ApiResult<AuthorListInfo> = withContext(Dispatchers.IO) {
        try {
            lastRequestTime = System.currentTimeMillis()
            val request = PostFormRequest<ApiResult<AuthorListInfo>>(
                ApiConfig.mapiBaseUrl + "app_api/attention/getAttent",
                "post"
            )
            // Each private TypeToken subclass fixes one concrete generic argument; its type is
            // given to setType before execute so the response can be parsed as that ApiResult
            // shape.
            @Suppress("UNCHECKED_CAST")
            val typeToken = GetUserAuthorListType()
            request.setType(typeToken.type)
            request.setHeaders(HttpConfig.headers)
            // Shared params are added before the call-specific ones; here they go in as form
            // params, while the JSON calls below use addField.
            HttpConfig.params.forEach { (key, value) ->
                request.addParam(key, value)
            }
            // If the bus call fails or returns null data, uid and code are left out and the
            // request is still sent. A value that isn't a String is skipped by `as?`. Data that
            // isn't a Map throws ClassCastException, which the catch below turns into a failed
            // result.
            com.zenmenix.android.lib_component_bus.ComponentBus.with("Usercenter", "userInfo").call().let {
                it as com.zenmenix.android.lib_component_bus.Result
                if (it.isSuccess && it.data != null) {
                    ((it.data as Map<*, *>)["uid"] as? String)?.let {
                        request.addParam("uid", it)
                    }
                    ((it.data as Map<*, *>)["code"] as? String)?.let {
                        request.addParam("code", it)
                    }
                }
            }
            request.addParam("attention_type", "1")
            request.addParam("edit_time", "$editTime")
            val apiResult = request.execute()
            // Timing is reported only for successful requests. Because startTime was taken at the
            // top of the method, the measured span also covers the user-info lookup and request
            // setup.
            if (apiResult.isSuccess) {
                com.zenmenix.android.lib_component_bus.ComponentBus.with("Statistics", "calculateRunningTime").apply {
                    params.put("startTime", lastRequestTime)
                    params.put("eventId", "RTGetDynamicMyAttention")
                    this.callSync()
                }
            }
            // Filtering runs only when data and its list are non-empty. Example: authors A (two
            // news items), B (null news_list) and C (empty news_list) become just A. A null or
            // empty list is returned unchanged.
            if (apiResult.isSuccess && apiResult.data != null) {
                val tempList = apiResult.data!!.list
                if (!tempList.isNullOrEmpty()) {
                    // Keep only authors that have news
                    apiResult.data!!.list = tempList.filterNot { it.news_list.isNullOrEmpty() }
                }
            }
            apiResult
        } catch (exception: Exception) {
            // The stack trace text becomes msg, so the failure reaches the caller as an
            // ordinary unsuccessful result.
            ApiResult(msg = exception.stackTraceToString())
        }
    }

    /**
     * The body asks for page `pageNumber` with a fixed 15 rows, ordered by create_time descending;
     * every value, including page, is sent as a JSON string.
     */
    suspend fun getUserTopicList(pageNumber: Int): ApiResult<TopicListInfo> =
        withContext(Dispatchers.IO) {
            try {
                val request = JsonRequest<ApiResult<TopicListInfo>>(
                    "https://gateway.example/api/app-api/cxFollowTopic/getByConditionPage",
                    "postJson"
                )
                @Suppress("UNCHECKED_CAST")
                val typeToken = GetUserTopicListType()
                request.setType(typeToken.type)
                request.setHeaders(HttpConfig.headers)
                HttpConfig.params.forEach { (key, value) ->
                    request.addField(key, value)
                }
                // The JSON body holds only call-specific fields; uid is put in only when the bus
                // returns a String for it.
                val jsonObject = JSONObject()
                com.zenmenix.android.lib_component_bus.ComponentBus.with("Usercenter", "userInfo").call().let {
                    it as com.zenmenix.android.lib_component_bus.Result
                    if (it.isSuccess && it.data != null) {
                        ((it.data as Map<*, *>)["uid"] as? String)?.let {
                            jsonObject.put("uid", it)
                        }
                    }
                }
                jsonObject.put("rows", "15")
                jsonObject.put("order", "desc")
                jsonObject.put("sortby", "create_time")
                jsonObject.put("page", "$pageNumber")
                request.addJson(jsonObject.toString())
                return@withContext request.execute()
            } catch (exception: Exception) {
                ApiResult(msg = exception.stackTraceToString())
            }
        }

    /**
     * Only isSuccess decides the answer: any unsuccessful result or thrown exception yields false,
     * so a network failure cannot be told apart from "not followed".
     */
    suspend fun queryIsFollowAuthor(authorId: String): Boolean =
        withContext(Dispatchers.IO) {
            try {
                val request = GetRequest<ApiResult<Any>>(
                    "https://gateway.example/api/purchase/attention/getUserAttenByAuthorId",
                    "get"
                )
                @Suppress("UNCHECKED_CAST")
                val typeToken = QueryIsFollowAuthorType()
                request.setType(typeToken.type)
                request.setHeaders(HttpConfig.headers)
                HttpConfig.params.forEach { (key, value) ->
                    request.addParam(key, value)
                }
                com.zenmenix.android.lib_component_bus.ComponentBus.with("Usercenter", "userInfo").call().let {
                    it as com.zenmenix.android.lib_component_bus.Result
                    if (it.isSuccess && it.data != null) {
                        ((it.data as Map<*, *>)["uid"] as? String)?.let {
                            request.addParam("uid", it)
                        }
                    }
                }
                request.addParam("author_id", authorId)
                // The response body is parsed as Any and never read; only the success flag is
                // used.
                val apiResult = request.execute()
                apiResult.isSuccess
            } catch (exception: Exception) {
                false
            }
        }

    /**
     * type 1 selects the delete endpoint; every other value, such as 0 or 2, selects save. author
     * and authorId are sent as given.
     */
    suspend fun cancelAuthorOrAuthor(author: String, authorId: String, type: Int): ApiResult<Unit> =
        withContext(Dispatchers.IO) {
            try {
                // Only the path differs between the two branches; both use the same base URL,
                // params and response type.
                val url = if (type == 1)
                    "app_api/attention/delete"
                else
                    "app_api/attention/save"
                val request = PostFormRequest<ApiResult<Unit>>(
                    ApiConfig.mapiBaseUrl + url,
                    "post"
                )
                @Suppress("UNCHECKED_CAST")
                val typeToken = CancelAuthorOrAuthorType()
                request.setType(typeToken.type)
                request.setHeaders(HttpConfig.headers)
                HttpConfig.params.forEach { (key, value) ->
                    request.addParam(key, value)
                }
                com.zenmenix.android.lib_component_bus.ComponentBus.with("Usercenter", "userInfo").call().let {
                    it as com.zenmenix.android.lib_component_bus.Result
                    if (it.isSuccess && it.data != null) {
                        ((it.data as Map<*, *>)["uid"] as? String)?.let {
                            request.addParam("uid", it)
                        }
                        ((it.data as Map<*, *>)["code"] as? String)?.let {
                            request.addParam("code", it)
                        }
                    }
                }
                request.addParam("attention_type", "1")
                request.addParam("author", author)
                request.addParam("author_id", authorId)
                return@withContext request.execute()
            } catch (exception: Exception) {
                ApiResult(msg = exception.stackTraceToString())
            }
        }

    /**
     * One endpoint handles both directions; tagId and type go into the JSON body, with type sent
     * as a string, so which action happens rests on the value the server receives.
     */
    suspend fun cancelTopicOrTopic(tagId: String, type: Int): ApiResult<Unit> =
        withContext(Dispatchers.IO) {
            try {
                val url = "https://gateway.example/api/app-api/cxFollowTopic/addOrDeleteFollowTopic"
                val request = JsonRequest<ApiResult<Unit>>(
                    url,
                    "postJson"
                )
                @Suppress("UNCHECKED_CAST")
                val typeToken = CancelTopicOrTopicType()
                request.setType(typeToken.type)
                request.setHeaders(HttpConfig.headers)
                HttpConfig.params.forEach { (key, value) ->
                    request.addField(key, value)
                }
                val jsonObject = JSONObject()
                // As in the topic list call, only uid is taken from user info here; no code field
                // is sent to this endpoint.
                com.zenmenix.android.lib_component_bus.ComponentBus.with("Usercenter", "userInfo").call().let {
                        it as com.zenmenix.android.lib_component_bus.Result
                        if (it.isSuccess && it.data != null) {
                            ((it.data as Map<*, *>)["uid"] as? String)?.let {
                                jsonObject.put("uid", it)
                            }
                        }
                    }
                jsonObject.put("tagId", tagId)
                jsonObject.put("type", "$type")
                request.addJson(jsonObject.toString())
                // Exceptions from building or executing the request fall to the catch, which
                // returns an ApiResult whose msg is the stack trace text.
                return@withContext request.execute()
            } catch (exception: Exception) {
                ApiResult(msg = exception.stackTraceToString())
            }
        }

    private class CancelAuthorOrAuthorType : TypeToken<ApiResult<Unit>>()

    private class CancelTopicOrTopicType : TypeToken<ApiResult<Unit>>()

    private class GetUserAuthorListType : TypeToken<ApiResult<AuthorListInfo>>()

    private class GetUserTopicListType : TypeToken<ApiResult<TopicListInfo>>()

    /**
     * The query response is typed as ApiResult<Any> because the caller reads only the success
     * flag.
     */
    private class QueryIsFollowAuthorType: TypeToken<ApiResult<Any>>()
}
