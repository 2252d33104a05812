/*
 * Shows one channel's news feed in a pull-to-refresh RecyclerView and keeps it in step with
 * HomeNewsListViewModel. onViewCreated wires the refresh and load-more gestures to view-model
 * loads, registers one binder per row kind on a shared ItemAdapter, and observes the news list
 * LiveData: page 1 replaces the rows and starts getOtherData, while later pages append and then
 * splice queued ads in. Side LiveData streams insert extra rows at fixed indexes once the list is
 * long enough, so the order they arrive in shifts the final positions. A sticky header decoration
 * shows the pending message above row 0, and tapping it sends statistics events, opens the target
 * page and clears the message.
 */
package com.zenmenix.android.component_news.list.home

import android.annotation.SuppressLint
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
import app.home.adapter.AdBinder
import app.home.adapter.AdVideoItemBinder
import app.home.adapter.ArticleInfoOptions
import app.home.adapter.AudiovisualBinder
import app.home.adapter.BannerBinder
import app.home.adapter.BigPicBinder
import app.home.adapter.CarouselBinder
import app.home.adapter.EditorChooseBinder
import app.home.adapter.EntranceBinder
import app.home.adapter.ExclusiveAdapter
import app.home.adapter.FmBinder
import app.home.adapter.MiniCardDelegate
import app.home.adapter.MultiPicBinder
import app.home.adapter.OnlyTextBinder
import app.home.adapter.PhotosBinder
import app.home.adapter.RightPicBinder
import app.home.adapter.SummaryDelegate
import app.home.adapter.VideoBinder
import app.home.adapter.ZlBinder
import bindings.HomeNewsListBinding
import bindings.MsgHeaderBinding
import com.zenmenix.android.component_news.list.base.BaseNewsListFragment
import com.zenmenix.android.lib_component.refresh.NewsListRefreshFooter
import com.zenmenix.android.lib_component.refresh.NewsListRefreshHeader
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import app.decor.StickyHeaderDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import binding.adapter.ItemAdapter
import app.res.ids.ItemLayouts
import app.res.ids.ResDrawable
import theme.ThemeColors
import app.util.ActionUtils
import app.util.DeviceInfo
import app.util.Logger2
import app.news.homelist.HomeNewsListViewModel

class HomeNewsListFragment(sign: String = "") : BaseNewsListFragment(sign) {

    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var mBinding: HomeNewsListBinding
    private val viewModel by viewModels<HomeNewsListViewModel>()
    /**
     * Seed passed with every load request; it is 0 only until the first resetListSeed call.
     */
    private var listSeed = 0

