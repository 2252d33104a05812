/*
 * Fetches a source's comment list and posts votes on comments, both on the IO dispatcher. Each
 * call adds the shared headers and then the common params before its own, and runs the request
 * synchronously inside withContext. Any exception becomes a result whose msg holds the stack
 * trace, so nothing is thrown. getUserComments and getCommentCount are plain aliases of
 * getUserCommentList.
 */
package source

import app.environment.ApiConfig
import com.zenmenix.android.component_comment.source.service.SourceIdApiResult
import com.zenmenix.android.lib_core.api.ApiResult
import http.GetRequest
import http.HttpConfig
import http.PostFormRequest
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The comments of a source (an article, by app id and source id), 10 a page, and the votes on them. */
class CommentCountApi {

    suspend fun getUserCommentList(sourceId: String, appId: String, page: Int): SourceIdApiResult = withContext(Dispatchers.IO) {
        try {
            val request = GetRequest<SourceIdApiResult>(ApiConfig.mapiBaseUrl + "android/comment/list", "get")
            // The anonymous TypeToken subclass keeps SourceIdApiResult as the type the response
            // body is parsed into.
            request.setType(object : TypeToken<SourceIdApiResult>() {}.type)
            request.setHeaders(HttpConfig.headers)
            HttpConfig.params.forEach { (key, value) -> request.addParam(key, value) }
            request.addParam("app_id", appId)
            request.addParam("source_id", sourceId)
            request.addParam("page", page.toString())
            // The page size is fixed at 10. page is sent as given, with no check on its range.
            request.addParam("size", "10")
            request.execute()
        } catch (e: Exception) {
            // Failures come back as a value, so callers must check the result instead of catching
            // an exception.
            SourceIdApiResult(msg = e.stackTraceToString())
        }
    }

    suspend fun getUserComments(sourceId: String, appId: String, page: Int) = getUserCommentList(sourceId, appId, page)

    /**
     * Despite its name, this returns the same SourceIdApiResult page as getUserCommentList, not a
     * number.
     */
    suspend fun getCommentCount(sourceId: String, appId: String, page: Int) = getUserCommentList(sourceId, appId, page)

    /** type "1" supports the comment, "0" opposes it. */
    suspend fun supportOrOppose(commentId: String, type: String): ApiResult<Unit> = withContext(Dispatchers.IO) {
        try {
            val request = PostFormRequest<ApiResult<Unit>>(ApiConfig.mapiBaseUrl + "android/comment/vote", "post")
            request.setType(object : TypeToken<ApiResult<Unit>>() {}.type)
            request.setHeaders(HttpConfig.headers)
            HttpConfig.params.forEach { (key, value) -> request.addParam(key, value) }
            request.addParam("comment_id", commentId)
            // type is sent exactly as passed. Values other than "1" or "0" are not rejected here.
            request.addParam("type", type)
            request.execute()
        } catch (e: Exception) {
            // Unit data means a successful vote carries nothing but the result's status.
            ApiResult(msg = e.stackTraceToString())
        }
    }
}
