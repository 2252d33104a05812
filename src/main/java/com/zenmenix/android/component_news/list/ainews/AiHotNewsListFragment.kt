/*
 * Shows one channel's news list with pull-to-refresh, paging, inserted ads and a sticky message
 * header. Pull-to-refresh, load-more, a change in pay status and the error retry each ask
 * AiHotNewsViewModel for data. The results come back through newsListLiveData into onDataLoaded,
 * which fills the ItemAdapter and then calls insertAds to place queued ads at their positions.
 * Exposure reporting runs whenever scrolling stops and whenever exposureTrigger is posted.
 * MsgDecoration draws row 0's header from msgLiveData, and the theme and msg observers re-bind
 * that row when either changes. The view model's canLoad flag is set back to true after each
 * result is handled.
 */
package com.zenmenix.android.component_news.list.ainews

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_news.R
import com.zenmenix.android.component_news.info.ArticleInfo
import com.zenmenix.android.component_news.info.HomePageMsgInfo
import com.zenmenix.android.component_news.list.base.BaseNewsListFragment
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_component.refresh.NewsListRefreshFooter
import com.zenmenix.android.lib_component.refresh.NewsListRefreshHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken
import databinding.AiHotHeaderBinding
import databinding.FragmentAiHotNewsListBinding
import app.decor.StickyHeaderDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import binding.adapter.ItemAdapter
import app.home.adapter.ArticleInfoOptions as ArticleItem
import listitem.ArticleViewItem
import listitem.BlogViewItem
import listitem.PhotoViewItem
import listitem.TopicViewItem
import listitem.VideoViewItem
import org.json.JSONException
import org.json.JSONObject
import theme.ThemeColors
import app.util.Logger2
import app.util.DeviceInfo
import app.util.AppHelper
import app.util.ToastUtils
import viewmodel.AiHotNewsViewModel

class AiHotNewsListFragment(sign: String = "") : BaseNewsListFragment(sign) {

    /**
     * Assigned in onCreateView; onExposureChanged checks isInitialized because the trigger can be
     * posted before the view exists.
     */
    private lateinit var mBinding: FragmentAiHotNewsListBinding
    /**
     * Scoped to this fragment, so the list result, the ad queue and the exposure sets outlive a
     * recreated view until onDestroy clears them.
     */
    private val viewModel by viewModels<AiHotNewsViewModel>()

    /**
     * Makes only the first onResume post an exposure trigger; later resumes rely on tab selection
     * and scrolling instead.
     */
    private var needsInitialLoad = true
    /**
     * Stays 0 until the first refresh or load-more; resetRequestSeed then sets it, and the same
     * value goes to the list request and to every ad loaded afterwards.
     */
    private var requestSeed = 0

    /**
     * Only scrolls back to the top; the actual loading is started by the refresh layout's
     * listeners.
     */
    override fun loadData() {
        mBinding.list.scrollToPosition(0)
    }

