package com.zenmenix.android.component_content.view.xgvideo

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The WebView of pages whose videos may go full screen (see webchrome.VideoEnabledWebChromeClient).
 */
open class VideoEnabledWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr)
