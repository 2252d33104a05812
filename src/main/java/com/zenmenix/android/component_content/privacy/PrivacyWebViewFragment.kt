/*
 * Hosts a WebView that loads a page URL, taken from the launching activity's intent data or from
 * the fragment arguments, and pushes page state into WebViewModel LiveData for the bound layout.
 * onCreateView must inflate the binding first; onViewCreated then observes the theme, configures
 * the WebView clients, JS bridge and download listener, and only then calls loadData. The
 * WebViewClient and reloadPage share the loadOk and refreshRequested flags: a main-frame error
 * clears loadOk, so the following onPageFinished shows the error layout instead of the page. Back
 * handling walks the WebView history before finishing the activity, and navigateOnLaunch picks the
 * next screen through ComponentBus calls.
 */
package com.zenmenix.android.component_content.privacy

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import core.viewmodel.BaseThemeActivity
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseFragment
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import databinding.PrivacyWebViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import tracker.WebViewTracker
import resolve.UrlResolveManager as UrlUtils
import res.FragmentAnim
import theme.ThemeObservable
import theme.ThemeColors
import app.util.AppEnv as AppContextHolder
import app.util.Logger2
import app.util.DeviceInfo
import app.util.StatusBarUtils as StatusBarUtil
import app.util.ActivityTracker
import video.CustomViewHelper
import viewmodel.WebViewModel
import app.webjs.OutLineWebJsInterface as JavascriptBridge
import app.webjs.ScreenUtils
import app.webjs.WebHelper as WebViewHelper

class PrivacyWebViewFragment() : BaseFragmentExtendStatus() {

    /**
     * Assigned in onCreateView; any access before that, such as an early lifecycle callback,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: PrivacyWebViewBinding
    private var javascriptBridge: JavascriptBridge? = null
    private var customViewHelper: CustomViewHelper? = null
    private val viewModel by viewModels<WebViewModel>()
    /**
     * Set by the pull-to-refresh listener and cleared in onPageFinished right after finishRefresh,
     * so only a refresh-triggered load stops the refresh animation.
     */
    private var refreshRequested = false
    /**
     * Current page URL, updated by loadData, onPageFinished and http links in
     * shouldOverrideUrlLoading; the refresh listener reloads whatever it holds.
     */
    private var url: String? = ""
    /**
     * Cleared by a main-frame error and restored only by reloadPage; while false, every
     * onPageFinished shows the error layout.
     */
    private var loadOk = true
    // Kept in the arguments, so a fragment re-created through the no-arg constructor reads them back.
    private val initialUrl: String? get() = arguments?.getString("url")
    /**
     * When false, both back paths skip the WebView history and finish the activity directly.
     */
    var webNavEnabled = true
    /**
     * Bundle.getBoolean returns the default true when the key is absent or stored as null, and the
     * elvis covers missing arguments, so this is true unless false was passed.
     */
    private val titleMode: Boolean? get() = arguments?.getBoolean("isShowTitleView", true) ?: true
    /**
     * Stores both values in arguments rather than fields, so a fragment rebuilt by the system via
     * the no-arg constructor still sees them.
     */
    constructor(getUrl: String?, isShowTitleView: Boolean?) : this() {
        arguments = bundleOf("url" to getUrl, "isShowTitleView" to isShowTitleView)
    }

    @SuppressLint("SetJavaScriptEnabled", "JavascriptInterface")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading layout stays up until hideStatus runs in onPageFinished or the error layout
        // replaces it.
        showLoadingLayout()

