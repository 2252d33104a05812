/*
 * Click handler that swaps the fragment's error view for its loading layout, then calls
 * fetchWeeklyData(true) to load the data again.
 */
package com.zenmenix.android.component_weekly.experiment

import android.view.View

internal class RetryClickListener(
    private val fragment: WeeklyExperimentFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        onRetryClick(view)
    }

    fun onRetryClick(view: View) {
        // 移除错误布局
        fragment.removeErrorView()
        fragment.showLoadingLayout()
        // 重新加载数据
        fragment.fetchWeeklyData(true)
    }
}