    /**
     * attachToRoot is false because the fragment manager attaches the root; setting lifecycleOwner
     * lets LiveData expressions in the layout update on their own.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, ItemLayouts.homeNewsList, container, false)
        mBinding.viewModel = viewModel
        mBinding.fragment = this
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    /**
     * Empties the view model's exposure bookkeeping only when the fragment itself is destroyed,
     * not on each view teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.exposedPositions.clear()
        viewModel.visiblePositions.clear()
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before autoRefresh below fires the first reload, so the first page request already
        // has its URL.
        viewModel.firstPageUrl = channelInfo.data_url

        mBinding.refresh.apply {
            setRefreshHeader(NewsListRefreshHeader(context))
            setRefreshFooter(NewsListRefreshFooter(context))
            setEnableRefresh(true)
            setEnableLoadMore(true)
            setOnRefreshListener {
                // Refresh callbacks can arrive after the view is gone, and viewLifecycleOwner
                // throws when there is no view.
                if (this@HomeNewsListFragment.view == null) {
                    return@setOnRefreshListener
                }
                resetListSeed()
                viewModel.reloadNewsList(viewLifecycleOwner, childFragmentManager, channelInfo, "", listSeed)
            }

            setOnLoadMoreListener {
                // A last result with code 111 ends paging at once, without another request.
                val newsListResult = viewModel.newsListLiveData.value as ApiResult<List<ArticleInfoOptions>>?
                if (newsListResult != null && newsListResult.code == 111) {
                    this@apply.finishLoadMoreWithNoMoreData()
                } else {
                    if (this@HomeNewsListFragment.view == null) {
                        return@setOnLoadMoreListener
                    }
                    resetListSeed()
                    // The view model decides whether a page may be fetched; the observer below
                    // sets canLoad back to true after every result, success or failure.
                    viewModel.loadIfAllowed(viewLifecycleOwner, childFragmentManager, channelInfo, "", listSeed)
                }
            }

            // Auto-refresh only when the view model holds no result yet, so a rebuilt view reuses
            // the list the view model already has.
            if (viewModel.newsListLiveData.value == null) {
                autoRefresh()
            }
        }

        // The adapter hands each ArticleInfoOptions row to one of these binders; they all share
        // the view lifecycle.
        val adapter = ItemAdapter<ArticleInfoOptions>().apply {
            addBinder(AdBinder(viewLifecycleOwner))
            addBinder(AdVideoItemBinder(viewLifecycleOwner))
            addBinder(AudiovisualBinder(viewLifecycleOwner))
            addBinder(BannerBinder(viewLifecycleOwner))
            addBinder(BigPicBinder(viewLifecycleOwner))
            addBinder(EditorChooseBinder(viewLifecycleOwner))
            addBinder(EntranceBinder(viewLifecycleOwner))
            addBinder(FmBinder(viewLifecycleOwner))
            addBinder(CarouselBinder(viewLifecycleOwner))
            addBinder(ExclusiveAdapter(viewLifecycleOwner))
            addBinder(MiniCardDelegate(viewLifecycleOwner))
            addBinder(MultiPicBinder(viewLifecycleOwner))
            addBinder(OnlyTextBinder(viewLifecycleOwner))
            addBinder(PhotosBinder(viewLifecycleOwner))
            addBinder(RightPicBinder(viewLifecycleOwner))
            addBinder(SummaryDelegate(viewLifecycleOwner))
            addBinder(VideoBinder(viewLifecycleOwner))
            addBinder(ZlBinder(viewLifecycleOwner))
        }
        mBinding.list.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Exposure is reported only once scrolling stops; the count is last minus
                    // first plus one, e.g. rows 3 to 7 visible gives 5.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        viewModel.reportExposure(
                            adapter.data,
                            (this@apply.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition(),
                            (this@apply.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                                    - (this@apply.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() + 1,
                            channelInfo.id
                        )
                    }
                }
            })
        }
        addPagerScrollListener(mBinding.list, 1)

        // The loading layout stays until the news list LiveData first emits.
        showLoadingLayout()
        viewModel.newsListLiveData.observe(viewLifecycleOwner) {
            removeLoadingView()
            // Page 1 closes the refresh spinner; any other page closes load-more, marking the end
            // when there is no next page URL.
            when (viewModel.pageIndex) {
                1 -> {
                    mBinding.refresh.finishRefresh()
                }
                else -> {
                    if (viewModel.nextPageUrl.isNullOrEmpty()) {
                        mBinding.refresh.finishLoadMoreWithNoMoreData()
                    } else {
                        mBinding.refresh.finishLoadMore()
                    }
                }
            }
            if (it.isSuccess && it.data != null) {
                // Rows are changed on the main thread; it.data is read inside the coroutine, when
                // it runs.
                lifecycleScope.launch(Dispatchers.Main) {
                    val currentList = it.data
                    if (currentList != null) {
                        if (viewModel.pageIndex == 1) {
                            // The tip compares the new first page with the rows still shown, so it
                            // must be built before clearData.
                            val updateTip = getUpdateTip(it.data!!, adapter.data)
                            showMsgNotify(updateTip, mBinding.msgNotify)
                            adapter.clearData()
                            adapter.addData(currentList)
                            adapter.notifyDataSetChanged()

                            // getOtherData runs on the Default dispatcher; its results come back
                            // through the side LiveData observed below, which insert into the list
                            // just set.
                            launch(Dispatchers.Default) {
                                viewModel.getOtherData(viewLifecycleOwner, childFragmentManager, channelInfo, "", listSeed)
                            }
                        } else {
                            // Size is read before addData so the range starts at the first new
                            // row, e.g. 20 rows plus 10 notifies positions 20 to 29.
                            val oldSize = adapter.itemCount
                            adapter.addData(currentList)
                            adapter.notifyItemRangeInserted(oldSize, currentList.size)
                            // Appending can bring more queued ad_position values into range, so
                            // ads are tried again here.
                            insertAds(adapter)
                        }
                    }
                    viewModel.canLoad = true
                }
            } else {
                // With pageIndex 0 a failure replaces the feed with an error layout whose retry
                // reloads; otherwise only code 111 ends paging.
                if (viewModel.pageIndex == 0) {
                    showErrorLayout {
                        removeErrorView()
                        showLoadingLayout()
                        viewModel.reloadNewsList(viewLifecycleOwner, childFragmentManager, channelInfo, "", listSeed)
                    }
                } else {
                    if (it.code == 111) {
                        mBinding.refresh.finishLoadMoreWithNoMoreData()
                    }
                }
                viewModel.canLoad = true
            }
        }

        viewModel.exclusiveLiveData.observe(viewLifecycleOwner) {
            // Index 6 is inserted only when there are at least 6 rows; with exactly 6 the row is
            // appended.
            if (adapter.itemCount >= 6) {
                adapter.addData(6, it)
            }
        }
        viewModel.fmLiveData.observe(viewLifecycleOwner) {
            // More than 6 rows are needed so getItem(6) exists; when row 6 is index data, the new
            // row goes after it at 7.
            if (adapter.itemCount > 6) {
                if ((adapter.getItem(6) as ArticleInfoOptions).articleInfo.isIndexData) {
                    adapter.addData(7, it)
                } else {
                    adapter.addData(6, it)
                }
            }
        }
        viewModel.miniLiveData.observe(viewLifecycleOwner) {
            // The pair holds the row in first and its target index in second; equal to itemCount
            // appends at the end.
            if (adapter.itemCount >= it.second) {
                adapter.addData(it.second, it.first)
            }
        }
        viewModel.entranceLiveData.observe(viewLifecycleOwner) {
            // The entrance row goes directly below the first row.
            if (adapter.itemCount > 0) {
                adapter.addData(1, it)
            }
        }
        viewModel.dataLiveData.observe(viewLifecycleOwner) {
            // Index 10 needs more than 9 rows; insertAds still runs when the value is null or the
            // list is short.
            if (it != null && adapter.itemCount > 9) {
                adapter.addData(10, it)
            }
            insertAds(adapter)
        }

        // The message header sits above row 0, so a change to the message or the theme refreshes
        // that row.
        val msgDecoration = MsgDecoration(mBinding.list)
        viewModel.msgLiveData.observe(viewLifecycleOwner) {
            if (it == null) {
                // A null message drops the header the decoration already built.
                msgDecoration.clear()
            }
            adapter.notifyItemChanged(0)
        }
        viewModel.theme.observe(viewLifecycleOwner) {
            if (viewModel.msgLiveData.value != null) {
                adapter.notifyItemChanged(0)
            }
        }

        // Any emission fades the update tip out.
        msgNotifyLiveData.observe(viewLifecycleOwner) {
            fadeOutView(mBinding.msgNotify)
        }

        //authority
        val powerChangeResult = ComponentBus.with("Authority", "getPowerChangeLiveData").callSync()
        if (powerChangeResult.isSuccess) {
            (powerChangeResult.data as LiveData<String>?)?.observe(viewLifecycleOwner) {
                adapter.notifyDataSetChanged()
            }
        }
        //authority end

        observeAbTest(adapter)
    }

    /**
     * Only scrolls to the top; loading is driven by the refresh layout.
     */
    override fun loadData() {
        mBinding.list.scrollToPosition(0)
    }

