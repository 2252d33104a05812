/*
 * A fragment that shows one web page in a WebView, takes its address from the activity's intent
 * data or from the constructor arguments, and reports reading statistics for it. onViewCreated
 * attaches the chrome client, the page client, the JavaScript bridge named "zenmenix", the
 * download listener and the scroll listener, then calls loadData. loadData rewrites and loads the
 * address and fetches the list-page statistics fields. When the first load finishes, scripts copy
 * share and layout values from the page's DOM into the bridge's jsParams, and shareArticle later
 * passes them to the share dialog. Reading time is summed between onResume and onPause, and
 * reportArticleAction sends action codes through ComponentBus only once recordId has been filled.
 */
package com.zenmenix.android.component_content.outline

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_component.utils.UtilsEventObserver
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken
import app.databinding2.OutlineBinding as FragmentAdOutlineBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import theme.ThemeColors
import theme.ThemeObservable
import app.timeutil.AppUtilsKt.formatDoubleTime
import resolve.UrlResolveManager as UrlHelper
import app.util.AppEnv
import app.util.DeviceInfo
import app.util.DimensionUtils
import app.util.Logger2
import app.util.StatusBarUtils
import app.util.TimeHelper
import app.util.ToastUtils
import viewmodel.GoodsViewModel
import webchrome.VideoEnabledWebChromeClient
import app.webjs.OutLineWebJsInterface
import app.webjs.ScreenUtils
import app.webjs.WebHelper
import java.lang.reflect.Type

/**
 * getContainerView hands mBinding.statusContainer to the base class, and the hideStatus and
 * showErrorStatus calls in this fragment depend on that container.
 */
class AdOutLineFragment() : BaseFragmentExtendStatus() {

    /**
     * 阅读完成上报的阈值，距离底部的剩余距离
     */
    private var scrollThreshold = 0

    /**
     * 以下为上报统计所需参数
     */
    val viewModel by viewModels<GoodsViewModel>()
    /**
     * Wall-clock millis stamped in onResume; onPause subtracts it to add the visible span to
     * readingDuration.
     */
    private var resumeTime = 0L
    /**
     * Total visible seconds, summed over each resume and pause pair, and sent as the reading time
     * of action 9 in onDestroy.
     */
    private var readingDuration = 0L
    /**
     * Set after the first bottom-reached report, so scrolling to the bottom again does not send
     * action 7 a second time.
     */
    private var readComplete = false
    /**
     * recordId, channelId, expName and recordIndex are filled from the "getContentTongJiInfo"
     * result in loadData; while recordId is null or empty, reportArticleAction sends nothing.
     */
    private var recordId: String? = null
    private var channelId: String? = null
    private var expName: String? = null
    private var recordIndex = 0

    /**
     * 记录用户分享状态
     */
    private var shareStatus = 0
    /**
     * Address passed through the secondary constructor; loadData uses it when the activity intent
     * has no data, and onBackPressed compares history entries against it.
     */
    private var url: String? = null
    /**
     * Bridge exposed to the page as "zenmenix"; its jsParams map collects values the page scripts
     * return, and both htmlTitle and the share dialog read from it.
     */
    private var jsBridge: OutLineWebJsInterface? = null
    /**
     * When true, loadData does not append the isNight parameter to the constructor address.
     */
    private var isAd = false
    /**
     * Posted to viewModel.showMore at view creation and again after each successful first load,
     * deciding whether the more menu is offered.
     */
    var showMore = true
    /**
     * When false, onBackPressed never walks the web history and closes the screen instead.
     */
    var useWebBack = true
    private var webChromeClient: VideoEnabledWebChromeClient? = null

    private var title: String? = null
    lateinit var mBinding: FragmentAdOutlineBinding
    private val openBrowserValue = "AndroidZenmenixAppUrlOpenBrowser"
    private val openTypeKey = "cxOpenType"
    /**
     * Address actually loaded, after query stripping and parameter rewriting; onPageFinished
     * overwrites it with each finished URL, and onReceivedTitle ignores any title equal to it.
     */
    private var currentUrl: String? = ""
    /**
     * Key under which the list-page statistics are fetched in loadData and removed again in
     * onDestroy.
     */
    private var articleId: String? = ""

