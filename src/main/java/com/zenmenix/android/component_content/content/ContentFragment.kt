/*
 * Shows one article in a WebView and drives everything around it: the video player, favourites,
 * comments, sharing, ads, the red-packet guide and related audio. onViewCreated sets up the
 * WebView and its observers, then loadArticle asks the view model for the article, and
 * onArticleLoaded renders it and starts the follow-up requests. Most side actions go to other
 * components through ComponentBus, using component and action names as strings. Links the page
 * tries to open pass through PageRouter.overrideUrl and come back to handlePageInfo as a PageInfo.
 * The flags set by the permission check (isRedPacket, isVip) and the widths saved when video
 * starts are later read by sharing and the fullscreen listener.
 */
package com.zenmenix.android.component_content.content

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.databinding2.ContentLayoutBinding
import app.util.DimensionUtils
import app.webjs.WebHelper
import audio.player.AudioPlaylistAdapter
import audio.player.ContentViewModel
import audio.player.FontSizeManager
import audio.player.ShareIconChanger
import com.zenmenix.android.component_audio.info.AudioListenInfo
import com.zenmenix.android.component_content.content.info.AudioInfo
import com.zenmenix.android.component_content.content.info.ContentInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtendStatus
import com.zenmenix.android.lib_core.api.ApiResult
import contentcomponent.ContentLayoutIds
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import resolve.UrlResolveManager as PageRouter
import theme.ThemeColors
import theme.ThemeObservable
import util.ShareMap as StatisticsMap
import java.util.UUID
import com.zenmenix.android.component_content.resolve.PageInfo
import com.zenmenix.android.component_content.view.xgvideo.VideoWebView
import com.zenmenix.android.lib_component_bus.ComponentBus
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import app.util.AppHelper
import app.util.Logger2

open class ContentFragment : BaseFragmentExtendStatus() {

    /**
     * Acts on the router's verdict for a link: play it as video, close the screen, or open the
     * slide-out word dialog; any other target is ignored.
     */
    private fun handlePageInfo(info: PageInfo, link: String) {
        val target = info.target
        if (target == PageRouter.videoType) {
            var playUrl: String = link
            // A player link carries the video address after "="
            if (playUrl.startsWith("byteVideo://player")) {
                playUrl = link.substring(link.indexOf("=") + 1)
            } else if (!TextUtils.isEmpty(videoUrl)) {
                // Otherwise the article's own video_url is used when it is non-empty, and failing
                // that the link itself.
                playUrl = videoUrl.toString()
            }
            mBinding.appBarContent.setExpanded(true)
            containerWidth = mBinding.root.width
            var uiDecorOffset = 0
            // Outside fullscreen the holder is narrowed by 28dp; for a 1080px root at density 3
            // that is 1080 - 84 = 996px.
            if (!mBinding.videoWeb.isVideoFullscreen()) uiDecorOffset = DimensionUtils.dipToPx(28.0f).toInt()
            adjustWebWidth(containerWidth - uiDecorOffset)
            // The listener captures the same offset so it can restore this width when fullscreen
            // ends.
            mBinding.videoWeb.setFullscreenStateListener(FullscreenChangeListener(uiDecorOffset))
            mBinding.videoWeb.visibility = View.VISIBLE
            mBinding.videoWeb.loadVideo(link, playUrl, article?.title, mBinding.webView, mBinding.videoHolder)
        } else if (target == PageRouter.returnType) {
            clickBack()
        } else if (target == PageRouter.slideoutType) {
            // A slide-out target with no url does nothing.
            info.url?.let {
                PageRouter.resolveUnderLine(this@ContentFragment, it, UnderlinedWordOpener())
            }
        }
    }

    private inner class CallbackObserver<T> : Observer<T> {

        override fun onChanged(t: T) {
            // The cast only checks that the value is a Triple; its element types are assumed to be
            // label, payload and view.
            val result = t as Triple<String, Any, View>
            onWebEventStatic(result)
        }
    }

