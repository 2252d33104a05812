/*
 * Hosts one content channel's web page inside a pull-to-refresh layout and keeps that page in step
 * with app state. onViewCreated reads the channel JSON from the fragment arguments and takes its
 * data_url. It appends a night flag to that URL, syncs cookies and loads it, then wires the
 * listeners. Refresh, scroll and navigation events flow from the WebView back to the refresh
 * layout, the News tab and the Router through ComponentBus. Theme, login, user-info, cookie-clear
 * and audio-state changes flow the other way, either as JavaScript calls into the page or as a
 * cookie sync followed by a reload.
 */
package com.zenmenix.android.component_content.rennelix

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.component_content.view.ExtendedWebView
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component.refresh.NewsListRefreshHeader
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import com.zenmenix.android.lib_component_bus.ComponentBus
import contentcomponent.R
import app.databinding2.FragmentRenneLixBinding
import app.util.DimensionUtils
import java.util.UUID
import kotlinx.coroutines.launch
import theme.ThemeColors
import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken
import rennelix.RenneLixWebViewViewModel as RenneLixViewModel
import webchrome.VideoEnabledWebChromeClient
import app.webjs.WebHelper
import app.webjs.WebJsInterface

/**
 * sign is passed straight to BaseFragmentExtendStatus; newInstance supplies the channel name here
 * and puts the channel JSON into the arguments that onViewCreated requires.
 */
