/*
 * Shows a cached news article in a WebView and manages its reader settings, screen rotation and
 * scroll position. onCreate loads either the stored HTML, with night mode and font size written
 * into it, or the URL, and wires ContentWebViewClient to apply settings, restore scroll and add a
 * watermark once the page finishes. The ReaderSettingsViewModel carries loading, progress, theme
 * and font-size state between the page, the layout binding and the observers. An accelerometer
 * listener and the rotate button share orientationLocked and the stored
 * "offline_content_screen_orientation" value to decide when sensor rotation may change
 * requestedOrientation.
 */
package com.zenmenix.android.component_download.offline

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.provider.Settings
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import org.json.JSONObject
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import com.zenmenix.android.component_download.R
import com.zenmenix.android.lib_component_bus.ComponentBus
import core.viewmodel.BaseThemeActivity
import databinding.OfflineContentBinding
import app.theme.ReaderSettingsViewModel
import app.theme.WebJsInterface
import theme.ThemeColors
import theme.ThemeObservable
import app.util.ActionUtils
import app.util.StatusBarUtils

/**
 * 离线缓存新闻正文
 */
class OfflineContentContainerActivity : BaseThemeActivity() {

    lateinit var mBinding: OfflineContentBinding

    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    /**
     * Set by rotateScreen so the sensor cannot undo a manual rotation; the sensor listener clears
     * it once the device is physically held in the stored orientation.
     */
    private var orientationLocked = false
    private val viewModel by viewModels<ReaderSettingsViewModel>()

    /**
     * Keys the saved scroll position; onDestroy writes it and restorePosition reads it back.
     */
    private var pageId: String? = ""

    fun close() {
        finish()
    }

    fun showMoreDialog() {
        val request = ComponentBus.with("Content", "ShowMoreDialog")
        request.params["activity"] = this
        request.callSync()
    }

