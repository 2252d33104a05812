package aisearch

import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.util.Logger2
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch

/**
 * JS bridge ("zenmenix") of the AI search activities; history marks the history page.
 */
class JsBridge(private val activity: FragmentActivity, private val webView: WebView, val history: Boolean = false) {

    @JavascriptInterface
    fun logger(any: String?) {
        any?.let { Logger2.i(it, "JSLog") }
    }

    @JavascriptInterface
    fun openArticle(articleId: String, articleType: String, url: String) {
        activity.lifecycleScope.launch {
            ComponentBus.with("Router", "startPage").apply {
                params["activity"] = activity
                params["id"] = articleId
                params["url"] = url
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
        activity.lifecycleScope.launch { activity.finish() }
    }

    @JavascriptInterface
    fun cxGoBack() {
        activity.lifecycleScope.launch {
            if (webView.canGoBack()) webView.goBack() else activity.finish()
        }
    }
}
