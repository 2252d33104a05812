package video

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import webchrome.VideoEnabledWebChromeClient

/**
 * The full-screen video chrome client of the privacy page: reports load progress to a ProgressListener and full
 * screen changes to setOnFullscreenToggled.
 */
open class CustomViewHelper(
    activityNonVideoView: View,
    activityVideoView: ViewGroup,
    loadingView: View?,
    webView: WebView?,
    progressListener: ProgressListener?
) : VideoEnabledWebChromeClient(activityNonVideoView, activityVideoView, loadingView, webView,
    progressListener?.let { listener -> { progress: Int -> listener.onProgressChanged(progress) } }) {

    fun interface ProgressListener {
        fun onProgressChanged(progress: Int)
    }

    fun setOnFullscreenToggled(listener: (Boolean) -> Unit) = setOnToggledFullscreen(listener)
}
