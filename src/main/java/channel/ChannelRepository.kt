/*
 * Fetches and updates the user's channel lists over HTTP and reports every outcome as an ApiResult
 * rather than throwing. Each suspend method runs on the IO dispatcher and builds a request
 * carrying the shared headers and params from HttpConfig. It attaches the generic response type
 * through one of the private TypeToken subclasses, executes the request, then folds the response
 * into a result. A success with non-null data becomes code 0 with "success". Any other response
 * keeps its own code and msg, and a thrown Exception becomes a result whose msg is the stack
 * trace.
 */
package channel

import com.zenmenix.android.component_custom_channel.info.ChannelIdListInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.HttpConfig
import http.JsonRequest
import http.PostFormRequest
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ChannelRepository {
    suspend fun getChannel(): ApiResult<List<ChannelIdListInfo>> {
        return withContext(Dispatchers.IO) {
            try {
                val request = PostFormRequest<ApiResult<List<ChannelIdListInfo>>>(
                    "https://gateway.example/api/app-api/userChannelNew/getUserChannel",
                    "post"
                )
                // Because the token is a subclass, the full generic type
                // ApiResult<List<ChannelIdListInfo>> is kept in its superclass signature despite
                // erasure, which is what setType receives.
                request.setType(GetChannelTypeToken().type)
                request.addHeaders(HttpConfig.headers)
                HttpConfig.params.forEach { (k, v) ->
                    request.addParam(k, v)
                }
                val response = request.execute()
                val data = response.data
                // A response that reports success but has null data still goes down the failure
                // branch, carrying the response's code and msg.
                if (response.isSuccess && data != null) {
                    ApiResult(0, "success", data)
                } else {
                    ApiResult(response.code, response.msg)
                }
            } catch (e: Exception) {
                // Only msg is set, so the other fields take the constructor defaults.
                // CancellationException is an Exception too, so a cancelled call also comes back
                // as a result here.
                ApiResult(msg = e.stackTraceToString())
            }
        }
    }

    suspend fun getMiniChannel(): ApiResult<List<ChannelIdListInfo>> {
        return withContext(Dispatchers.IO) {
            try {
                val request = PostFormRequest<ApiResult<List<ChannelIdListInfo>>>(
                    "https://gateway.example/api/app-api/userChannelNew/getMiniUserChannel",
                    "post"
                )
                request.setType(GetMiniChannelTypeToken().type)
                request.addHeaders(HttpConfig.headers)
                HttpConfig.params.forEach { (k, v) ->
                    request.addParam(k, v)
                }
                val response = request.execute()
                val data = response.data
                if (response.isSuccess && data != null) {
                    ApiResult(0, "success", data)
                } else {
                    ApiResult(response.code, response.msg)
                }
            } catch (e: Exception) {
                ApiResult(msg = e.stackTraceToString())
            }
        }
    }

    suspend fun updateChannel(channelIds: String): ApiResult<Any> {
        return withContext(Dispatchers.IO) {
            try {
                val request = JsonRequest<ApiResult<Any>>(
                    "https://gateway.example/api/app-api/userChannelNew/updateUserChannel",
                    "postJson"
                )
                request.setType(UpdateChannelTypeToken().type)
                request.addHeaders(HttpConfig.headers)
                // Unlike the two getters, the shared params are added as fields with addField
                // rather than with addParam.
                HttpConfig.params.forEach { (k, v) ->
                    request.addField(k, v)
                }
                // channelIds is passed to addJson exactly as the caller built it; no serialization
                // happens here.
                request.addJson(channelIds)
                val response = request.execute()
                val data = response.data
                if (response.isSuccess && data != null) {
                    ApiResult(0, "success", data)
                } else {
                    ApiResult(response.code, response.msg)
                }
            } catch (e: Exception) {
                ApiResult(msg = e.stackTraceToString())
            }
        }
    }

    /**
     * Each request gets its own subclass so that each captures its own response type.
     */
    private class GetChannelTypeToken : TypeToken<ApiResult<List<ChannelIdListInfo>>>()

    private class GetMiniChannelTypeToken : TypeToken<ApiResult<List<ChannelIdListInfo>>>()

    private class UpdateChannelTypeToken : TypeToken<ApiResult<Any>>()
}
