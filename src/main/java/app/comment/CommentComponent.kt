/*
 * Exposes comment features as named actions on a component bus. Each action reads loosely typed
 * values from a parameter map, then does one of three things: shows a dialog on the
 * caller-supplied FragmentManager, starts CommentContainerActivity from the application context,
 * or awaits a network call and maps its reply to a Result. The two suspend actions never return an
 * error result, because failed or empty replies turn into fixed fallback values. Required keys are
 * cast with `as`, so a missing or mistyped one throws out of the action.
 */
package app.comment

import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.zenmenix.android.component_comment.CommentContainerActivity
import com.zenmenix.android.component_comment.dialog.CommentDialog
import com.zenmenix.android.component_comment.dialog.CommentListDialog
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import app.util.AppEnv
import comment.service.CommentService
import source.CommentCountApi

@Component(componentName = "Comment")
object CommentComponent {

    @Action(actionName = "showCommentDialog")
    fun showCommentDialog(params: Map<String, Any>): Result<Unit> {
        // Optional keys use `as?`, so a missing or wrongly typed value becomes null and the
        // matching dialog field keeps its own default. Only sourceId and fragmentManager are
        // required here.
        val appId = params["appId"] as? String
        val sourceId = params["sourceId"] as String
        val isWonderful = params["isWonderful"] as? Boolean
        val articleId = params["articleId"] as? String
        val channelId = params["channelId"] as? String
        val recordId = params["recordId"] as? String
        val expName = params["expName"] as? String
        val articleType = params["articleType"] as? Int
        val index = params["index"] as? Int
        CommentDialog().apply {
            // A null or empty appId falls back to "100": for example, appId "" gives "100", while
            // "42" is passed through unchanged.
            this.articleId = if (appId.isNullOrEmpty()) "100" else appId
            this.draftText = sourceId
            isWonderful?.let { this.anonymous = it }
            // String values are copied only when non-empty, so an empty string leaves the dialog's
            // default in place, just as a missing key does.
            if (!articleId.isNullOrEmpty())
                this.replyContent = articleId
            if (!channelId.isNullOrEmpty())
                this.replyNickname = channelId
            if (!recordId.isNullOrEmpty())
                this.sourceId = recordId
            if (!expName.isNullOrEmpty())
                this.sourceTitle = expName
            articleType?.let { this.position = it }
            index?.let { this.sourceIndex = it }
            // The dialog is shown at the end of apply, so every field above is set before show
            // runs.
            show(params["fragmentManager"] as FragmentManager, "CommentDialog")
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "showCommentPage", interceptorName = ["LoginInterceptor"])
    fun showCommentPage(params: Map<String, Any>): Result<Unit> {
        val intent = Intent(AppEnv.appContext, CommentContainerActivity::class.java)
        // NEW_TASK is needed because the activity is started from the application context rather
        // than from an activity. params is not read by this action.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        AppEnv.appContext.startActivity(intent)
        return Result.resultSuccess()
    }

    @Action(actionName = "showCommentDetailPage", interceptorName = ["LoginInterceptor"])
    fun showCommentDetailPage(params: Map<String, Any>): Result<Unit> {
        val intent = Intent(AppEnv.appContext, CommentContainerActivity::class.java)
        // Both extras are required; a missing key throws before startActivity is reached.
        intent.putExtra("appId", params["appId"] as String)
        intent.putExtra("sourceId", params["sourceId"] as String)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        AppEnv.appContext.startActivity(intent)
        return Result.resultSuccess()
    }

    @Action(actionName = "showCommentListDialog")
    fun showCommentListDialog(params: Map<String, Any>): Result<Unit> {
        val appId = params["appId"] as? String
        val sourceId = params["sourceId"] as String
        CommentListDialog().apply {
            this.articleId = if (appId.isNullOrEmpty()) "100" else appId
            this.sourceId = sourceId
            show(params["fragmentManager"] as FragmentManager, "CommentListDialog")
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "getCommentCountSuspend")
    suspend fun showCommentCount(params: Map<String, Any>): Result<Int?> {
        val appId = params["appId"] as String
        val sourceId = params["sourceId"] as String
        val result = CommentCountApi().getCommentCount(sourceId, appId, 1)
        // A non-zero code or null data still yields a success result holding 0, so callers cannot
        // tell a failed request from an empty count. A success holding null is returned when
        // comment_count itself is null.
        return if (result.code == 0 && result.data != null) {
            Result.resultSuccess(result.data!!.comment_count?.toInt())
        } else {
            Result.resultSuccess(0)
        }
    }

    @Action(actionName = "getCommentTipsSuspend")
    suspend fun getCommentTips(params: Map<String, Any>): Result<Int> {
        val result = CommentService().getCommentTips()
        // The value 2 is returned when the request fails or no entry has code "cxComment". With
        // several matches, only the first one's status is used.
        var status = 2
        if (result.code == 0 && result.data != null) {
            val data = result.data!!.filter {
                it.code == "cxComment"
            }
            if (data.isNotEmpty()) {
                status = data[0].status
            }
        }
        return Result.resultSuccess(status)
    }
}
