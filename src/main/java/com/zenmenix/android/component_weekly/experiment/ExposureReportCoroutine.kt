/*
 * Builds an article log payload from a bean and its report source, then hands it to the statistics
 * component's saveWeBankCensusSuspend call under the "weBankBean" key.
 */
package com.zenmenix.android.component_weekly.experiment

import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_weekly.info.ArticleBean
import weekly.buildArticleLogJson

private suspend fun exposureReportCoroutine(
    bean: ArticleBean,
    reportSource: String
) {
    val weBankBean = buildArticleLogJson(bean, reportSource, 2, 0)
    ComponentBus
        .with("Statistics","saveWeBankCensusSuspend")
        .apply {
            params["weBankBean"] = weBankBean
        }.call()
}
