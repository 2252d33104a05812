/*
 * Exposes floating-window operations as component-bus actions that delegate to the
 * FloatWindowManager singleton. The restorePending flag links hide and restore: hiding records
 * whether the window was visible, and restoring shows it again only in that case, once. An
 * explicit show clears the flag. Every action returns success without reporting what the manager
 * did.
 */
package floatwindow

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Component(componentName = "Float")
object FloatComponent {

    // Whether the float window was visible when hidden, so a restore shows it again.
    private var restorePending = false

    @Action(actionName = "dismissFloatWindow")
    fun dismissFloatWindow(params: Map<String?, Any?>): Result<Unit> {
        // Destruction is posted to the main dispatcher in the application scope, so this action
        // returns before the destroy runs.
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            FloatWindowManager.instance.destroy()
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "hideBarFloatWindow")
    fun hideBarFloatWindow(params: Map<String?, Any?>): Result<Unit> {
        // Hiding only the bar leaves restorePending unchanged.
        FloatWindowManager.instance.hideBar()
        return Result.resultSuccess()
    }

    @Action(actionName = "hideFloatWindow")
    fun hideFloatWindow(params: Map<String?, Any?>): Result<Unit> {
        // Visibility is read before hideFloat runs, so the flag reflects the state before hiding.
        restorePending = FloatWindowManager.instance.isWindowShown()
        FloatWindowManager.instance.hideFloat()
        return Result.resultSuccess()
    }

    @Action(actionName = "restoreFloatWindow")
    fun restoreFloatWindow(params: Map<String?, Any?>): Result<Unit> {
        if (restorePending) {
            // The flag is cleared first, so repeated restores show the window at most once per
            // hide.
            restorePending = false
            // params must map "context" to a Context and "fragmentManager" to a FragmentManager,
            // otherwise the casts throw.
            FloatWindowManager.instance
                .show(
                    (params["context"] as Context).applicationContext,
                    params["fragmentManager"] as FragmentManager
                )
        }
        return Result.resultSuccess()
    }

    @Action(actionName = "showFloatWindow")
    fun showFloatWindow(params: Map<String?, Any?>): Result<Unit> {
        // An explicit show cancels any pending restore, so a later restore does nothing.
        restorePending = false
        FloatWindowManager.instance.show(
            (params["context"] as Context).applicationContext,
            params["fragmentManager"] as FragmentManager
        )
        return Result.resultSuccess()
    }
}
