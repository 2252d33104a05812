/*
 * Base fragment that, once its view is created, wraps the subclass's status view in a
 * StateLayoutSwitcher and offers shortcuts to show the empty, content or loading state. The
 * switcher's retry callback goes to onRetry, which subclasses may override and which does nothing
 * by default.
 */
package com.zenmenix.android.lib_component.base

import android.os.Bundle
import android.view.View
import app.theme.attrs.ComponentLayoutIds
import app.ui.state.StateLayoutSwitcher

abstract class BaseFragmentStatusExtend(
    sign: String = "",
    themeStatusBarDarkDay: Boolean = true,
    themeStatusBarDarkNight: Boolean = false
) : BaseFragmentExtend(sign, themeStatusBarDarkDay, themeStatusBarDarkNight) {

    lateinit var statusLayoutManager :StateLayoutSwitcher

    abstract fun getStatusView():View

    open fun onRetry(){

    }

    /**
     * 显示暂无布局
     */
    fun showEmpty() {
        statusLayoutManager.showEmptyState()
    }

    /**
     * 显示内容
     */
    fun showContent() {
        statusLayoutManager.showContent()
    }

    /**
     * 显示加载效果
     */
    fun showLoading() {
        // Loading reuses the empty-state call with a different layout id.
        statusLayoutManager.showEmptyState(ComponentLayoutIds.imageLayoutBase)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built only after super.onViewCreated, so calling any show method earlier hits the unset
        // lateinit field and throws.
        statusLayoutManager = (StateLayoutSwitcher(getStatusView()) {
            onRetry()
        })
    }


}