    /**
     * Gives Moshi the AudioListenInfo type for parsing saved listening progress.
     */
    private class AudioListenInfoTypeToken : TypeToken<AudioListenInfo?>()

    private inner class ScreenshotWarningCollector : FlowCollector<Boolean> {

        //版权提示
        override suspend fun emit(value: Boolean) {
            // Runs on every emitted value, true or false: it first records a statistics event
            // synchronously, then asks the Poster component to build a poster with this fragment's
            // child fragment manager.
            var request = ComponentBus.with(
                "Statistics",
                "event"
            )
            request.params.put("eventId", "screenShotWithCopyrightWarning")
            // The article fields go into the event only once an article has loaded.
            article?.let {
                request.params.put(
                    "map", StatisticsMap.articleParams(
                        it.articleId.toString(), it.title.toString()
                        , it.old_channel_title.toString(), it.new_channel_id.toString()
                    )
                )

            }
            request.callSync()
            request = ComponentBus.with(
                "Poster",
                "generatePoster"
            )
            // The articleId argument must be present, because a null id fails this cast.
            request.params.put("id", getArticleId() as String)
            request.params.put("isRedpack", isRedPacket)
            request.params.put("share_type", 19)
            // isShowPosterShare must already hold a value, or the !! throws.
            request.params.put("isCanGreate", mViewModel.isShowPosterShare.value!!)
            request.params.put("isFormContent", true)
            request.params.put("isShotScreen", true)
            request.params.put("fragmentManager", childFragmentManager)
            request.params.put(
                "shareCallback",
                screenshotShareCallback
            )
            request.callSync()

        }
    }

    /**
     * Type tokens for a nullable mutable map with nullable keys and values, for JSON conversion.
     */
    private class ParamsMapTypeToken : TypeToken<MutableMap<String?, Any?>?>()
    private class ExtrasMapTypeToken : TypeToken<MutableMap<String?, Any?>?>()

    private inner class ViewClickHandler : Function1<View, Unit> {
        /**
         * The clicked view is ignored; every click opens the share dialog.
         */
        override fun invoke(p1: View) {
            onShareCallback()
        }
    }

    /**
     * Keeps the original link, because the router hands back only a PageInfo and handlePageInfo
     * still needs the raw link.
     */
    private inner class PageInfoHandler(private val link: String) :
        Function1<PageInfo, Unit> {

        override fun invoke(param: PageInfo) {
            handlePageInfo(param, link)
        }
    }

    private inner class FullscreenChangeListener(private val i: Int) :
        VideoWebView.FullscreenStateListener {

        /**
         * Entering fullscreen hides the swipe control and sets the header to toolbar height. The
         * check then compares that toolbar height with expandedHeight, so the bar collapses only
         * if the two are equal. Width -1 makes the holder fill its parent. Leaving fullscreen
         * restores containerWidth minus the captured offset.
         */
        override fun onFullscreenChanged(fullscreen: Boolean) {
            ShareIconChanger.setSkipExpand(fullscreen)
            mViewModel.swipeVisible.postValue(!fullscreen)
            if (fullscreen) {
                setHeaderHeight(toolbarHeight)
                if (headerHeight == expandedHeight) mBinding.appBarContent.setExpanded(false)
                adjustWebWidth(-1)
            } else {
                if (headerHeight == expandedHeight) mBinding.appBarContent.setExpanded(true)
                adjustWebWidth(containerWidth - i)
            }
        }
    }

    private inner class UnderlinedWordOpener :
        Function1<String?, Unit> {

        override fun invoke(url: String?) {
            openUrl(url)
        }

        private fun openUrl(url: String?) {
            // A null url is dropped; the dialog is shown only while this fragment is added, and it
            // gets the url under the "Url" key.
            if (null == url) return
            val fragment: Fragment = this@ContentFragment
            val dialog: UnderLinedWordFragment = UnderLinedWordFragment()
            val bundle: Bundle = Bundle()
            bundle.putString("Url", url)
            dialog.setArguments(bundle)
            if (fragment.isAdded()) dialog.show(
                fragment.childFragmentManager,
                com.velvaro.news.R.id.underlinedWordContainer
            )
        }
    }

