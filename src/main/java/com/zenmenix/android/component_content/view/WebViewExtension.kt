package com.zenmenix.android.component_content.view

import android.content.Context
import android.util.AttributeSet
import com.zenmenix.android.component_content.view.xgvideo.VideoEnabledWebView

/**
 * A WebView that tells its listener of each scroll (the underlined word's panel moves with the page).
 */
open class WebViewExtension @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoEnabledWebView(context, attrs, defStyleAttr) {

    fun interface ScrollListener {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    private var listener: ScrollListener? = null

    fun setListener(listener: ScrollListener?) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScrollChanged(l, t, oldl, oldt)
    }
}
