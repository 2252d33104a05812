/*
 * Hosts a web page that plays a video and passes the player its size and source once the page has
 * loaded. loadVideo applies the settings, stores the width, height, URL and title, and installs a
 * page client and a fullscreen-aware chrome client before it starts the load. When the page
 * finishes, the pageFinished listener runs first, then a javascript: URL calls initPlayer with the
 * info as JSON. Fullscreen toggles from the chrome client go to the fullscreen listener and then
 * rotate the hosting Activity and switch its status bar mode. Listeners should be set before the
 * page finishes loading, or they miss that event.
 */
package com.zenmenix.android.component_content.view.xgvideo

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import http.JsonUtil
import http.TypeToken
import java.lang.reflect.Type
import app.webjs.ScreenUtils
import app.webjs.WebHelper
import webchrome.VideoEnabledWebChromeClient

class VideoWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : VideoEnabledWebView(context, attrs) {

    /**
     * Pixel sizes kept as strings for the JSON; both stay null until loadVideo sets them.
     */
    private var width: String? = null
    private var height: String? = null

    private var videoUrl: String? = null
    private var title: String? = null

    private var chromeClient: VideoEnabledWebChromeClient? = null
    private var pageFinishedListener: PageFinishedListener? = null
    private var fullscreenListener: FullscreenStateListener? = null

    fun interface PageFinishedListener {
        fun onPageFinished()
    }

    interface FullscreenStateListener {
        fun onFullscreenChanged(isFullscreen: Boolean)
    }

    /**
     * Builds "javascript:initPlayer(<json>)"; if the token yields no type, the argument becomes
     * the literal null.
     */
    private fun getJavascriptVideoInfoJson(): String {
        val videoWebInfo = VideoWebInfo(width.toString(), height.toString(), url = videoUrl)
        // Anonymous subclass captures the generic type for the Moshi adapter
        val type: Type? = object : TypeToken<VideoWebInfo>() {}.type
        val json = if (type == null) null else JsonUtil.moshi.adapter<VideoWebInfo>(type).toJson(videoWebInfo)
        return "javascript:initPlayer($json)"
    }

    /**
     * The listener is told before the orientation and status bar change.
     */
    private fun notifyFullscreen(isFullscreen: Boolean) {
        fullscreenListener?.onFullscreenChanged(isFullscreen)
        setFullscreen(isFullscreen)
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException; fullscreen forces
     * landscape and portrait is used otherwise.
     */
    fun setFullscreen(isFullscreen: Boolean) {
        val activity = context as Activity
        if (isFullscreen) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            ScreenUtils
                .setStatusBarMode(
                    activity,
                    true,
                    true
                )
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ScreenUtils
                .setStatusBarMode(
                    activity,
                    false,
                    false
                )
        }
    }

    /**
     * loadVideo calls this on every load, so each step must be repeatable.
     */
    fun configureSettings() {
        val settings = settings
        // Mixed-content mode exists only from Lollipop on, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        val userAgentSuffix = WebHelper.getUserAgentSuffix()
        // The suffix is added only when it is not already at the end, so repeated calls do not
        // stack it.
        if (settings.userAgentString?.endsWith(userAgentSuffix) != true) {
            settings.userAgentString = settings.userAgentString + userAgentSuffix
        }
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        settings.javaScriptEnabled = true
        settings.setSupportZoom(true)
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.mediaPlaybackRequiresUserGesture = false
        settings.loadWithOverviewMode = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.domStorageEnabled = true
    }

    /**
     * Stays false until loadVideo has created the chrome client.
     */
    fun isVideoFullscreen(): Boolean {
        return chromeClient?.isVideoFullscreen() ?: false
    }

    fun loadVideo(
        url: String?,
        videoUrl: String,
        title: String?,
        normalView: View?,
        viewHolder: ViewGroup?
    ) {
        // Settings come first so the load below uses them.
        configureSettings()

        val screenWidth = ScreenUtils.getRealScreenWidth()
        width = screenWidth.toString()
        // Height keeps a 3:2 ratio with the screen width, e.g. 1080 gives 720.
        height = ((screenWidth / 1.5).toInt()).toString()
        this.videoUrl = videoUrl
        this.title = title
        setBackgroundColor(Color.TRANSPARENT)
        webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                pageFinishedListener?.onPageFinished()
                // The player is started only after the page exists, so initPlayer can be found.
                loadUrl(getJavascriptVideoInfoJson())
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                settings.useWideViewPort = true
            }
        }

        val client = VideoEnabledWebChromeClient(normalView, viewHolder, null, this, null).apply {
            setOnToggledFullscreen { isFullscreen -> notifyFullscreen(isFullscreen) }
        }
        chromeClient = client
        webChromeClient = client

        // A null url throws NullPointerException here, after the clients are already installed.
        loadUrl(url!!)
    }

    fun setFullscreenStateListener(listener: FullscreenStateListener?) {
        fullscreenListener = listener
    }

    fun setPageFinishedListener(listener: PageFinishedListener?) {
        pageFinishedListener = listener
    }
}
