/*
 * Two GET calls for topic content. One pages through a topic category's articles, and the other
 * loads a topic's detail JSON, whose path embeds the topic id. Each builds its request with a type
 * token, the shared headers and the shared params, then adds its own params. Any exception becomes
 * a result carrying the stack trace instead of propagating.
 */
package topicservice

import com.zenmenix.android.component_topic.info.TopicCategoryListInfo
import com.zenmenix.android.component_topic.info.TopicListInfo
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.TypeToken
import app.environment.ApiConfig

class TopicService {
    /**
     * page is sent as its decimal string, so 1 becomes "1". Both ids are passed through as given.
     */
    suspend fun getTopicCategoryList(topicId: String, topicCategoryId: String, page: Int): ApiResult<TopicCategoryListInfo> {
        return try {
            val request = GetRequest<ApiResult<TopicCategoryListInfo>>("https://gateway.newsapp.example/api/purchase/topic/getTopicCategoryArticlePage", "get")
                .apply { setType(TopicCategoryListType().type) }
                .apply { setHeaders(HttpConfig.getHeaders()) }
            for ((key, value) in HttpConfig.getParams()) {
                request.addParam(key, value)
            }
            request.addParam("topicId", topicId)
                .addParam("topicCategoryId", topicCategoryId)
                .addParam("page", "$page")
                .execute()
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }

    suspend fun getTopicData(topicId: String): ApiResult<TopicListInfo> {
        return try {
            // The id goes into the path, not a param: an id of 123 requests
            // topic_detailv5Page/123.json under mappsBaseUrl.
            val request = GetRequest<ApiResult<TopicListInfo>>("${ApiConfig.mappsBaseUrl}topic_detailv5Page/${topicId}.json", "get")
                .apply { setType(TopicListType().type) }
                .apply { setHeaders(HttpConfig.getHeaders()) }
            for ((key, value) in HttpConfig.getParams()) {
                request.addParam(key, value)
            }
            request.execute()
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }

    class TopicCategoryListType : TypeToken<ApiResult<TopicCategoryListInfo>>()
    class TopicListType : TypeToken<ApiResult<TopicListInfo>>()
}
