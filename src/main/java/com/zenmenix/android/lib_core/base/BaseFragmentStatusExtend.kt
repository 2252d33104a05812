/*
 * Delegates loading, error and content states to a StatusLayoutManager wrapped around a
 * subclass-supplied root view, whose retry callback calls onRetry. The show methods need
 * onViewCreated to have run, because the lateinit manager is unset before then.
 */
package com.zenmenix.android.lib_core.base

import android.os.Bundle
import android.view.View
import status.StatusLayoutManager

abstract class BaseFragmentStatusExtend(
    sign: String = "",
    themeStatusBarDarkDay: Boolean = true,
    themeStatusBarDarkNight: Boolean = false
) : BaseFragment(sign,themeStatusBarDarkDay, themeStatusBarDarkNight) {

    lateinit var statusLayoutManager: StatusLayoutManager
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new manager is built each time the view is created, so it always wraps the current
        // root view.
        statusLayoutManager = StatusLayoutManager(getStatusRootView()) {
            onRetry()
        }
    }

    /**
     * Does nothing by default; override to reload after a retry.
     */
    open fun onRetry() {}
    abstract fun getStatusRootView(): View
    fun showLoading() {
        statusLayoutManager.showLoading()
    }

    fun showError() {
        statusLayoutManager.showError()
    }

    fun showContent() {
        statusLayoutManager.showContent()
    }
}