    /**
     * Flips between portrait and landscape from the current configuration, stores the choice and
     * locks out sensor-driven rotation; other orientation values leave requestedOrientation
     * unchanged but still set the lock.
     */
    fun rotateScreen() {
        ComponentBus.with("Statistics", "gioEvent")
                .params("eventId", "screenRotateClick").callSync()
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            ActionUtils.instance.putInt("offline_content_screen_orientation", ActivityInfo
                    .SCREEN_ORIENTATION_LANDSCAPE)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ActionUtils.instance.putInt("offline_content_screen_orientation", ActivityInfo
                    .SCREEN_ORIENTATION_PORTRAIT)
        }
        orientationLocked = true
    }

    /**
     * Forces fontScale back to 1 on every access, so the system font-size setting does not scale
     * this screen's text; the page's own font size is handled through JavaScript instead.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        if (resources?.configuration?.fontScale != 1f) {
            resources?.configuration?.fontScale = 1f //1为默认字体大小
            resources?.updateConfiguration(resources.configuration, resources.displayMetrics)
        }
        return resources
    }

    /**
     * 主题切换回调
     */
    private fun onThemeChanged(theme: ThemeColors) {
        StatusBarUtils.instance.setStatusBarLightMode(this, theme == ThemeColors.Day)
        val themeString = if (theme == ThemeColors.Day) "day" else "night"
        if (lifecycle.currentState != Lifecycle.State.STARTED) {
            mBinding.webView.loadUrl("javascript:setNightMode('$themeString')")
        }
    }

    private fun onFontSizeChanged(integer: Int?) {
        if (lifecycle.currentState != Lifecycle.State.STARTED) {
            mBinding.webView.loadUrl("javascript:setFontSize('$integer')")
        }
    }

    /**
     * Reapplies the fixed font scale first, then publishes the new orientation to the view model
     * and stores it, so the sensor listener can compare against it.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        if (newConfig.fontScale != 1f) {
            getResources()
        }
        super.onConfigurationChanged(newConfig)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            viewModel.portrait.postValue(false)
            ActionUtils.instance.putInt("offline_content_screen_orientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        } else {
            viewModel.portrait.postValue(true)
            ActionUtils.instance.putInt("offline_content_screen_orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.offline_content)
        mBinding.setActivity(this)
        mBinding.setViewModel(viewModel)
        mBinding.setLifecycleOwner(this)

        // "id" selects the path below: with no id the URL is loaded directly, with an id the
        // cached HTML is preferred and the URL is a fallback.
        val url = intent.getStringExtra("url")
        val html: String? = intent.getStringExtra("html")
        pageId = intent.getStringExtra("id")

        // The listener is registered only if the device has an accelerometer; onDestroy
        // unregisters it under the same condition.
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        sensor?.let {
            sensorManager!!.registerListener(angleListener, it, SensorManager.SENSOR_DELAY_UI)
        }
        try {
            val flag = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Stores the starting orientation so the sensor listener's unlock check has a value before
        // any rotation happens.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) { //横屏
            ActionUtils.instance.putInt("offline_content_screen_orientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        } else if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ActionUtils.instance.putInt("offline_content_screen_orientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        // Font-size level read from storage, defaulting to 1; it is passed to the web client and
        // substituted into cached HTML.
        val fontSize = ActionUtils.instance.getInt("FONT_SIZE_KEY", 1)

        val webView: WebView = mBinding.webView

        ComponentBus.with("Content", "setWebViewSetting").params("webView", webView).callSync()

        ComponentBus.with("Content", "webViewLongClickSavePic")
                .params("webView", webView)
                .params("activity", this)
                .params("childFragmentManager", supportFragmentManager)
                .callSync()

        // Exposes WebJsInterface to page scripts under the name "zenmenix".
        webView.addJavascriptInterface(WebJsInterface(this, webView), "zenmenix")
        webView.webViewClient = ContentWebViewClient(url, this, webView, fontSize)
        webView.webChromeClient = object : WebChromeClient() {
            // Progress below 100 shows the loading state and reports the percentage; 100 ends
            // loading without posting progress.
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    viewModel.loading.postValue(false)
                } else {
                    viewModel.loading.postValue(true)
                    viewModel.progress.postValue(newProgress)
                }
            }
        }

        if (pageId.isNullOrEmpty()) {
            if (!url.isNullOrEmpty()) {
                webView.loadUrl(url)
            }
        } else {
            if (!html.isNullOrEmpty()) {
                // Edits the cached page's script text before loading, so the page starts in the
                // right theme; only the exact text "var isNight = false" is replaced.
                var data = if (ThemeObservable.value == ThemeColors.Night) {
                    html.replace("var isNight = false", "var isNight = true")
                } else {
                    html
                }
                // Rewrites the default font level in the page, e.g. stored level 3 turns var
                // fontsize = "1" into var fontsize = "3".
                data = data.replace("var fontsize = \"1\"", String.format("var fontsize = \"%d\"", fontSize))
                // Loading with the URL as base lets relative resources in the cached HTML resolve
                // against it.
                webView.loadDataWithBaseURL(url, data, "text/html", "utf-8", null)
            } else if (!url.isNullOrEmpty()) {
                webView.loadUrl(url)
            }
        }

        viewModel.theme.observe(this) {
            onThemeChanged(it)
        }
        (viewModel.fontSizeResult.data as LiveData<Int>?)?.observe(this@OfflineContentContainerActivity) {
            onFontSizeChanged(it)
        }
    }

    override fun onDestroy() {
        // Saves the scroll offset under a key built from pageId; a null pageId puts the text
        // "null" in the key.
        ActionUtils.instance.putInt("offline_content_browser_position_$pageId", mBinding.webView.scrollY)
        sensorManager?.let {
            sensor?.let { sensor ->
                it.unregisterListener(angleListener, sensor)
            }
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        ComponentBus.with("Statistics", "pageStart")
                .params("pageName", "offlineNewsContent")
                .callSync()
    }

    /**
     * Applies reader settings after each page load and routes link clicks through the component
     * bus.
     */
    class ContentWebViewClient(
            private val initialUrl: String?,
            private val activity: OfflineContentContainerActivity,
            private val webView: WebView,
            private val fontSize: Int
    ) : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String?) {
            super.onPageFinished(view, url)
            // Marks the content state in the view model once the page has loaded.
            activity.viewModel.empty.postValue(true)
            webView.loadUrl("javascript:setFontSize('$fontSize')")

            if (ThemeObservable.getValue() == ThemeColors.Night) {
                // Scrolling is restored only in the callback, after night mode has been applied,
                // so the position is set on the restyled page.
                webView.evaluateJavascript("javascript:setNightMode('night')") {
                    // 主题切换完成的回调
                    restorePosition()
                }
            } else {
                restorePosition()
            }

            // The watermark is added 200 ms after load, outside the theme callback.
            webView.postDelayed({
                setWatermark()
            }, 200)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
            // A request for the page's own starting URL is consumed so the WebView does not
            // navigate to it again.
            if (!url.isNullOrEmpty() && initialUrl == url) {
                return true
            }
            val request = ComponentBus.with("Router", "urlResolve")
            request.params["activity"] = activity
            request.params["url"] = url!!
            // Any other URL is handed to the router, whose result data is cast to Boolean as the
            // return value; true tells the WebView not to load it.
            return request.callSync().data as Boolean
        }

        private fun restorePosition() {
            // Waits 100 ms before scrolling to the saved offset, defaulting to 0 when nothing was
            // saved for this pageId.
            webView.postDelayed({
                webView.scrollTo(0, ActionUtils.instance.getInt("offline_content_browser_position_${activity.pageId}", 0))
            }, 100)
        }

        private fun setWatermark() {
            val result = ComponentBus.with("Usercenter", "userInfo").callSync()
            if (result.isSuccessAndDataNotNull) {
                val userInfo = result.data as Map<String, Any>
                // Joins nickname and uid with no separator, each empty when missing, e.g. "ab" and
                // 12 give "ab12".
                val text = "${userInfo["nickname"] as? String ?: ""}${userInfo["uid"]?.toString() ?: ""}"
                // JSONObject.quote wraps and escapes the text as a JavaScript string literal so it
                // can be inlined in the call.
                val url = "javascript:setWatermark2(${JSONObject.quote(text)})"
                webView.loadUrl(url)
            }
        }
    }

    /**
     * 屏幕方向监听
     */
    open class AngleSensorListener(angleChangleListener: (Int) -> Unit) : SensorEventListener {
        private val listener = angleChangleListener
        /**
         * Starts at -1, the same value used for a flat device, so a first flat reading does not
         * notify the listener.
         */
        private var lastAngle = -1

        override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        }

        /**
         * 分度之间换算
         * rad = arctan2(y/x)
         * deg = rad*180/π
         * rad = deg*π/180
         * π=3.1416
         */
        override fun onSensorChanged(event: SensorEvent) {
            // The axes are negated before the angle is taken; for x = -9.8, y = 0, atan2(0, -9.8)
            // is 180°, giving 90 - 180 = -90, normalised to 270.
            var angle = -1
            val x = -event.values[0]
            val y = -event.values[1]
            val z = -event.values[2]
            // The angle is computed only when the in-plane magnitude is at least half the z
            // component; for x = 0, y = -2, z = -9.6, 16 < 92.16, so the angle stays -1.
            if ((x * x + y * y) * 4 >= z * z) {
                val rad = Math.atan2(-1 * y.toDouble(), x.toDouble()).toFloat()
                angle = (90 - Math.round(rad * (180 / Math.PI).toFloat()))
                while (angle >= 360) {
                    angle -= 360
                }
                while (angle < 0) {
                    angle += 360
                }
            }
            // Notifies only when the whole-degree angle changes, which limits callbacks on a noisy
            // sensor.
            if (lastAngle != angle) {
                listener(angle)
            }
            lastAngle = angle
        }
    }

    /**
     * Maps the sensor angle to an orientation only while the system auto-rotate setting is 1; if
     * reading it fails, flag stays 0 and nothing happens.
     */
    private val angleListener = AngleSensorListener { angle ->
        var flag = 0
        try {
            flag = Settings.System.getInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (flag == 1) {
            // Reverse orientations are never applied while locked; normal orientations are also
            // skipped when locked, but reaching the stored orientation clears the lock.
            if (angle > 60 && angle < 120) {
                if (orientationLocked) return@AngleSensorListener
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            } else if (angle > 240 && angle < 300) {
                if (!orientationLocked) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }
                // Once the device is held in the landscape range and landscape is the stored
                // orientation, a manual rotation no longer needs protecting, so the lock is
                // released.
                if (ActionUtils.instance.getInt("offline_content_screen_orientation", -1) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    orientationLocked = false
                }
                return@AngleSensorListener
            } else if (angle > 150 && angle < 210) {
                if (orientationLocked) return@AngleSensorListener
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
            } else if (angle > 330 && angle < 360 || angle > 0 && angle < 30) {
                if (!orientationLocked) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
                // Same unlock rule as the landscape branch, for a stored portrait orientation.
                if (ActionUtils.instance.getInt("offline_content_screen_orientation", -1) == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    orientationLocked = false
                }
                return@AngleSensorListener
            }
        }
    }
}
