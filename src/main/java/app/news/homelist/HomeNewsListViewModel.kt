/*
 * Drives one home news channel list. loadNewsList fetches a page on the IO dispatcher, pulls
 * pinned items into a banner, adds first-page ads, wraps each item in ArticleInfoOptions and posts
 * the result to newsListLiveData, then refreshes the reminder dot. getOtherData fetches side cards
 * one after another: exclusive, audio FM, mini news, tab entrances and the data carousel. Each
 * card is posted to its own LiveData. pageIndex, nextPageUrl and canLoad are shared paging state:
 * loadIfAllowed continues paging and reloadNewsList restarts from the first page. reportExposure
 * remembers reported positions so each one is sent at most once per load cycle.
 */
package app.news.homelist

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.environment.ApiConfig
import app.home.adapter.ArticleInfoOptions
import app.timeutil.AppUtilsKt.formatDoubleTime
import app.util.ActionUtils
import app.util.DeviceInfo
import app.util.Logger2
import app.util.TimeHelper
import com.zenmenix.android.component_news.info.AdInfo
import com.zenmenix.android.component_news.info.ArticleInfo
import com.zenmenix.android.component_news.info.DataCarouselInfo
import com.zenmenix.android.component_news.info.DataExclusiveInfo
import com.zenmenix.android.component_news.info.EntranceInfo
import com.zenmenix.android.component_news.info.HomePageFMInfo
import com.zenmenix.android.component_news.info.HomePageMsgInfo
import com.zenmenix.android.component_news.info.MiniListInfo
import com.zenmenix.android.component_news.info.NewsListInfo
import com.zenmenix.android.component_news.pager.info.ChannelInfo
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import component.news.utils.excludeIds
import component.news.utils.sendWeBankData
import component.news.utils.weBank
import core.viewmodel.BaseViewModel
import http.GetRequest
import http.HttpConfig
import http.JsonUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import okhttp3.CacheControl
import java.util.Random
import java.util.concurrent.TimeUnit

open class HomeNewsListViewModel : BaseViewModel(){
    private val logTag = "HomeNewsList"
    /**
     * Counts the pages loaded so far. At 0 the next load requests firstPageUrl and reports census.
     * It becomes 1 right after the first page succeeds.
     */
    var pageIndex = 0
    /**
     * Must be set before the first load. It is read only while pageIndex is 0.
     */
    var firstPageUrl = ""
    /**
     * Comes from the last successful page's next_page_url. When it is null or blank after the
     * first page, paging stops with code 111.
     */
    var nextPageUrl: String? = null
    /**
     * True only while the first page's ad entries are being added to articleList.
     */
    var addingAds = false
    @Volatile
    var articleList = mutableListOf<ArticleInfo>()
        private set

    /**
     * getMsg posts the reminder info here, and clearMsg posts null.
     */
    val msgLiveData = MutableLiveData<HomePageMsgInfo?>()
    val newsListLiveData = MutableLiveData<ApiResult<List<ArticleInfoOptions>>>()
    val exclusiveLiveData = MutableLiveData<ArticleInfoOptions?>()
    val fmLiveData = MutableLiveData<ArticleInfoOptions?>()
    /**
     * Pairs the bound mini-news card with the insert position read from app config, which defaults
     * to 5.
     */
    val miniLiveData = MutableLiveData<Pair<ArticleInfoOptions, Int>>()
    val entranceLiveData = MutableLiveData<ArticleInfoOptions?>()
    val dataLiveData = MutableLiveData<ArticleInfoOptions?>()

    var canLoad = true

    /**
     * Holds the positions visible at the previous reportExposure call, which serve as the baseline
     * for finding newly shown ones.
     */
    var visiblePositions = ArrayList<Int>()
        private set
    /**
     * Holds the positions already reported in this load cycle. reloadNewsList clears it so items
     * can be reported again.
     */
    var exposedPositions = ArrayList<Int>()
        private set

