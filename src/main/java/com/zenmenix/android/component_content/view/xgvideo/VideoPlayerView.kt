/*
 * Shows a video inside a WebView that loads one fixed player page, sized from the screen width and
 * optionally preceded by an ad. playVideo picks the layout from the type and may fetch an ad in a
 * coroutine held in adJob. It then calls showVideo, which sizes playerContainer, and
 * createWebView, which builds the WebView once. When the page finishes loading, the spinner is
 * hidden, a close button is added and the WebView is shown. closePlayer and onDetachedFromWindow
 * cancel adJob, and closePlayer also tears down the WebView and the button so the next playVideo
 * starts fresh.
 */
package com.zenmenix.android.component_content.view.xgvideo

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import app.util.DeviceInfo
import app.util.DimensionUtils
import app.videoad.AdStatusJavaScript
import app.videoad.VideoAdService
import app.webjs.ScreenUtils
import com.zenmenix.android.component_content.view.xgvideo.ad.VideoAdInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import core.viewmodel.BaseThemeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VideoPlayerView : FrameLayout{
    private val videoPageUrl = "https://file.newsapp.example/appchannel/video/index.html"
    /**
     * Video heights come from playerWidth / ratio, e.g. 1080 / 1.5 = 720 px.
     */
    private var playerWidth: Int = 0
    private var ratio: Float = 1.5f

    var playerContainer: FrameLayout? = null
    var close: ImageView? = null
    var loading: ProgressBar? = null
    var videoWebView: VideoWebView? = null
    var adUrl:String? = null
        private set
    var fullScreenVideoLayout: FrameLayout? = null
    /**
     * Coroutine for the ad lookup. It is cancelled by a new playVideo, by closePlayer and on
     * detach, so a late result cannot open the player again.
     */
    private var adJob: Job? = null


    constructor(context: Context, attrs: AttributeSet) : super( context, attrs){
        initViews()
    }

    private fun initViews() {
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is true, so root is this view and the lookups below search the inflated
        // children.
        val root = inflater.inflate(contentcomponent.R.layout.view_video_player, this, true)
        playerContainer = root.findViewById(contentcomponent.R.id.videoFramelayout)
        loading = root.findViewById(contentcomponent.R.id.video_loading)
        fullScreenVideoLayout = root.findViewById(contentcomponent.R.id.fullScreenVideoLayout)
        ratio = 1.5f
        val screenUtils = ScreenUtils
        playerWidth = screenUtils.screenWidth
        // On large screens the player takes 87% of the reference width
        if (screenUtils.isExtraLargeScreen) {
            // Example: at density 2, 840 dp is 1680 px, and 1680 * 0.87 = 1461.6, which truncates
            // to 1461.
            playerWidth = (DimensionUtils.dipToPx(840f) * 0.87).toInt()
        } else if (screenUtils.isLargeScreen) {
            playerWidth = (DeviceInfo.screenWidth * 0.87).toInt()
        }
    }

    fun closePlayer(){
        adJob?.cancel()
        adJob = null
        // The page-finished listener hid the spinner, so it is shown again for the next playback.
        loading?.visibility = View.VISIBLE
        if(close != null){
            (close!!.parent as ViewGroup).removeView(close)
            close = null
        }
        if(videoWebView != null){
            // The cast assumes the WebView is still attached; createWebView adds it to
            // playerContainer.
            val root = videoWebView?.getParent() as ViewGroup
            videoWebView?.removeAllViews()
            videoWebView?.destroy()
            root.removeView(videoWebView)
            // Clearing the field is required, because createWebView does nothing while a WebView
            // exists.
            videoWebView = null
        }
        // GONE makes isPlayerVisible false, so a later handleBackPress returns false to its
        // caller.
        visibility = View.GONE
    }

    /**
     * Returns true when the back press is consumed, either by a fullscreen video or by closing a
     * visible player. Returns false so the caller can handle it.
     */
    fun handleBackPress(): Boolean {
        if (tryWebViewBack()) {
            return true
        } else if (isPlayerVisible()) {
            closePlayer()
            return true
        }
        return false
    }

    fun isPlayerVisible(): Boolean{
        return visibility == View.VISIBLE
    }

    /**
     * Only reports whether the WebView is in fullscreen. It does not leave fullscreen itself.
     */
    fun tryWebViewBack(): Boolean{
        videoWebView?.let {
            if(it.isVideoFullscreen()){
                return true
            }
        }
        return false
    }

    fun playVideo(type: String? = "1", videoUrl: String, adId: String? = "", adTag: String = "", listener: VideoWebView.FullscreenStateListener){
        // Type "2" gives a bottom-anchored panel of playerWidth / ratio. Other types fill the
        // parent, centered, and are clickable so touches stop at this view.
        val height = if (type == "2") (playerWidth / ratio).toInt() else ViewGroup.LayoutParams.MATCH_PARENT
        val gravity = if (type == "2") Gravity.BOTTOM else Gravity.CENTER
        isClickable = if(type != "2") true else false
        // A null or empty adId skips the ad request entirely.
        if(adId.isNullOrEmpty()){
            showVideo(playUrl = videoPageUrl, videoUrl = videoUrl, onFullscreenStateListener = listener, height = height,gravity =  gravity)
        }
        else {
            val videoAdService = VideoAdService()
            // Cancels any earlier lookup so that two coroutines do not both reach showVideo.
            adJob?.cancel()
            adJob = CxApplication.sessionState.launch(Dispatchers.Main) {
                var params: Map<String, String> = mutableMapOf()
                // If the call fails or returns null data, the ad request is sent with an empty
                // map.
                val getCodeJob = ComponentBus.with("Authority", "getAdCode").callSync()
                if (getCodeJob.isSuccess && getCodeJob.data != null) {
                    params = getCodeJob.data!! as Map<String, String>
                }
                val result = videoAdService.getVideoAd(adId, adTag, params)
                // Any failure or a missing ad_url falls back to the plain video, so the player
                // still opens.
                if (result.isSuccess && result.data != null && result.data!!.ad_url != null) {
                    showVideo(
                        playUrl = videoPageUrl,
                        videoUrl = videoUrl,
                        adUrl = result.data!!.ad_url,
                        onFullscreenStateListener = listener,
                        height = height,
                        gravity =  gravity
                    )
                    // The bridge is added after showVideo, so it goes on the WebView that call
                    // made or kept.
                    videoWebView?.addJavascriptInterface(VideoAdJsBridge(context,result.data!!), "zenmenix")
                } else {
                    showVideo(
                        playUrl = videoPageUrl,
                        videoUrl = videoUrl,
                        onFullscreenStateListener = listener,
                        height = height,
                        gravity =  gravity
                    )
                }
            }
        }
    }

    fun showVideo(playUrl: String, videoUrl: String, adUrl: String? = null, onFullscreenStateListener: VideoWebView.FullscreenStateListener,  height : Int = ViewGroup.LayoutParams.MATCH_PARENT, gravity: Int = Gravity.CENTER){
        // The context is cast to Activity, so the view must live in an Activity.
        ScreenUtils.setStatusBarMode(context as Activity, false, false)
        visibility = View.VISIBLE
        // Only the container gets the height from playVideo. createWebView sizes the WebView
        // inside it separately.
        playerContainer?.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height)
        createWebView(playUrl, videoUrl, adUrl, onFullscreenStateListener, gravity)
    }

    private fun createWebView(playUrl: String?, videoUrl: String, adUrl: String? = null, onFullscreenStateListener: VideoWebView.FullscreenStateListener, gravity: Int = Gravity.CENTER){
        // If a WebView already exists, the new URLs and listener are ignored until closePlayer
        // clears it.
        if (videoWebView == null) {
            videoWebView = VideoWebView(context)
            // Example: with playerWidth 1080 at density 3, the height is 720 - 45 = 675 px.
            val height = (playerWidth / ratio).toInt() - DimensionUtils.dipToPx(15f).toInt()
            val baseWebLayoutView = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height)
            baseWebLayoutView?.gravity = gravity
            // Kept hidden until the page finishes, so only the spinner shows while it loads.
            videoWebView?.visibility = View.GONE
            playerContainer!!.addView(videoWebView, baseWebLayoutView)
            videoWebView?.loadVideo(playUrl, videoUrl, adUrl, playerContainer, fullScreenVideoLayout)
            videoWebView?.setPageFinishedListener{
                    loading!!.visibility = View.GONE
                   addCloseButton()
                    videoWebView!!.visibility = View.VISIBLE
            }
            videoWebView?.setFullscreenStateListener(onFullscreenStateListener)
        }
    }

    private fun addCloseButton(){
        // The guard keeps repeated page-finished callbacks from adding a second button.
        if(close == null){
            close = ImageView(context)
            val btnParams = FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            btnParams.gravity = Gravity.END
            close!!.setImageResource(contentcomponent.R.drawable.ic_video_cross)
            // Clicks go through handleBackPress, so in fullscreen a click is consumed without
            // closing the player.
            close!!.setOnClickListener{handleBackPress()}
            playerContainer!!.addView(close, btnParams)
        }
    }

    fun goBack(){
        tryWebViewBack()
    }

    override fun onDetachedFromWindow() {
        adJob?.cancel()
        adJob = null
        super.onDetachedFromWindow()
    }

    /**
     * The context must be a BaseThemeActivity, or the cast fails when the ad bridge is built.
     */
    private class VideoAdJsBridge(context: Context, videoAdInfo: VideoAdInfo): AdStatusJavaScript(context as BaseThemeActivity, videoAdInfo)

}
