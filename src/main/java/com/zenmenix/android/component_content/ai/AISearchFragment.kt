/*
 * Hosts a WebView that loads the AI search page, whose URL is built from the fragment arguments,
 * and keeps the view model and the page in step. WebView progress and page-finished callbacks post
 * to view model LiveData, which the data-bound layout shows. A JsBridge object is exposed to page
 * scripts. Back presses ask the page through getGoBackAction, and its answer decides between
 * cancelling, going back in web history, or finishing the activity. Login-state changes resync
 * cookies and call a page callback.
 */
package com.zenmenix.android.component_content.ai

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_content.R
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import config.AppConfig
import databinding.AiSearchBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject
import tracker.WebViewTracker
import app.util.Logger2
import app.util.DeviceInfo
import viewmodel.AISearchViewModel
import aisearch.JsBridge
import app.webjs.WebHelper as WebViewHelper

class AISearchFragment : BaseFragmentExtendStatus("AISearch") {

    private val viewModel by viewModels<AISearchViewModel>()
    /**
     * Assigned in onCreateView, so onViewCreated, onDestroy and the companion helpers depend on
     * that having run first, or this lateinit access throws.
     */
    lateinit var mBinding: AiSearchBinding

    override fun onBackPressed() {
        // The decision is asynchronous and is made later in the evaluateJavascript callback, not
        // before this method returns.
        checkGoBack()

    }

    fun openFeedback() {
        viewModel.menuVisible.postValue(false)
        sendAnalytics("ai_feedback")
        ComponentBus.with("Feedback", "showFeedbackPage").callSync()
    }


