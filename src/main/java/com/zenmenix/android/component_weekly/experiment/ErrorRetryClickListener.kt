/*
 * Retry handler for the weekly fragment's error view: it removes that view, shows the loading
 * layout, then fetches weekly data again.
 */
package com.zenmenix.android.component_weekly.experiment

import android.view.View

internal class ErrorRetryClickListener(
    private val fragment: WeeklyExperimentFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        onErrorRetryClick(view)
    }

    fun onErrorRetryClick(view: View) {
        // 移除错误布局
        fragment.removeErrorView()
        fragment.showLoadingLayout()

        fragment.fetchWeeklyData(true)
    }
}
