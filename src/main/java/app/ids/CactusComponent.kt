/*
 * Routes the component bus's "start" and "stop" actions to the shared CactusManager, which shows
 * or cancels the Cactus notification. Each action only schedules its work on the application
 * scope's main dispatcher and returns success at once, so callers never learn whether the work
 * ran.
 */
package app.ids

import android.content.Context
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Component(componentName = "Cactus")
object CactusComponent {

    @Action(actionName = "start")
    fun startMqComponent(params: Map<String, Any>): Result<Unit?> {
        CxApplication.appScope.launch(Dispatchers.Main) {
            val manager = CactusManager.instance
                .setTitle("示例")
                .setContent("示例正在运行")
                .setIcon(CommonIds.NOTIFICATION_ICON)
                .setOngoing(false)
            // A missing or non-Context "context" entry fails this cast inside the coroutine, after
            // success was already returned.
            manager.show(params["context"] as Context)
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "stop")
    fun stopMqComponent(params: Map<String, Any?>): Result<Unit?> {
        CxApplication.appScope.launch(Dispatchers.Main) {
            CactusManager.instance.cancel(params["context"] as Context)
        }
        return Result.resultSuccess()
    }
}