    fun loadNewsList(
        lifeOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        channel: ChannelInfo,
        event: String,
        eventInfo: Int
    ) {

        // Cleared before launching, so loadIfAllowed and reloadNewsList skip while it stays false.
        // This class never sets it back to true, so it must be reset from outside before another
        // guarded load.
        canLoad = false

        // 使用协程异步请求数据
        viewModelScope.launch(Dispatchers.IO) {

            // Census is reported once per load cycle, with the first-page request.
            if (pageIndex == 0) {
                reportCensus(channel.id)
            }

            // Uses postValue because this runs on the IO dispatcher. Every branch yields an
            // ApiResult, so observers get exactly one value per call.
            newsListLiveData.postValue(
                if (pageIndex == 0 || !nextPageUrl.isNullOrBlank()) {
                    try {
                        val startTime = System.currentTimeMillis()
                        val url = if (pageIndex == 0) {
                            firstPageUrl
                        } else {
                            nextPageUrl!!
                        }

                        // Network and parse errors become a failure ApiResult carrying the stack
                        // trace. They therefore reach the failure branch below instead of the
                        // outer catch.
                        val response: ApiResult<NewsListInfo> = try {
                            val request = GetRequest<ApiResult<NewsListInfo>>(url, "获取首页新闻列表")
                            request.setType(NewsListTypeToken().type)
                            request.addHeaders(HttpConfig.headers)
                            for ((key, value) in HttpConfig.params) {
                                request.addParam(key, value)
                            }
                            // FORCE_NETWORK bypasses any cached copy, so each load shows fresh
                            // articles.
                            request.withCache(CacheControl.FORCE_NETWORK).execute()
                        } catch (e: Exception) {
                            ApiResult(msg = e.stackTraceToString())
                        }

                        // A missing or empty list counts as failure. pageIndex and nextPageUrl
                        // stay unchanged, so a retry requests the same URL.
                        if (response.isSuccessAndDataNotNull() && !response.data!!.list.isNullOrEmpty()) {

                            val list = response.data!!.list!!

                            // Synchronously reports the time elapsed since startTime, tagged with
                            // the channel name.
                            ComponentBus
                                .with<Unit>("Statistics", "calculateRunningTime")
                                .apply {
                                    params["startTime"] = startTime
                                    params["eventId"] = "RTGetStaticNewsHomePage"
                                    params["data"] = mutableMapOf<String, String?>().apply {
                                        this["ChannelName"] = channel.name
                                    }
                                }
                                .callSync()
                            weBank(
                                lifecycleOwner = lifeOwner, list = list,
                                channelId = channel.id,
                            )

                            // Advanced only after success. From here on, pageIndex == 1 means this
                            // response is the first page.
                            pageIndex += 1
                            nextPageUrl = response.data?.next_page_url

                            //对正常文章列表、置顶文章列表 初始化
                            val normalArticleList = ArrayList<ArticleInfo>()
                            val topArticleList = ArrayList<ArticleInfo>()

                            // One id is shared by all normal articles of this page. reportExposure
                            // sends only items with a record_id. Pinned items never receive one
                            // here, but the banner built from them does.
                            val recordId =
                                "${DeviceInfo.deviceId}_" + formatDoubleTime(TimeHelper, 
                                    System.currentTimeMillis()
                                ) + "_" + Random().nextInt()
                            //置顶单独拉出来
                            list.forEach { info ->
                                if (info.top == "1") {
                                    // Pinned items get neither index nor record_id.
                                    topArticleList.add(info)
                                } else {
                                    normalArticleList.add(info).also {
                                        // index is 1-based within this page's normal items: size
                                        // is read after the add, so the first normal article gets
                                        // 1.
                                        info.index = normalArticleList.size
                                        info.record_id = recordId
                                    }
                                }
                                // Runs for pinned and normal items alike.
                                info.createWebId()
                                info.uiTypeTransform()
                            }

                            // The banner and ads are built only for the first page. On later
                            // pages, pinned items are dropped.
                            if (pageIndex == 1) {
                                addingAds = true
                                articleList.clear()
                                //处理广告数据
                                if (!response.data?.android_ad_513.isNullOrEmpty()) {
                                    response.data?.android_ad_513?.let {
                                        for (ad: AdInfo in it) {
                                            // Type 1 or 7 ads go into the banner, but only when
                                            // pinned items exist. Example: type 1 at position 2
                                            // with no pinned items matches this branch and is
                                            // dropped. A type 1 or 7 ad at position -1 falls to
                                            // the next test, fails >= 0 and is skipped.
                                            if ((ad.ad_type == "1" || ad.ad_type == "7") && ad.ad_position != "-1") {
                                                if (topArticleList.isNotEmpty()) {
                                                    val articleInfo = ArticleInfo()
                                                    articleInfo.ui_type = "8"
                                                    articleInfo.adBean = ad
                                                    topArticleList.add(articleInfo)
                                                }
                                            } else if (ad.ad_position.toInt() >= 0 && ad.ad_type != "0") {
                                                //添加广告
                                                val articleInfo = ArticleInfo()
                                                // Example: type 2 at position 3 lands here, and type
                                                // 0 is skipped. A non-numeric ad_position makes
                                                // toInt throw, and the outer catch then fails the
                                                // whole page.
                                                articleInfo.ui_type = "8"
                                                articleInfo.adBean = ad
                                                articleList.add(articleInfo)
                                            }
                                        }
                                    }
                                }
                                addingAds = false

                                //处理顶部滚动新闻
                                if (topArticleList.isNotEmpty()) {
                                    // This banner card (ui_type 5) holds the pinned items followed
                                    // by any banner ads. It is inserted ahead of the page's
                                    // articles and carries record_id, so its exposure can be
                                    // reported.
                                    val articleInfo = ArticleInfo()
                                    articleInfo.ui_type = "5"
                                    articleInfo.record_id = recordId
                                    topArticleList.forEach { item ->
                                        item.titleGroup = getAbTestGroup(item)
                                    }
                                    articleInfo.bannerList = topArticleList
                                    normalArticleList.add(0, articleInfo)
                                }
                            }

                            val optionsList = ArrayList<ArticleInfoOptions>()

                            // Each item's A/B group is resolved, through one synchronous bus call
                            // per item, before it is bound. Binding runs item by item on this
                            // coroutine.
                            normalArticleList.forEach { articleInfo ->

                                articleInfo.titleGroup = getAbTestGroup(articleInfo)

                                val options = ArticleInfoOptions(
                                    articleInfo = articleInfo,
                                    lifecycleOwner = lifeOwner,
                                    fragmentManager = fragmentManager,
                                    channelInfo = channel,
                                    expName = event,
                                    listType = 1
                                )

                                optionsList.add(options.bindItemsSuspend(eventInfo))
                            }
                            // Success code 0 with only this page's bound items.
                            ApiResult(0, "Success", optionsList)

                        } else {
                            // Keeps the server's code and message but carries no data.
                            ApiResult(response.code, response.msg)
                        }


                    } catch (e: Exception) {
                        // Catches failures while processing a fetched page, such as a non-numeric
                        // ad_position.
                        Logger2.i(e.stackTraceToString(), logTag)
                        ApiResult(msg = e.stackTraceToString())
                    }
                } else {
                    // Reached when pageIndex is above 0 and nextPageUrl is null or blank.
                    ApiResult(111, "没有下一页数据了")
                }
            )

            // Runs after the list result is posted, whatever that result was.
            getMsg()
        }
    }