    fun scrollToTopAndFinish() {
        // The list jumps to the top only when no load is pending; the refresh is requested either
        // way.
        if (viewModel.canLoad) {
            mBinding.list.scrollToPosition(0)
        }
        mBinding.refresh.autoRefresh()
    }

    /**
     * The first reset gives 2000, each later one a value from DeviceInfo.randomInt(2000, 999999).
     */
    private fun resetListSeed() {
        listSeed = if (listSeed == 0) {
            2000
        } else {
            DeviceInfo.randomInt(2000, 999999)
        }
    }

    /**
     * On each remote config emission every row, and every banner item inside banner rows, gets its
     * AB group recomputed, and then all rows are rebound.
     */
    private fun observeAbTest(adapter: ItemAdapter<ArticleInfoOptions>) {
        val abTestResult = ComponentBus.with("AbTest", "remoteAbConfigGetLiveData").callSync()
        if (abTestResult.isSuccess) {
            (abTestResult.data as LiveData<JSONObject>?)?.observe(viewLifecycleOwner) {
                lifecycleScope.launch(Dispatchers.Main) {
                    adapter.data.forEach { options ->
                        val articleInfo = options.articleInfo
                        if (articleInfo.isBanner) {
                            articleInfo.bannerList?.forEach {
                                viewModel.getAbTestGroup(it)
                            }
                        }
                        viewModel.getAbTestGroup(articleInfo)
                    }
                    adapter.notifyDataSetChanged()
                    Logger2.i("onRemoteAbConfigGet notifyDataSetChanged()", "ABtest")
                }
            }
        }
    }

