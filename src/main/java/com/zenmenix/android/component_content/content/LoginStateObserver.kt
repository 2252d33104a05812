/*
 * Handles login state changes for a WebView. It syncs cookies for the current URL, then calls the
 * page's cxLoginSuccess or cxLogoutSuccess. After a login it also refreshes the collect status.
 */
package com.zenmenix.android.component_content.content

import android.webkit.WebView
import androidx.lifecycle.Observer
import app.webjs.WebHelper
import com.growingio.android.sdk.autoburry.VdsAgent

class LoginStateObserver<T>(private val view: WebView, private val fragment: ContentFragment)
    : Observer<T> {

    override fun onChanged(t: T) {
        // The value is cast to Boolean, so a non-Boolean value throws.
        if (t as Boolean) {
            view.url?.run(WebHelper::syncCookies)
            view.loadUrl("javascript:cxLoginSuccess()")
            VdsAgent.loadUrl(view, "javascript:cxLoginSuccess()")
            fragment.queryCollectStatic()
        } else {
            view.url?.run(WebHelper::syncCookies)
            view.loadUrl("javascript:cxLogoutSuccess()")
            VdsAgent.loadUrl(view, "javascript:cxLogoutSuccess()")
        }
    }
}