    /**
     * Subclassing captures the generic MutableMap<String, Any> type, so reportArticleAction can
     * build a Moshi map adapter from it.
     */
    class ParamMapTypeToken : TypeToken<MutableMap<String, Any>>()

    /**
     * A non-empty title given here is posted by loadData and also stops onReceivedTitle from
     * replacing it with the page's own title.
     */
    constructor(
        url: String?,
        isAd: Boolean,
        isShowMore: Boolean,
        title: String?
    ) : this() {
        this.url = url
        this.isAd = isAd
        showMore = isShowMore
        this.title = title
    }

    /**
     * 是否首次加载：用于标识第一次 onPageFinished 和错误刷新的 reload
     */
    private var firstLoad = true

    /**
     * Called by the loginState observer; after a successful login it copies the current page's
     * cookies with WebHelper.syncCookies and then calls the page's cxLoginSuccess function.
     */
    private fun onLoginSuccess(login: Boolean) {
        if (login) {
            mBinding.web.url?.let { WebHelper.syncCookies(it) }
            mBinding.web.loadUrl("javascript:cxLoginSuccess()")
        }
    }

    /**
     * Only the Day theme passes true for light status bar mode; any other theme, including null,
     * passes false.
     */
    private fun onThemeChanged(theme: ThemeColors?) {
        activity?.let {
            StatusBarUtils.instance.setStatusBarLightMode(it, theme == ThemeColors.Day)
        }
    }

    /**
     * Progress 100 hides the bar. Any lower value makes the bar visible again if it was gone and
     * posts the number, e.g. 40 after a reload shows the bar at 40.
     */
    private fun onProgressChange(progress: Int) {
        if (progress == 100) {
            viewModel.progressVisibility.postValue(View.GONE)
        } else {
            // The bar switches to VISIBLE only from GONE, so repeated updates during one load do
            // not repost the same visibility.
            if (viewModel.progressVisibility.value == View.GONE) {
                viewModel.progressVisibility.postValue(View.VISIBLE)
            }
            viewModel.progress.postValue(progress)
        }
    }

    private fun onFullscreenChange(isFullscreen: Boolean) {
        setFullscreen(isFullscreen)
    }