        // 监听主题变化回调
        viewModel.theme.observe(viewLifecycleOwner) {
            onThemeChanged(it)
        }
        //设置webView
        setupWebViewSettings()
    }

    private fun setupWebViewSettings() {
        val webView = binding.web
        // 初始化WebView设置
        WebViewHelper.configureWebSettings(webView)

        // 初始化全屏视频帮助类
        customViewHelper=VideoChromeClient(
            binding.nonVideoLayout,
            binding.videoLayout,
            webView
        ){ progress -> onProgressChanged(progress) }.also {
            // Fullscreen video toggles reach setFullscreen, which switches orientation and status
            // bar mode.
            it.setOnFullscreenToggled { isFullscreen ->
                onFullscreenChanged(isFullscreen)
            }
        }
        // The same helper serves as chrome client, so it drives both the progress bar via
        // onProgressChanged and fullscreen video.
        webView.webChromeClient = customViewHelper
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Records the final URL after redirects, which the image-script choice below and
                // the refresh listener then use.
                this@PrivacyWebViewFragment.url = url
                if (loadOk) {
                    if (refreshRequested) {
                        binding.refreshLayout.finishRefresh()
                        refreshRequested=false
                    }
                    hideStatus()
                    viewModel.webVisibility.postValue(View.VISIBLE)
                    // 设置屏幕旋转方式
                    WebViewTracker.loadUrl(webView, "javascript:zenmenix.getOrientation(document.getElementById('__cxnewsapp_orientation').innerText)")
                    // 获取topBar样式(cxnews)
                    WebViewTracker.loadUrl(webView, "javascript:zenmenix.getTopbar(document.getElementById('__cxnewsapp_topbar').innerText)")
                    // 获取web页面 的 HtmL Title
                    WebViewTracker.loadUrl(webView, "javascript:zenmenix.getHtmlTitle(document.title)")
                    // Picks one of two image-script injections depending on whether the loaded URL
                    // contains the checked host.
                    if (this@PrivacyWebViewFragment.url?.contains("mp.weixin.qq.com") == true) {
                        WebViewHelper.injectWeixinImgScript(webView)
                    } else {
                        WebViewHelper.injectImgScript(webView)
                    }
                    // Asks the page for the value of its product_id element through the bridge
                    // registered under the name zenmenix.
                    WebViewTracker.loadUrl(webView, "javascript:" + "zenmenix" + '.' + "getProductId" + "(" + "document.getElementById" + "('" + "product_id" + "').value)")
                } else {
                    viewModel.webVisibility.postValue(View.GONE)
                    showErrorLayout { reloadPage() }
                }
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Only main-frame failures count; a failing image or script leaves the page shown.
                if (request != null && error != null && request.isForMainFrame) {
                    viewModel.webVisibility.postValue(View.GONE)
                    showErrorLayout { reloadPage() }
                    // This error callback fires before onPageFinished for the same load, so
                    // clearing the flag here makes that later callback show the error layout again
                    // rather than the page.
                    loadOk = false
                }
            }

            // Three cases: a URL starting with "return" finishes the activity; an http or https
            // link is remembered and loaded by the WebView itself (false); any other scheme, such
            // as tel:, goes to the Router urlResolve call and returns true so the WebView does not
            // try to load it.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                return if (url.startsWith("return")) {
                    requireActivity().finish()
                    true
                } else if (url.startsWith("http")) {
                    this@PrivacyWebViewFragment.url = url
                    false
                } else {
                    lifecycleScope.launch {
                        val request = ComponentBus.with("Router", "urlResolve")
                        request.params["activity"] = requireActivity()
                        request.params["url"] = url
                        request.call()
                    }
                    true
                }
            }
        }
        // Registered under "zenmenix", the same object name used by the javascript: calls in
        // onPageFinished.
        javascriptBridge = JavascriptBridge(this, binding.web).also { webView.addJavascriptInterface(it, "zenmenix") }

        //下载回调
        webView.setDownloadListener { downloadUrl, userAgent, contentDisposition, mimetype, contentLength ->
            try {
                // Every download is handed to an external ACTION_VIEW handler; if that throws, for
                // example when no app can open it, the exception is printed and the activity is
                // not finished.
                startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse(downloadUrl)))
                // A PDF, recognised by mime type or by a .pdf or .PDF ending, also closes this
                // screen after handing it off.
                if (mimetype == "application/pdf" ||
                    downloadUrl.endsWith(".pdf") || downloadUrl.endsWith(".PDF")) {
                    requireActivity().finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Runs last so the clients, bridge and listeners are in place before the first load
        // starts.
        loadData()
    }

    /**
     * 主题变化回调
     */
    private fun onThemeChanged(theme: ThemeColors?) {
        activity?.let {
            // Light status bar only for the Day theme; Night or null passes false.
            StatusBarUtil.instance.setStatusBarLightMode(it, ThemeColors.Day == theme)
        }
    }

    /**
     * 网页加载进度回调
     */
    private fun onProgressChanged(progress: Int) {
        // 100 hides the bar; any other value, say 40, shows it if it was hidden and posts 40. The
        // visibility check reads the current value, which a pending postValue may not have set
        // yet.
        if (progress == 100) viewModel.progressVisibility
            .postValue(View.GONE) else {
            if (viewModel.progressVisibility.value == View.GONE) {
                viewModel.progressVisibility.postValue(View.VISIBLE)
            }
            viewModel.progress.postValue(progress)
        }
    }

    /**
     * 视频全屏切换回调
     */
    private fun onFullscreenChanged(isFullscreen: Boolean) {
        setFullscreen(isFullscreen)
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Gives the generated binding this view model and this fragment; setting lifecycleOwner
        // lets its LiveData expressions update the views.
        binding = PrivacyWebViewBinding.inflate(inflater,container,false).apply {
            setViewModel(this@PrivacyWebViewFragment.viewModel)
            setFragment(this@PrivacyWebViewFragment)
            lifecycleOwner = this@PrivacyWebViewFragment
        }
        return binding.rootLayout
    }

    override fun onResume() {
        super.onResume()
        // Resumes the WebView's paused work, then calls the page's audioPlayStatusChange function.
        binding.web.onResume()
        WebViewTracker.loadUrl(binding.web, "javascript:audioPlayStatusChange()")
    }

    /**
     * [BaseFragment] 覆盖基类模版方法，获取固定根节点
     */
    override fun getContainerView(): ViewGroup {
        // Loading and error layouts from the base class are placed inside this container.
        return binding.statusContainer
    }

    /**
     * 是否按版本进入引导页
     */
    private fun isGuideShownByVersion() = ComponentBus.with(
        "Launcher",
        "isGoToGuideByVersion"
    ).callSync().let { it.data as Boolean? } ?: false

    /**
     * [WebView]加载URL
     */
    private fun loadData() {
        // Any exception while choosing the URL is only logged; the refresh setup below still runs.
        try {
            titleMode?.let {
                viewModel.applyShowTitleView(it)
                viewModel.showTitle.postValue(it)
            }

            // Intent data takes priority; the argument URL is used only when the activity was
            // started without data.
            val uri: Uri? = requireActivity().intent.data
            // Appended to the URL as isNight, "1" for the Night theme and "0" otherwise.
            var isNight = "0"
            if (ThemeObservable.value === ThemeColors.Night) {
                isNight = "1"
            }
            if (uri == null) {
                // The argument URL must be non-empty and contain "http", otherwise the activity
                // finishes without loading.
                if (!this.initialUrl.isNullOrEmpty()) {
                    if (this.initialUrl?.contains("http") == true) {
                        this.url = initialUrl
                        // isNight is appended for every host except the one checked here.
                        if(this.url?.contains("gg.zenmenix.com") == false){
                            this.url = this.url?.let { UrlUtils.appendParams(it, mapOf("isNight" to isNight)) }
                        }
                        this.url?.let { setCookies(it) }
                        this.url?.let { WebViewTracker.loadUrl(binding.web, it) }
                    } else {
                        requireActivity().finish()
                    }
                } else {
                    requireActivity().finish()
                }
            } else {
                // The query is dropped: data ending in "/p?protocol=https&x=1" becomes ".../p",
                // and the scheme text is then replaced by "https", or by "http" when no protocol
                // parameter is given. replace changes every occurrence of that text, not only the
                // scheme.
                url = uri.toString()
                url =
                    url?.substringBefore("?")
                val protocol: String? = uri.getQueryParameter("protocol")
                url = if (!protocol.isNullOrEmpty()) {
                    url?.replace("caixinad", protocol)
                } else {
                    url?.replace("caixinad", "http")
                }
                if (url?.contains("gg.zenmenix.com") == false) {
                    this.url = this.url?.let { UrlUtils.appendParams(it, mapOf("isNight" to isNight)) }
                }
                this.url!!.let { setCookies(it) }
                this.url!!.let { WebViewTracker.loadUrl(binding.web, it) }
            }
            // On the account cancellation page, FLAG_SECURE blocks screenshots and screen
            // recording unless the app runs in debug mode.
            if (url != null && url!!.contains("://u.zenmenix.com/user/cancellation.html")) {
                if (!AppContextHolder.debugMode) {
                    requireActivity().window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    );
                }
            }
        } catch (e: Exception) {
            Logger2.i(e.toString(), "loadDataException")
        }
        // Pull-to-refresh is enabled only when the URL contains "webWithNativeNav=1"; it reloads
        // the stored url, not web.reload.
        if (url?.contains("webWithNativeNav=1") == true) {
            // H5刷新回调
            binding.refreshLayout.setOnRefreshListener {
                refreshRequested = true
                WebViewTracker.loadUrl(binding.web, url!!)
            }
        } else {
            binding.refreshLayout.setEnableRefresh(false)
        }
    }


    /**
     * 设置cookies
     */
    private fun setCookies(url: String) {
        // Legacy CookieSyncManager is created and started before writing, then sync flushes the
        // cookies below.
        CookieSyncManager.createInstance(AppContextHolder.appContext)
        val cookieSyncManager = CookieSyncManager.getInstance()
        cookieSyncManager.startSync()
        // Cookies last 86400 seconds, one day; the default domain is replaced when the URL
        // contains one of the two other domains, e.g. a URL containing ".ccxe.com.cn" gets that
        // domain.
        var domain = ";Max-Age=86400;Domain=.zenmenix.com;Path=/"
        if (url.contains(".ccxe.com.cn")) {
            domain = ";Max-Age=86400;Domain=.ccxe.com.cn;Path=/"
        } else if (url.contains(".caixinglobal.com")) {
            domain = ";Max-Age=86400;Domain=.caixinglobal.com;Path=/"
        }

        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        // Two cookies are written for the URL with the same domain suffix: appType=22 and the
        // device type from WebViewHelper.
        cookieManager.setCookie(url, "appType=22$domain")
        cookieManager.setCookie(url, "SA_USER_DEVICE_TYPE=" + WebViewHelper.deviceType + domain)
        cookieSyncManager.sync()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the WebView from its parent and clears its children before destroy, and only
        // after super.onDestroy.
        val webView = binding.web
        webView.visibility = View.GONE
        val parent: ViewGroup = webView.parent as ViewGroup
        parent.removeView(webView)
        webView.removeAllViews()
        webView.destroy()
    }

    /***系统返回键回调***/
    override fun onBackPressed() {
        // When the title bar is hidden, the system back key is ignored here entirely.
        if (viewModel.showTitle.value == false) return
        // Fullscreen video is exited first; history and finishing are only reached when no video
        // is fullscreen.
        if (customViewHelper != null && customViewHelper!!.isVideoFullscreen()) customViewHelper!!.onBackPressed() else {
            val webBackForwardList = binding.web
                .copyBackForwardList()
            val currentItem = webBackForwardList.currentItem
            var currentUrl: String? = null
            if (currentItem != null) {
                currentUrl = currentItem.originalUrl
            }
            // Goes back only while history exists and the current page is not the start URL or the
            // start URL plus "/index".
            if (webNavEnabled && binding.web.canGoBack()
                && (currentUrl != initialUrl && currentUrl != "$initialUrl/index")
            ) {
                // With the title view configured off, stepping back from index 1, or index 2 when
                // hasExtraPage, returns to the first page, so the title is hidden again.
                if (!viewModel.isShowTitleView()
                    && (webBackForwardList.currentIndex == 1
                            || viewModel.hasExtraPage() && webBackForwardList.currentIndex == 2)
                ) {
                    viewModel.showTitle.postValue(false)
                }
                binding.web.goBack()
                return
            }
            // No history step applies, so the activity finishes with the navigation pop
            // animations.
            lifecycleScope.launch(Dispatchers.Main) {
                activity?.let {
                    it.finish()
                    ActivityNavigator.applyPopAnimationsToPendingTransition(it)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the screen while video is fullscreen exits fullscreen, restoring portrait
        // orientation.
        if (customViewHelper != null && customViewHelper!!.isVideoFullscreen()) customViewHelper!!.onBackPressed()
    }

    override fun onStop() {
        super.onStop()
        if (customViewHelper != null && customViewHelper!!.isVideoFullscreen()) customViewHelper!!.onBackPressed()
    }

    /**
     * 点击左上角退出按钮
     */
    fun clickBack() {
        // Unlike onBackPressed, the history walk runs only when the title view is configured off;
        // otherwise the button finishes at once.
        lifecycleScope.launch(Dispatchers.Main) {
            if ((customViewHelper != null) && customViewHelper!!.isVideoFullscreen()) {
                customViewHelper!!.onBackPressed()
                return@launch
            }
            if (!viewModel.isShowTitleView()) {
                val webBackForwardList = binding.web
                    .copyBackForwardList()
                val currentItem =
                    webBackForwardList.currentItem
                var currentUrl: String? = null
                if (currentItem != null) {
                    currentUrl = currentItem.originalUrl
                }
                if (webNavEnabled && binding.web.canGoBack() && (currentUrl != initialUrl && currentUrl != "$initialUrl/index")) {
                    if (webBackForwardList.currentIndex == 1
                        || viewModel.hasExtraPage() && webBackForwardList.currentIndex == 2
                    ) {
                        viewModel.showTitle.postValue(false)
                    }
                    binding.web.goBack()
                    return@launch
                }
            }
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    /**
     * 点击重新加载按钮
     */
    fun reloadPage() {
        // Clears the error layout and resets loadOk before reload, so the next onPageFinished
        // shows the page unless a new main-frame error occurs; cookies are rewritten for the
        // WebView's current URL.
        hideStatus()
        viewModel.webVisibility.postValue(View.GONE)
        loadOk = true
        binding.web.reload()
        binding.web.url?.let { setCookies(it) }
    }

    /**
     * 延迟干掉LauncherContainerActivity
     */
    private fun finishLauncherContainerActivity() {
        // After a one-second delay, finishes every tracked BaseThemeActivity whose sign is
        // "LauncherContainerActivity".
        lifecycleScope.launch {
            delay(1000)
            ActivityTracker.activityStack.forEach {
                if (it is BaseThemeActivity && it.sign == "LauncherContainerActivity") {
                    it.finish()
                }
            }
        }
    }

    /**
     * 视频全屏播放
     */
    private fun setFullscreen(fullscreen: Boolean) {
        // Fullscreen forces landscape, leaving it forces portrait, paired with the matching status
        // bar mode.
        val activity = this.requireActivity()
        if (fullscreen) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            ScreenUtils.setStatusBarMode(activity, true, true)
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ScreenUtils.setStatusBarMode(activity, false, false)
        }
    }

    /**
     * 展示引导页
     */
    private fun showGuideFragment() {
        // A null result skips the transaction; otherwise the guide replaces the root layout
        // content in the child fragment manager and is added to its back stack under its class
        // name.
        val guideFragment = ComponentBus.with(
            "Launcher",
            "getGuideFragment"
        )
            .callSync().data as BaseFragment?

        guideFragment?.let {
            it.arguments = Bundle().apply {
                putBoolean("isOutLineOpen", true)
            }
            childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    FragmentAnim.enter,
                    FragmentAnim.exit,
                    FragmentAnim.popEnter,
                    FragmentAnim.popExit
                )
                .addToBackStack(it::class.java.simpleName)
                .replace(binding.rootLayout.id, it)
                .commit()
        }
    }

    /**
     * 去主界面
     */
    private fun gotoMainActivity() {
        // Only a successful result starts the returned class; the fade transition is applied both
        // before and after finish.
        ComponentBus.with("Main", "getMainActivityClass")
            .callSync().apply {
                if (isSuccess) {
                    val activity = requireActivity()
                    activity.startActivity(Intent(activity, data as Class<*>))
                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    activity.finish()

                    activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                }
            }
    }

    /**
     * 根据规则跳转
     */
    fun navigateOnLaunch() {
        // Launcher ready and guide shown leads to the version guide or the custom channel page;
        // otherwise the main activity opens. In every case the launcher container is finished a
        // second later.
        val needShowUpdate = with(DeviceInfo) {
            isLauncherReady() && isGuideShown()
        }

        if (needShowUpdate) {
            if (isGuideShownByVersion()) {
                showGuideFragment()
            } else {
                ComponentBus.with("CustomChannel", "showCustomChannelPage")
                    .callSync()
                requireActivity().finish()
            }
        } else {
            gotoMainActivity()
        }

        finishLauncherContainerActivity()
    }
}
