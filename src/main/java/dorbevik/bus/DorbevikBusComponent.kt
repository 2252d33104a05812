/*
 * Exposes the Dorbevik fragment to a component bus. One action builds a new DorbevikFragment, and
 * the other passes a back press to a fragment given in the params map and reports its answer. Both
 * wrap their value with Result.resultSuccess.
 */
package dorbevik.bus

import com.zenmenix.android.component_dorbevik.dorbevik.DorbevikFragment
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import com.zenmenix.android.lib_core.base.BaseFragment

@Component(componentName = "Dorbevik")
object DorbevikBusComponent {

    @Action(actionName = "getDorbevikFragment")
    fun getDorbevikFragment(params: Map<String, Any>): Result<BaseFragment> {
        // A new fragment is made on every call, and params is never read.
        return Result.resultSuccess(DorbevikFragment())
    }

    @Action(actionName = "onBackPressed")
    fun onBackPressed(params: Map<String, Any>): Result<Boolean> {
        // Throws if "fragment" is missing or not a DorbevikFragment.
        val fragment = params["fragment"] as DorbevikFragment
        return Result.resultSuccess(fragment.handleBackPressed())
    }
}