    /**
     * Hands the download address to whatever app handles ACTION_VIEW. For a PDF, detected by mime
     * type or by a ".pdf" or ".PDF" ending, the host activity is finished as well. Any exception
     * from parsing or starting is only printed.
     */
    @Suppress("UNUSED_ANONYMOUS_PARAMETER")
    private fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimeType: String?,
        contentLength: Long
    ) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)

            // 如果是 pdf
            if ("application/pdf" == mimeType || url?.endsWith(".pdf") == true || url?.endsWith(".PDF") == true) {
                requireActivity().finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only downward scrolls with a positive offset are checked. The page counts as read once
     * scrollY plus scrollThreshold exceeds contentHeight times scale. For example, a 1000-unit
     * page at scale 3 is 3000 px tall, and with a threshold of 1779 the check first passes when
     * scrollY exceeds 1221, reporting action 7 once.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun onScrollChanged(v: View?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // 定义变量 dx 为 scrollY 的变化量
        val dx = scrollY - oldScrollY
        if (scrollY > 0 && dx > 0) {
            // 获取 WebView 内容的高度
            val webViewHeight: Int = (mBinding.web.contentHeight * mBinding.web.scale).toInt()
            val isReachBottomArea = mBinding.web.scrollY + scrollThreshold > webViewHeight
            if (isReachBottomArea && !readComplete) {
                Logger2.i("阅读完成")
                reportAction(7)
                readComplete = true
            }
        }
    }

    //更多
    fun showMoreDialog() {

        // Requests the bottom list dialog through the "Dialog" route; each item is a label paired
        // with 1. The click callback matches the clicked label against the same string resources,
        // so the list and the when branches must use identical strings.
        ComponentBus.with("Dialog", "showBottomListDialog")
            .apply {
                params["itemList"] = listOf(
                    //"分享":1
                    AppEnv.appContext.resources.getString(com.zenmenix.android.component_content.R.string.content_share) to 1,
                    //"使用浏览器打开":1
                    AppEnv.appContext.resources.getString(com.zenmenix.android.component_content.R.string.content_open_in_borwser) to 1,
                    //"刷新":1
                    AppEnv.appContext.resources.getString(com.zenmenix.android.component_content.R.string.content_refresh) to 1,
                )
                params["canceledOnTouchOutside"] = true
                params["itemClickCallback"] = { dialog: BaseBottomDialog, itemString: String ->
                    when (itemString) {
                        //"分享":1
                        AppEnv.appContext.resources.getString(com.zenmenix.android.component_content.R.string.content_share) -> {
                            dialog.dismiss()
                            shareArticle()
                        }
                        //"使用浏览器打开":1
                        AppEnv.appContext.resources.getString(com.zenmenix.android.component_content.R.string.content_open_in_borwser) -> {
                            // Opens the current web address outside the app. A parse or start
                            // failure shows a toast instead, and the dialog is dismissed in both
                            // cases.
                            try {
                                val intent = Intent()
                                intent.action = Intent.ACTION_VIEW
                                intent.data = Uri.parse(mBinding.web.url)
                                startActivity(intent)
                            } catch (e: Exception) {
                                ToastUtils.show("该链接地址无效")
                            }
                            dialog.dismiss()
                        }
                        //"刷新":1
                        AppEnv.appContext.resources.getString(com.zenmenix.android.component_content.R.string.content_refresh) -> {
                            reloadPage()
                            dialog.dismiss()
                        }
                    }
                }
                params["fragmentManager"] = childFragmentManager
            }.callSync()
    }

    /**
     * 重新加载
     */
    fun reloadPage() {
        // Clears any status view, hides the more menu and sets firstLoad back to true, so the next
        // onPageFinished takes the success path and rebuilds the menu. Cookies for the current
        // address are synced again after the reload starts.
        hideStatus()
        //隐藏更多按钮
        viewModel.showMore.postValue(false)
        viewModel.menuVisibility.postValue(View.GONE)
        // 重新进入页面
        firstLoad = true
        // 刷新页面
        mBinding.web.reload()
        // 重新保存详情页 cookies 信息
        mBinding.web.url?.let { WebHelper.syncCookies(it) }
    }

    /**
     * Fullscreen video sets landscape and passes true to both status bar flags; leaving it sets
     * portrait and passes false to both. requireActivity throws if the fragment is detached.
     */
    fun setFullscreen(fullscreen: Boolean) {
        val activity = requireActivity()
        if (fullscreen) {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            ScreenUtils.setStatusBarMode(activity, true, true)
        } else {
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            ScreenUtils.setStatusBarMode(activity, false, false)
        }
    }

    /** The page's back key goes to onBackPressed (the web page's history first). */
    private fun setToolbarContainer() = addBackPressCallback()

    /**
     * Order matters here: the clients and the bridge are attached before loadData starts the first
     * load, so onPageFinished and the zenmenix calls are ready when the page runs. The more button
     * stays unclickable until the first load finishes.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setToolbarContainer()
        viewModel.theme.observe(viewLifecycleOwner) { onThemeChanged(it) }
        mBinding.moreButton.isClickable = false

        // webView 基本设置
        val webView = mBinding.web
        WebHelper.configureWebSettings(webView)

        // WebChromeClient
        webChromeClient = object : VideoEnabledWebChromeClient(
            mBinding.nonVideoLayout,
            mBinding.videoLayout,
            null,
            mBinding.web,
            { onProgressChange(it) }
        ) {
            // Runs for every title the page reports. Titles equal to currentUrl are skipped, so a
            // bare address is never posted as the title, and an accepted title is also stored as
            // htmlTitle for sharing.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // 未传入标题时使用网页标题
                if (this@AdOutLineFragment.title.isNullOrEmpty() && currentUrl != title) {
                    viewModel.title.postValue(title)
                    val params = jsBridge?.jsParams
                    if (params != null && title != null) {
                        params["htmlTitle"] = title
                    }
                }
            }
        }

        // 全屏监听
        webChromeClient?.setOnToggledFullscreen {
            onFullscreenChange(it)
        }

        webView.webChromeClient = webChromeClient

        // WebViewClient
        webView.webViewClient = object : WebViewClient() {
            // While firstLoad is true, no error has been seen since the last load started: the
            // error status is cleared, the menu is enabled, and scripts pass the orientation, top
            // bar, title, product id and share fields to the bridge. Once onReceivedError has
            // cleared firstLoad, this branch shows the error view with a reload action instead.
            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                currentUrl = url
                if (firstLoad) {
                    hideStatus()
                    mBinding.moreButton.isClickable = true
                    viewModel.menuVisibility.postValue(View.VISIBLE)
                    viewModel.showMore.postValue(showMore)
                    // Each script reads one element by id and passes its text to the matching
                    // bridge method; because each is a separate loadUrl call, a missing element
                    // stops only that one script.
                    webView.loadUrl("javascript:zenmenix.getOrientation(document.getElementById('__cxnewsapp_orientation').innerText)")
                    webView.loadUrl("javascript:zenmenix.getTopbar(document.getElementById('__cxnewsapp_topbar').innerText)")
                    webView.loadUrl("javascript:zenmenix.getHtmlTitle(document.title)")
                    WebHelper.injectImgScript(webView)
                    webView.loadUrl("javascript:zenmenix.getProductId(document.getElementById" + "('product_id').value)")
                    webView.loadUrl("javascript:zenmenix.getShareMode(document.getElementById('__cxnewsapp_sharemode').innerHTML)")
                    webView.loadUrl("javascript:zenmenix.getShareText(document.getElementById('__cxnewsapp_sharetext').innerText)")
                    webView.loadUrl("javascript:zenmenix.getShareImageUrl(document.getElementById('__cxnewsapp_sharephotourl').innerText)")
                    webView.loadUrl("javascript:zenmenix.getShareWXUrl(document.getElementById('__cxnewsapp_sharewxurl').innerText)")
                    webView.loadUrl("javascript:zenmenix.getShareWXThumbUrl(document.getElementById('__cxnewsapp_sharewxthumburl').innerText)")
                    webView.loadUrl("javascript:zenmenix.getShareWXTitle(document.getElementById('__cxnewsapp_sharewxtitle').innerText)")
                    webView.loadUrl("javascript:zenmenix.getShareWXText(document.getElementById('__cxnewsapp_sharewxtext').innerText)")
                } else {
                    mBinding.moreButton.isClickable = false
                    viewModel.menuVisibility.postValue(View.GONE)
                    showErrorStatus {
                        reloadPage()
                    }
                }
            }

            // An error counts only when the device is offline, or when a main-frame request
            // reports a positive error code; failures of other resources are ignored. Both cases
            // hide the menu, show the error view and clear firstLoad, so the following
            // onPageFinished keeps the error state.
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest?,
                error: WebResourceError?,
            ) {
                super.onReceivedError(view, request, error)
                when {
                    !NetworkLiveData.INSTANCE.isLinked() -> {
                        mBinding.moreButton.isClickable = false
                        viewModel.showMore.postValue(false)
                        viewModel.menuVisibility.postValue(View.GONE)
                        showErrorStatus { reloadPage() }
                        firstLoad = false
                    }
                    request != null && error != null && request.isForMainFrame && error.errorCode > 0 -> {
                        mBinding.moreButton.isClickable = false
                        viewModel.showMore.postValue(false)
                        viewModel.menuVisibility.postValue(View.GONE)
                        showErrorStatus { reloadPage() }
                        firstLoad = false
                    }
                }
            }

            // Decides each navigation. Browser-marked links open externally and close the screen,
            // and links starting with "return" close the screen. Addresses starting with "http"
            // stay in the WebView. Any other scheme goes to the "Router" "urlResolve" route
            // together with the activity, and returning true keeps the WebView from loading it.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                url: String,
            ): Boolean {
                Logger2.i("overrideUrlLoading: $url", "AdOutLine")

                return if (isOpenBrowserUrl(url)) {
                    openInBrowser(requireActivity(), url)
                    requireActivity().finish()
                    true
                } else if (url.startsWith("return")) {
                    requireActivity().finish()
                    true
                } else if (url.startsWith("http")) {
                    // http/https不做处理,返回 false 继续使用 webView 加载
                    false
                } else {
                    lifecycleScope.launch {
                        // ComponentBus 代理
                        ComponentBus.with("Router", "urlResolve")
                            .apply {
                                params["activity"] = requireActivity()
                                params["url"] = url
                            }.call<Any>()
                    }
                    true
                }
            }
        }

        // 注入到 js
        jsBridge = OutLineWebJsInterface(this, mBinding.web)
        webView.addJavascriptInterface(jsBridge as OutLineWebJsInterface, "zenmenix")

        // 注册下载回调
        webView.setDownloadListener { url, userAgent, contentDisposition, mimeType, contentLength ->
            onDownloadStart(url, userAgent, contentDisposition, mimeType, contentLength)
        }

        //屏幕高度减去状态栏与顶部区域的高度，即距离底部的固定阈值
        scrollThreshold =
            (ScreenUtils.screenHeight - DeviceInfo.statusBarHeight - DimensionUtils.dipToPx(47F)).toInt()
        //监听scrollChanged
        mBinding.web.setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY)
        }
        // Sends the initial menu flag before loading; reloadPage and errors later set it to false,
        // and the first successful onPageFinished posts it again.
        viewModel.showMore.postValue(showMore)
        loadData()
    }

    override fun getContainerView(): ViewGroup {
        return mBinding.statusContainer
    }

    /**
     * Closes fullscreen video first if it is showing. Otherwise it finishes the activity with the
     * navigator's pop animation, without walking the web history as onBackPressed does.
     */
    fun clickBack() {
        lifecycleScope.launch(Dispatchers.Main) {
            val client = webChromeClient
            if (client != null && client.isVideoFullscreen()) {
                client.onBackPressed()
                return@launch
            }
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    override fun onBackPressed() {
        val client = webChromeClient
        if (client != null && client.isVideoFullscreen()) {
            webChromeClient?.onBackPressed()
        } else {
            val originalUrl = mBinding.web.copyBackForwardList().currentItem?.originalUrl
            if (useWebBack && mBinding.web.canGoBack() && originalUrl != url && originalUrl != url + "/index") {
                mBinding.web.goBack()
                return
            }
            lifecycleScope.launch(Dispatchers.Main) {
                activity?.let {
                    it.finish()
                    ActivityNavigator.applyPopAnimationsToPendingTransition(it)
                }
            }
        }
    }

    /**
     * resolveActivity checks that some app can view the address. The chooser carries
     * FLAG_ACTIVITY_NEW_TASK so it can be started from the context passed in. When no app matches,
     * only a log line is written.
     */
    @SuppressLint("QueryPermissionsNeeded")
    private fun openInBrowser(context: Context, url: String) {
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.data = Uri.parse(url)
        if (intent.resolveActivity(context.packageManager) != null) {
            val componentName = intent.resolveActivity(context.packageManager)
            Logger2.i("componentName = " + componentName.className)
            val chooser = Intent.createChooser(intent, "请选择浏览器")
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(chooser)
        } else {
            Logger2.i("链接错误或无浏览器")
        }
    }

    /**
     * A null or empty address is false, and any parse exception also gives false, so such an
     * address is never opened externally.
     */
    private fun isOpenBrowserUrl(url: String?): Boolean {
        return try {
            url != null && url.isNotEmpty() && openBrowserValue == Uri.parse(url)
                .getQueryParameter(openTypeKey)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Intent data takes priority. Otherwise the constructor url is used if it contains "http", and
     * in every other case the activity is finished. The statistics fetch runs in a main-dispatcher
     * coroutine, and the login and audio observers are registered after the address is chosen. Any
     * exception is only logged.
     */
    fun loadData() {
        try {
            if (!title.isNullOrEmpty()) {
                viewModel.title.postValue(title)
            }
            val data = requireActivity().intent.data
            val themeParam = if (ThemeObservable.value == ThemeColors.Night) "1" else "0"
            // 获取列表页传入的统计信息
            lifecycleScope.launch(Dispatchers.Main) {
                val request = ComponentBus.with("Content", "getContentTongJiInfo")
                articleId = currentUrl.toString()
                request.params["articleId"] = articleId.toString()
                val result = request.call<String>()
                if (result.isSuccessAndDataNotNull) {
                    result.data?.let {
                        val json = JSONObject(it)
                        // Keys missing from the result become empty strings and index 0.
                        recordId = json.optString("record_id_from_list", "")
                        expName = json.optString("exp_name_from_list", "")
                        channelId = json.optString("channel_id_from_list", "")
                        recordIndex = json.optInt("index_from_list", 0)
                    }
                }
            }
            if (data != null) {
                currentUrl = data.toString()
                if (isOpenBrowserUrl(currentUrl)) {
                    Logger2.i("打开浏览器1")
                    openInBrowser(requireActivity(), currentUrl!!)
                    requireActivity().finish()
                }
                // 去掉链接中的参数
                val queryIndex = currentUrl!!.indexOf("?")
                if (queryIndex >= 0) {
                    currentUrl = currentUrl!!.substring(0, queryIndex)
                }
                // 替换协议，未指定时使用 http
                var protocol = data.getQueryParameter("protocol")
                if (protocol == null || protocol == "") {
                    protocol = "http"
                }
                // replace swaps every occurrence of that text in the address, not just the first.
                currentUrl = currentUrl!!.replace("caixinad", protocol)
                // 给链接添加日间夜间的参数
                currentUrl = UrlHelper.appendParams(currentUrl, mapOf("isNight" to themeParam))
                currentUrl?.let { WebHelper.syncCookies(it) }
                mBinding.web.loadUrl(currentUrl!!)
            } else if (url.isNullOrEmpty()) {
                requireActivity().finish()
            } else if (url!!.contains("http")) {
                currentUrl = url
                if (isOpenBrowserUrl(currentUrl)) {
                    Logger2.i("打开浏览器2")
                    openInBrowser(requireActivity(), currentUrl!!)
                    requireActivity().finish()
                }
                // For non-ad pages, isNight is added unless the address contains the ad host; ad
                // pages never get the theme parameter on this path.
                if (!isAd) {
                    val h5Host = "gg.zenmenix.com"
                    // 给链接添加日间夜间的参数
                    if (!currentUrl!!.contains(h5Host)) {
                        currentUrl = UrlHelper.appendParams(currentUrl, mapOf("isNight" to themeParam))
                    }
                }
                currentUrl?.let { WebHelper.syncCookies(it) }
                mBinding.web.loadUrl(currentUrl!!)
                // Only addresses loaded through the constructor path set shareStatus to 1, and
                // only then does a successful share report action 4.
                shareStatus = 1
            } else {
                requireActivity().finish()
            }
            // 注销时屏蔽截屏
            if (currentUrl?.contains("://u.zenmenix.com/user/cancellation.html") == true) {
                requireActivity().window.setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
                )
            }
            // 监听登录
            viewModel.loginState.observe(viewLifecycleOwner) { onLoginSuccess(it) }
            // 播放状态变化监听
            lifecycleScope.launch {
                // The audio player's state LiveData is fetched through ComponentBus. Events whose
                // first value is 0, 2, 4 or 11 make the page re-run audioPlayStatusChange, and
                // other codes are ignored. Observation is tied to viewLifecycleOwner, so it ends
                // with the view.
                val playStateLiveData =
                    ComponentBus.with("Audio", "getPlayStateCallback").call<LiveData<Pair<Int, Any>>>().data
                playStateLiveData?.let {
                    //监听播放器变化
                    UtilsEventObserver.observe(it, viewLifecycleOwner) { event ->
                        when (event.first) {
                            0, 2, 4, 11 -> {
                                mBinding.web.loadUrl("javascript:audioPlayStatusChange()")
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger2.i(e.toString(), "loadDataException")
        }
    }

    private fun reportAction(actionType: Int) {
        reportArticleAction(actionType, "")
    }

    /**
     * Builds one record from the list-page fields, article_type "6" and the current time formatted
     * by formatDoubleTime, then serializes it with Moshi. It sends the record on the application
     * scope, so the send is not tied to this fragment's lifecycle, which the action 9 call from
     * onDestroy relies on. Any exception is swallowed and nothing is sent.
     */
    fun reportArticleAction(actionType: Int, readingDuration: String) {
        if (recordId.isNullOrEmpty()) {
            return
        }
        try {
            val convertedData =
                mapOf<String, Any>(
                    "article_action_type" to actionType,
                    "reading_time" to readingDuration,
                    "log_time" to formatDoubleTime(TimeHelper, System.currentTimeMillis()),
                    "channel_id" to channelId.toString(),
                    "article_type" to "6",
                    "record_id" to recordId.orEmpty(),
                    "exp_name" to expName.orEmpty(),
                    "index" to recordIndex
                )
            val type: Type? = ParamMapTypeToken().type
            val weBankJson = (if (type == null) {
                null
            } else {
                JsonUtil.moshi.adapter<Map<String, Any>>(type).toJson(convertedData)
            }).toString()
            CxApplication.applicationScope.launch(Dispatchers.Main) {
                ComponentBus.with("Statistics", "saveWeBankCensusSuspend")
                    .apply { params["weBankBean"] = weBankJson }
                    .call<Any?>()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The binding receives the view model, this fragment and this fragment as lifecycle owner, so
     * layout expressions can observe the LiveData posted here; rootLayout is returned as the view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = FragmentAdOutlineBinding.inflate(inflater, container, false).apply {
            viewModel = this@AdOutLineFragment.viewModel
            fragment = this@AdOutLineFragment
            lifecycleOwner = this@AdOutLineFragment
        }
        return mBinding.rootLayout
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 13 with data carries a token. Backslashes are escaped before quotes, so the
        // escape characters added for quotes are not doubled. The token is then passed as a
        // single-quoted JavaScript string, e.g. a'b becomes a\'b.
        if (resultCode == 13 && data != null) {
            val token = data.getStringExtra("token")
            // 转义后再拼入 js 字符串
            val escapedToken = token?.replace("\\", "\\\\")?.replace("'", "\\'")
            mBinding.web.evaluateJavascript(
                "javascript:cxOnAuthInfoForThird(0, 13, '$escapedToken')"
            ) {}
        }
    }

    /**
     * The WebView is hidden, detached from its parent and destroyed before the final report.
     * Action 9 carries the total reading seconds, and the list statistics for articleId are then
     * removed synchronously.
     */
    override fun onDestroy() {
        super.onDestroy()
        val webView: WebView = mBinding.web
        webView.visibility = View.GONE
        (webView.parent as ViewGroup).removeView(webView)
        webView.removeAllViews()
        webView.destroy()
        reportArticleAction(9, readingDuration.toString())
        ComponentBus.with("Content", "removeContentTongJiInfo")
            .apply { params["articleId"] = articleId.toString() }
            .callSync()
    }

    /**
     * Integer division drops partial seconds in each span, e.g. 95400 ms adds 95. Fullscreen video
     * is also exited when the screen pauses.
     */
    override fun onPause() {
        super.onPause()
        readingDuration += (System.currentTimeMillis() - resumeTime) / 1000
        val client = webChromeClient
        if (client != null && client.isVideoFullscreen()) {
            client.onBackPressed()
        }
    }

    /**
     * Starts a new timing span, resumes the WebView and asks the page to refresh its audio state.
     */
    override fun onResume() {
        super.onResume()
        resumeTime = System.currentTimeMillis()
        mBinding.web.onResume()
        mBinding.web.loadUrl("javascript:audioPlayStatusChange()")
    }

    /**
     * Stopping the screen also exits fullscreen video, matching onPause.
     */
    override fun onStop() {
        super.onStop()
        val client = webChromeClient
        if (client != null && client.isVideoFullscreen()) {
            client.onBackPressed()
        }
    }

    /**
     * Asks the page for its share image and then re-reads the share fields into jsParams. The
     * fixed 200 ms delay gives the bridge callbacks time to arrive before the map is read, and
     * values that arrive later are not included.
     */
    fun shareArticle() {
        val webView = mBinding.web
        // 执行加载分享图片的JS脚本
        webView.loadUrl("javascript:getShareImgUrl()")
        lifecycleScope.launch {
            webView.loadUrl("javascript:zenmenix.getTopbar(document.getElementById('__cxnewsapp_topbar').innerText)")
            webView.loadUrl("javascript:zenmenix.getShareMode(document.getElementById('__cxnewsapp_sharemode').innerHTML)")
            webView.loadUrl("javascript:zenmenix.getShareText(document.getElementById('__cxnewsapp_sharetext').innerText)")
            webView.loadUrl("javascript:zenmenix.getShareImageUrl(document.getElementById('__cxnewsapp_sharephotourl').innerText)")
            webView.loadUrl("javascript:zenmenix.getShareWXUrl(document.getElementById('__cxnewsapp_sharewxurl').innerText)")
            webView.loadUrl("javascript:zenmenix.getShareWXThumbUrl(document.getElementById('__cxnewsapp_sharewxthumburl').innerText)")
            webView.loadUrl("javascript:zenmenix.getShareWXTitle(document.getElementById('__cxnewsapp_sharewxtitle').innerText)")
            webView.loadUrl("javascript:zenmenix.getShareWXText(document.getElementById('__cxnewsapp_sharewxtext').innerText)")
            delay(200)
            // 待执行完JS脚本后获取分享图片链接
            jsBridge?.jsParams?.let {
                withContext(Dispatchers.Main) {
                    // Only keys present in jsParams are copied. hasTopbar is passed under the name
                    // hasShareInfo, and currentUrl falls back to an empty string.
                    ComponentBus.with("Share", "showShareDialog").apply {
                        params["platforms"] =
                            listOf("Wechat", "WechatMoments", "SinaWeibo")
                        params["shareType"] = 7
                        params["fragmentManager"] = childFragmentManager
                        params["redPacket"] = 0
                        params["isGetShareInfoFromLocal"] = true
                        it["shareText"]?.let { shareText ->
                            params["shareText"] = shareText
                        }
                        it["shareImageUrl"]?.let { shareImageUrl ->
                            params["shareImageUrl"] = shareImageUrl
                        }
                        it["shareWXUrl"]?.let { shareWXUrl ->
                            params["shareWXUrl"] = shareWXUrl
                        }
                        it["shareWXThumbUrl"]?.let { shareWXThumbUrl ->
                            params["shareWXThumbUrl"] = shareWXThumbUrl
                        }
                        it["shareWXTitle"]?.let { shareWXTitle ->
                            params["shareWXTitle"] = shareWXTitle
                        }
                        it["shareWXText"]?.let { shareWXText ->
                            params["shareWXText"] = shareWXText
                        }
                        it["firstBigImgUrl"]?.let { shareImageUrl ->
                            params["firstBigImgUrl"] = shareImageUrl
                        }
                        it["htmlTitle"]?.let { htmlTitle ->
                            params["htmlTitle"] = htmlTitle
                        }
                        params["currentUrl"] = currentUrl ?: ""
                        it["hasTopbar"]?.let { hasTopbar ->
                            params["hasShareInfo"] = hasTopbar
                        }
                        // On success the page is told through __cxnewsapp_share_done(true), and
                        // action 4 is reported only when shareStatus is 1.
                        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
                        params["shareCallback"] = { apiResult: ApiResult<Unit>, platformName: String ->
                            if (apiResult.isSuccess) {
                                mBinding.web.loadUrl("javascript:__cxnewsapp_share_done(true)")
                                if (shareStatus == 1) {
                                    reportAction(4)
                                }
                            }
                        }
                    }.call<Unit>()
                }
            }
        }
    }
}
