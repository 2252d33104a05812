/*
 * Provides follow-related actions and opening of the focus page for the component bus. The two
 * suspend actions read typed params, create a new FocusService for each call and turn its outcome
 * into a bus Result. showFocusPage starts the container activity from the app context in a new
 * task.
 */
package app.focus

import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import app.focus.service.FocusService
import app.util.AppEnv
import com.zenmenix.android.component_focus.FocusContainerActivity
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component

@Component(componentName = "Focus")
object FocusComponent {

    @Action(actionName = "cancleAuthorOrAuthorSuspend")
    suspend fun cancelAuthorFollow(params: Map<String, Any?>): Result<Unit> {
        // All three params are required with these exact types; a missing key or wrong type makes
        // the cast throw.
        val authorName = params["authorName"] as String
        val authorId = params["authorId"] as String
        val type = params["type"] as Int
        val result = FocusService().cancelAuthorOrAuthor(authorName, authorId, type)
        // The service's code is passed through, and a null message falls back to "error".
        return if (result.isSuccess) Result.resultSuccess() else Result.resultError(result.code, result.msg ?: "error")
    }

    @Action(actionName = "queryIsFollowAuthorSuspend")
    suspend fun queryIsFollowAuthor(params: Map<String, Any?>): Result<Boolean> {
        val authorId = params["authorId"] as String
        // The service's boolean is wrapped as success, and nothing here catches failures from that
        // call.
        return Result.resultSuccess(FocusService().queryIsFollowAuthor(authorId))
    }

    @Action(actionName = "showFocusPage", interceptorName = ["LoginInterceptor"])
    fun showFocusPage(params: Map<String, Any?>): Result<Unit> {
        AppEnv.appContext.startActivity(Intent(AppEnv.appContext, FocusContainerActivity::class.java).apply { flags = FLAG_ACTIVITY_NEW_TASK })
        return Result.resultSuccess()
    }

}
