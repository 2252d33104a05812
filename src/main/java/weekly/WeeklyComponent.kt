/*
 * Exposes weekly screens to other components through the component bus. Each action is found by
 * the names in @Component and @Action and gets its arguments as an untyped map. One action returns
 * a new WeeklyFragment on each call; the other two start activities from a Context taken from the
 * map.
 */
package weekly

import android.content.Context
import android.content.Intent
import com.zenmenix.android.component_weekly.WeeklyActivity
import com.zenmenix.android.component_weekly.WeeklyDetailActivity
import com.zenmenix.android.component_weekly.fragment.WeeklyFragment
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component

/**
 * 周刊跨组件通信处理类 对外暴露的接口
 */
@Component(componentName = "Weekly")
object WeeklyComponent {

    // 获取周刊fragment
    @Action(actionName = "getWeeklyFragment")
    fun getWeeklyFragment(params: Map<String, Any?>): Result<BaseFragmentExtend> {
        return Result.resultSuccess(WeeklyFragment())
    }

    // 打开期刊
    @Action(actionName = "openWeeklyActivity")
    fun openWeeklyActivity(params: Map<String, Any?>): Result<Unit> {
        // The unchecked cast throws if "context" is missing or not a Context; nothing here turns
        // that into a failure Result.
        val context = params["context"] as Context
        val intent = Intent(context, WeeklyActivity::class.java)
        context.startActivity(intent)
        return Result.resultSuccess(Unit)
    }

    // 打开期刊某一期
    @Action(actionName = "openWeeklyDetailActivity")
    fun openWeeklyDetailActivity(params: Map<String, Any?>): Result<Unit> {
        val context = params["context"] as Context
        // Both keys are required: a missing value or a wrong type throws at the cast.
        val magazineId = params["magazineId"] as String
        val isCatalogue = params["isCatalogue"] as Boolean
        val intent = Intent(context, WeeklyDetailActivity::class.java)
        // The magazine ID is passed to the detail activity under the extra key "id", not
        // "magazineId".
        intent.putExtra("id", magazineId)
        intent.putExtra("isCatalogue", isCatalogue)
        context.startActivity(intent)
        return Result.resultSuccess(Unit)
    }
}
