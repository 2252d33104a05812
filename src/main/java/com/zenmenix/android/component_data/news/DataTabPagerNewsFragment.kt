/*
 * Shows one news tab's list inside a parent DataFragment and sends clicks, shares, comments, audio
 * and ad loading through ComponentBus requests. newInstance stores a TabInfo in the arguments,
 * onCreateView reads it and sets the view model keyword, and onViewCreated builds the adapter,
 * divider, scroll listener and observers before calling loadData. Each successful resultLiveData
 * value drops items flagged "ad", fills the adapter, places ads and calls observeData. observeData
 * attaches the paged-list and network-state observers once per view lifecycle, and those append
 * later items and their ads. Ads come from DataViewModel.adCache and are inserted at their
 * adPosition once their LiveData reports "Success".
 */
package com.zenmenix.android.component_data.news

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenmenix.android.component_data.data.DataFragment
import com.zenmenix.android.component_data.info.DataNewsInfo
import com.zenmenix.android.component_data.info.TabInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.growingio.android.sdk.autoburry.VdsAgent
import audio.AudioListConverter
import app.timeutil.BackgroundTimeTracker
import app.timeutil.TimeUtils
import app.util.ToastUtils
import data.DataViewModel
import k5.ComponentDataTabPagerNewsLayoutBinding
import decoration.OffsetDecoration
import http.JsonUtil
import http.TypeToken
import news.DataNewsAdapter
import news.NewsViewModel
import resource.R
import theme.ThemeColors
import theme.ThemeObservable
import app.util.ActivityTracker
import app.util.DeviceInfo
import app.util.Logger2
import util.dpToPx
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.RoundingMode

/**
 * Behaviour changes with the tab's columnFlag: "jx", "kx", "sd", "tj" and "zk" each switch
 * particular statistics events, navigation or the date header on or off.
 */
class DataTabPagerNewsFragment : BaseFragmentExtend("Data") {