    private fun insertAds(adapter: ItemAdapter<ArticleInfoOptions>) {
        // A list iterator lets remove() drop the current entry while walking the queue.
        val iterator = viewModel.articleList.listIterator()
        while (iterator.hasNext()) {
            // Once the view model reports an ad being added, the walk stops and the remaining
            // entries stay queued for a later call.
            if (viewModel.addingAds) {
                return
            }
            val article = iterator.next()
            val position = article.adBean?.ad_position?.toInt() ?: -1
            // The range excludes itemCount, as the insert needs a row at ad_position. Each entry is
            // taken out of articleList before its ad loads, so it is tried only once. An entry with
            // no ad_position maps to -1 and stays queued.
            if (position in 0 until adapter.itemCount) {
                iterator.remove()
                // Each ad gets its own options object with listType 1; it is not in the adapter
                // until its ad loads.
                val options = ArticleInfoOptions(
                    article,
                    viewLifecycleOwner,
                    childFragmentManager,
                    channelInfo,
                    "",
                    listType = 1
                )
                // If loadAdData returns null nothing is observed; each event carries a kind in
                // first, a payload in second and a view in third.
                options.loadAdData(listSeed)?.observe(options.lifecycleOwner) {
                    when (it.first) {
                        "Click" -> {
                            val url = it.second as? String
                        }
                        "Success" -> {
                            // A loaded ad goes right after its anchor row, e.g. ad_position 4
                            // inserts at 5, and only while that row still exists; the list is
                            // redrawn either way.
                            options.itemView = it.third
                            if (adapter.itemCount > position) {
                                adapter.addData(position + 1, options)
                            }
                            adapter.notifyDataSetChanged()
                        }
                        "Completion", "LoadFail" -> {
                            // On completion or failure, type "8" rows are removed again; type "9"
                            // hands the view to the Ad component at screen width and a quarter of
                            // that height, e.g. 1080 wide gives 270.
                            if (article.adBean?.ad_type == "8") {
                                adapter.removeData(options)
                                adapter.notifyDataSetChanged()
                            } else if (article.adBean?.ad_type == "9") {
                                lifecycleScope.launch {
                                    ComponentBus.with("Ad", "showAdImage")
                                        .apply {
                                            params["adView"] = it.third
                                            params["width"] = DeviceInfo.screenWidth
                                            params["height"] = DeviceInfo.screenWidth / 4
                                        }.call()
                                    adapter.notifyDataSetChanged()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads the current message once; if it is null nothing is sent, but clearMsg still runs at
     * the end.
     */
    private fun onMsgClick(view: View) {
        viewModel.msgLiveData.value?.let {
            // Action 1 with a non-blank id sends both statistics events with a fixed type label
            // and opens the weekly detail screen by id.
            if (it.action == 1 && !it.id.isBlank()) {//打开周刊
                ComponentBus.with("Statistics", "gioEvent")
                    .apply {
                        this.params["eventId"] = "innerPushClick"
                        this.params["map"] =
                            mutableMapOf<String, Any?>("innerPushTitle_var" to it.title, "innerPushLink_var" to it.id, "articleType_var" to "周刊")
                    }.callSync()

                ComponentBus.with("Statistics", "umEvent")
                    .apply {
                        this.params["eventId"] = "innerPushClick"
                        this.params["map"] =
                            mutableMapOf<String, Any?>("innerPushTitle_var" to it.title, "innerPushLink_var" to it.id, "articleType_var" to "周刊")
                    }.callSync()

                lifecycleScope.launch {
                    ComponentBus.with("Weekly", "openWeeklyDetailActivity")
                        .apply {
                            // The activity cast requires the fragment to be attached when the
                            // coroutine runs.
                            this.params["context"] = this@HomeNewsListFragment.activity as Activity
                            this.params["magazineId"] = it.id
                            this.params["isCatalogue"] = false
                        }.call()
                }
            } else {
                // For article_type 6 the link variable is the message url; for every other type it
                // is the id.
                if (it.article_type == 6) {
                    ComponentBus.with("Statistics", "gioEvent")
                        .apply {
                            this.params["eventId"] = "innerPushClick"
                            this.params["map"] = mutableMapOf<String, Any?>("innerPushTitle_var" to it.title, "innerPushLink_var" to it.url)
                                .apply {
                                    // articleType_var is added only when typeNameOf knows the
                                    // type.
                                    val type = typeNameOf(it.article_type)
                                    if (type != null) {
                                        this["articleType_var"] = type
                                    }
                                }
                        }.callSync()

                    ComponentBus.with("Statistics", "umEvent")
                        .apply {
                            this.params["eventId"] = "innerPushClick"
                            this.params["map"] = mutableMapOf<String, Any?>("innerPushTitle_var" to it.title, "innerPushLink_var" to it.url)
                                .apply {
                                    val type = typeNameOf(it.article_type)
                                    if (type != null) {
                                        this["articleType_var"] = type
                                    }
                                }
                        }.callSync()
                } else {
                    ComponentBus.with("Statistics", "gioEvent")
                        .apply {
                            this.params["eventId"] = "innerPushClick"
                            this.params["map"] = mutableMapOf<String, Any?>("innerPushTitle_var" to it.title, "innerPushLink_var" to it.id)
                                .apply {
                                    val type = typeNameOf(it.article_type)
                                    if (type != null) {
                                        this["articleType_var"] = type
                                    }
                                }
                        }.callSync()

                    ComponentBus.with("Statistics", "umEvent")
                        .apply {
                            this.params["eventId"] = "innerPushClick"
                            this.params["map"] = mutableMapOf<String, Any?>("innerPushTitle_var" to it.title, "innerPushLink_var" to it.id)
                                .apply {
                                    val type = typeNameOf(it.article_type)
                                    if (type != null) {
                                        this["articleType_var"] = type
                                    }
                                }
                        }.callSync()
                }

                // Every message without action 1 is routed by id, url, article_type and isHttp.
                lifecycleScope.launch {
                    ComponentBus.with("Router", "startPage")
                        .apply {
                            this.params["activity"] = this@HomeNewsListFragment.activity as Activity
                            this.params["id"] = it.id
                            this.params["url"] = it.url
                            this.params["article_type"] = it.article_type
                            this.params["isHttp"] = it.isHttp
                        }.call()
                }
            }
        }
        // The message was read before this line, so the launched coroutines still use it after it
        // is cleared.
        viewModel.clearMsg()
    }

    private fun onCloseClick(view: View) {
        // Clearing the message makes the msgLiveData observer drop the header and refresh row 0.
        viewModel.clearMsg()
    }

    /**
     * Builds a header only above row 0, only while a message exists and "MsgUserDenied" is false;
     * onBindSection repeats the same test so a header built earlier is not filled once these
     * conditions fail.
     */
    inner class MsgDecoration(view: RecyclerView) : StickyHeaderDecoration(view, false) {
        @Synchronized
        override fun onCreateSection(location: Location, position: Int): SectionInfo? {
            return if (location == Location.Header && position == 0 && viewModel.msgLiveData.value != null && !ActionUtils.instance.getBoolean("MsgUserDenied", false)) {
                val headerView = LayoutInflater.from(this@HomeNewsListFragment.context)
                    .inflate(ItemLayouts.msgHeader, mBinding.list, false)
                DataBindingUtil.bind<MsgHeaderBinding>(headerView)?.viewModel = viewModel
                SectionInfo(headerView)
            } else {
                null
            }
        }

        override fun onBindSection(location: Location, sectionInfo: SectionInfo, position: Int) {
            if (location == Location.Header && position == 0 && viewModel.msgLiveData.value != null && !ActionUtils.instance.getBoolean("MsgUserDenied", false)) {
                DataBindingUtil.findBinding<MsgHeaderBinding>(sectionInfo.view)?.let {
                    // Only the Day theme gets the day colors and icon; every other theme gets the
                    // night ones.
                    if (viewModel.theme.value == ThemeColors.Day) {
                        it.container.setBackgroundColor(Color.parseColor("#FFE4F3FF"))
                        it.title.setTextColor(Color.parseColor("#FF2C9EFF"))
                        it.icon.setImageDrawable(requireActivity().getDrawable(ResDrawable.msgCloseDay))
                    } else {
                        it.container.setBackgroundColor(Color.parseColor("#FF1A2935"))
                        it.title.setTextColor(Color.parseColor("#FF2368A2"))
                        it.icon.setImageDrawable(requireActivity().getDrawable(ResDrawable.msgCloseNight))
                    }
                    // The null check above guarantees the message here, unless it changes between
                    // the two reads.
                    it.title.text = viewModel.msgLiveData.value!!.title
                    // Listeners are set again on every bind, through references to the fragment's
                    // private handlers.
                    it.title.setOnClickListener(::onMsgClick)
                    it.icon.setOnClickListener(::onCloseClick)
                    it.executePendingBindings()
                }
            }
        }
    }

    /**
     * Maps article_type to a fixed statistics label; unmapped types give null, so the label is
     * left out of the event.
     */
    private fun typeNameOf(type: Int) = when (type) {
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
