/*
 * Acts as a JavaScript bridge through which web content reports video ad events as action strings.
 * A start-play event launches IO work on the application scope that sends a user point request and
 * then reports the ad's monitor URL through VideoAdService. A tap event opens the ad's click URL
 * in OutLineActivity, flagged as an ad. Completion events and unknown strings do nothing. The
 * activity and ad info given to the constructor are kept in nullable fields.
 */
package app.videoad

import android.content.Intent
import android.webkit.JavascriptInterface
import com.zenmenix.android.component_content.outline.OutLineActivity
import com.zenmenix.android.component_content.view.xgvideo.ad.VideoAdInfo
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import core.viewmodel.BaseThemeActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class AdStatusJavaScript(
    activity: BaseThemeActivity,
    info: VideoAdInfo
) {
    /**
     * 广告开始播放
     */
    private val startPlayAction = "startPlayAD"

    /**
     * 广告被点击
     */
    private val tapAction = "tapAD"

    /**
     * 广告视频播放完
     */
    private val videoCompleteAction = "playVideoComplete"

    private var activity: BaseThemeActivity? = activity

    private var info: VideoAdInfo? = info

    @JavascriptInterface
    fun videoCallback(content: String?) {
        when (content) {
            startPlayAction -> {
                if (info != null) {
                    // run only makes VideoAdService the receiver, so videoAdShow can be called
                    // inside the coroutine.
                    VideoAdService().run {
                        CxApplication.appScope.launch(Dispatchers.IO) {
                            val request = ComponentBus.with("Usercenter", "sendUserPointSuspend")
                            request.params["code"] = "cxVideoAdClick"
                            request.call()
                            // info is read again inside the coroutine, and a null monitor URL
                            // skips the report.
                            info?.ad_monitor?.let { adMonitor ->
                                videoAdShow(adMonitor)
                            }
                        }
                    }
                }
            }
            tapAction -> {
                // Nothing is opened when info or its click URL is null.
                info?.let { adInfo ->
                    adInfo.ad_click_url?.let { url ->
                        val intent = Intent(activity, OutLineActivity::class.java)
                        intent.putExtra("url", url)
                        intent.putExtra("isAd", true)
                        activity!!.startActivity(intent)
                    }
                }
            }
            videoCompleteAction -> {
            }
        }
    }
}
