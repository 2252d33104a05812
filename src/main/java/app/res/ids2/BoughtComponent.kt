/*
 * Registers a component-bus action that opens BoughtContainerActivity, with LoginInterceptor named
 * to run before it, and reports success once the activity is started.
 */
package app.res.ids2

import android.content.Intent
import app.util.AppEnv
import com.zenmenix.android.component_bought.BoughtContainerActivity
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component

@Component(componentName = "Bought")
object BoughtComponent {
    @Action(actionName = "showBoughtPage", interceptorName = ["LoginInterceptor"])
    fun showBoughtPage(params: Map<String, Any>): Result<Unit> {
        val intent = Intent(AppEnv.appContext, BoughtContainerActivity::class.java)
        // Needed because the activity is started from the application context rather than from an
        // Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        AppEnv.appContext.startActivity(intent)
        return Result.resultSuccess()
    }
}
