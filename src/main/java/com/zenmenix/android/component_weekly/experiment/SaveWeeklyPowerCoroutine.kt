/*
 * Sends a list item's product_code to the Authority component's saveWeeklyPower call through the
 * component bus, under the "list" key.
 */
package com.zenmenix.android.component_weekly.experiment

import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_weekly.info.WeeklyListInfo

private suspend fun saveWeeklyPowerCoroutine(info: WeeklyListInfo) {
    ComponentBus.with("Authority", "saveWeeklyPower").apply {
        // 与数据权限中的保存方法对接
        params["list"] = info.product_code
    }.call()
}
