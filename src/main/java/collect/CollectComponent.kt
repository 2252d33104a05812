/*
 * Exposes collect features as component-bus actions: toggling an article's collected state, asking
 * whether an article is collected, and opening the collect page. The toggle awaits CollectService
 * in the caller's context, then switches to Dispatchers.Main to show toasts and publish the
 * article id through collectedArticleId. Callers read the Int result: the action they sent on
 * success, -1 on failure.
 */
package collect

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.util.ToastUtils
import app.util.AppEnv as Utils
import collect.service.CollectService
import com.zenmenix.android.component_collect.CollectContainerActivity
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import http.NetworkLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Component(componentName = "Collect")
object CollectComponent {
    /**
     * Starts as an empty string and changes only after a successful call with action 1, so
     * observers see the last such article id.
     */
    val collectedArticleId: MutableLiveData<String> = MutableLiveData("")

    @Action(actionName = "collectOrCancleCollectSuspend")
    suspend fun collectOrCancleCollect(params: Map<String, Any>): Result<Int> {
        // A missing or non-String entry makes this cast throw; the same holds for action and Int.
        val articleId = params["articleId"] as String
        val action = params["action"] as Int
        val apiResult = CollectService().collectOrCancelCollect(articleId, action)
        return withContext(Dispatchers.Main) {
            if (apiResult.isSuccess) {
                // Action 0 collects and shows the collect text; any other value cancels.
                ToastUtils.show(Utils.appContext.getString(if (action == 0) R.string.collect_success else R.string.collect_cancel_success))
                if (action == 1) {
                    collectedArticleId.postValue(articleId)
                }
                Result.resultSuccess(action)
            } else {
                // With a connection, the server message is preferred over the generic failure
                // text; offline, only the no-network text is shown.
                if (NetworkLiveData.INSTANCE.isConnected) {
                    if (!apiResult.msg.isNullOrEmpty()) ToastUtils.show(
                        apiResult.msg!!
                    ) else ToastUtils.show(
                        Utils.appContext.getString(R.string.collect_failed)
                    )
                } else {
                    ToastUtils.show(Utils.appContext.getString(R.string.lib_status_no_network))
                }
                Result.resultSuccess(-1)
            }
        }
    }

    @Action(actionName = "queryIsCollectSuspend")
    suspend fun queryIsCollect(params: Map<String, Any>): Result<Boolean> {
        val articleId = params["articleId"] as String
        val response = CollectService().queryIsCollect(articleId)
        return Result.resultSuccess(response)
    }

    @Action(actionName = "showCollectPage", interceptorName = ["LoginInterceptor"])
    fun showCollectPage(params: Map<String, Any>): Result<Unit> {
        val intent = Intent(Utils.appContext, CollectContainerActivity::class.java)
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from the application
        // context rather than from an Activity, or it throws.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        Utils.appContext.startActivity(intent)
        return Result.resultSuccess()
    }
}
