/*
 * Records that an article was seen: run() builds a record from the bean and tag through the
 * tracker, then sends it through the component bus to the Statistics target's
 * saveWeBankCensusSuspend action.
 */
package com.zenmenix.android.component_weekly.experiment

import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_weekly.info.ArticleBean
import weekly.WeeklyTracker as ExposureHelper

internal class HandleExposureCoroutine(
    private val bean: ArticleBean,
    private val tag: String
) {
    suspend fun run() {
        // 构建曝光数据
        val weBankBean = ExposureHelper.buildWeBankBean(bean, tag, 2, 0)

        // 调用 component_bus 保存曝光数据
        val request = ComponentBus.with("Statistics", "saveWeBankCensusSuspend")
        request.params["weBankBean"] = weBankBean
        request.call()

    }
}
