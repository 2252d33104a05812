/*
 * Fetches a column's details and a category's add-to-playlist state over HTTP, each on the IO
 * dispatcher. Both suspend functions build a request, copy the shared HttpConfig headers and
 * params onto it, set a type token for the generic result, and execute it. An Exception raised on
 * the way becomes an ApiResult whose msg is the stack trace, so callers get a value instead of a
 * throw.
 */
package app.column.data

import com.zenmenix.android.component_fm.column.service.ColumnAddPlayListInfo
import com.zenmenix.android.component_fm.column.service.ColumnInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util.Logger2
import http.GetRequest
import http.HttpConfig
import http.JsonRequest
import http.TypeToken
import org.json.JSONObject

class ColumnDataSource {

    suspend fun getColumnData(columnId: String): ApiResult<ColumnInfo> = withContext(Dispatchers.IO) {
        try {
            val request = GetRequest<ApiResult<ColumnInfo>>(columnId, "get").apply {
                setType(ColumnInfoTypeToken().type)
                headers = HttpConfig.headers
                // Shared params go on as request params here, whereas queryIsAddState adds them as
                // fields.
                for ((key, value) in HttpConfig.params) {
                    addParam(key, value)
                }
            }
            request.execute()
        } catch (e: Exception) {
            ApiResult<ColumnInfo>(msg = e.stackTraceToString())
        }
    }

    suspend fun queryIsAddState(categoryId: String): ApiResult<ColumnAddPlayListInfo> = withContext(Dispatchers.IO) {
        try {
            val request = JsonRequest<ApiResult<ColumnAddPlayListInfo>>("https://api.example/app-api/audio/getAudio", "postJson").apply {
                setType(AddStateTypeToken().type)
                headers = HttpConfig.headers
                for ((key, value) in HttpConfig.params) {
                    addField(key, value)
                }
            }

            val params = JSONObject().apply {
                put("categoryId", categoryId)
            }

            // The logged-in user's uid, when the user center provides one, is sent as an extra field
            val result: Result<*> = ComponentBus.with("Usercenter", "userInfo").call()
            // uid stays null when the call fails or returns no data; if data is not a Map, the
            // cast throws and the catch below returns an error result.
            val uid = if (result.isSuccess && result.data != null) {
                (result.data as Map<*, *>)["uid"]
            } else {
                null
            }

            // A uid of any type other than String is not sent.
            if (uid is String) {
                request.addField("uid", uid)
            }
            request.addJson(params.toString())
            request.execute()
        } catch (e: Exception) {
            Logger2.error("ColumnService ## getIsAddState: ${e.stackTraceToString()}")
            ApiResult<ColumnAddPlayListInfo>(msg = e.stackTraceToString())
        }
    }

    /**
     * Subclassing keeps the full generic type, ApiResult<ColumnInfo>, available for setType.
     */
    internal class ColumnInfoTypeToken: TypeToken<ApiResult<ColumnInfo>>()
    internal class AddStateTypeToken: TypeToken<ApiResult<ColumnAddPlayListInfo>>()
}