    override fun onTabSelected(tabFrom: String) {
        super.onTabSelected(tabFrom)
        // isAdded guards against a tab switch arriving before the fragment is attached, when the
        // view model cannot be reached.
        if (isAdded) {
            viewModel.exposureTrigger.postValue(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_ai_hot_news_list, container, false)
        mBinding.viewModel = viewModel
        mBinding.fragment = this
        // Binding expressions observe LiveData with the fragment's own lifecycle, not the view
        // lifecycle used by the observers below.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ads still queued are dropped, and exposure is counted afresh by a recreated page.
        viewModel.articleList.clear()
        viewModel.exposedPositions.clear()
        viewModel.visiblePositions.clear()
    }

    override fun onResume() {
        super.onResume()
        // Posting true reaches onExposureChanged, which does nothing until the adapter has rows,
        // so the first report after a load comes from the delayed re-post in onDataLoaded.
        if (needsInitialLoad) {
            viewModel.exposureTrigger.postValue(true)
            needsInitialLoad = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val dataUrl = channelInfo.data_url
        // Stored before autoRefresh below, so it is already set when the first refresh request
        // starts.
        viewModel.firstPageUrl = dataUrl

        val refreshLayout = mBinding.refreshLayout
        val context = refreshLayout.context
        refreshLayout.setRefreshHeader(NewsListRefreshHeader(context))
        refreshLayout.setRefreshFooter(NewsListRefreshFooter(context))
        // While the rows do not fill the screen, load-more is off and only pull-to-refresh can
        // fetch data.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false)
        refreshLayout.setOnRefreshListener { onRefresh(it) }
        refreshLayout.setOnLoadMoreListener { onLoadMore(refreshLayout, it) }
        // On a recreated view the view model still holds the last result, and the observer below
        // replays it instead of starting a new refresh.
        if (viewModel.newsListLiveData.value == null) {
            refreshLayout.autoRefresh()
        }

        // One binder per item kind; the adapter picks among them for each ArticleItem.
        val adapter = ItemAdapter<ArticleItem>().apply {
            addBinder(ArticleViewItem(viewLifecycleOwner))
            addBinder(VideoViewItem(viewLifecycleOwner))
            addBinder(PhotoViewItem(viewLifecycleOwner))
            addBinder(BlogViewItem(viewLifecycleOwner))
            addBinder(TopicViewItem(viewLifecycleOwner))
        }

        mBinding.list.apply {
            layoutManager = LinearLayoutManager(this.context)
            this.adapter = adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Exposure is reported only when scrolling stops, with the visible count
                    // derived from the range, e.g. first 3 and last 7 give 5 rows.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val data = adapter.data
                        val llm = layoutManager as LinearLayoutManager
                        val first = llm.findFirstVisibleItemPosition()
                        val last = llm.findLastVisibleItemPosition()
                        viewModel.reportExposure(data, first, last - llm.findFirstVisibleItemPosition() + 1, channelInfo.name)
                    }
                }
            })
        }

        addPagerScrollListener(mBinding.list, 1)

        // Stays visible until onDataLoaded removes it, whether the result succeeds or fails.
        showLoadingLayout()

        // Observe list result
        viewModel.newsListLiveData.observe(viewLifecycleOwner) { result ->
            onDataLoaded(adapter, result)
        }

        // Observe exposure
        viewModel.exposureTrigger.observe(viewLifecycleOwner) { show ->
            onExposureChanged(adapter, show)
        }

        // Observe unread count
        msgNotifyLiveData.observe(viewLifecycleOwner) { onUnreadChanged(it) }

        // Observe msg info
        val msgDecoration = MsgDecoration(this, mBinding.list)
        // The decoration is built once per view and shared with this observer so a null message
        // can clear the drawn header.
        viewModel.msgLiveData.observe(viewLifecycleOwner) { info ->
            onMsgInfoChanged(msgDecoration, adapter, info)
        }

        // Observe theme
        viewModel.theme.observe(viewLifecycleOwner) { onThemeChanged(adapter, it) }

        // Observe power changes
        val power = ComponentBus.with("Authority", "getPowerChangeLiveData").callSync()
        // The returned data is cast to LiveData of String without a check; nothing is observed
        // when the bus call fails.
        if (power.isSuccess) {
            (power.data as LiveData<String>?)?.observe(viewLifecycleOwner) { onPowerChanged(it) }
        }
    }

    /**
     * Handle ViewModel data load results.
     */
    private fun onDataLoaded(adapter: ItemAdapter<ArticleItem>, result: ApiResult<List<ArticleItem>>) {
        removeLoadingView()
        // pageIndex 1 marks a first-page result, so only then is the pull-to-refresh animation
        // ended.
        if (viewModel.pageIndex == 1) mBinding.refreshLayout.finishRefresh()

        if (result.isSuccess && result.data != null) {
            lifecycleScope.launch(Dispatchers.Main) {
                // Runs on the main dispatcher, so the adapter is changed on the UI thread after
                // the current observer callback returns.
                result.data?.let { articles ->
                    if (viewModel.pageIndex == 1) {
                        // The tip compares the new page with the rows still shown, so it must run
                        // before clearData below.
                        val msg = getUpdateTip(articles, adapter.data)
                        showMsgNotify(msg, mBinding.msgNotify)
                        adapter.apply {
                            clearData()
                            addData(articles)
                            notifyDataSetChanged()
                        }
                        // Re-posts the trigger's current value after 500 ms so exposure is
                        // reported once the new rows are laid out; a null or false value reports
                        // nothing.
                        mBinding.list.postDelayed({ viewModel.exposureTrigger.postValue(viewModel.exposureTrigger.value) }, 500L)
                    } else {
                        adapter.apply {
                            // The insertion range starts at the old row count, e.g. 20 rows plus a
                            // 10-row page inserts 10 rows at position 20.
                            val item = articles.size
                            val position = itemCount
                            addData(articles)
                            notifyItemRangeInserted(position, item)
                            mBinding.refreshLayout.finishLoadMore()
                        }
                    }
                    // Runs after every page so that ads queued for positions the list had not
                    // reached yet can be placed now.
                    insertAds(adapter)
                }
                viewModel.canLoad = true
            }
        } else {
            // pageIndex 0 means no page has loaded yet, so a full-screen error with a retry
            // replaces the empty list.
            if (viewModel.pageIndex == 0) {
                showErrorLayout {
                    removeErrorView()
                    showLoadingLayout()
                    // The retry reuses the current seed instead of drawing a new one.
                    viewModel.reloadNewsList(viewLifecycleOwner, childFragmentManager, channelInfo, "", requestSeed)
                }
            } else {
                // In this branch a successful result can only have null data, so noMore is true
                // just for a success with no data.
                val noMore = result.isSuccess && result.data.isNullOrEmpty()
                // Code 111 and a success without data both end paging; the footer then shows that
                // there is nothing more.
                if (result.code == 111 || noMore) {
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    if (!NetworkLiveData.INSTANCE.isConnected()) {
                        ToastUtils.show("网络异常，尝试重新加载")
                    }
                    viewModel.canLoad = true
                    mBinding.refreshLayout.finishLoadMore()
                    // Returns early so canLoad is set only once on this path.
                    return
                }
            }
            // Reached after the error layout or the no-more footer, so paging state is released on
            // these paths too.
            viewModel.canLoad = true
        }
    }

    /**
     * Handle exposure trigger from ViewModel lifecycle.
     */
    private fun onExposureChanged(adapter: ItemAdapter<ArticleItem>, show: Boolean?) {
        // Only true triggers report; false or null values, a missing binding or an empty list do
        // nothing.
        if (show == true && this@AiHotNewsListFragment::mBinding.isInitialized && adapter.data.isNotEmpty()) {
            val data = adapter.data
            val llm = mBinding.list.layoutManager as LinearLayoutManager
            val first = llm.findFirstVisibleItemPosition()
            val last = llm.findLastVisibleItemPosition()
            viewModel.reportExposure(data, first, last - llm.findFirstVisibleItemPosition() + 1, channelInfo.name)
        }
    }

    /**
     * Handle unread message count changes.
     */
    private fun onUnreadChanged(value: Int?) {
        // Any unread-count change hides the update tip; the count itself is ignored.
        fadeOutView(mBinding.msgNotify)
    }

    /**
     * Handle msg info changes from ViewModel.
     */
    private fun onMsgInfoChanged(msgDecoration: MsgDecoration, adapter: ItemAdapter<ArticleItem>, info: HomePageMsgInfo?) {
        // A null message removes the drawn header; otherwise an impression is tracked unless the
        // MsgAIRecommend flag is set.
        if (info == null) {
            msgDecoration.clear()
        } else if (!AppHelper.INSTANCE.getBoolean("MsgAIRecommend", false)) {
            trackNotice(false, info)
        }
        // Row 0 is always re-bound so the sticky header appears or disappears to match the
        // message.
        adapter.notifyItemChanged(0)
    }

    /**
     * Handle theme changes from ViewModel.
     */
    private fun onThemeChanged(adapter: ItemAdapter<ArticleItem>, mode: ThemeColors?) {
        // The header colours depend on the theme, so row 0 is re-bound only while a message header
        // can be shown.
        if (viewModel.msgLiveData.value != null) {
            adapter.notifyItemChanged(0)
        }
    }

    /**
     * Handle power/premium status change.
     */
    private fun onPowerChanged(s: String?) {
        // The bus result's data is cast straight to Int; any non-zero value counts as a paying
        // user.
        val isPayUser = ComponentBus.with("Authority", "getIsPayUser").callSync().data as Int
        if (isPayUser != 0) {
            // Resets the stored entry count and date for paying users before the list is reloaded.
            AppHelper.INSTANCE.putInt("entryAiChannelTimes", 0)
            AppHelper.INSTANCE.putLong("entryAiChannelDate", 0L)
        }
        // Reloads with the current seed; pay-status changes do not draw a new one.
        viewModel.reloadNewsList(viewLifecycleOwner, childFragmentManager, channelInfo, "", requestSeed)
    }

    /**
     * Handle pull-to-refresh.
     */
    private fun onRefresh(it: RefreshLayout) {
        // Refresh callbacks can arrive after the view is gone, and viewLifecycleOwner would then
        // throw.
        if (view != null) {
            resetRequestSeed()
            viewModel.reloadNewsList(viewLifecycleOwner, childFragmentManager, channelInfo, "", requestSeed)
        }
    }

    /**
     * Handle load-more.
     */
    private fun onLoadMore(refreshLayout: SmartRefreshLayout, it: RefreshLayout) {
        val result = viewModel.newsListLiveData.value
        // A previous 111 result ends paging at once, without a request.
        if (result?.code == 111) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else if (view != null) {
            // Each load-more gets a new seed before the view model decides whether to load.
            resetRequestSeed()
            viewModel.loadIfAllowed(viewLifecycleOwner, childFragmentManager, channelInfo, "", requestSeed)
        }
    }

    /**
     * Called only from onRefresh and onLoadMore; reloads from the error retry and from pay-status
     * changes keep the current value.
     */
    private fun resetRequestSeed() {
        // The first call gives 2000. Every later call draws a new value from
        // DeviceInfo.randomInt(2000, 999999). The value is passed to every list and ad request
        // that follows.
        requestSeed = if (requestSeed != 0) {
            DeviceInfo.randomInt(2000, 999999)
        } else {
            2000
        }
    }

    // --- Ad insertion ---

    /**
     * Insert ad panels into the article list at ad_position indices.
     */
    private fun insertAds(adapter: ItemAdapter<ArticleItem>) {
        // The queue lives in the view model and is consumed in place through this iterator.
        val iterator = viewModel.articleList.listIterator()
        // Stops while the view model is still adding the ads of a first page, leaving the rest queued.
        while (iterator.hasNext() && !viewModel.addingAds) {
            val articleInfo = iterator.next()
            // A missing ad bean or position gives -1, which is skipped and left in the queue.
            val adPosition = articleInfo.adBean?.ad_position?.toInt() ?: -1
            // Positions at or beyond the current list size are skipped but stay queued, so they are
            // tried again on a later pass once more pages have loaded. For example, with 20 rows
            // an ad at position 25 waits until the list has more than 25 rows.
            if (adPosition < 0 || adPosition >= adapter.itemCount) continue
            // Removed before loading so that a later pass cannot insert the same ad twice, even if
            // its load fails.
            iterator.remove()
            val item = ArticleItem(articleInfo, viewLifecycleOwner, childFragmentManager, channelInfo, "", listType = 1)
            // When loadAdData returns null no observer is attached, and the ad, already removed
            // from the queue, is dropped.
            item.loadAdData(requestSeed)?.observe(item.lifecycleOwner) { result ->
                onAdStateChanged(item, adapter, adPosition, articleInfo, result)
            }
        }
    }

    /**
     * Handle ad state change events (Success, Click, Completion, LoadFail).
     */
    private fun onAdStateChanged(
        item: ArticleItem,
        adapter: ItemAdapter<ArticleItem>,
        position: Int,
        articleInfo: ArticleInfo,
        result: Triple<String, Any?, View?>,
    ) {
        // The first element names the ad event, the second carries a payload and the third holds
        // the ad's view.
        when (result.first) {
            "Success" -> {
                item.itemView = result.third
                // The ad goes after the row at its position, e.g. ad_position 5 with 20 rows lands
                // at index 6; if rows were removed meanwhile it is not added, but the list is
                // still refreshed.
                if (adapter.itemCount > position) {
                    adapter.addData(position + 1, item)
                }
                adapter.notifyDataSetChanged()
            }

            "Completion", "LoadFail" -> {
                // Type 8 ads are taken out of the list when they finish or fail; type 9 ads stay
                // and have their image shown instead; other types are left as they are.
                if (articleInfo.adBean?.ad_type == "8") {
                    adapter.removeData(item)
                    adapter.notifyDataSetChanged()
                } else if (articleInfo.adBean?.ad_type == "9") {

                    lifecycleScope.launch {
                        ComponentBus.with("Ad", "showAdImage").apply {
                            params["adView"] = result.third
                            params["width"] = DeviceInfo.screenWidth
                            // The image is drawn at full screen width and a quarter of that as
                            // height, e.g. 1080 wide gives 270 high.
                            params["height"] = DeviceInfo.screenWidth / 4
                        }.call()

                        adapter.notifyDataSetChanged()
                    }

                }
            }

            "Click" -> {
                if (result.second is String) {
                    // the click payload is not used here
                }
            }
        }
    }

    /**
     * Section header showing the current message notice above the list.
     */
    inner class MsgDecoration(
        private val fragment: AiHotNewsListFragment,
        list: RecyclerView,
    ) : StickyHeaderDecoration(list, false) {

        /**
         * Fills the header created by onCreateSection, using the same checks so it binds only when
         * that method made a view.
         */
        override fun onBindSection(location: Location, info: SectionInfo, position: Int) {
            if (location == Location.Header && position == 0) {
                val msgInfo = fragment.viewModel.msgLiveData.value
                if (msgInfo != null && !AppHelper.INSTANCE.getBoolean("MsgAIRecommend", false)) {
                    info.view.let { v ->
                        DataBindingUtil.findBinding<AiHotHeaderBinding>(v)?.apply {
                            // Only the Day theme gets the light colours and close icon; every
                            // other theme value uses the dark set.
                            if (fragment.viewModel.theme.value == ThemeColors.Day) {
                                container.setBackgroundColor(Color.parseColor("#FFE4F3FF"))
                                title.setTextColor(Color.parseColor("#FF2C9EFF"))
                                close.setImageDrawable(fragment.requireActivity().getDrawable(R.drawable.ic_msg_close_day))
                            } else {
                                container.setBackgroundColor(Color.parseColor("#FF1A2935"))
                                title.setTextColor(Color.parseColor("#FF2368A2"))
                                close.setImageDrawable(fragment.requireActivity().getDrawable(R.drawable.ic_msg_close_night))
                            }
                            title.text = msgInfo.title
                            title.setOnClickListener { onMsgClicked(it) }
                            close.setOnClickListener { onMsgCloseClicked(it) }
                            // Applies the binding at once so the header is drawn with the new text
                            // in this pass.
                            executePendingBindings()
                        }
                    }
                }
            }
        }

        /**
         * Creation is serialized so concurrent calls cannot inflate two headers for the same
         * position.
         */
        @Synchronized
        override fun onCreateSection(location: Location, position: Int): SectionInfo? {
            if (location == Location.Header && position == 0) {
                val msgInfo = fragment.viewModel.msgLiveData.value
                if (msgInfo != null && !AppHelper.INSTANCE.getBoolean("MsgAIRecommend", false)) {
                    // Inflated with the list as parent for layout params but not attached; the
                    // decoration draws it.
                    val view = LayoutInflater.from(fragment.context).inflate(R.layout.item_ai_hot_msg_header, fragment.mBinding.list, false)
                    DataBindingUtil.bind<AiHotHeaderBinding>(view)?.apply {
                        viewModel = fragment.viewModel
                    }
                    return SectionInfo(view)
                } else {
                    // Returning null means no header for row 0, either because there is no message
                    // or because the MsgAIRecommend flag is set.
                    return null
                }
            }
            return null
        }

        fun onMsgClicked(view: View) {
            val msgInfo = fragment.viewModel.msgLiveData.value
            if (msgInfo != null) {
                fragment.trackNotice(true, msgInfo)
                val jsonObject = JSONObject()
                try {
                    // Each field is put in order; if one put throws, the fields already added are
                    // still sent.
                    jsonObject.put("innerPushPosition", fragment.channelInfo.name)
                    val name = fragment.getArticleTypeName(msgInfo.article_type)
                    name?.let { jsonObject.put("articleType", it) }
                    jsonObject.put("innerPushTitle", msgInfo.title)
                    jsonObject.put("innerId", msgInfo.id)
                    jsonObject.put("innerPushLink", msgInfo.url)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                ComponentBus.with("FinderAnalysis", "sendHuoShanData").apply {
                    params["event"] = "innerPushClick"
                    params["json"] = jsonObject
                }.callSync()
                // Action 1 with a non-blank id opens the weekly detail page using the id as
                // magazineId; every other message goes through the router.
                if (msgInfo.action == 1 && msgInfo.id.isNotBlank()) {
                    ComponentBus.with("Statistics", "umEvent").apply {
                        params["eventId"] = "innerPushClick"
                        params["map"] = mapOf(
                            "innerPushTitle_var" to msgInfo.title,
                            "innerPushLink_var" to msgInfo.id,
                            "articleType_var" to "周刊",
                        )
                    }.callSync()
                    fragment.lifecycleScope.launch {
                        ComponentBus.with("Weekly", "openWeeklyDetailActivity").apply {
                            params["context"] = fragment.activity as Activity
                            params["magazineId"] = msgInfo.id
                        }.call()
                    }
                } else {
                    ComponentBus.with("Statistics", "umEvent").apply {
                        params["eventId"] = "innerPushClick"
                        val map = mutableMapOf<String, Any?>()
                        // For article type 6 the link field holds the url; for all other types it
                        // holds the id.
                        if (msgInfo.article_type == 6) {
                            map["innerPushTitle_var"] = msgInfo.title
                            map["innerPushLink_var"] = msgInfo.url
                        } else {
                            map["innerPushTitle_var"] = msgInfo.title
                            map["innerPushLink_var"] = msgInfo.id
                        }
                        fragment.getArticleTypeName(msgInfo.article_type)?.let {
                            map["articleType_var"] = it
                        }
                        params["map"] = map
                    }.callSync()
                    fragment.lifecycleScope.launch {
                        ComponentBus.with("Router", "startPage").apply {
                            params["activity"] = fragment.activity as Activity
                            params["id"] = msgInfo.id
                            params["url"] = msgInfo.url
                            params["article_type"] = msgInfo.article_type
                            params["isHttp"] = msgInfo.isHttp
                        }.call()
                    }
                }
            }
            // The message is cleared after any click, even when it was already null, so the header
            // goes away.
            fragment.viewModel.clearMsg()
        }

        fun onMsgCloseClicked(view: View) {
            fragment.viewModel.clearMsg()
        }
    }

    /**
     * Track msg notification impression / click.
     */
    private fun trackNotice(click: Boolean, msgInfo: HomePageMsgInfo) {
        // The uid stays empty unless the user-center call succeeds with a map holding a String
        // uid.
        val result = ComponentBus.with("Usercenter", "userInfo").callSync()
        var uid = ""
        if (result.isSuccessAndDataNotNull) {
            uid = (result.data!! as Map<*, *>)["uid"] as? String ?: ""
        }
        val map = mutableMapOf<String, Any?>().apply {
            put("uid", uid)
            put("tab_from", "homepage")
            put("app_channel", channelInfo.name)
            put("event_id", if (click) "click_notice" else "imp_notice")
            // The key for the message session depends on the event: clicks use source_session_id,
            // impressions use session_id.
            put(if (click) "source_session_id" else "session_id", msgInfo.sessionId)
            put("ex1", msgInfo.url)
            put("ex2", msgInfo.action)
            put("ex3", msgInfo.id)
        }
        val type = object : TypeToken<Map<String, Any>>() {}.type
        // The same map is serialized twice, once for the log and once for the tracking call below.
        Logger2.i(type?.let { JsonUtil.moshi.adapter<Map<String, Any?>>(it).toJson(map) }.toString())
        ComponentBus.with("Statistics", "saveCxTracking").apply {
            params["cxTrackingBean"] = object : TypeToken<Map<String, Any>>() {}.type
                ?.let { JsonUtil.moshi.adapter<Map<String, Any?>>(it).toJson(map) }.toString()
        }.callSync()
    }

    fun scrollToTop() {
        // The jump to the top is skipped while a load is in progress, but a refresh is started
        // either way.
        if (viewModel.canLoad) mBinding.list.scrollToPosition(0)
        mBinding.refreshLayout.autoRefresh()
    }

    /**
     * Maps numeric article types to display labels; unlisted types give null, and callers then
     * leave the articleType field out.
     */
    private fun getArticleTypeName(articleType: Int): String? {
        return when (articleType) {
            1 -> "文章"
            2 -> "视频"
            3 -> "图集"
            4 -> "博客"
            5 -> "专题"
            6 -> "外链"
            9 -> "一线"
            100 -> "音频"
            else -> null
        }
    }
}
