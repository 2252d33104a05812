/*
 * Sends reading-history entries to a read-log backend: it fetches a page, deletes chosen entries,
 * clears all entries or adds one. Each method switches to Dispatchers.IO and builds a request on
 * ApiConfig.readlogBaseUrl. It copies the shared HttpConfig headers and params into that request,
 * then asks the "Usercenter" component over ComponentBus for user info and attaches its "uid" when
 * that value is a String. saveHistory takes uid from its caller instead. Exceptions are caught and
 * logged through Logger2. No state is kept between calls, so they can run in any order.
 */
package history.service

import app.environment.ApiConfig
import http.GetRequest
import http.HttpConfig
import http.JsonRequest
import http.JsonUtil
import http.TypeToken
import app.util.Logger2
import com.zenmenix.android.component_history.history.service.HistoryInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class HistoryService {

    /**
     * Returns one page of history, with pageNum sent as a decimal string, so page 3 is sent as
     * "3".
     */
    suspend fun getHistory(pageNum: Int) : ApiResult<HistoryInfo> = withContext(Dispatchers.IO) {
        try {
            val getRequest = GetRequest<ApiResult<HistoryInfo>>(ApiConfig.readlogBaseUrl + "api/findReadLog", "get")
            // The anonymous TypeToken subclass keeps the generic argument, so the response can be
            // parsed as ApiResult<HistoryInfo> instead of a raw type.
            getRequest.type = object : TypeToken<ApiResult<HistoryInfo>>() {}.type
            getRequest.headers = HttpConfig.headers

            // For GET requests the shared params go in with addParam, while the JSON requests
            // further down pass them through addField.
            for ((key, value) in HttpConfig.params) {
                getRequest.addParam(key, value)
            }

            // If the user-info call fails, has no data, or holds a uid that is not a String, the
            // request is sent without uid and does not fail.
            val result = ComponentBus.with<Map<String, Any?>>("Usercenter", "userInfo").call()
            if (result.isSuccess && result.data != null) {
                (result.data!!["uid"] as? String)?.let { getRequest.addParam("uid", it) }
            }

            getRequest.addParam("pageNum", pageNum.toString())

            return@withContext getRequest.execute()
        } catch (e : Exception) {
            Logger2.error("History ## getHistory: ${e.stackTraceToString()}")
            // Failures never escape getHistory; the caller gets an ApiResult whose msg holds the
            // stack trace text.
            return@withContext ApiResult<HistoryInfo>(msg = e.stackTraceToString())
        }
    }

    /**
     * Sends the given ids under "logId" next to the uid, so an empty list still sends an empty
     * array.
     */
    suspend fun deleteHistory(ids: List<String>) = withContext(Dispatchers.IO) {
        try {
            val deleteRequest = JsonRequest<ApiResult<Unit>>(ApiConfig.readlogBaseUrl + "api/delLogs", "postJson")
            deleteRequest.type = object : TypeToken<ApiResult<Unit>>() {}.type
            deleteRequest.headers = HttpConfig.headers

            for ((key, value) in HttpConfig.params) {
                deleteRequest.addField(key, value)
            }

            // The values are collected in a map and serialized with Moshi, so the ids list becomes
            // a JSON array and uid is left out when it is absent.
            val params = HashMap<String, Any?>()
            val result = ComponentBus.with<Map<String, Any?>>("Usercenter", "userInfo").call()
            if (result.isSuccess && result.data != null) {
                result.data!!["uid"]?.let {
                    if (it is String) {
                        params["uid"] = it
                    }
                }
            }

            params["logId"] = ids

            val map = params.toMap()
            val type = object : TypeToken<Map<String, Any?>>() {}.type
            val body = if (type == null) null else JsonUtil.moshi.adapter<Any>(type).toJson(map)
            deleteRequest.addJson(body!!)

            return@withContext deleteRequest.execute()
        } catch (e : Exception) {
            Logger2.error("History ## deleteHistory: ${e.stackTraceToString()}")
        }
    }

    /**
     * Follows the same request flow as getHistory but without pageNum, so uid is the only per-user
     * value sent.
     */
    suspend fun clearAllHistory() = withContext(Dispatchers.IO) {
        try {
            val clearAllRequest = GetRequest<ApiResult<Unit>>(ApiConfig.readlogBaseUrl + "api/delAllLogs", "get")
            clearAllRequest.type = object : TypeToken<ApiResult<Unit>>() {}.type
            clearAllRequest.headers = HttpConfig.headers

            for ((key, value) in HttpConfig.params) {
                clearAllRequest.addParam(key, value)
            }

            val result = ComponentBus.with<Map<String, Any?>>("Usercenter", "userInfo").call()
            if (result.isSuccess && result.data != null) {
                (result.data!!["uid"] as? String)?.let { clearAllRequest.addParam("uid", it) }
            }

            return@withContext clearAllRequest.execute()
        } catch (e : Exception) {
            Logger2.error("History ## clearAllHistory: ${e.stackTraceToString()}")
        }
    }

    suspend fun saveHistory(uid: String?, newsId: String?, title: String?, type: String?): Unit = withContext(Dispatchers.IO) {
        // Entries without id, title or type, and entries of type "6" or "9", are not recorded
        if (newsId.isNullOrEmpty() || title.isNullOrEmpty() || type.isNullOrEmpty() || "6" == type || "9" == type) return@withContext
        try {
            val saveRequest = JsonRequest<ApiResult<Unit>>(ApiConfig.readlogBaseUrl + "api/addReadLog", "postJson")
            saveRequest.type = object : TypeToken<ApiResult<Unit>>() {}.type
            saveRequest.headers = HttpConfig.headers

            for ((key, value) in HttpConfig.params) {
                saveRequest.addField(key, value)
            }

            // A null uid leaves its key out, because JSONObject.put with a null value removes the
            // mapping.
            val params = JSONObject().apply {
                put("newsId", newsId)
                put("title", title)
                put("type", type)
                put("uid", uid)
            }

            saveRequest.addJson(params.toString())
            // The response is discarded, and the method returns Unit whether or not the request
            // succeeds.
            saveRequest.execute()
        } catch (e : Exception) {
            Logger2.error("History ## saveHistory: ${e.stackTraceToString()}")
        }
    }
}