    /**
     * Must run in a coroutine. Every card is bound with the same owner, fragment manager, channel,
     * event and eventInfo. Each card is posted only on success, except the data carousel, which
     * posts null when it fails.
     */
    suspend fun getOtherData(
        lifeOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        channel: ChannelInfo,
        event: String,
        eventInfo: Int
    ) {
        //独家
        getCxDataExclusive().let {
            // Success with non-null data is enough, so an empty list still produces a card.
            if (it.isSuccessAndDataNotNull()) {
                val articleInfo = ArticleInfo()
                articleInfo.ui_type = "7"
                articleInfo.exclusiveList = it.data
                val options = ArticleInfoOptions(
                    articleInfo = articleInfo,
                    lifecycleOwner = lifeOwner,
                    fragmentManager = fragmentManager,
                    channelInfo = channel,
                    expName = event,
                    listType = 1
                )
                exclusiveLiveData.postValue(options.bindItemsSuspend(eventInfo))
            }

        }

        //音频FM
        getAudioFM().let {
            if (it.isSuccessAndDataNotNull()) {
                val fmList = it.data!!.list
                // Unlike the exclusive card, the FM card needs a non-empty list.
                if (!fmList.isNullOrEmpty()) {
                    val articleInfo = ArticleInfo()
                    articleInfo.ui_type = "13"
                    articleInfo.fmList = it.data!!.list
                    val options = ArticleInfoOptions(
                        articleInfo = articleInfo,
                        lifecycleOwner = lifeOwner,
                        fragmentManager = fragmentManager,
                        channelInfo = channel,
                        expName = event,
                        listType = 1
                    )
                    fmLiveData.postValue(options.bindItemsSuspend(eventInfo))
                }
            }
        }

        //获取mini新闻
        try {
            // The app config is a JSON string. Its mininews field holds nested JSON for
            // MiniListInfo, and mininewsPosition defaults to 5. Any error in this block is
            // swallowed, and no mini card is posted.
            LibInitializer.appMiniInfoLiveData.value?.let {
                val miniInfoString =
                    org.json.JSONObject(it).optString("mininews", "")

                val mininewsPosition =
                    org.json.JSONObject(it).optInt("mininewsPosition", 5)

                val miniListType = MiniListTypeToken().type
                // A null type token or a null parse result skips the card.
                val miniListInfo: MiniListInfo? =
                    if (miniListType == null) null
                    else JsonUtil.moshi.adapter<MiniListInfo>(miniListType).fromJson(miniInfoString)


                if (miniListInfo != null) {
                    // Both the article list and the rolling list must be non-empty.
                    if (!miniListInfo.articleList.isNullOrEmpty()
                        && !miniListInfo.rollingArticleNews.isNullOrEmpty()
                    ) {
                        val articleInfo = ArticleInfo()
                        articleInfo.ui_type = "15"
                        articleInfo.miniInfos = miniListInfo
                        val options = ArticleInfoOptions(
                            articleInfo = articleInfo,
                            lifecycleOwner = lifeOwner,
                            fragmentManager = fragmentManager,
                            channelInfo = channel,
                            expName = event,
                            listType = 1
                        )
                        miniLiveData.postValue(
                            Pair(
                                options.bindItemsSuspend(eventInfo),
                                mininewsPosition
                            )
                        )
                    }
                }
            }
        } catch (e: Exception) {
        }

        //tab切换新闻
        LibInitializer.appInfoLiveData.value?.let {
            // Parse errors here are not caught. Malformed tab JSON throws out of getOtherData, and
            // the carousel request below is then never made.
            val tabString =
                org.json.JSONObject(it).optString("tab", "")

            val entranceType = EntranceTypeToken().type
            val tabDialogInfo: List<EntranceInfo>? =
                if (entranceType == null) null
                else JsonUtil.moshi.adapter<List<EntranceInfo>>(entranceType).fromJson(tabString)

            // Posts only when the parsed list is non-null and non-empty.
            if (tabDialogInfo.isNullOrEmpty().not()) {
                val articleInfo = ArticleInfo()
                articleInfo.ui_type = "14"
                articleInfo.entranceInfos = tabDialogInfo
                val options = ArticleInfoOptions(
                    articleInfo = articleInfo,
                    lifecycleOwner = lifeOwner,
                    fragmentManager = fragmentManager,
                    channelInfo = channel,
                    expName = event,
                    listType = 1
                )
                entranceLiveData.postValue(options.bindItemsSuspend(eventInfo))

            }
        }

        //数据调查数据请求
        getDatabase().let {
            // Needs a non-empty list. Any failure or empty result posts null, so observers learn
            // that there is no carousel.
            if (it.isSuccessAndDataNotNull() && it.data!!.isNotEmpty()) {
                val articleInfo = ArticleInfo()
                articleInfo.ui_type = "6"
                articleInfo.dataList = it.data
                val options = ArticleInfoOptions(
                    articleInfo = articleInfo,
                    lifecycleOwner = lifeOwner,
                    fragmentManager = fragmentManager,
                    channelInfo = channel,
                    expName = event,
                    listType = 1
                )
                dataLiveData.postValue(options.bindItemsSuspend(eventInfo))
            } else {
                dataLiveData.postValue(null)
            }
        }

    }


