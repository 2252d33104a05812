/*
 * Behaves like ReloadClickHandler: it clears the error view, shows loading, then calls
 * fetchWeeklyData(true) in that order.
 */
package com.zenmenix.android.component_weekly.experiment

import android.view.View

private class RetryClickHandler(
    private val fragment: WeeklyExperimentFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.removeErrorView()
        fragment.showLoadingLayout()
        fragment.fetchWeeklyData(true)
    }
}
