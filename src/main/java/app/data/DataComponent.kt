/*
 * Exposes three actions on the component bus under the component name "Data". One forwards a pair
 * of flags from the caller into a shared LiveData for anyone observing tabSetTopLiveData. One
 * hands out a new DataFragment. One opens DataBaseCenterActivity from whichever activity the
 * tracker currently reports.
 */
package app.data

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.MutableLiveData
import app.util.ActivityTracker
import app.util.AppEnv
import com.zenmenix.android.component_data.databasecenter.DataBaseCenterActivity
import com.zenmenix.android.component_data.data.DataFragment
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import com.zenmenix.android.lib_core.base.BaseFragment

@Component(componentName = "Data")
object DataComponent {
    /**
     * Starts with no value, so observers receive nothing until the first clickDataTab call, and
     * after that they receive the last posted pair.
     */
    val tabSetTopLiveData = MutableLiveData<Pair<Boolean, Boolean>>()

    @Action(actionName = "clickDataTab")
    fun clickDataTab(params: Map<String, Any?>): Result<Unit> {
        // postValue lets the action run on any thread. A null or non-Pair entry throws at the
        // cast, while a Pair of other element types passes it unchecked and only fails in an
        // observer.
        tabSetTopLiveData.postValue(params["isSetTop"] as Pair<Boolean, Boolean>)
        return Result.resultSuccess()
    }

    @Action(actionName = "getDataFragment")
    fun getDataFragment(params: Map<String, Any?>): Result<BaseFragment> {
        // Each call builds a fresh fragment, and params is ignored.
        return Result.resultSuccess<BaseFragment>(DataFragment())
    }

    /** The database centre (the product card's "more"), from the screen on top. */
    @Action(actionName = "showDataBaseCenterPage")
    fun showDataBaseCenterPage(params: Map<String, Any?>): Result<Unit> {
        // Uses the tracked top activity and falls back to the application context when
        // currentActivity yields null.
        val context: Context = ActivityTracker.currentActivity.get() ?: AppEnv.appContext
        val intent = Intent(context, DataBaseCenterActivity::class.java)
        // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
        // context.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
        return Result.resultSuccess(Unit)
    }
}
