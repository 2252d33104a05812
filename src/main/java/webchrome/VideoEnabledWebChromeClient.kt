/*
 * Moves an HTML5 video between the page and a full-screen host view. onShowCustomView stores the
 * page's custom view and its callback in shared fields and sets the full-screen flag.
 * onHideCustomView undoes each step only while that flag is set, and onBackPressed goes through
 * the same path. The optional listener hears true on entering full screen and false on leaving it,
 * and load progress goes straight to progressListener.
 */
package webchrome

import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView

/**
 * Chrome client of the app's web pages that lets an HTML5 video go full screen: the page's custom view is shown in
 * activityVideoView while activityNonVideoView is hidden, and back leaves full screen first.
 */
open class VideoEnabledWebChromeClient(
    private val activityNonVideoView: View? = null,
    private val activityVideoView: ViewGroup? = null,
    private val loadingView: View? = null,
    private val webView: WebView? = null,
    private val progressListener: ((Int) -> Unit)? = null
) : WebChromeClient() {

    private var videoView: View? = null
    private var videoCallback: CustomViewCallback? = null
    private var videoFullscreen = false
    private var toggledFullscreen: ((Boolean) -> Unit)? = null

    fun isVideoFullscreen(): Boolean = videoFullscreen

    fun setOnToggledFullscreen(listener: (Boolean) -> Unit) {
        toggledFullscreen = listener
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        val host = activityVideoView
        // Without a host there is nowhere to show the video, so the callback is told at once and
        // no state changes.
        if (host == null) {
            callback.onCustomViewHidden()
            return
        }
        videoView = view
        videoCallback = callback
        videoFullscreen = true
        activityNonVideoView?.visibility = View.INVISIBLE
        host.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        host.visibility = View.VISIBLE
        toggledFullscreen?.invoke(true)
    }

    override fun onHideCustomView() {
        // Guards against a second hide, such as one after onBackPressed, so the callback and the
        // listener are not called twice.
        if (!videoFullscreen) return
        activityVideoView?.visibility = View.INVISIBLE
        videoView?.let { activityVideoView?.removeView(it) }
        activityNonVideoView?.visibility = View.VISIBLE
        // Tells the WebView that its custom view is dismissed; the fields are cleared afterwards
        // so that the next show starts from empty state.
        videoCallback?.onCustomViewHidden()
        videoFullscreen = false
        videoView = null
        videoCallback = null
        toggledFullscreen?.invoke(false)
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        progressListener?.invoke(newProgress)
    }

    /**
     * A supplied loadingView is made visible and returned; otherwise the platform's default is
     * returned, which may be null.
     */
    override fun getVideoLoadingProgressView(): View? =
        loadingView?.also { it.visibility = View.VISIBLE } ?: super.getVideoLoadingProgressView()

    /** Leaves video full screen; true when there was one to leave. */
    fun onBackPressed(): Boolean {
        if (!videoFullscreen) return false
        onHideCustomView()
        return true
    }
}