    companion object {
        /**
         * The TabInfo is stored under the key "tabInfo", which onCreateView reads with
         * requireArguments; a fragment created without this factory has no arguments, so
         * requireArguments throws there.
         */
        fun newInstance(tabInfo: TabInfo): DataTabPagerNewsFragment {
            return DataTabPagerNewsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("tabInfo", tabInfo)
                }
            }
        }
    }

    /**
     * Starts from the arguments and is replaced whenever viewModel.tabInfos delivers an entry
     * whose columnFlag equals viewModel.keyword.
     */
    private var tabInfo: TabInfo? = null
    /**
     * Assigned in onCreateView; scrollToTop checks isInitialized, while the other methods assume
     * the view already exists.
     */
    private lateinit var mBinding: ComponentDataTabPagerNewsLayoutBinding
    /**
     * Assigned in onViewCreated; the default shownCount of loadAds reads it, so loadAds called
     * earlier would throw UninitializedPropertyAccessException.
     */
    lateinit var dataTabPagerNewsAdapter: DataNewsAdapter
    private val viewModel by viewModels<NewsViewModel>()
    /**
     * onViewCreated saves a timestamp here, and onResume passes loadData to
     * notifyIfBackgroundedLong, which decides whether to run it.
     */
    private val trackHelper = BackgroundTimeTracker()

    /**
     * Only loadData reads this and nothing in this class reassigns it, so every loadData call asks
     * for page 1; later items arrive through the networkState observer.
     */
    private var page = 1
    private val logTag = "DataTabPagerNewsFragment"
    /**
     * Holds the view lifecycle for which observeData already registered observers; a recreated
     * view brings a new owner, so the observers are registered again for it.
     */
    private var observedOwner: LifecycleOwner? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.component_data_tab_pager_news_layout,
            container, false
        )

        // Exposes the fragment and view model to the layout's binding expressions.
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this

        // 初始化TabInfo
        tabInfo = requireArguments().getParcelable("tabInfo")

        // 设置viewModel
        viewModel.keyword = tabInfo?.columnFlag
        // 绑定TabInfo
        mBinding.tabInfo = tabInfo

        // tabInfo and viewModel.keyword are set before this returns, so onViewCreated can read
        // them.
        return mBinding.root
    }

    override fun onResume() {
        super.onResume()

        // On the first resume loadData has already run from onViewCreated, so this reload depends
        // only on the tracker's decision.
        trackHelper.notifyIfBackgroundedLong {
            loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The timestamp is saved before the first loadData, giving onResume its reference point.
        trackHelper.saveTimestamp()

        // LayoutManager
        val manager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mBinding.recyclerView.layoutManager = manager

        // Falls back to an empty string when no TabInfo is present.
        val keyword1 = tabInfo?.columnFlag ?: ""

        dataTabPagerNewsAdapter = DataNewsAdapter(
            keyword1,
            null,
            viewModel,
            this,
            onButtonClick = { url, urlTitle, title, id ->
                if ("jx" != tabInfo?.columnFlag) {
                    // Columns other than "jx" send a plain event synchronously before navigating;
                    // "jx" instead sends a gio event with article details after launching
                    // navigation.
                    val request = ComponentBus.with("Statistics", "event")
                    request.params["eventId"] = "YixianRelatedNewsClick"
                    request.callSync()
                }
                Log.d(logTag, "url:$url")
                url?.let {
                    // call() always runs inside lifecycleScope.launch while callSync() runs
                    // directly, so routing is cancelled along with the fragment's lifecycle.
                    lifecycleScope.launch {
                        val request = ComponentBus.with("Router", "urlResolve")
                        // The cast throws if the fragment has no host activity when the coroutine
                        // runs.
                        request.params["activity"] = activity as Activity
                        request.params["url"] = it
                        request.call()
                    }

                    if ("jx" == tabInfo?.columnFlag) {
                        // 录入Giokit自定义埋点
                        val request = ComponentBus.with("Statistics", "gioEvent")
                        request.params["eventId"] = "click_selectedArticle_cx"
                        // hashMapOf<String, Any> cannot hold nulls, so title, urlTitle and id are
                        // added only when present; the url is always put.
                        request.params["map"] = hashMapOf<String, Any>().apply {
                            title?.let { articleTitle ->
                                put("selected_ArticleTitle", articleTitle)
                            }
                            put("selected_Url", it)
                            urlTitle?.let { selectedUrlTitle ->
                                put("selected_Urltitle", selectedUrlTitle)
                            }
                            id?.let { selectedId ->
                                put("selected_ID", selectedId)
                            }
                        }
                        request.callSync()
                    }
                }
            },
            onShareClick = { id, shareType, title ->
                if (id != null) {
                    // 录入Giokit自定义埋点
                    val request = ComponentBus.with("Statistics", "gioEvent")
                    // Nothing is logged or shown unless the item id is non-null.
                    request.params["eventId"] = "click_selectedShareButtom_cx"
                    request.params["map"] = hashMapOf<String, Any>().apply {
                        // Both keys receive the same title, and neither is added when the title is
                        // null.
                        title?.let {
                            put("selected_title", it)
                            put("selectedshare_title", it)
                        }
                    }
                    request.callSync()

                    lifecycleScope.launch {
                        val shareRequest = ComponentBus.with("Share", "showShareDialog")
                        shareRequest.params["shareType"] = shareType
                        // This screen always passes 0 for redPacket.
                        shareRequest.params["redPacket"] = 0
                        shareRequest.params["id"] = id
                        // The child fragment manager ties the share dialog to this fragment.
                        shareRequest.params["fragmentManager"] = childFragmentManager
                        // For "Email" and "More", points are requested as soon as the platform is
                        // chosen; other platforms get points only through shareCallback after a
                        // successful result. Both branches return Unit, keeping the lambda a
                        // (String) -> Unit.
                        shareRequest.params["onShareClick"] = { platformName: String ->
                            if (platformName == "Email" || platformName == "More") {
                                lifecycleScope.launch {
                                    // Comparing with true treats a null or non-Boolean answer as
                                    // logged out.
                                    if (ComponentBus.with("Usercenter", "isLogin").callSync().data == true) {
                                        val pointRequest = ComponentBus.with("Usercenter", "sendUserPointSuspend")
                                        pointRequest.params["code"] = "cxArticleShare"
                                        pointRequest.params["entityId"] = id
                                        pointRequest.params["platform"] = platformName
                                        pointRequest.call()
                                    }
                                }
                            } else Unit
                        }
                        // Columns other than "jx" save the census entry whether or not the share
                        // succeeded; points need both success and a logged-in user.
                        shareRequest.params["shareCallback"] = { apiResult: ApiResult<Unit>, platformName: String ->
                            if ("jx" != tabInfo?.columnFlag) {
                                saveCensus(id)
                            }

                            lifecycleScope.launch {
                                if (apiResult.isSuccess) {
                                    if (ComponentBus.with("Usercenter", "isLogin").callSync().data == true) {
                                        val pointRequest = ComponentBus.with("Usercenter", "sendUserPointSuspend")
                                        pointRequest.params["code"] = "cxArticleShare"
                                        pointRequest.params["entityId"] = id
                                        pointRequest.params["platform"] = platformName
                                        pointRequest.call()
                                    }
                                }
                            }
                        }
                        // The dialog request is sent only after every param, including both
                        // callbacks, is in place.
                        shareRequest.call()
                    }
                }
            },
            onItemClick = { _, url, title ->
                if ("kx" != tabInfo?.columnFlag) {
                    // Taps in the "kx" column never navigate; other columns route the item url
                    // when it is non-null.
                    Log.d(logTag, "url:$url")
                    url?.let {
                        lifecycleScope.launch {
                            val request = ComponentBus.with("Router", "urlResolve")
                            request.params["activity"] = activity as Activity
                            request.params["url"] = it
                            request.call()
                        }
                    }
                }
                if ("sd" == tabInfo?.columnFlag || "tj" == tabInfo?.columnFlag || "zk" == tabInfo?.columnFlag) {
                    // 录入Giokit自定义埋点
                    val request = ComponentBus.with("Statistics", "gioEvent")
                    // Only "sd", "tj" and "zk" log this event, and they also navigate through the
                    // branch above.
                    request.params["eventId"] = "click_otherArticles_cx"
                    request.params["map"] = hashMapOf<String, Any>().apply {
                        title?.let {
                            put("databe_otherAriticlesTitle", it)
                        }
                    }
                    request.callSync()
                }
            },
            onLabelClick = {
                Log.d(logTag, "url:$it")
                it?.let {
                    // Label clicks route the label url for any column.
                    lifecycleScope.launch {
                        val request = ComponentBus.with("Router", "urlResolve")
                        request.params["activity"] = activity as Activity
                        request.params["url"] = it
                        request.call()
                    }
                }
            },
            onCommentClick = { info ->
                if (info != null) {
                    // The statistics event is sent synchronously before the comment dialog opens
                    // for the item's appId and sourceId.
                    val request = ComponentBus.with("Statistics", "event")
                    request.params["eventId"] = "ListCommentClick"
                    request.callSync()
                    lifecycleScope.launch {
                        val commentRequest = ComponentBus.with("Comment", "showCommentListDialog")
                        commentRequest.params["appId"] = info.appId
                        commentRequest.params["sourceId"] = info.sourceId
                        commentRequest.params["fragmentManager"] = childFragmentManager
                        commentRequest.call()
                    }
                }
            },
            onAudioClick = { list, index ->
                // 点击的是正在播放的音频时切换播放/暂停，否则播放列表
                if (!viewModel.playingArticleId.isNullOrEmpty()
                    && viewModel.playingArticleId == list?.get(index)?.articleId
                    && arrayOf(1, 2).contains(viewModel.displayStatus)
                ) {
                    // Tapping the item that is already playing toggles playback only while
                    // displayStatus is 1 or 2. For example, with playingArticleId "a", a tapped
                    // articleId "a" and displayStatus 2, playOrPause is sent; with displayStatus 0
                    // the whole list is played from that index. list?.get(index) throws if the
                    // index is out of range.
                    lifecycleScope.launch {
                        ComponentBus.with("Audio", "playOrPause").call()
                    }
                } else if (list != null) {
                    // The whole list is serialized to JSON and started at the tapped index under
                    // the list id "data_online".
                    lifecycleScope.launch {
                        val request = ComponentBus.with("Audio", "playAudioList")
                        request.params["listId"] = "data_online"
                        request.params["index"] = index
                        request.params["audioJson"] = AudioListConverter.toJson(list)
                        request.params["context"] = requireContext()
                        request.params["fragmentManager"] = childFragmentManager
                        request.call()
                    }
                }
            }
        )

        // The adapter is attached before the observers below can deliver data into it.
        mBinding.recyclerView.adapter = dataTabPagerNewsAdapter

        // Adds the divider only when the RecyclerView has no decoration, so repeated setup of the
        // same view does not stack offsets.
        if (mBinding.recyclerView.itemDecorationCount == 0)
            mBinding.recyclerView.addItemDecoration(object : OffsetDecoration() {

                override fun onOffset(
                    direction: OffsetDecoration.Direction,
                    offsetInfo: OffsetDecoration.OffsetInfo,
                    position: Int
                ) {
                }

                override fun getOffset(
                    direction: OffsetDecoration.Direction,
                    position: Int
                ): OffsetDecoration.OffsetInfo? {
                    // Only bottom offsets get a divider, and not at the adapter's last position.
                    // Returning null leaves every other side and that position without an offset.
                    return if (direction == OffsetDecoration.Direction.Bottom && position != dataTabPagerNewsAdapter.itemCount - 1) OffsetDecoration.OffsetInfo().apply {
                        // The `!!` requires the theme LiveData to hold a value by the time items
                        // are laid out; getColor picks one of the two colours for the current
                        // theme.
                        drawable = ColorDrawable(viewModel.theme.value!!.getColor("#1A000820", "#14F1F3FA"))
                        // Rounds up to whole pixels, so a value of 1.5 becomes 2 and 0.5 becomes
                        // 1, keeping a positive width at least one pixel.
                        offset = 0.5f.dpToPx().toBigDecimal().setScale(0, RoundingMode.UP).toInt()
                    } else null
                }
            })

        // Every scroll is passed to the parent's header logic, and the "kx" column also updates
        // its date label.
        mBinding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // 根据滑动距离控制父页面上方的View展开收起
                onVerticalScroll(dy)

                // The label shows the "today" string for an item whose ts falls today and the
                // item's date text otherwise.
                if ("kx" == tabInfo?.columnFlag) {
                    val pos = manager.findFirstVisibleItemPosition()
                    // findFirstVisibleItemPosition returns -1 for an empty list, which this range
                    // check excludes.
                    if (pos in 0 until manager.itemCount) {
                        val item = dataTabPagerNewsAdapter.getItem(pos)
                        if (item != null) {
                            if (TimeUtils.isToday(item.ts)) {
                                mBinding.dateTextView.text = getString(R.string.tv_today)
                            } else {
                                mBinding.dateTextView.text = item.date
                            }
                        }
                    }
                }
            }
        })

        // Successful results replace the adapter data; code -1 is only logged, and any other
        // failure shows its code and message as a toast.
        viewModel.resultLiveData.observe(viewLifecycleOwner, Observer {
            if (it.isSuccess) {
                // Items flagged "ad" are dropped because ads are inserted separately by loadAds.
                it.data?.run {
                    val list: MutableList<DataNewsInfo> =
                        mutableListOf<DataNewsInfo>()
                    forEach { info ->
                        if ("ad" != info.flag) {
                            list.add(info)
                        }
                    }

                    dataTabPagerNewsAdapter.setData(list)

                    // The filtered list is stored before loadAds and observeData run, so both see
                    // the current data.
                    viewModel.datas = list
                    loadAds(list.size)

                    // Runs after every successful result; the observedOwner check inside keeps it
                    // from registering observers twice.
                    observeData()
                }
            } else if (it.code == -1) {
                Logger2.error("首页Tab页(${tabInfo?.name})请求接口出现问题：${it.msg}")
            } else {
                ToastUtils.show("code: ${it.code}; msg: ${it.msg}")
            }
        })

        // If several entries match the keyword, the last one in the list wins.
        viewModel.tabInfos.observe(viewLifecycleOwner, Observer {
            for (info in it) {
                if (info.columnFlag == viewModel.keyword) {
                    mBinding.tabInfo = info
                    tabInfo = info
                }
            }
        })

        viewModel.isLoginLiveData.observe(viewLifecycleOwner, Observer {
            viewModel.isRefreshing = it
        })

        // An empty buttonColor leaves the background unchanged; the day theme uses the tab's own
        // colour, and other themes use a fixed one. Color.parseColor throws on a malformed colour
        // string.
        ThemeObservable.observe(viewLifecycleOwner, Observer {
            if (tabInfo?.buttonColor.isNullOrEmpty()) return@Observer
            mBinding.tvSubMenu.setBackgroundColor(
                if (it == ThemeColors.Day) Color.parseColor(tabInfo?.buttonColor.orEmpty())
                else Color.parseColor("#CCA092EC")
            )
        })

        // Loading starts last, so every observer is registered before a result can arrive.
        loadData()
    }

    fun scrollToTop() {
        // Does nothing until onCreateView has assigned the binding.
        if (::mBinding.isInitialized) {
            mBinding.recyclerView.scrollToPosition(0)
        }
    }

    /**
     * 根据滑动距离控制父页面上方的View展开收起
     */
    fun onVerticalScroll(dis: Int) {
        // A per-frame dy above 10dp calls expandOrCollapse(false) and one below -10dp calls
        // expandOrCollapse(true); with a 30px threshold, dy 40 gives false, -40 gives true and 20
        // does nothing. The cast throws if the parent is not a DataFragment.
        when {
            dis.toFloat() > 10f.dpToPx() -> (parentFragment as DataFragment).expandOrCollapse(false)
            dis.toFloat() + 10f.dpToPx() < 0f -> (parentFragment as DataFragment).expandOrCollapse(true)
            else -> return
        }
    }

    // 未登录时打开登录页，已登录时打开购买链接
    fun goTo() {
        // A null login value counts as logged out, so the login page opens; when logged in with no
        // buyUrl, nothing happens.
        lifecycleScope.launch(Dispatchers.Main) {
            if (viewModel.isLoginLiveData.value != true) {
                ComponentBus.with("Usercenter", "showLoginPage").call()
            } else {
                tabInfo?.buyUrl?.let {
                    val request = ComponentBus.with("Router", "urlResolve")
                    request.params["activity"] = activity as Activity
                    request.params["url"] = it
                    request.call()
                }
            }
        }
    }

    fun hideTipLayout() {
        val tipLayout = mBinding.tipLayout
        tipLayout.visibility = View.GONE
        // VdsAgent is told of the visibility change right after the view is hidden.
        VdsAgent.onSetViewVisibility(tipLayout, View.GONE)
    }

    private fun loadData() {
        // An empty string is sent when the tab has no columnUrl.
        viewModel.loadDataPlusNews(tabInfo?.columnUrl.orEmpty(), page)
    }

    fun observeData() {
        // The url is refreshed on every call, even when the observers are already registered.
        viewModel.url = tabInfo?.columnUrl.orEmpty()
        if (observedOwner === viewLifecycleOwner) return
        observedOwner = viewLifecycleOwner

        // 观察数据列表
        viewModel.pagedListHolder.observe(viewLifecycleOwner, Observer {
            dataTabPagerNewsAdapter.submitList(it)
        })

        // 观察网络状态
        viewModel.networkState.observe(viewLifecycleOwner, Observer {
            // Every state, including null, is passed to the adapter before any appended items are
            // handled.
            dataTabPagerNewsAdapter.setNetworkState(it)
            if (it != null) {
                val data = it.data
                if (!data.isNullOrEmpty()) {
                    val rList: MutableList<DataNewsInfo> =
                        mutableListOf<DataNewsInfo>()
                    data.forEach { info ->
                        if ("ad" != info.flag) {
                            rList.add(info)
                        }
                    }

                    // The count is taken before addData so that ads target only the newly appended
                    // range: with 20 shown and 10 new items, loadAds(30, 20) accepts ads whose
                    // adPosition is from 20 to 30.
                    val shownCount = dataTabPagerNewsAdapter.getData()?.size ?: 0
                    dataTabPagerNewsAdapter.addData(rList)
                    // 加载广告数据
                    loadAds(shownCount + rList.size, shownCount)
                }
            }
        })
    }

    /**
     * Places cached ads of adType 3 whose channelId matches this tab and whose adPosition lies
     * from shownCount up to usefulListSize; with an empty or null cache nothing happens.
     */
    fun loadAds(usefulListSize: Int, shownCount: Int = dataTabPagerNewsAdapter.itemCount) {
        if (!DataViewModel.adCache.isNullOrEmpty()) {
            val adList = DataViewModel.adCache!!.filter { it.adType == 3 }
            if (adList.isNotEmpty()) {
                for (adInfo in adList) {
                    // 1. 频道位置相同
                    if (tabInfo?.channelId == adInfo.channelId.toString()
                        // 2. 广告的加载位置必须小于或等于数据源的总长度
                        && adInfo.adPosition <= usefulListSize
                        // 3. 广告的加载位置必须大于或等于列表现有的数量
                        && adInfo.adPosition >= shownCount
                    ) {
                        // 加载广告
                        val request = ComponentBus.with("Ad", "loadAdForId")
                        // The activity param is set only when the tracker still holds a current
                        // activity.
                        ActivityTracker.currentActivity.get()?.let {
                            request.params["activity"] = it
                        }
                        val width = DeviceInfo.screenWidth
                        request.params["width"] = width
                        // The height keeps the ad's proportion to the screen width; a width of
                        // 1080 and a proportion of 0.5 give 540.
                        request.params["height"] = (width * adInfo.proportion.toDouble()).toInt()
                        request.params["id"] = adInfo.adId.toString()
                        // A null result skips this ad and moves on to the next one.
                        val data = request.callSync().data as LiveData<Triple<String, Any?, View?>>?
                            ?: continue
                        // Observed with the view lifecycle, so the insert stops once the view is
                        // destroyed; on "Success" a DataNewsInfo carrying only the ad view is
                        // inserted at adPosition.
                        data.observe(viewLifecycleOwner, Observer { result ->
                            when (result.first) {
                                "Completion", "LoadFail" -> {
                                }
                                "Success" -> {
                                    // 广告加载成功
                                    // 单独走插入逻辑
                                    dataTabPagerNewsAdapter.insertData(adInfo.adPosition, DataNewsInfo().apply {
                                        this.adView = result.third
                                    })
                                }
                                "Click" -> {
                                    (result.second as? String)?.run {}
                                }
                            }
                        })
                    }
                }
            }
        }
    }

    /**
     * Records the shared entity with fixed type codes and the current time in whole seconds; for
     * example, 12345 ms becomes "12".
     */
    private fun saveCensus(entityId: String) {
        val map = linkedMapOf<String, Any>().apply {
            put("entity_id", entityId)
            put("entity_type", "7")
            put("visit_type", "4")
            put("log_time", (System.currentTimeMillis() / 1000).toString())
        }
        val request = ComponentBus.with("Statistics", "saveCensusBean")
        // The anonymous TypeToken subclass captures the generic Map type, so Moshi can build an
        // adapter for it.
        val type = object : TypeToken<Map<String, Any>>() {}.type
        request.params["censusBean"] =
            type?.let { JsonUtil.moshi.adapter<Map<String, Any>>(it).toJson(map) }.toString()
        request.callSync()
    }
}
