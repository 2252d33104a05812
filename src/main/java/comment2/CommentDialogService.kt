/*
 * Posts a new comment or reply as a form request on the IO dispatcher and returns the parsed
 * SendCommentInfo. Shared headers and params from HttpConfig go in first, then the comment fields.
 * A successful reply also sends the elapsed time to the statistics component, and any exception
 * becomes a failed result instead of propagating.
 */
package comment2

import com.zenmenix.android.component_comment.dialog.service.SendCommentInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import http.HttpConfig
import http.PostFormRequest
import http.TypeToken
import app.environment.ApiConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommentDialogService {
    suspend fun sendComment(
        appId: String,
        topicId: String,
        content: String,
        userId: String,
        userName: String,
        replyId: String,
        weiboType: Int
    ): SendCommentInfo {
        return withContext(Dispatchers.IO) {
            try {
                // Taken before the request is built, so the reported time covers both building and
                // executing it.
                val startTime = System.currentTimeMillis()
                var weiboId = ""
                // Maps weiboType to the weibo_id value: 1 gives "1", 2 gives "2", 3 gives "1,2",
                // and any other value sends an empty string.
                if (weiboType == 1) {
                    weiboId = "1"
                } else if (weiboType == 2) {
                    weiboId = "2"
                } else if (weiboType == 3) {
                    weiboId = "1,2"
                }
                val url = ApiConfig.instance.getMapiBaseUrl() + "android/user/add_comment?v=1"
                val postFormRequest = PostFormRequest<SendCommentInfo>(url, "post")
                // An anonymous subclass keeps SendCommentInfo as a runtime type argument for
                // parsing the reply.
                postFormRequest.setType((object : TypeToken<SendCommentInfo>() {}.type))
                postFormRequest.setHeaders(HttpConfig.headers)
                for ((key, value) in HttpConfig.params) {
                    postFormRequest.addParam(key, value)
                }
                postFormRequest.addParam("app_id", appId)
                postFormRequest.addParam("topic_id", topicId)
                postFormRequest.addParam("content", content)
                postFormRequest.addParam("user_id", userId)
                postFormRequest.addParam("user_name", userName)
                postFormRequest.addParam("reply_id", replyId)
                postFormRequest.addParam("client_app_id", "2")
                postFormRequest.addParam("weibo_id", weiboId)
                val sendCommentInfo = postFormRequest.execute()
                if (sendCommentInfo.success) {
                    // Reports how long the request took to the statistics component
                    val component = ComponentBus.with("Statistics", "calculateRunningTime")
                    component.params
                        .put("startTime", startTime)
                    component.params
                        .put(
                            "eventId",
                            "RTGetDynamicAddComment"
                        )
                    component.callSync()
                }
                return@withContext sendCommentInfo
            } catch (ex: Exception) {
                // On failure, the stack trace text goes into the second field of the returned
                // SendCommentInfo.
                val str = ex.stackTraceToString()
                return@withContext SendCommentInfo(false, str)
            }
        }
    }
}
