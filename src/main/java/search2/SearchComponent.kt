/*
 * Exposes a component-bus action that opens the search screen, passing it an optional hot keyword
 * and a mini-mode flag taken from the caller's parameter map.
 */
package search2

import android.content.Intent
import com.zenmenix.android.component_search.SearchContainerActivity
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import app.util.AppEnv

@Component(componentName = "Search")
object SearchComponent {

    @Action(actionName = "showSearchPage")
    fun showSearchPage(params: Map<String,Any>): Result<Unit> {

        // The as? casts give null when a key is missing or holds another type, and that null is
        // then put as the extra.
        val hotData = params["hotData"] as? String
        val mini = params["isFormMini"] as? Boolean
        AppEnv.appContext.let {
            val intent = Intent(it, SearchContainerActivity::class.java).also { intent ->
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra("HOTKEY", hotData)
                intent.putExtra("SEARCH_MINI", mini)
            }
            it.startActivity(intent)
        }
        return Result.resultSuccess()
    }
}
