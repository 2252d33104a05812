/*
 * Shows the AI search page from AppConfig in a WebView and keeps it in step with
 * AISearchViewModel. onCreateView inflates the data-bound layout, and onViewCreated wires up the
 * WebView. Chrome-client progress and titles are posted to view model LiveData, and finished pages
 * set pageLoaded and record currentUrl. A JsBridge is exposed to page scripts, and cookies are
 * synced before the first load and again on each loginState change. Back presses ask the page
 * first, and onDestroy detaches and destroys the WebView.
 */
package com.zenmenix.android.component_content.ai

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.zenmenix.android.component_content.R
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import config.AppConfig
import databinding.FragmentBinding
import tracker.WebViewTracker
import app.util.DeviceInfo
import viewmodel.AISearchViewModel
import aisearch.JsBridge
import app.webjs.WebHelper as WebViewHelper

class AISearchHistoryFragment : BaseFragmentExtendStatus("AISearchHistory") {

    private lateinit var mBinding: FragmentBinding
    private val mViewModel by viewModels<AISearchViewModel>()

    /**
     * Last URL reported by onPageFinished; onReceivedTitle drops any title equal to it.
     */
    private var currentUrl: String? = null

    fun getBinding(): FragmentBinding = mBinding
    fun getViewModel(): AISearchViewModel = mViewModel

    /**
     * mBinding is lateinit, so getBinding throws until onCreateView has called this.
     */
    fun setBinding(binding: FragmentBinding) {
        mBinding = binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(DataBindingUtil.inflate(inflater, R.layout.fragment_ai_search_history_layout, container, false))
        getBinding().setFragment(this)
        getBinding().viewModel = getViewModel()
        // With a lifecycle owner set, LiveData expressions in the layout refresh the views when
        // the view model posts values.
        getBinding().lifecycleOwner = this
        return getBinding().root
    }

    override fun onBackPressed() {
        // The page decides the back action; "cancel" means the page handles it itself
        getBinding().webContent.evaluateJavascript("javascript:getGoBackAction()"){
            // The callback receives the result JSON-encoded, so a string arrives quoted. For
            // example, "\"cancel\"" becomes cancel once the text between the first and last quote
            // is kept and escaped and real newlines are removed.
            val string = it.substringAfter("\"").substringBeforeLast("\"").replace("\\n", "").replace("\n", "")
            // Any other result, including null from a missing function, falls back to WebView
            // history and then to popping this fragment.
            if ("cancel" != string) {
                if (getBinding().webContent.canGoBack()) {
                    getBinding().webContent.goBack()
                } else {
                    parentFragmentManager.popBackStack()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        val webView = getBinding().webContent
        val parent = webView.parent
        (parent as ViewGroup).removeView(webView)
        webView.removeAllViews()
        webView.destroy()
    }

    override fun onPause() {
        super.onPause()
        activity?.let { DeviceInfo.hideSoftInput(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusView()

        val webView = getBinding().webContent

        WebViewHelper.configureWebSettings(webView)
        webView.setBackgroundColor(Color.TRANSPARENT)

        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                WebViewTracker.onProgressChanged(this, view, newProgress)
                super.onProgressChanged(view, newProgress)
                // At 100 the bar is only hidden and the value is not posted. postValue queues each
                // update to the main thread.
                if (newProgress == 100) {
                    getViewModel().progressVisible.postValue(false)
                } else {
                    getViewModel().progressVisible.postValue(true)
                    getViewModel().progress.postValue(newProgress)
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // Titles are posted only while the view model reports title tracking as on.
                if (getViewModel().isTitleTracking()) {
                    if (currentUrl != title) {
                        getViewModel().title.postValue(title)
                    }
                }
            }
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                getViewModel().pageLoaded.postValue(true)
                currentUrl = url
            }

            // Returns the default decision, so the WebView itself loads every navigation.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                return super.shouldOverrideUrlLoading(view, request)
            }
        }

        // Page scripts reach JsBridge under the name "zenmenix".
        webView.addJavascriptInterface(JsBridge(this, getBinding().webContent, true), "zenmenix")
        // Cookies for the AI search URL are synced before the first load so the request carries
        // them.
        WebViewHelper.syncCookies(AppConfig.aiSearchUrl())
        WebViewTracker.loadUrl(webView, AppConfig.aiSearchUrl())
        // On each loginState value, cookies are resynced for the page's current URL and the page's
        // login or logout script is called. When the WebView has no URL yet, the sync is skipped
        // but the script load still runs.
        getViewModel().loginState.observe(viewLifecycleOwner) { isLogin ->
            if (isLogin) {
                webView.url?.let { WebViewHelper.syncCookies(it) }
                WebViewTracker.loadUrl(webView, "javascript:cxLoginSuccess()")
            } else {
                webView.url?.let { WebViewHelper.syncCookies(it) }
                WebViewTracker.loadUrl(webView, "javascript:cxLogoutSuccess()")
            }
        }
    }
}
