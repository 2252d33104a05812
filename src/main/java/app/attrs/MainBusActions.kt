/*
 * Exposes main-screen operations as annotated actions on a component bus. Each action takes a
 * loose parameter map and returns a bus Result. The actions open the main activity and switch its
 * tab, return its class, reload point info in tracked main activities, or push an expansion flag
 * into MainViewModel.
 */
package app.attrs

import android.app.Activity
import android.content.Intent
import com.zenmenix.android.component_main.MainActivity
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import core.viewmodel.BaseThemeActivity
import app.util.ActivityTracker

@Component(componentName = "Main")
object MainBusActions {
    @Action(actionName = "pageToTab")
    fun pageToTab(params: Map<String, Any>): Result<Unit> {
        // Casts throw if "activity" is missing or not an Activity; "position" below must likewise
        // be an Int.
        val activity = params["activity"] as Activity
        activity.startActivity(Intent(activity, MainActivity::class.java).apply {
            // If MainActivity is already in the task, CLEAR_TOP closes the activities above it
            // instead of stacking a new copy.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        })
        MainViewModel.selectedTab.postValue(params["position"] as Int)
        return Result.resultSuccess()
    }

    @Action(actionName = "getMainActivityClass")
    fun getMainActivityClass(params: Map<String, Any>): Result<Class<out BaseThemeActivity>> {
        return Result.resultSuccess(MainActivity::class.java)
    }

    @Action(actionName = "updatePoint")
    fun updatePoint(params: Map<String, Any>): Result<Unit> {
        // Every tracked MainActivity is refreshed; nothing happens if none is on the stack.
        for (activity in ActivityTracker.instance.activityStack) {
            if (activity is MainActivity) {
                activity.viewModel.loadPointInfo()
            }
        }
        return Result.resultSuccess()
    }
    @Action(actionName = "updateDataTabIcon")
    fun updateDataTabIcon(params: Map<String, Any>): Result<Unit> {
        val isExpanded = params["isExpanded"] as Boolean
        with(MainViewModel) {
            pointSwitchState.postValue(isExpanded)
            pointShowEnabled  = isExpanded
        }
        return Result.resultSuccess()
    }
}
