/*
 * Shows one web page in a WebView inside a pull-to-refresh layout, using the base fragment's
 * loading and error layouts. The address comes from the "url" argument and is resolved by the view
 * model with a night-mode flag. It loads after cookies are synced, and reloads on pull-to-refresh
 * and on login changes. isPullRefresh decides whether a load shows the full loading layout or only
 * the refresh header. Theme changes and audio play-state events reach the page as javascript:
 * calls, and link clicks go to the "Router" component instead of the WebView.
 */
package com.zenmenix.android.component_content.mini

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import com.zenmenix.android.lib_component_bus.ComponentBus
import app.databinding2.MiniWebviewFragmentBinding as MiniWebViewBinding
import app.webjs.WebHelper
import app.webjs.WebJsInterface
import contentcomponent.ContentLayoutIds
import kotlinx.coroutines.launch
import http.NetworkLiveData
import viewmodel.MiniWebViewModel
import theme.ThemeColors

class MiniWebViewFragment : BaseFragmentExtendStatus("MiniWebViewFragment") {

    companion object {
        /**
         * Stores the page address under "url", the key buildUrl reads back from the arguments.
         */
        fun newInstance(url: String) = MiniWebViewFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
            }
        }
    }

    // UI
    private lateinit var binding: MiniWebViewBinding
    private val viewModel: MiniWebViewModel by viewModels()
    /**
     * Set by a pull-to-refresh and cleared in the next onPageFinished; while set, the WebView
     * stays visible and only the refresh header spins.
     */
    private var isPullRefresh = false
    /**
     * Resolved address, set in onViewCreated and on each refresh; onLoginChanged reloads it
     * without resolving again, so its night flag is the one from the last build.
     */
    private var url: String = ""

    /**
     * Events
     */

    private fun onRefresh(event: RefreshLayout) {
        isPullRefresh = true

        // Rebuilding reads the current theme, so the night flag in the address matches the theme
        // at refresh time.
        url = buildUrl()
        loadUrl()
    }

    private fun onThemeChanged(theme: ThemeColors?) {
        // A null or any other theme does nothing, so the page's setNightMode only ever gets
        // 'night' or 'day'.
        when (theme) {
            ThemeColors.Night -> "javascript:setNightMode('night')".also {
                binding.webView.loadUrl(it)
            }
            ThemeColors.Day -> "javascript:setNightMode('day')".also {
                binding.webView.loadUrl(it)
            }
            else -> return
        }
    }

    private fun onLoginChanged(map: Map<*, *>?) {
        // Cookies are copied for the current address before reloading, so the page sees the new
        // login state.
        WebHelper.syncCookies(url)

        loadUrl()
    }

    /**
     * Web Setup
     */

    private fun buildUrl(): String {
        val url = arguments?.getString("url").toString()
        // The flag is "1" only for ThemeColors.Night; Day or a null theme gives "0".
        return viewModel.resolveUrl(url, if (viewModel.theme.value == ThemeColors.Night) "1" else "0")
    }

    private fun loadUrl() {
        binding.webView.loadUrl(url)
    }

    // Tell the page when the audio playback state changes
    private fun onPlayStateChanged(m: Pair<Any?, Any?>) {
        // The first element must be a Number. Only codes 0, 2, 4 and 11 call the page's
        // audioPlayStatusChange, and every other code is ignored.
        when ((m.first as Number).toInt()) {
            0,
            2,
            4,
            11,
            -> {
                binding.webView.loadUrl("javascript:audioPlayStatusChange()")
            }
        }
    }

    /**
     * Fragment
     */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, ContentLayoutIds.mini_web_view_fragment, container, false)
        binding.fragment = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // WebView
        url = buildUrl()

        binding.refresh.setOnRefreshListener { onRefresh(it) }
        binding.webView.setBackgroundColor(Color.TRANSPARENT)

        WebHelper.configureWebSettings(binding.webView)

        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
            }
        }

        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // A refresh load ends by closing the refresh header. A normal load instead removes
                // the loading layout and shows the WebView that onPageStarted hid.
                if (isPullRefresh) {
                    binding.refresh.finishRefresh()
                    isPullRefresh = false
                } else {
                    // Remove loading & Show webView
                    removeLoadingView()
                    binding.webView.visibility = View.VISIBLE
                }
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Only a non-refresh load hides the WebView behind the loading layout; during a
                // pull-to-refresh the old page stays on screen.
                if (!isPullRefresh) {
                    binding.webView.visibility = View.GONE
                    // Show loading
                    showLoadingLayout()
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                // The error layout appears only when there is no network connection; other load
                // errors leave the page as it is. Its retry action puts back the loading state and
                // reloads.
                if (!NetworkLiveData.INSTANCE.isConnected()) {
                    showErrorLayout {
                        removeErrorView()
                        // reload
                        showLoadingLayout()
                        binding.webView.visibility = View.GONE
                        binding.webView.reload()
                    }
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // The address goes to the "Router" component together with the host activity; if
                // the fragment is detached, the call is skipped.
                lifecycleScope.launch {
                    activity?.let {
                        ComponentBus.with<Any>("Router", "urlResolve").apply {
                            params["activity"] = it
                            params["url"] = url
                        }.call()
                    }
                }
                // Returning true stops the WebView from navigating itself, so every link leaves
                // this page unchanged.
                return true
            }
        }

        // Page scripts reach this interface as the global object "zenmenix".
        binding.webView.addJavascriptInterface(WebJsInterface(this, binding.webView), "zenmenix")

        // The cookies must be in place before the first load so the first request carries them.
        WebHelper.syncCookies(url)
        loadUrl()

        // Theme
        viewModel.theme.observe(viewLifecycleOwner, ::onThemeChanged)
        // Login
        viewModel.loginLiveData.observe(viewLifecycleOwner, ::onLoginChanged)

        // 音频播放状态
        lifecycleScope.launch {
            // If the Audio component returns no LiveData, play-state changes are not observed and
            // the page is never notified.
            ComponentBus.with<LiveData<Pair<Any?, Any?>>>("Audio",
                "getPlayStateCallback").call().data?.let { lifecycle ->
                UtilsEventObserver.observe(lifecycle, viewLifecycleOwner) { onPlayStateChanged(it) }
            }
        }
    }

    override fun getContainerView(): ViewGroup = binding.container
}
