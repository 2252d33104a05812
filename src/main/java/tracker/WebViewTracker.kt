package tracker

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * Web tracking of the AI search pages: loadUrl loads a page or a script into the WebView and reports the load to the
 * analytics agent, as the other web pages do after each load; onProgressChanged reports a step of the page's progress.
 */
object WebViewTracker {
    fun loadUrl(webView: WebView, url: String) {
        webView.loadUrl(url)
        VdsAgent.loadUrl(webView, url)
    }

    fun onProgressChanged(client: WebChromeClient, webView: WebView, progress: Int) {
        VdsAgent.onProgressChangedStart(client, webView, progress)
    }
}
