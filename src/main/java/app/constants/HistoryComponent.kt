/*
 * Exposes two actions of the "History" component on the component bus: one saves a browsed item
 * for the signed-in user, and the other opens the history screen. recordHistory first asks the
 * "Usercenter" component's "userInfo" action for the current user and saves only when that call
 * succeeds with data. showHistoryPage is guarded by the "LoginInterceptor" named in its
 * annotation.
 */
package app.constants

import android.content.Intent
import com.zenmenix.android.component_history.HistoryContainerActivity
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import app.util.AppEnv
import history.service.HistoryService

@Component(componentName = "History")
object HistoryComponent {

    /**
     * 记录浏览历史，未登录时返回错误
     *
     * @param params 传入的 map 参数
     */
    @Action(actionName = "recordHistorySuspend")
    suspend fun recordHistory(params: Map<String, Any>): Result<Unit> {
        // Missing or non-String entries become null and are passed to saveHistory as null.
        val targetNewsId = params["newsId"] as? String
        val targetTitle = params["title"] as? String
        val targetType = params["type"] as? String

        ComponentBus.with("Usercenter", "userInfo").call().run {
            if (isSuccess && data != null) {
                // Throws if data is not a map or if its "uid" entry is not a String.
                val uid = (data!! as Map<*, *>)["uid"] as String
                HistoryService().saveHistory(uid, targetNewsId, targetTitle, targetType)
                return Result.resultSuccess()
            }
            return Result.resultError(msg = "未登录状态不能记录历史")
        }
    }

    /**
     * 打开历史页面，经过登录拦截器
     *
     * @param params 传入的 map 参数
     */
    @Action(actionName = "showHistoryPage", interceptorName = ["LoginInterceptor"])
    fun showHistoryPage(params: Map<String, Any?>): Result<Unit> {
        val intent = Intent(AppEnv.appContext, HistoryContainerActivity::class.java)
        // Needed because the activity is started from the application context rather than from an
        // activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        AppEnv.appContext.startActivity(intent)

        return Result.resultSuccess()
    }

}