    private inner class AdapterRefreshObserver<T> : Observer<T> {

        override fun onChanged(t: T) {
            // Redraws the whole list on every change; relationAdapter must be set by then.
            relationAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Handles an ad load result. On "Success" it records the view and inserts it into the ad
     * container at the index carried in second, which must be an Int. "Failed" is only logged, and
     * any other label is ignored.
     */
    private suspend fun adCallback(triple: Triple<String, Any, View>): Unit = coroutineScope {
        val label = triple.first
        if ("Success" == label) {
            // A null or empty list is replaced by a fresh one before the view is added.
            if (adViews.isNullOrEmpty()) {
                adViews = ArrayList()
            }
            adViews?.add(triple.third)
            addFloatingView(
                triple.second as Int,
                triple.third
            )
            Logger2.i("adSuccess", "contentAd")
        } else if ("Failed" == label) {
            Logger2.i("adFailed", "contentAd")
        }
    }

    /**
     * Asks the Authority component for this page's permissions and reads the JSON it returns. An
     * articlePower of "1" or "2" marks the reader as VIP. Only if isShowRedPackage is also "1"
     * does red-packet mode start. For example, {"articlePower":"2","isShowRedPackage":"0"} sets
     * VIP and stops there. A missing key makes getString throw.
     */
    private suspend fun isHasPower(s: String?, articlePower: Int): Unit = coroutineScope {
        val request = ComponentBus.with(
            "Authority",
            "getJSSinglePermission"
        )
        // s must not be null, since the cast to String fails otherwise.
        request.params.put("isShowRedPackage", s as String)
        request.params.put("articlePower", articlePower)
        request.params.put("uuid", uuid)
        val returns = request.call()
        if (returns.isSuccess) {
            // A success with no data ends quietly.
            val result = returns.data as String? ?: return@coroutineScope
            val jsonObject = JSONObject(result)
            val power = jsonObject.getString("articlePower")
            if ("1" != power && "2" != power) return@coroutineScope
            setVip(true)
            if ("1" != jsonObject.getString("isShowRedPackage")) return@coroutineScope
            mViewModel.shareVisible.postValue(true)
            setRedPacket(true)
            article?.let { info ->
                // Both the title and the share title must be present
                val hasTitles = !info.title.isNullOrEmpty() && !info.share_title.isNullOrEmpty()
                mViewModel.updateRedPacketGuide(hasTitles, isRedPacket, info.picture_url, mBinding.ivRedpacketGuide)
                info.articleType?.let { mViewModel.updateArticleType(it, isRedPacket) }
            }
            ShareIconChanger.setRedIconMode(isRedPacket)
            // The guide image stays up for 5 seconds and is then hidden.
            delay(5000)
            mBinding.ivRedpacketGuide.visibility = View.GONE
        }

    }

    /**
     * Fills the related-audio list. If the Audio component reports its current ids, each item is
     * marked playing (state 1) when its id and tag match, and its saved progress is restored. If
     * that call fails, the items are added unchanged.
     */
    private suspend fun addRelationAudios(list: MutableList<AudioInfo>): Unit = coroutineScope {
        val audios = ArrayList<AudioInfo>()
        val returns = ComponentBus.with(
            "Audio",
            "getCurrentIds"
        ).call()
        if (returns.isSuccess && returns.data != null) {
            val current = returns.data as Pair<*, *>?
            if (current != null) {
                for (item in list) {
                    // Mark the audio that is playing now
                    if (current.first == item.id.toString() &&
                        current.second == audioTag
                    ) {
                        item.state = 1
                    } else {
                        item.state = 0
                    }
                    // Restore the saved listening progress
                    val saved = AppHelper.INSTANCE.getString("audio_${item.id}", "")
                    if (saved.length > 0) {
                        val type = AudioListenInfoTypeToken().getType()
                        val audioInfo = (if (type == null) null else JsonUtil.moshi.adapter<AudioListenInfo>(type).fromJson(saved)) as AudioListenInfo?
                        audioInfo?.let {
                            // A progress of 30000 out of a 120000 duration gives 25 percent;
                            // anything under 1 percent counts as not listened.
                            item.percent = (it.progress * 100 / it.duration).toInt()
                            item.isListen = item.percent >= 1
                        }
                    }

                    audios.add(item)
                }
            }
        } else {
            audios.addAll(list)
        }
        // relationAdapter must be assigned before this runs. Each call also registers one more
        // observer on relationAudios.
        relationAdapter!!.addData(audios)
        relationAdapter!!.notifyDataSetChanged()
        mViewModel.relationAudios.observe(
            viewLifecycleOwner,
            AdapterRefreshObserver()
        )

    }

    /**
     * Forwards the given string to statistics under "weBankBean"; the result is not read.
     */
    private suspend fun saveWeBankCensusInfo(str: String): Unit = coroutineScope {
        val request = ComponentBus.with(
            "Statistics",
            "saveWeBankCensusSuspend"
        )
        request.params.put("weBankBean", str)
        request.call()
    }

    // The article page itself: its binding and view model, the article it shows (from the screen's extras, which
    // the navigation graph hands in as arguments) and the state that the parts above read.
    lateinit var mBinding: ContentLayoutBinding
    protected val binding: ContentLayoutBinding get() = mBinding
    /**
     * Created lazily the first time it is used, from a store provider wrapped around this
     * fragment.
     */
    val mViewModel: ContentViewModel by createViewModelLazy(
        ContentViewModel::class,
        ViewModelStoreProvider(FragmentProvider(this))
    )
    val viewModel: ContentViewModel get() = mViewModel
    var article: ContentInfo? = null
    /**
     * Read from the arguments on every access, so it follows whatever Bundle is current.
     */
    private val articleType: String? get() = arguments?.getString("articleType")
    private var videoUrl: String? = null
    private var pageTag = ""
    private val adTag = "content"
    private val audioTag = "content"
    /**
     * One random id per fragment instance, shared by the JS interface and the permission request.
     */
    private val uuid = UUID.randomUUID().toString()
    private var isRedPacket = false
    private var isVip = false
    /**
     * Saved when video starts; the fullscreen listener uses it to restore the narrowed width.
     */
    private var containerWidth = 0
    private var toolbarHeight = 0
    private var headerHeight = 0
    private var expandedHeight = 0
    private var relationAdapter: AudioPlaylistAdapter? = null
    private var adViews: ArrayList<View>? = null
    private val imageUrls = arrayListOf<String>()
    /**
     * Set by setJsArticleCallback and called after each successful load.
     */
    private var jsArticleCallback: ((ContentInfo) -> Unit)? = null

    /**
     * Given to the poster request; it ignores the result and message it receives.
     */
    private val screenshotShareCallback = { _: ApiResult<Unit>, _: String -> }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, ContentLayoutIds.contentLayout, container, false)
        mBinding.setFragment(this)
        mBinding.setViewModel(mViewModel)
        // Binding to the view's lifecycle stops the LiveData bindings when the view is destroyed.
        mBinding.lifecycleOwner = viewLifecycleOwner
        return mBinding.root
    }