    /**
     * Positions are indexes into articleInfoOptions. Candidates come from excludeIds applied to
     * the current and previous visible positions. A candidate is reported only if it lies inside
     * the list and is not yet in exposedPositions.
     */
    fun reportExposure(
        articleInfoOptions: List<ArticleInfoOptions>,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        channelId: String
    ) {
        Logger2.i("firstVisibleItem: $firstVisibleItem;visibleItemCount: $visibleItemCount", logTag)
        // Returns before updating visiblePositions, so the baseline from the previous call is
        // kept.
        if (firstVisibleItem < 0) {//recycler卡片初始化前为负值，特殊处理
            return
        }
        val articleInfoList = mutableListOf<ArticleInfo>()
        articleInfoOptions.forEach {
            articleInfoList.add(it.articleInfo)
        }

        // Example: firstVisibleItem 3 with visibleItemCount 4 gives positions 3, 4, 5 and 6. A
        // count of 0 gives none.
        val currentPositions: ArrayList<Int> =
            ArrayList(visibleItemCount)
        //起始位置在firstVisibleItem，firstVisibleItem + visibleItemCount 为终止位置
        for (i in firstVisibleItem until firstVisibleItem + visibleItemCount) {
            currentPositions.add(i)
        }

        val newExposuredPositions = excludeIds(currentPositions, visiblePositions)
        //这边不用逆序
        for (justInVisiblePosition in newExposuredPositions) {
            //这边需要做下下标越界异常处理
            if (justInVisiblePosition < articleInfoList.size && justInVisiblePosition >= 0 && exposedPositions.contains(
                    justInVisiblePosition
                ).not()
            ) {

                // Only items with a non-blank record_id are sent. A banner sends each of its
                // items' ids first, then its own id. An exception for one position is printed, and
                // the loop goes on to the next position.
                try {
                    val articleInfo = articleInfoList[justInVisiblePosition]
                    if (articleInfo.record_id.isNullOrBlank().not()) {

                        articleInfo.bannerList?.let {
                            it.forEach {
                                ComponentBus
                                    .with<Unit>("AbTest", "sendHuoShanExposureData")
                                    .apply { params["articleId"] = it.id }
                                    .callSync()
                            }
                        }

                        ComponentBus
                            .with<Unit>("AbTest", "sendHuoShanExposureData")
                            .apply { params["articleId"] = articleInfo.id }
                            .callSync()

                        // Recorded only after sending. An item without record_id is checked again
                        // whenever it re-enters view.
                        exposedPositions.add(justInVisiblePosition)

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The current positions become the baseline for the next call, even when nothing new was
        // reported.
        visiblePositions.clear()
        visiblePositions.addAll(currentPositions)
        currentPositions.clear()
    }

    /**
     * Continues paging while canLoad is true. The extra data send happens only before a first-page
     * load.
     */
    fun loadIfAllowed(
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        channelInfo: ChannelInfo,
        expName: String,
        eventInfo: Int
    ) {
        if (canLoad) {
            if (pageIndex == 0) {
                sendWeBankData()
            }
            loadNewsList(lifecycleOwner, fragmentManager, channelInfo, expName, eventInfo)
        }
    }


    /**
     * Resets paging and exposure state, so the load fetches firstPageUrl, reports census and lets
     * every position be reported again. Does nothing while canLoad is false.
     */
    fun reloadNewsList(
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        channelInfo: ChannelInfo,
        expName: String,
        eventInfo: Int
    ) {
        if (canLoad) {
            pageIndex = 0
            nextPageUrl = null
            exposedPositions.clear()
            visiblePositions.clear()
            sendWeBankData()
            loadNewsList(lifecycleOwner, fragmentManager, channelInfo, expName, eventInfo)
        }
    }

    //上报人流量
    fun reportCensus(channel: String?) {
        // Builds the census map and passes it to the statistics component as one JSON string.
        val params = mutableMapOf<String, Any?>().apply {
            put("channel_id", channel)
            put("visit_type", "8")
            // A null id list becomes the string "null" through toString. The same applies to
            // batch_id below.
            put(
                "contract_id",
                ComponentBus.with<ArrayList<String>?>("Authority", "getContractIds")
                    .callSync().data.toString()
            )
            put(
                "batch_id",
                ComponentBus.with<ArrayList<String>?>("Authority", "getBatchIds").callSync()
                    .data.toString()
            )

            // Seconds since the epoch, truncated. For example, 5999 ms gives "5".
            put("log_time", "${System.currentTimeMillis() / 1000}")
        }
        val request = ComponentBus.with<Unit>("Statistics", "saveCensusBean")
        val censusType = CensusTypeToken().type
        // With a null type token, the stored value is the string "null".
        request.params["censusBean"] =
            (if (censusType == null) null
            else JsonUtil.moshi.adapter<Map<String, Any?>>(censusType).toJson(params)).toString()
        request.callSync()
    }

    /**
     * 清除状态
     */
    fun clearMsg() {
        // Hides the reminder and saves the denial. getMsg resets the flag when a newer reminder
        // arrives or when nothing is saved yet.
        msgLiveData.postValue(null)
        ActionUtils.instance.putBoolean("MsgUserDenied", true)
    }


    /**
     * Reads the A/B config through a synchronous bus call. A failed call or a missing entry yields
     * A. Example: for id 42, {"42": {"val": "2"}} gives B. A val of "0", a missing val, or a
     * non-object value gives A.
     */
    fun getAbTestGroup(info: ArticleInfo): String {
        val result = ComponentBus.with<JSONObject>("AbTest", "getAllAbTestConfigs").callSync()
        val abTestConfig = if (result.isSuccess()) {
            result.data ?: JSONObject()
        } else {
            JSONObject()
        }

        var titleGroup = "A"//默认为A

        //判断是否含有AB-test配置
        if (abTestConfig.has(info.id)) {
            val ab = abTestConfig.get(info.id)
            if (ab is JSONObject) {
                //获取实验组
                val group = ab.optString("val", "0")
                Logger2.i("${info.title} / ${info.operate_title} / $group / ${info.id}", "ABtest")
                titleGroup = if (group == "0") "A" else "B"//不为 0 则为 B
            }
        }
        return titleGroup
    }


    /**
     * These three fetchers accept a response cached for up to 10 seconds. They return a failure
     * ApiResult instead of throwing.
     */
    suspend fun getCxDataExclusive(): ApiResult<List<DataExclusiveInfo>> {
        return try {
            val url = "https://entities.newsapp.example/api/public/recommendNews"
            val request = GetRequest<ApiResult<List<DataExclusiveInfo>>>(url, "请求首页数据通专享滚动数据")
            request.setType(ExclusiveTypeToken().type)
            request.addHeaders(HttpConfig.headers)
            for ((key, value) in HttpConfig.params) {
                request.addParam(key, value)
            }
            request.withCache(CacheControl.Builder().maxAge(10, TimeUnit.SECONDS).build()).execute()
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }

    /**
     * Same request pattern and 10-second cache as getCxDataExclusive.
     */
    suspend fun getAudioFM(): ApiResult<HomePageFMInfo> {
        return try {
            val url =
                "https://gateway.newsapp.example/api/purchase/appjson/findAudioLatest"
            val request = GetRequest<ApiResult<HomePageFMInfo>>(url, "获取音频 FM 入口数据")
            request.setType(AudioFmTypeToken().type)
            request.addHeaders(HttpConfig.headers)
            for ((key, value) in HttpConfig.params) {
                request.addParam(key, value)
            }
            request.withCache(CacheControl.Builder().maxAge(10, TimeUnit.SECONDS).build()).execute()
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }

    /**
     * Same request pattern and 10-second cache. Feeds the data carousel card in getOtherData.
     */
    suspend fun getDatabase(): ApiResult<List<DataCarouselInfo>> {
        return try {
            val url = "https://entities.newsapp.example/api/public/push/appIndex?target=index"
            val request = GetRequest<ApiResult<List<DataCarouselInfo>>>(url, "获取推荐页数据+轮播图数据")
            request.setType(CarouselTypeToken().type)
            request.addHeaders(HttpConfig.headers)
            for ((key, value) in HttpConfig.params) {
                request.addParam(key, value)
            }
            request.withCache(CacheControl.Builder().maxAge(10, TimeUnit.SECONDS).build()).execute()

        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }

    /**
     * Fetches the reminder without cache control and compares its ts with the copy saved under
     * HomePageMsg.
     */
    suspend fun getMsg() {
        //获取小圆点
        val response: ApiResult<HomePageMsgInfo> = try {
            val url =
                "${ApiConfig.instance.mapiBaseUrl}app_api/remind/get?appType=1"
            val request = GetRequest<ApiResult<HomePageMsgInfo>>(url, "get")
            request.setType(RemindTypeToken().type)
            request.addHeaders(HttpConfig.headers)
            for ((key, value) in HttpConfig.params) {
                request.addParam(key, value)
            }
            request.execute()
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
        //更新小圆点是否显示
        if (response.isSuccessAndDataNotNull()) {
            val acUtil = ActionUtils.instance
            val savedString = acUtil.getStringOrNull("HomePageMsg")
            // If nothing is saved, or the type token is null, the response is treated as new.
            val savedInfo: HomePageMsgInfo? = if (savedString == null) {
                null
            } else {
                val savedType = HomePageMsgTypeToken().type
                if (savedType == null) null
                else JsonUtil.moshi.adapter<HomePageMsgInfo>(savedType).fromJson(savedString)
            }
            if (savedInfo != null) {
                // Example: saved ts 100 and received ts 120 overwrite the copy and clear
                // MsgUserDenied. An equal or older ts leaves both untouched.
                if (savedInfo.ts < response.data!!.ts) {
                    acUtil.putBoolean("MsgUserDenied", false)
                    val msgType = MsgSaveTypeToken().type
                    val msgJson = if (msgType == null) null
                    else JsonUtil.moshi.adapter<HomePageMsgInfo>(msgType).toJson(response.data)
                    if (msgJson != null) {
                        acUtil.putString("HomePageMsg", msgJson)
                    }
                }
            } else {
                acUtil.putBoolean("MsgUserDenied", false)
                val msgType = MsgDenyTypeToken().type
                val msgJson = if (msgType == null) null
                else JsonUtil.moshi.adapter<HomePageMsgInfo>(msgType).toJson(response.data)
                if (msgJson != null) {
                    acUtil.putString("HomePageMsg", msgJson)
                }
            }

            // Posted on every successful fetch, whether or not the reminder is newer.
            msgLiveData.postValue(response.data!!)
        }
    }

    companion object

}