    fun openHistory() {
        viewModel.menuVisible.postValue(false)
        sendAnalytics("ai_history")
        activity?.let {
            DeviceInfo.hideSoftInput(it)
        }
        // The history fragment is added over this fragment's root container with a back-stack
        // entry, so popping the back stack removes it again.
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.fragment_enter,
                R.anim.fragment_exit,
                R.anim.fragment_pop_enter,
                R.anim.fragment_pop_exit
            )
            .addToBackStack(AISearchHistoryFragment::class.java.simpleName)
            .add(mBinding.root.id, AISearchHistoryFragment())
            .commit()
    }


    fun toggleLoading() {
        // Flips menuVisible and requires that LiveData to already hold a value, since the !!
        // throws on null.
        viewModel.menuVisible.postValue(!viewModel.menuVisible.value!!)
    }

    fun hideLoading() {
        viewModel.menuVisible.postValue(false)
    }

    fun sendAnalytics(event: String) {
        val json = JSONObject()
        val request = ComponentBus.with("FinderAnalysis", "sendHuoShanData")
        request.params["event"] = event
        request.params["json"] = json
        // Each event is sent synchronously through the bus with an empty JSON object as payload.
        request.callSync()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.ai_search_layout, container, false)
        mBinding.setFragment(this)
        mBinding.setViewModel(viewModel)
        // Without a lifecycle owner, bound LiveData such as progress and menuVisible would not
        // update the layout.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        mBinding.webContent.apply {
            (parent as? ViewGroup)?.removeView(this)
            removeAllViews()

            destroy()
        }
    }

    override fun onPause() {
        super.onPause()
        activity?.let {
            DeviceInfo.hideSoftInput(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initStatusView()
        mBinding.webContent.apply {
            WebViewHelper.configureWebSettings(this)
            // A color of 0 is fully transparent, so the layout behind shows through while the page
            // is blank.
            setBackgroundColor(0)
            webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView, newProgress: Int) {
                    WebViewTracker.onProgressChanged(this, view, newProgress)
                    super.onProgressChanged(view, newProgress)
                    // At 40 the bar is shown and progress becomes 40. At 100 the bar is hidden and
                    // progress keeps its last value.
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
                    // Posted on every finished page load and never reset to false here.
                    viewModel.pageLoaded.postValue(true)
                }
            }
            // Page scripts reach JsBridge through the global name "zenmenix".
            addJavascriptInterface(JsBridge(this@AISearchFragment, mBinding.webContent), "zenmenix")
            arguments?.run {
                val fromHistory = getBoolean("fromHistory", false)

                if (fromHistory) {
                    mBinding.historyButton.visibility = View.GONE
                }
                // Missing arguments default to "" and are dropped by buildUrl, so only supplied
                // values become query parameters.
                val params = mapOf(
                    "fromReadType" to getString("fromReadType", ""),
                    "articleId" to getString("articleId", ""),
                    "sourceId" to getString("sourceId", ""),
                    "keyword" to getString("keyword", ""),
                    "conversationId" to getString("conversationId", ""),
                )

                (buildUrl(AppConfig.aiSearchUrl(), params)).also {
                    // Cookies are synced before loading so that the first request to that URL
                    // carries them.
                    WebViewHelper.syncCookies(it)
                    WebViewTracker.loadUrl(this@apply, it)
                }
            }
            // Bound to the view lifecycle, so the observer is removed when the view is destroyed
            // even if the fragment lives on.
            viewModel.loginState.observe(viewLifecycleOwner) {
                onLoginStateChanged(this@apply, it)
            }
        }
    }


    companion object {


        private fun handleBackAction(fragment: AISearchFragment, result: String) {
            // evaluateJavascript returns a JSON-encoded value, so a page answer of cancel arrives
            // as "cancel" with quotes. Both the quotes and any escaped or real newlines are
            // stripped before comparing. On cancel nothing happens, leaving the back step to the
            // page.
            val isCancel = "cancel" == result.removePrefix("\"").removeSuffix("\"")
                .replace("\\n", "").replace("\n", "")
            if (isCancel) {
                return
            }
            fragment.mBinding.webContent.run {
                if (canGoBack()) {
                    goBack()
                } else {
                    // The launch is tied to the fragment's lifecycleScope and is cancelled if that
                    // lifecycle has already been destroyed.
                    fragment.lifecycleScope.launch(Dispatchers.Main) {
                        fragment.activity?.run {
                            // 退出整个搜索界面
                            finish()
                            // An enter animation of 0 means none, and only the exit animation
                            // plays.
                            overridePendingTransition(0, R.anim.activity_exit)
                        }
                    }
                }
            }
        }

        private fun onLoginStateChanged(it: WebView, isLogin: Boolean) {
            val url = it.url
            if (url != null)
                WebViewHelper.syncCookies(url)
            // Loading a javascript: URL runs the page's login or logout callback in the current
            // document without navigating.
            WebViewTracker.loadUrl(it,
                if (isLogin) "javascript:cxLoginSuccess()"
                else "javascript:cxLogoutSuccess()")
        }
    }

    private fun checkGoBack() {
        // 先检查是否可以返回上个页面 , 不能返回就退出
        mBinding.webContent.evaluateJavascript("javascript:getGoBackAction()") {
            handleBackAction(this@AISearchFragment, it)
        }

    }

    /**
     * 替换掉url里面可能存在的空参数
     * @return new url
     */
    private fun buildUrl(url: String, params: Map<String,String>): String {
        // An unparseable base URL yields "", and that empty string is what onViewCreated then
        // syncs and loads.
        if (url.toHttpUrlOrNull() == null) return ""
        val builder = url.toHttpUrlOrNull()!!.newBuilder()
        when (true) {
            params.isNotEmpty() -> {
                val map = mutableMapOf<String, String>()
                // When every value is empty, filterNonEmpty returns null, so no query parameters
                // are added. For example, with only keyword "ai" set, just keyword=ai is appended.
                filterNonEmpty(params)?.let { map.putAll(it) }
                map.keys.forEach { key ->
                    val value = try {
                        map[key] as String
                    } catch (e: Exception) {
                        Logger2.i(e.printStackTrace().toString(), "AISearchFragment")
                        ""
                    }
                    // This also drops whitespace-only values such as " ", which filterNonEmpty
                    // keeps.
                    if (value.isNotBlank()) {
                        // OkHttp percent-encodes the key and value and appends them after any
                        // query already in the base URL.
                        builder.addQueryParameter(key, value)
                    }
                }
            }
            else -> {}
        }
        return builder.build().toString()
    }
    /**
     * 过滤掉map中不必要的空内容
     */
    fun filterNonEmpty(inputMap: Map<String, String>): Map<String, String>? {
        val resultMap = mutableMapOf<String, String>()
        inputMap.filterValues { !it.isNullOrEmpty() }
            .forEach { (key, value) ->
                resultMap[key] = value
            }

        // An empty result is reported as null rather than as an empty map.
        return if (resultMap.isEmpty()) null else resultMap
    }


}
