/*
 * Calls topic-related endpoints: it posts a follow change for the current user and fetches
 * related-topic info, news lists and other data. followTopic first asks the component bus for user
 * info to read the uid. It then posts a JSON body of the shared params, uid, tagId and type. The
 * three fetch methods send GET requests, and two of them go to caller-supplied urls. Every method
 * turns any exception into a result whose msg holds the stack trace.
 */
package zalmerio

import com.zenmenix.android.component_related_topic.info.RelatedTopicInfo
import com.zenmenix.android.component_related_topic.info.PribeNoInfo
import com.zenmenix.android.component_related_topic.info.RelatedTopicNewsListInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.JsonRequest
import http.TypeToken
import app.environment.ApiConfig

class ZalmeRio {
    suspend fun followTopic(tagId: String, type: String): ApiResult<String> {
        return try {
            // The bus reply is cast to Result. Any other type throws a ClassCastException, which
            // the catch below turns into an error result.
            val result = ComponentBus.with("Usercenter", "userInfo").call() as Result
            val request = JsonRequest<ApiResult<String>>("https://gateway.newsapp.example/api/app-api/cxFollowTopic/addOrDeleteFollowTopic", "postJson")
                .apply { setType(StringResultType().type) }
                .apply { setHeaders(HttpConfig.getHeaders()) }
            // Shared params go into the JSON body through addField rather than addParam.
            for ((key, value) in HttpConfig.getParams()) {
                request.addField(key, value)
            }
            // data must be a map holding a String under "uid". Null data, a missing key or another
            // value type throws here, so the built request is never executed.
            val userId = (result.data!! as Map<*, *>)["uid"] as String
            request.addField("uid", userId)
                .addField("tagId", tagId)
                .addField("type", type)
                .execute()
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }

    suspend fun getRelatedTopicData(dataCode: String): ApiResult<RelatedTopicInfo> {
        return try {
            val request = GetRequest<ApiResult<RelatedTopicInfo>>("${ApiConfig.entitiesFallbackUrl}apientry/newTopic/topicInfo/v2", "get")
                .apply { setType(RelatedTopicInfoType().type) }
                .apply { setHeaders(HttpConfig.getHeaders()) }
            for ((key, value) in HttpConfig.getParams()) {
                request.addParam(key, value)
            }
            request.addParam("dataCode", dataCode)
                .execute()
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }

    suspend fun getRelatedTopicNewsData(url: String): ApiResult<RelatedTopicNewsListInfo> {
        return try {
            // url is used exactly as given, so callers supply the full address. Only the shared
            // params are added to it.
            val request = GetRequest<ApiResult<RelatedTopicNewsListInfo>>(url, "get")
                .apply { setType(RelatedTopicNewsListType().type) }
                .apply { setHeaders(HttpConfig.getHeaders()) }
            for ((key, value) in HttpConfig.getParams()) {
                request.addParam(key, value)
            }
            request.execute()
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }

    suspend fun getRelatedTopicOtherData(url: String): ApiResult<PribeNoInfo> {
        return try {
            val request = GetRequest<ApiResult<PribeNoInfo>>(url, "get")
                .apply { setType(PribeNoType().type) }
                .apply { setHeaders(HttpConfig.getHeaders()) }
            for ((key, value) in HttpConfig.getParams()) {
                request.addParam(key, value)
            }
            request.execute()
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }

    class StringResultType : TypeToken<ApiResult<String>>()
    class RelatedTopicInfoType : TypeToken<ApiResult<RelatedTopicInfo>>()
    class RelatedTopicNewsListType : TypeToken<ApiResult<RelatedTopicNewsListInfo>>()
    class PribeNoType : TypeToken<ApiResult<PribeNoInfo>>()
}
