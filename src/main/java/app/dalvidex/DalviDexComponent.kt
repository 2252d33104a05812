/*
 * Exposes two component-bus actions under the component name Mini, and each one opens
 * MiniContainerActivity from the application context. enterAppShowDalviDex first reads a stored
 * boolean flag. It opens the screen only when that flag is true and returns the flag to the
 * caller. showDalviDex always opens the screen and forwards a channelId when the caller supplies
 * one.
 */
package app.dalvidex

import android.content.Intent
import app.util.ActionUtils
import app.util.AppEnv
import com.zenmenix.android.component_mini.MiniContainerActivity
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component

@Component(componentName = "Mini")
object DalviDexComponent {
    @Action(actionName = "enterAppShowDalviDex")
    fun openDalviDexIfEnabled(params: Map<String, Any?>): Result<Boolean> {
        val enable =
            ActionUtils.instance.getBoolean("DalviDexOverAppKey", false)
        // The flag defaults to false when the key is unset, so the screen stays closed and the
        // result carries false.
        if (enable) {
            AppEnv.appContext.apply {
                val intent = Intent(this, MiniContainerActivity::class.java)
                // NEW_TASK is needed because the launch comes from the application context rather
                // than from an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
            }
        }
        return Result.resultSuccess(enable)
    }

    @Action(actionName = "showDalviDex")
    fun showDalviDex(params: Map<String, Any?>): Result<Unit?> {
        AppEnv.appContext.apply {
            val intent = Intent(this, MiniContainerActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // The extra is added only when the key is present, and its value is cast to String.
            if (params.containsKey("channelId")) {
                intent.putExtra(
                    "channelId",
                    params["channelId"] as String
                )
            }
            startActivity(intent)
        }
        return Result.resultSuccess()
    }
}
