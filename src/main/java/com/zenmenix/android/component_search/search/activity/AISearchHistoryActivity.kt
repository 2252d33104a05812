/*
 * Shows the AI search history web page in a WebView, set up the same way as the search page but
 * loading the fixed UrlConfig.aiSearchHistoryUrl() with no query parameters. onCreate binds the
 * layout and view model, has the "Content" component configure the WebView, and posts progress and
 * page-finished state into the view model. It then registers the bridge, syncs cookies for the
 * history URL and loads it. onDestroy detaches and destroys the WebView.
 */
package com.zenmenix.android.component_search.search.activity

import aisearch.JsBridge
import viewmodel.AISearchViewModel as SearchViewModel
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import core.viewmodel.BaseThemeActivity
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_search.R
import config.UrlConfig
import databinding.AiSearchHistoryBinding

class AISearchHistoryActivity : BaseThemeActivity() {
    lateinit var mBinding: AiSearchHistoryBinding
    val viewModel by viewModels<SearchViewModel>()

    companion object {
        // Takes no extras and sets no transition animation, unlike AISearchActivity.start.
        fun start(activity: FragmentActivity) {
            activity.startActivity(
                Intent(activity, AISearchHistoryActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this@AISearchHistoryActivity, R.layout.component_search_ai_history)
        mBinding.setActivity(this@AISearchHistoryActivity)
        mBinding.setViewModel(viewModel)
        mBinding.setLifecycleOwner(this@AISearchHistoryActivity)
        makeStatusBarTransparent()
        mBinding.webContent.apply {
            ComponentBus.with("Content", "setWebViewSetting")
                .params("webView", this)
                .callSync()
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    if (newProgress == 100) {
                        viewModel.progressVisible.postValue(false)
                    } else {
                        viewModel.progressVisible.postValue(true)
                        viewModel.progress.postValue(newProgress)
                    }
                }
            }
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    viewModel.pageLoaded.postValue(true)
                }
            }
            // Same "zenmenix" bridge as the search page, but with the third argument set to true.
            addJavascriptInterface(JsBridge(this@AISearchHistoryActivity, mBinding.webContent, true), "zenmenix")
            // Cookies are synced for the exact URL that is loaded next.
            ComponentBus.with("Content", "synCookies")
                .params("url", UrlConfig.aiSearchHistoryUrl())
                .callSync()
        }.run {
            // apply returns the WebView, so this load runs only after the settings, clients,
            // bridge and cookie sync are all in place.
            this.loadUrl(UrlConfig.aiSearchHistoryUrl())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The parent cast assumes the WebView is still attached; it is removed before destroy().
        mBinding.webContent.apply {
            (parent as ViewGroup).removeView(this)
            removeAllViews()
            destroy()
        }
    }

    fun exitActivity() {
        // Closes with finish only, without the search_exit animation used by the search page.
        finish()
    }
}