class RenneLixWebViewFragment(sign: String = "") :
    BaseFragmentExtendStatus(sign) {

    private lateinit var mBinding: FragmentRenneLixBinding
    private val viewModel: RenneLixViewModel by viewModels()

    private lateinit var mChannelInfo: ChannelInfo

    /**
     * Set by the pull-to-refresh listener and cleared in onPageFinished, so a finished page load
     * ends the refresh animation only when the user started it.
     */
    private var reloadPending = false

    /**
     * Starts as the channel's data_url, then gets the night parameter appended in onViewCreated;
     * every later reload, cookie sync and the same-URL check in shouldOverrideUrlLoading use that
     * updated value.
     */
    private var url: String = ""
    /**
     * Created once per view creation and handed to WebJsInterface.
     */
    private lateinit var uuid: String

    /**
     * True only between onResume and onPause, so scroll events from a page that is not in front
     * cannot hide or show the News tab.
     */
    private var resumed = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.component_content_fragment_cloud_live,
            container, false
        )
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        // Showing the tab on every resume undoes a hide left over from scrolling before the
        // fragment was paused.
        ComponentBus.with("News", "showTab").callSync()
        resumed = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast to a non-null String throws if the "channel" argument is missing, so the
        // fragment must be created through newInstance.
        val str = arguments?.get("channel") as String

        val type = object : TypeToken<ChannelInfo>() {}.type
        // The !! throws if the JSON parses to null, so mChannelInfo is always set before url is
        // read on the next line.
        mChannelInfo = (if (type == null) null else JsonUtil.moshi.adapter<ChannelInfo?>(type).fromJson(str))!!
        url = mChannelInfo.data_url

        uuid = UUID.randomUUID().toString()

        mBinding.refresh.apply {
            setRefreshHeader(NewsListRefreshHeader(context))
            setEnableLoadMore(false)
            // The flag must be set before reload() so that the resulting onPageFinished takes the
            // refresh branch.
            setOnRefreshListener {
                reloadPending = true
                mBinding.web.reload()
                WebHelper.syncCookies(url)
            }
        }

        mBinding.web.apply {
            setBackgroundColor(Color.TRANSPARENT)

            WebHelper.configureWebSettings(this)
            WebHelper.enableImageLongClick(
                requireActivity(),
                mBinding.web,
                childFragmentManager
            )

            setRefreshStateListener(object : ExtendedWebView.RefreshStateListener {
                // ExtendedWebView reports whether the pull gesture may start, and the refresh
                // layout follows it.
                override fun onPullStateChanged(enable: Boolean) {
                    mBinding.refresh.setEnableRefresh(enable)
                }

                // Hides the news tab bar when scrolling down and shows it again when scrolling up
                override fun onScrollChanged(l: Int, t: Int) {
                    if (!resumed) return

                    // Offsets smaller than 5 dp are ignored; at density 3 that is 15 px, so t = 10
                    // does nothing. totalDy equals t, so t = 100 hides the tab, t = 50 shows it
                    // and t = -40 shows it. t = 90 matches neither of the first two checks and
                    // changes nothing.
                    if (Math.abs(t) > DimensionUtils.dipToPx(5).toInt()) {
                        val dy = t
                        val totalDy = dy + 0
                        if (t > 30 && totalDy > 90) {
                            ComponentBus.with("News", "hideTab").callSync()
                        }
                        if (t > 5 && totalDy < 90) {
                            ComponentBus.with("News", "showTab").callSync()
                        }
                        if (t < -30) {
                            ComponentBus.with("News", "showTab").callSync()
                        }
                    }
                }
            })

            webChromeClient = VideoEnabledWebChromeClient()
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                }

                override fun onPageFinished(view: WebView?, url: String?) {

                    // After a user refresh only the refresh animation is finished; any other load
                    // makes the WebView visible.
                    if (reloadPending) {
                        mBinding.refresh.finishRefresh()
                        reloadPending = false
                    } else {
                        mBinding.web.visibility = View.VISIBLE
                    }

                    super.onPageFinished(view, url)
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?
                ) {
                    super.onReceivedError(view, request, error)
                    // Channels whose isMini() is true never show the error layout.
                    if (!mChannelInfo.isMini()) {
                        // Only show the broken-network view when the device is offline
                        if (!NetworkLiveData.INSTANCE.isConnected()) {
                            // The retry action removes the error view, reloads the current page
                            // and syncs cookies for the channel URL.
                            showErrorLayout {
                                removeErrorView()
                                mBinding.web.reload()
                                WebHelper.syncCookies(this@RenneLixWebViewFragment.url)
                            }
                        }
                    }
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String
                ): Boolean {
                    val hitTestResult = view.hitTestResult
                    // When the hit test reports no known element under the last touch, the WebView
                    // loads the URL itself.
                    return if (hitTestResult.type == WebView.HitTestResult.UNKNOWN_TYPE) {
                        false
                    } else {

                        // Other URLs are resolved by the Router, except the channel's own URL.
                        // Returning true in every case keeps the WebView from navigating there.
                        if (url != this@RenneLixWebViewFragment.url) {
                            lifecycleScope.launch {
                                val request = ComponentBus.with("Router", "urlResolve")
                                request.params["activity"] = this@RenneLixWebViewFragment.activity as Activity
                                request.params["url"] = url
                                request.call()
                            }
                        }

                        return true
                    }
                }
            }

            // Exposes WebJsInterface to page scripts as "zenmenix", tied to this view's uuid.
            addJavascriptInterface(WebJsInterface(this@RenneLixWebViewFragment, this, uuid), "zenmenix")

            // Downloads open through an ACTION_VIEW intent; any exception, such as no app handling
            // the URI, is caught and only printed.
            mBinding.web.setDownloadListener { url: String, _: String, _: String, _: String, _: Long ->
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    val contentUrl = Uri.parse(url)
                    intent.data = contentUrl
                    requireActivity().startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // This reads the theme only once during setup; later theme changes reach the page
            // through the setNightMode calls in the theme observer below.
            val isNight = if (viewModel.theme.value == ThemeColors.Night) {
                "1"
            } else {
                "0"
            }
            this@RenneLixWebViewFragment.url =
                viewModel.appendIsNightParam(this@RenneLixWebViewFragment.url, isNight)
            WebHelper.syncCookies(this@RenneLixWebViewFragment.url)
            loadChannelUrl()
        }

        lifecycleScope.launch {
            val callback = ComponentBus.with("Audio", "getPlayStateCallback").call()
            // The result is null when the Audio component returns no LiveData, and in that case no
            // observer is registered.
            val liveData = callback.data as LiveData<Pair<Int, Any?>>?
            if (liveData != null) {
                UtilsEventObserver.observe(liveData, viewLifecycleOwner) {
                    val playState = it.first
                    // Only these four play-state values notify the page; all other values are
                    // ignored.
                    if (playState == 0
                        || playState == 2
                        || playState == 4
                        || playState == 11
                    ) {
                        mBinding.web.loadUrl("javascript:audioPlayStatusChange()")
                    }
                }
            }
        }

        viewModel.theme.observe(viewLifecycleOwner, {
            // Theme values other than Night and Day leave the page unchanged.
            when (it) {
                ThemeColors.Night -> {
                    mBinding.web.loadUrl("javascript:setNightMode('night')")
                }
                ThemeColors.Day -> {
                    mBinding.web.loadUrl("javascript:setNightMode('day')")
                }
                else -> {

                }
            }
        })

        // A user-info change syncs cookies and reloads the channel URL so the page sees the new
        // session.
        viewModel.userInfo.observe(viewLifecycleOwner, {
            WebHelper.syncCookies(url)
            loadChannelUrl()
        })

        // Login changes sync cookies and then call a page function instead of reloading the page.
        viewModel.isLogin.observe(viewLifecycleOwner, {
            WebHelper.syncCookies(url)
            var jsNotify = if (it) {
                "javascript:cxLoginSuccess()"
            } else {
                "javascript:cxLogoutSuccess()"
            }
            mBinding.web.loadUrl(jsNotify)
        })

        // The cookie-clear signal is observed only when the bus call succeeds and returns
        // LiveData; each emission syncs cookies and reloads the page.
        var callback = ComponentBus.with("Content", "clearCookiesCallBack").callSync()
        if (callback.isSuccess) {
            (callback.data as LiveData<String>?)?.observe(viewLifecycleOwner, {
                WebHelper.syncCookies(url)
                loadChannelUrl()
            })
        }
    }

    /**
     * Used for the first load and for the user-info and cookie-clear reloads, always with the URL
     * that already carries the night parameter.
     */
    private fun loadChannelUrl() {
        mBinding.web.loadUrl(url)
    }

    companion object {
        /**
         * channelName becomes the base fragment's sign, and channel is expected to be the
         * ChannelInfo JSON that onViewCreated parses.
         */
        fun newInstance(channel: String, channelName: String): RenneLixWebViewFragment {
            val fragment = RenneLixWebViewFragment(channelName)
            val bundle = Bundle()
            bundle.putString("channel", channel)
            fragment.arguments = bundle
            return fragment
        }
    }
}
