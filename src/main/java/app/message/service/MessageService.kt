/*
 * Reads and updates the current reader's messages on the message server. get sends a GET request
 * with the shared headers and params, the reader's uid and the call's own params, and post sends a
 * JSON body of operation, type, ids and uid. The public methods each pick a path and return the
 * result, a count or a success flag.
 */
package app.message.service

import app.environment.ApiConfig
import com.zenmenix.android.component_message.message.service.MessageInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.JsonRequest
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * The reader's messages on the message server (msgApi): msgType "1" is the interactions, "2" the inbox. Every call
 * runs on Dispatchers.IO and turns an exception into a failed result, 0 or false.
 */
class MessageService {

    /**
     * Asks the user-center component for its user info and yields null unless that data is a map
     * whose "uid" entry is a String; in that case no uid is sent.
     */
    private suspend fun uid(): String? =
        (ComponentBus.with("Usercenter", "userInfo").call().data as? Map<*, *>)?.get("uid") as? String

    /**
     * T is erased at run time, so each caller passes a TypeToken for the full result type, which
     * reaches the request through setType.
     */
    private suspend fun <T> get(path: String, type: TypeToken<ApiResult<T>>, vararg params: Pair<String, String>): ApiResult<T> =
        withContext(Dispatchers.IO) {
            try {
                val request = GetRequest<ApiResult<T>>(ApiConfig.msgApiBaseUrl + path, "get")
                request.setType(type.type)
                request.setHeaders(HttpConfig.headers)
                // Params are added in this order: shared ones, then uid, then the call's own, so a
                // call param with the same key as a shared one comes after it.
                HttpConfig.params.forEach { (key, value) -> request.addParam(key, value) }
                uid()?.let { request.addParam("uid", it) }
                params.forEach { (key, value) -> request.addParam(key, value) }
                request.execute()
            } catch (e: Exception) {
                // The failure result carries the whole stack trace text as its message.
                ApiResult(msg = e.stackTraceToString())
            }
        }

    /** Posts the ids of some messages of a type, with an operation ("1" all, "2" those listed). */
    private suspend fun post(path: String, operation: String, msgType: String, listId: List<String>): ApiResult<Unit> =
        withContext(Dispatchers.IO) {
            try {
                val request = JsonRequest<ApiResult<Unit>>(ApiConfig.msgApiBaseUrl + path, "postJson")
                request.setType(object : TypeToken<ApiResult<Unit>>() {}.type)
                request.setHeaders(HttpConfig.headers)
                // The shared params go as request fields, while uid and the call's values go in
                // the JSON body.
                HttpConfig.params.forEach { (key, value) -> request.addField(key, value) }
                // The ids become a JSON array, so an empty list sends [].
                val body = JSONObject().put("operation", operation).put("msgType", msgType).put("listId", JSONArray(listId))
                uid()?.let { body.put("uid", it) }
                request.addJson(body.toString())
                request.execute()
            } catch (e: Exception) {
                ApiResult(msg = e.stackTraceToString())
            }
        }

    /**
     * Page and size are sent as decimal strings; for example, page 2 and size 20 become "2" and
     * "20".
     */
    suspend fun getMessageList(msgType: String, page: Int, size: Int): ApiResult<List<MessageInfo>> =
        get("msg_api/msg/list", object : TypeToken<ApiResult<List<MessageInfo>>>() {},
            "msgType" to msgType, "page" to "$page", "size" to "$size")

    suspend fun getUnReadMsgList(msgType: String): ApiResult<List<MessageInfo>> =
        get("msg_api/msg/unreadList", object : TypeToken<ApiResult<List<MessageInfo>>>() {}, "msgType" to msgType)

    /**
     * A result without data, including one built from an exception, counts as 0.
     */
    suspend fun getUnReadMessageCount(msgType: String): Int =
        get("msg_api/msg/unreadCount", object : TypeToken<ApiResult<Int>>() {}, "msgType" to msgType).data ?: 0

    /**
     * listTypeCx is sent as the body's msgType, and only the result's success flag is returned.
     */
    suspend fun setMsgReadFlag(operation: String, listTypeCx: String, listId: List<String>): Boolean =
        post("msg_api/msg/read", operation, listTypeCx, listId).isSuccess

    /** Deletes the listed interactions ("1") or all of them ("2"). */
    suspend fun deleteMsg(msgType: String, listId: List<String>): ApiResult<Unit> =
        post("msg_api/msg/delete", msgType, "1", listId)
}
