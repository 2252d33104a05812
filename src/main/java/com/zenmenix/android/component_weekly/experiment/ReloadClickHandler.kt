/*
 * Click handler for reloading: it removes the error view, shows the loading layout, then refetches
 * weekly data with true.
 */
package com.zenmenix.android.component_weekly.experiment

import android.view.View

private class ReloadClickHandler(
    private val fragment: WeeklyExperimentFragment
) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.removeErrorView()
        fragment.showLoadingLayout()
        fragment.fetchWeeklyData(true)
    }
}