    override fun getContainerView(): ViewGroup = mBinding.statusContainer

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        val webView = mBinding.webView
        // The WebView is configured and given the "zenmenix" JS bridge before any page is loaded
        // into it.
        WebHelper.configureWebSettings(webView)
        webView.addJavascriptInterface(ArticleJsInterface(this, webView, uuid), "zenmenix")
        WebHelper.enableImageLongClick(requireActivity(), webView, childFragmentManager)
        webView.webViewClient = object : WebViewClient() {
            // Returning true stops the WebView from loading any link itself; the router decides
            // instead.
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                PageRouter.overrideUrl(this@ContentFragment, url, PageInfoHandler(url))
                return true
            }
        }
        mBinding.shareButton.setOnClickListener { ViewClickHandler().invoke(it) }
        mViewModel.contentInfoResult.observe(viewLifecycleOwner) { onArticleLoaded(it) }
        // The zoom is 100 + 15 × level, with null counted as 1: level 1 gives 115, level 2 gives
        // 130.
        FontSizeManager.fontSizeLiveData.observe(viewLifecycleOwner) { webView.settings.textZoom = 100 + 15 * (it ?: 1) }
        // A theme change re-renders the article once one has loaded, so the page colours follow
        // the theme.
        ThemeObservable.observe(viewLifecycleOwner) { article?.let { showArticle(it) } }
        mViewModel.loginState.observe(viewLifecycleOwner, LoginStateObserver(webView, this))
        viewLifecycleOwner.lifecycleScope.launch {
            (ComponentBus.with("ScreenShot", "getScreenShotLivedata").callSync().data as Flow<Boolean>?)?.collect(ScreenshotWarningCollector())
        }
        // The observers above are registered first, so the fetch result reaches onArticleLoaded.
        loadArticle()
    }

    private fun loadArticle() {
        showLoadingLayout()
        // The result does not come back here; it arrives through contentInfoResult.
        mViewModel.fetchContentInfo(getArticleId(), arguments?.getString("oneLineSourceId"), articleType)
    }

    private fun onArticleLoaded(result: ApiResult<ContentInfo>) {
        removeLoadingView()
        val info = result.data
        if (!result.isSuccess || info == null) {
            // On failure, retry removes the error view and fetches again, so repeated failures
            // keep offering retry.
            showErrorLayout { removeErrorView(); loadArticle() }
            return
        }
        article = info
        videoUrl = info.video_url
        showArticle(info)
        jsArticleCallback?.invoke(info)
        queryCollectStatic()
        getCommentCount()
        // The permission check always starts with "0" and power 0 after a successful load.
        lifecycleScope.launch { isHasPower("0", 0) }
    }

    /** The article's title and body, in the theme's colours. */
    private fun showArticle(info: ContentInfo) {
        mBinding.titleText.text = info.title
        val night = ThemeObservable.value == ThemeColors.Night
        // The title and body go straight into the markup, with colours chosen by whether the
        // current theme is Night.
        val html = "<html><head><meta name=\"viewport\" content=\"width=device-width\"/></head>" +
            "<body style=\"background:${if (night) "#1F1F1F" else "#FFFFFF"};color:${if (night) "#E0E0E0" else "#181818"}\">" +
            "<h2>${info.title.orEmpty()}</h2>${info.content.orEmpty()}</body></html>"
        mBinding.webView.setBackgroundColor(if (night) Color.parseColor("#1F1F1F") else Color.WHITE)
        // web_url is the base URL, so relative links and images in the content resolve against it.
        mBinding.webView.loadDataWithBaseURL(info.web_url, html, "text/html", "utf-8", null)
    }

    fun setJsArticleCallback(callback: (ContentInfo) -> Unit) {
        jsArticleCallback = callback
        // If an article has already loaded, the new callback gets it at once, so callers need not
        // care about timing.
        article?.let(callback)
    }

    fun clickBack() {
        activity?.finish()
    }

    override fun onBackPressed() {
        // While video is fullscreen, back does nothing here.
        if (mBinding.videoWeb.isVideoFullscreen()) return
        clickBack()
    }

    /** The reading settings: font size and night mode. */
    fun showSettings() {
        // After the dialog changes settings, the article is re-rendered; with no article loaded,
        // nothing happens.
        ContentDialog { showArticle(article ?: return@ContentDialog) }.showFromChildFragment(this)
    }

    fun clickCollect() {
        // Without an article id this does nothing; the request goes through LoginInterceptor.
        val id = getArticleId() ?: return
        lifecycleScope.launch {
            val result = ComponentBus.with("Collect", "collectOrCancleCollectSuspend").apply {
                interceptors.add("LoginInterceptor")
                params["articleId"] = id
                // Action 1 is sent when the article is currently collected and 0 otherwise.
                params["action"] = if (mViewModel.collected.value == true) 1 else 0
            }.call()
            (result.data as Int?)?.takeIf { result.isSuccess }?.let { mViewModel.collected.postValue(it == 0) }
        }
    }

    fun queryCollectStatic() {
        val id = getArticleId() ?: return
        lifecycleScope.launch {
            val result = ComponentBus.with("Collect", "queryIsCollectSuspend").apply { params["articleId"] = id }.call()
            // Only a data value of true counts as collected.
            if (result.isSuccess) mViewModel.collected.postValue(result.data == true)
        }
    }

    fun showCommentDialog() = commentAction("showCommentDialog")

    fun showCommentList() = commentAction("showCommentListDialog")

    private fun commentAction(action: String) {
        ComponentBus.with("Comment", action).apply {
            // Missing arguments are sent as empty strings.
            params["appId"] = arguments?.getString("oneLineSourceId").orEmpty()
            params["sourceId"] = getArticleId().orEmpty()
            params["fragmentManager"] = childFragmentManager
        }.callSync()
    }

    private fun getCommentCount() {
        lifecycleScope.launch {
            val result = ComponentBus.with("Comment", "getCommentCountSuspend").apply {
                params["appId"] = arguments?.getString("oneLineSourceId").orEmpty()
                params["sourceId"] = getArticleId().orEmpty()
            }.call()
            (result.data as Int?)?.takeIf { result.isSuccess }?.let { count ->
                mBinding.commentCount.text = if (count > 999) "999+" else count.toString()
                mBinding.commentCount.visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        }
    }

    private fun onShareCallback() {
        lifecycleScope.launch {
            ComponentBus.with("Share", "showShareDialog").apply {
                params["platforms"] = arrayListOf("Wechat", "WechatMoments", "SinaWeibo", "QQ", "GeneratedImage", "Email", "More")
                getArticleId()?.let { params["id"] = it }
                params["shareType"] = 1
                params["fragmentManager"] = childFragmentManager
                // isRedPacket is true only after the permission check has turned on red-packet
                // mode.
                params["redPacket"] = if (isRedPacket) 1 else 0
            }.call()
        }
    }

    private fun onWebEventStatic(result: Triple<String, Any, View>) {
        lifecycleScope.launch { adCallback(result) }
    }

    private fun addFloatingView(position: Int, view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        // The index is clamped: 5 with two children becomes 2 (appended), and -1 becomes 0.
        mBinding.adContainer.addView(view, position.coerceIn(0, mBinding.adContainer.childCount))
    }

    private fun adjustWebWidth(width: Int) {
        mBinding.videoHolder.layoutParams = mBinding.videoHolder.layoutParams.apply {
            // Any width of 0 or less means match parent, which is how -1 from fullscreen fills the
            // screen.
            this.width = if (width > 0) width else ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    private fun setHeaderHeight(height: Int) {
        headerHeight = height
    }

    private fun setVip(vip: Boolean) {
        isVip = vip
    }

    private fun setRedPacket(redPacket: Boolean) {
        isRedPacket = redPacket
    }

    fun setPageTag(tag: String) {
        pageTag = tag
    }

    fun setPageTitle(title: String?) {
        mBinding.titleText.text = title
    }

    fun sendPageEvent(isAdShow: Int, playerType: String?) {
        // Only isAdShow is used; the value 1 shows the ad, anything else hides it.
        mViewModel.adVisible.postValue(isAdShow == 1)
    }

    /**
     * Reads 0 until the container has been laid out.
     */
    fun getAdHeight(): Int = mBinding.adContainer.height

    fun getImageUrls(): ArrayList<String> = imageUrls

    /**
     * The id comes from the fragment's arguments, so it is null when none were supplied.
     */
    fun getArticleId(): String? = arguments?.getString("articleId")

    fun getOneLineSourceId(): String? = arguments?.getString("oneLineSourceId")
}
