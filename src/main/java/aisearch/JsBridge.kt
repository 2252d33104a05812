/*
 * A JavaScript bridge that lets the AI search web pages log, open articles, show the login page
 * and close or step back. The secondary constructor serves fragment pages. Its close pops the back
 * stack for the history page and finishes the activity otherwise. Each method hands its work to
 * the activity's lifecycleScope, so it runs on the main thread.
 */
package aisearch

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.util.Logger2
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch

/**
 * JS bridge ("zenmenix") of the AI search pages; history marks the history page. close ends the page: the activity,
 * or for the history fragment over the search fragment, that fragment.
 */
class JsBridge(
    private val activity: FragmentActivity,
    private val webView: WebView,
    val history: Boolean = false,
    private val close: () -> Unit = { activity.finish() }
) {

    /** The pages that are fragments (AISearchFragment, AISearchHistoryFragment). */
    constructor(fragment: Fragment, webView: WebView, history: Boolean = false) : this(
        fragment.requireActivity(), webView, history,
        { if (history) fragment.parentFragmentManager.popBackStack() else fragment.requireActivity().finish() }
    )

    @JavascriptInterface
    fun logger(any: String?) {
        any?.let { Logger2.i(it, "JSLog") }
    }

    @JavascriptInterface
    fun openArticle(articleId: String, articleType: String, url: String) {
        // JavaScript interface calls arrive on a WebView background thread. Launching in
        // lifecycleScope moves the Router call to the main thread.
        activity.lifecycleScope.launch {
            ComponentBus.with("Router", "startPage").apply {
                params["activity"] = activity
                params["id"] = articleId
                params["url"] = url
                // A non-numeric article type is sent as 0.
                params["article_type"] = articleType.toIntOrNull() ?: 0
            }.call()
        }
    }

    @JavascriptInterface
    fun cxLogin() {
        activity.lifecycleScope.launch {
            ComponentBus.with("Usercenter", "showLoginPage").call()
        }
    }

    @JavascriptInterface
    fun cxFinishCurrentPage() {
        activity.lifecycleScope.launch { close() }
    }

    @JavascriptInterface
    fun cxGoBack() {
        activity.lifecycleScope.launch {
            // WebView methods must be called on the UI thread, which is why the history check runs
            // inside the launched coroutine. If there is no page to return to, the bridge closes
            // instead.
            if (webView.canGoBack()) webView.goBack() else close()
        }
    }
}
