package com.zenmenix.android.component_content.view

import android.content.Context
import android.util.AttributeSet

/**
 * The WebView of the channel web pages: tells its listener how far each scroll moved (dy) and whether the page is at
 * its top, where pull-to-refresh may start.
 */
class ExtendedWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebViewExtension(context, attrs, defStyleAttr) {

    interface RefreshStateListener {
        fun onPullStateChanged(enable: Boolean)
        fun onScrollChanged(l: Int, t: Int)
    }

    private var refreshStateListener: RefreshStateListener? = null
    private var scrollCallback: ((Int, Int) -> Unit)? = null

    fun setRefreshStateListener(listener: RefreshStateListener?) {
        refreshStateListener = listener
    }

    fun setOnScrollChangedCallback(callback: (l: Int, t: Int) -> Unit) {
        scrollCallback = callback
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        refreshStateListener?.onPullStateChanged(t == 0)
        refreshStateListener?.onScrollChanged(l, t - oldt)
        scrollCallback?.invoke(l, t - oldt)
    }
}
