/*
 * Shows an AI search web page in a WebView, with a URL built from the launch extras. start packs
 * the article, source, keyword and origin into the Intent. onCreate then binds the layout to this
 * activity and the view model, and has the "Content" component set up the WebView. It feeds load
 * progress into the view model's LiveData and registers the bridge. Last, it builds the URL
 * through buildUrl and filterEmptyParams, syncs cookies for it and loads it. The menu state lives
 * in viewModel.menuVisible, and onDestroy detaches and destroys the WebView.
 */
package com.zenmenix.android.component_search.search.activity

import aisearch.JsBridge
import viewmodel.AISearchViewModel as SearchViewModel
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import databinding.AiSearchBinding
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class AISearchActivity : BaseThemeActivity() {
    lateinit var mBinding: AiSearchBinding
    val viewModel by viewModels<SearchViewModel>()

    companion object {
        // fromType is stored under "fromReadType", and onCreate reads every extra back under these
        // same keys, so renaming a key on one side only silently drops that parameter.
        fun start(activity: FragmentActivity, fromType: String, articleId: String, sourceId: String, keyword: String, fromHistory: Boolean = false) {
            activity.startActivity(
                Intent(activity, AISearchActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("fromReadType", fromType)
                    putExtra("articleId", articleId)
                    putExtra("sourceId", sourceId)
                    putExtra("keyword", keyword)
                    putExtra("fromHistory", fromHistory)
                }
            )
            // Called right after startActivity so the enter animation applies to this launch; 0
            // leaves the caller without an exit animation.
            activity.overridePendingTransition(R.anim.search_enter, 0)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super so the exit animation matches the search_enter used in start.
        overridePendingTransition(0, R.anim.search_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this@AISearchActivity, R.layout.component_search_ai_layout)
        mBinding.setActivity(this@AISearchActivity)
        mBinding.setViewModel(viewModel)
        mBinding.setLifecycleOwner(this@AISearchActivity)
        makeStatusBarTransparent()
        // Coming from the history page hides the button that would otherwise open
        // AISearchHistoryActivity again through openHistory.
        if (intent.getBooleanExtra("fromHistory", false)) {
            mBinding.historyButton.visibility = View.GONE
        }
        mBinding.webContent.apply {
            // The shared WebView settings are applied synchronously, before the clients, the
            // bridge and the first load.
            ComponentBus.with("Content", "setWebViewSetting")
                .params("webView", this)
                .callSync()
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    super.onProgressChanged(view, newProgress)
                    // At 100 the bar is hidden and the value is not posted; at 40 the bar shows
                    // and 40 is posted.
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
                    // pageLoaded is set true on every finished page and is never reset to false
                    // here.
                    viewModel.pageLoaded.postValue(true)
                }
            }
            // Exposes the bridge to page scripts as "zenmenix". It is added before loadUrl so the
            // first page can see it.
            addJavascriptInterface(JsBridge(this@AISearchActivity, mBinding.webContent), "zenmenix")
            // Missing extras arrive as null from getStringExtra. For example, keyword "cat",
            // articleId "" and the rest null leave only keyword, giving the base URL plus
            // "?keyword=cat".
            mapOf(
                "fromReadType" to intent.getStringExtra("fromReadType"),
                "articleId" to intent.getStringExtra("articleId"),
                "sourceId" to intent.getStringExtra("sourceId"),
                "keyword" to intent.getStringExtra("keyword")
            ).also {
                // The same built string is passed to synCookies and then to loadUrl, so the cookie
                // sync finishes before the load starts.
                buildUrl(UrlConfig.aiSearchUrl(), it).apply {
                    ComponentBus.with("Content", "synCookies")
                        .params("url", this@apply)
                        .callSync()
                    loadUrl(this)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cast assumes the WebView still has a ViewGroup parent; it is removed from the
        // hierarchy before destroy().
        mBinding.webContent.apply {
            (parent as ViewGroup).removeView(this)
            removeAllViews()
            destroy()
        }
    }

    /**
     * Uses the same exit animation as onBackPressed.
     */
    fun exitActivity() {
        finish()
        overridePendingTransition(0, R.anim.search_exit)
    }

    fun openFeedback() {
        // The menu is closed before the feedback page is shown.
        viewModel.menuVisible.postValue(false)
        ComponentBus.with("Feedback", "showFeedbackPage")
            .callSync()
    }
    fun openHistory() {
        viewModel.menuVisible.postValue(false)
        AISearchHistoryActivity.start(this@AISearchActivity)
    }
    fun toggleFlag() {
        // menuVisible must already hold a value; a null value throws here.
        viewModel.menuVisible.postValue(!viewModel.menuVisible.value!!)
    }
    fun resetFlag() {
        viewModel.menuVisible.postValue(false)
    }
    // Appends the non-blank parameters as query parameters; returns "" if the base URL cannot be parsed.
    fun buildUrl(baseUrl: String, params: Map<String, String?>): String {
        val httpUrl = baseUrl.toHttpUrlOrNull() ?: return ""
        val urlBuilder = httpUrl.newBuilder()
        if (params.isNotEmpty()) {
            val allParams = mutableMapOf<String, String?>()
            // A null result, where every value was null or empty, leaves allParams empty and
            // returns the base URL unchanged.
            filterEmptyParams(params)?.let {
                allParams.putAll(it)
            }
            allParams.keys.forEach {
                val value = (allParams[it] ?: "")
                // The filter only drops empty strings, so this check also skips whitespace-only
                // values such as " ".
                if (value.isNotBlank())
                    urlBuilder.addQueryParameter(it, value)
            }
        }
        return urlBuilder.build().toString()
    }
    // Drops null or empty values; returns null when nothing is left.
    fun filterEmptyParams(inputMap: Map<String, String?>?): Map<String, String?>? {
        if (inputMap == null) return null

        val filteredMap: Map<String, String?> = inputMap.filterValues { !it.isNullOrEmpty() }

        return if (filteredMap.isNotEmpty()) filteredMap else null
    }
}
