/*
 * Loads a channel's news list page by page on IO coroutines and posts each page to
 * articleResultLiveData as a list of ArticleInfoOptions. loadPage and reload both end in
 * getNewsListData; for free channels, getFreeData runs first and hands its result on, and that
 * result becomes a header item. currentPage and nextPageUrl carry the paging state between calls.
 * Page zero uses requestUrl, and later pages use the next_page_url from the previous response. The
 * first page also gets banner, ad, exclusive-data and company-carousel items merged in.
 * handleExposure reports newly visible items once per position, until reload clears the tracking
 * lists.
 */
package newslist

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_news.info.ArticleInfo
import com.zenmenix.android.component_news.info.DataCarouselInfo
import com.zenmenix.android.component_news.info.DataExclusiveInfo
import com.zenmenix.android.component_news.info.NewsListInfo
import com.zenmenix.android.component_news.pager.info.ChannelInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import app.home.adapter.ArticleInfoOptions
import app.timeutil.AppUtilsKt.formatDoubleTime
import app.util.DeviceInfo
import app.util.Logger2
import app.util.TimeHelper
import component.news.utils.buildArticleLog
import component.news.utils.excludeIds
import component.news.utils.weBank
import core.viewmodel.BaseViewModel
import http.GetRequest
import http.HttpConfig
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.CacheControl
import java.util.concurrent.TimeUnit

class CommonNewsListViewModel : BaseViewModel() {

    //请求的最新网址每次刷新获取
    var requestUrl: String = ""

    /**
     * Null after reload. It is set from next_page_url only after a successful non-empty page. A
     * blank value on any page after the first makes getNewsListData post code 111 without making a
     * request.
     */
    var nextPageUrl: String? = null

    /**
     * Counts successful non-empty pages. While it is 0, the next request uses requestUrl, sends
     * the channel statistics and builds the first-page extras.
     */
    var currentPage = 0

    /**
     * Cleared on each first page, then filled with that page's ad entries. It is never posted to
     * any LiveData here.
     */
    val articleList = ArrayList<ArticleInfo>()

    /**
     * Receives exactly one ApiResult per getNewsListData call: the mapped page, code 111 when
     * there is no next page, the server's code and msg, or an error carrying a stack trace.
     */
    val articleResultLiveData: MutableLiveData<ApiResult<List<ArticleInfoOptions>>> =
        MutableLiveData<ApiResult<List<ArticleInfoOptions>>>()

    /**
     * Posted only by getFreeData, and only when the free-channel request succeeds with data.
     */
    val newsListLiveData = MutableLiveData<NewsListInfo>()

    /**
     * Posted with the whole response when an editor-choice page returns a non-empty list.
     */
    val editorChoiceLiveData = MutableLiveData<NewsListInfo>()

    /**
     * getNewsListData sets this to false before its request starts. While it is false, loadPage
     * and reload return without doing anything.
     */
    var canLoad = true

    // 记录上次曝光的位置
    var lastVisibleIndexes = arrayListOf<Int>()

    // 已经曝光的位置
    var exposedIndexes = arrayListOf<Int>()

    /**
     * Continues paging. The free-channel prefetch runs only when nothing has loaded yet
     * (currentPage 0). After that, every call goes straight to getNewsListData.
     */
    fun loadPage(
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        channelInfo: ChannelInfo,
        expName: String,
        position: Int,
    ) {
        if (canLoad) {
            // The null-safe comparison means a missing isFreePage counts as false.
            if (channelInfo?.isFreePage == true && currentPage == 0) {
                //获取免费频道数据
                getFreeData(lifecycleOwner, fragmentManager, channelInfo, expName,position)
            } else {
                getNewsListData(lifecycleOwner, fragmentManager, channelInfo, expName, null,position)
            }
        }
    }

    /**
     * Resets paging and both exposure lists, then loads page zero again. Clearing exposedIndexes
     * lets every position be reported again after a refresh.
     */
    fun reload(
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        channelInfo: ChannelInfo,
        expName: String,
        position: Int,
    ) {
        if (canLoad) {
            currentPage = 0
            nextPageUrl = null
            exposedIndexes.clear()
            lastVisibleIndexes.clear()
            // A free channel always refetches its header data on reload, because currentPage has
            // just been reset to 0.
            if (channelInfo?.isFreePage == true) {
                //获取免费频道数据
                getFreeData(lifecycleOwner, fragmentManager, channelInfo, expName,position)
            } else {
                getNewsListData(lifecycleOwner, fragmentManager, channelInfo, expName, null,position)
            }
        }
    }

    /**
     * Fetches the free-channel block (page 1, size 5) and then chains into getNewsListData with
     * that data. The page request still happens if this fetch fails.
     */
    private fun getFreeData(
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        channelInfo: ChannelInfo,
        parentName: String,
        position: Int,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val getRequest =
                    GetRequest<ApiResult<NewsListInfo>>(
                        "https://gateway.newsapp.example/api/app-api/channelList/recommendNewsFreeChannel",
                        "获取免费频道数据"
                    )
                getRequest.setType(ChannelTypeToken().type)
                getRequest.setHeaders(HttpConfig.getHeaders())
                for ((key, value) in HttpConfig.getParams()) {
                    getRequest.addParam(key, value)
                }
                // Only the first three titles of this block are used later, for the header
                // summary.
                getRequest.addParam("page", "1")
                getRequest.addParam("size", "5")
                val newsListResult = getRequest.execute()
                if (newsListResult.isSuccessAndDataNotNull) {
                    newsListLiveData.postValue(newsListResult.data!!)
                }
                // newsListResult.data is passed even when the result is not a success.
                // getNewsListData builds the header only if the list is non-empty.
                getNewsListData(lifecycleOwner, fragmentManager, channelInfo, parentName, newsListResult.data,position)
            } catch (e: Exception) {
                // An exception here still runs getNewsListData, without the free data.
                Logger2.i(e.stackTraceToString(), "CommonNewsList")
                getNewsListData(lifecycleOwner, fragmentManager, channelInfo, parentName, null, position)
            }
        }
    }

    /**
     * Runs one page request inside run, so every exit path posts exactly one ApiResult. bean is
     * the free-channel block and matters only on the first page of a free channel.
     */
    private fun getNewsListData(
        lifecycleOwner: LifecycleOwner,
        fragmentManager: FragmentManager,
        channelInfo: ChannelInfo,
        parentName: String,
        bean: NewsListInfo?,
        position: Int,
    ) {
        canLoad = false
        viewModelScope.launch(Dispatchers.IO) {
            // Statistics are sent only for the first page of a load cycle, before the list
            // request.
            if (currentPage == 0) {
                //上报统计
                reportStatistics(channelInfo.id)
            }
            articleResultLiveData.postValue(run {
                if (currentPage != 0 && nextPageUrl.isNullOrBlank()) {
                    return@run ApiResult(111, "没有下一页数据了")
                }
                try {
                    // The !! holds because of the check above: on any page after the first, a null
                    // or blank nextPageUrl has already returned.
                    val url = if (currentPage == 0) requestUrl else nextPageUrl!!
                    val getRequest =
                        GetRequest<ApiResult<NewsListInfo>>(url, "获取新闻列表数据")
                    getRequest.setType(NewsListTypeToken().type)
                    getRequest.setHeaders(HttpConfig.getHeaders())
                    for ((key, value) in HttpConfig.getParams()) {
                        getRequest.addParam(key, value)
                    }
                    // FORCE_NETWORK makes the list always come from the network, never from the
                    // HTTP cache.
                    val newsListResult = getRequest.withCache(CacheControl.FORCE_NETWORK).execute()
                    if (newsListResult.isSuccessAndDataNotNull) {
                        val newsList = newsListResult.data!!.list
                        val dataList = ArrayList<ArticleInfo>()
                        // A successful response with a null or empty list leaves currentPage
                        // unchanged. It falls through to return the server's code and msg without
                        // data.
                        if (null != newsList && newsList.isNotEmpty()) {
                            if(channelInfo.isEditorChoicePage){
                                editorChoiceLiveData.postValue(newsListResult.data!!)
                            }
                            // Incremented before the currentPage == 1 check below. So the extras
                            // are added to the response for the request made at page 0.
                            currentPage += 1
                            nextPageUrl = newsListResult.data?.next_page_url
                            weBank(lifecycleOwner, newsList, channelInfo.id)

                            val bannerList = ArrayList<ArticleInfo>()
                            //生成唯一性对应时间戳
                            val record_id =
                                DeviceInfo.deviceId + "_" + formatDoubleTime(TimeHelper, 
                                    System.currentTimeMillis()
                                ) + "_" + java.util.Random().nextInt()
                            for (article in newsList) {
                                dataList.add(article)
                                // index is 1-based within the page, counting only the articles
                                // from this response. For example, the third article gets index 3.
                                article.index = dataList.size
                                article.record_id = record_id
                                // The channel's ui_type overrides the article's own only for
                                // channels that are none of free, editor-choice or recommend.
                                if (!channelInfo.isFreePage && !channelInfo.isEditorChoicePage && !channelInfo.isRecommendPage) {
                                    article.ui_type = channelInfo.ui_type.toString()
                                }
                                article.createWebId()

                                // Free and editor-choice channels use a different ui_type mapping
                                // from all other channels.
                                if (channelInfo.isFreePage || channelInfo.isEditorChoicePage) {
                                    article.uiTypeTransform()
                                } else {
                                    article.uiTypeTransformCommonNews()
                                }
                            }
                            if (currentPage == 1) {
                                if (channelInfo?.isFreePage == true) {
                                    //免费频道在列表头部插入单独的数据
                                    if (bean != null && !bean.list.isNullOrEmpty()) {
                                        val list = ArrayList<String>()
                                        val size: Int = bean.list!!.size - 1
                                        // Only positions 0 to 2 are added. A block of 5 items
                                        // gives 3 summary titles, and a block of 2 gives 2.
                                        for (i in 0..size) {
                                            if (i < 3) {
                                                list.add(bean.list!![i].title)
                                            }
                                        }
                                        var articleInfo: ArticleInfo? = null
                                        // Power 0 builds a header with the summary and power.
                                        // Power 1 or 2 also sets remainingDays. Any other value,
                                        // including null, adds no header.
                                        if (bean.auth.power == 0) {
                                            articleInfo = ArticleInfo(
                                            )
                                            articleInfo.ui_type = "-1"
                                            articleInfo.summaryList = list
                                            if (null != bean.auth.power) {
                                                articleInfo.editorChoosePower =
                                                    bean.auth.power?.toInt()!!
                                            }
                                            articleInfo.freeChannelDocBean = bean.txtgroup

                                        } else if (bean.auth.power == 1 || bean.auth.power == 2) {
                                            articleInfo = ArticleInfo(
                                            )
                                            articleInfo.ui_type = "-1"
                                            articleInfo.summaryList = list
                                            if (null != bean.auth.endTimeDay) {
                                                articleInfo.remainingDays =
                                                    bean.auth.endTimeDay?.toInt()!!
                                            }

                                            if (null != bean.auth.power) {
                                                articleInfo.editorChoosePower =
                                                    bean.auth.power?.toInt()!!
                                            }

                                            articleInfo.freeChannelDocBean = bean.txtgroup
                                        }
                                        if (articleInfo != null) {
                                            // Inserted at position 0. A banner item added below
                                            // also goes to position 0, so the banner ends up above
                                            // this header.
                                            dataList.add(0, articleInfo)
                                        }
                                    }
                                }

                                if (newsListResult.data?.header != null) {
                                    for (info in newsListResult.data?.header!!) {
                                        // Header entries are made to look like articles by copying
                                        // img_url into pics and article_id into id.
                                        info.pics = info.img_url
                                        info.id = info.article_id
                                    }
                                    bannerList.addAll(newsListResult.data?.header!!)
                                }
                                // All banner entries become one item of ui_type "5" at the top of
                                // the list.
                                if (bannerList.isNotEmpty()) {
                                    val articleInfo = ArticleInfo()
                                    articleInfo.ui_type = "5"
                                    articleInfo.bannerList = bannerList
                                    dataList.add(0, articleInfo)
                                }

                                articleList.clear()

                                //广告样式
                                if (newsListResult.data != null && newsListResult.data?.android_ad_513?.isNotEmpty() == true) {
                                    newsListResult.data?.android_ad_513?.forEach {
                                        // Ads of type 1 or 7 with a position other than -1 are
                                        // appended to bannerList, and only when banners exist.
                                        // They are added after bannerList was assigned to the
                                        // banner item.
                                        if ((it.ad_type == "1" || it.ad_type == "7") && it.ad_position != "-1") {
                                            if (bannerList.isNotEmpty()) {
                                                val articleInfo = ArticleInfo()
                                                articleInfo.ui_type = "8"
                                                articleInfo.adBean = it
                                                bannerList.add(articleInfo)
                                            }
                                        } else {
                                            // Any other ad is kept in articleList when its
                                            // position parses to 0 or more and its type is not
                                            // "0". A position that is not a number throws, and the
                                            // outer catch turns the whole page into an error
                                            // result.
                                            if (it.ad_position.toInt() >= 0 && it.ad_type != "0") {
                                                val adArticleInfo = ArticleInfo()
                                                adArticleInfo.ui_type = "8"
                                                adArticleInfo.adBean = it
                                                articleList.add(adArticleInfo)
                                            }
                                        }
                                    }

                                }

                                // Financial channels insert the exclusive-data item at position 5.
                                // This happens only when the page already has more than 4 items,
                                // so a list of 5 gets it appended at the end.
                                if (channelInfo?.isFinancialPage == true) {
                                    //推荐新闻加入 数据通专享数据
                                    val dataExclusiveResult = getCxDataExclusive()
                                    if (dataExclusiveResult.isSuccessAndDataNotNull) {
                                        val articleInfo = ArticleInfo(
                                        )
                                        articleInfo.ui_type = "7"
                                        articleInfo.exclusiveList = dataExclusiveResult.data
                                        if (dataList.size > 4) {
                                            dataList.add(5, articleInfo)
                                        }
                                    }
                                }

                                // Company channels insert the carousel at position 4, and only
                                // when the list has more than 8 items. With 8 or fewer items the
                                // carousel is dropped.
                                if (channelInfo?.isCompanyPage == true) {
                                    //公司页 添加数据和轮播图
                                    val companyCarousel = getDatabase()
                                    if (companyCarousel.isSuccessAndDataNotNull) {
                                        if (companyCarousel.data!!.isNotEmpty()) {
                                            val articleInfo = ArticleInfo(
                                            )
                                            articleInfo.ui_type = "6"
                                            articleInfo.dataList = companyCarousel.data
                                            if (dataList.size > 8) {
                                                dataList.add(4, articleInfo)
                                            }
                                        }
                                    }
                                }
                            }

                            //拼接配置数据
                            val options = dataList.map {
                                // Each item is wrapped with the UI context and bound before
                                // posting. This runs on the IO coroutine, so binding for the whole
                                // page finishes before the list is published.
                                ArticleInfoOptions(
                                    it,
                                    lifecycleOwner,
                                    fragmentManager,
                                    channelInfo,
                                    parentName,
                                    listType = 1
                                ).bindItemsSuspend(position)
                            }

                            return@run ApiResult(0, "Success", options)
                        }
                    }
                    // Reached on a failed request and on an empty list. The caller receives the
                    // server's code and msg with no data.
                    return@run ApiResult(newsListResult.code, newsListResult.msg)

                } catch (e: Exception) {
                    val errMsg = e.stackTraceToString()
                    Logger2.i(errMsg, "CommonNewsList")
                    // Only msg is set, so the other fields keep the ApiResult defaults.
                    return@run ApiResult(msg = errMsg)
                }
            })

        }
    }


    //数据通接口
    private suspend fun getCxDataExclusive(): ApiResult<List<DataExclusiveInfo>> {
        // Uses a 10-second max-age cache. Any exception becomes an ApiResult holding the stack
        // trace, so the caller's success check skips the insertion instead of failing the page.
        return try {
            val getRequest = GetRequest<ApiResult<List<DataExclusiveInfo>>>(
                "https://entities.newsapp.example/api/public/recommendNews",
                "请求 金融页 数据通专享滚动数据"
            )
            getRequest.setType(ExclusiveTypeToken().type)
            getRequest.setHeaders(HttpConfig.getHeaders())
            for ((key, value) in HttpConfig.getParams()) {
                getRequest.addParam(key, value)
            }
            getRequest.withCache(CacheControl.Builder().maxAge(10, TimeUnit.SECONDS).build()).execute()

        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }

    //获取公司页数据+轮播数据
    private suspend fun getDatabase(): ApiResult<List<DataCarouselInfo>> {
        // Same pattern as getCxDataExclusive: a 10-second max-age cache, and exceptions turned
        // into an unsuccessful ApiResult.
        return try {
            val getRequest = GetRequest<ApiResult<List<DataCarouselInfo>>>(
                "https://entities.newsapp.example/api/public/push/appIndex?target=companyChannel",
                "获取 公司页 数据+轮播图数据"
            )
            getRequest.setType(CarouselTypeToken().type)
            getRequest.setHeaders(HttpConfig.getHeaders())
            for ((key, value) in HttpConfig.getParams()) {
                getRequest.addParam(key, value)
            }
            getRequest.withCache(CacheControl.Builder().maxAge(10, TimeUnit.SECONDS).build()).execute()
        } catch (e: Exception) {
            ApiResult(msg = e.stackTraceToString())
        }
    }

    /**
     * 实时上报用户曝光的新闻
     *
     * @param articleInfoOptions  曝光列表
     * @param firstVisibleItem 可见的第一个item的下标
     * @param visibleItemCount 可见item的数量
     */
    fun handleExposure(
        articleInfoOptions: List<ArticleInfoOptions>,
        firstVisibleItem: Int,
        visibleItemCount: Int,
        channelId: String
    ) {
        Logger2.i(
            "firstVisibleItem: $firstVisibleItem;visibleItemCount: $visibleItemCount",
            "CommonNewsList"
        )
        // A negative first position ends the call early, leaving lastVisibleIndexes unchanged.
        if (firstVisibleItem < 0) {
            return
        }
        val dataList = arrayListOf<ArticleInfo>()
        articleInfoOptions.forEach {
            dataList.add(it.articleInfo)
        }

        // Builds the visible range. For example, firstVisibleItem 3 with visibleItemCount 4 gives
        // positions 3, 4, 5 and 6.
        val position = ArrayList<Int>(visibleItemCount)

        for (i in firstVisibleItem until firstVisibleItem + visibleItemCount) {
            position.add(i)
        }

        // Candidates come from excludeIds applied to the current positions and the positions
        // recorded on the previous call.
        var diffList = excludeIds(position, lastVisibleIndexes)
        for (i in diffList) {
            val index = i
            // Indexes outside the list, and indexes already reported since the last reload, are
            // skipped.
            if (index < dataList.size && index >= 0 && !exposedIndexes.contains(index)) {
                try {
                    val articleInfo = dataList[index]
                    if (!articleInfo.record_id.isNullOrBlank()) {
                        // The report is sent on its own IO coroutine. The index is marked exposed
                        // right away, not after the call returns.
                        viewModelScope.launch(Dispatchers.IO) {
                            // 上报用户曝光的内容
                            val bean = buildArticleLog(articleInfo, channelId, 2, 0)
                            val request = ComponentBus.with("Statistics", "saveWeBankCensusSuspend")
                            request.params["weBankBean"] = bean
                            request.call<Any>()
                        }
                        exposedIndexes.add(index)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }
        // The current range becomes the baseline for the next call.
        lastVisibleIndexes.clear()
        lastVisibleIndexes.addAll(position)
        position.clear()
    }

    /**
     * Tells the request how to parse its generic response. ChannelTypeToken and NewsListTypeToken
     * describe the same response type.
     */
    class ChannelTypeToken : TypeToken<ApiResult<NewsListInfo>>()

    class NewsListTypeToken : TypeToken<ApiResult<NewsListInfo>>()

    class ExclusiveTypeToken : TypeToken<ApiResult<List<DataExclusiveInfo>>>()

    class CarouselTypeToken : TypeToken<ApiResult<List<DataCarouselInfo>>>()

    /**
     * Used only to get a Moshi adapter when the statistics map is serialized.
     */
    class CensusTypeToken : TypeToken<Map<String, Any>>()


    /**
     * 请求统计
     */
    private fun reportStatistics(
        id: String
    ) {
        /**
         * Builds the channel visit record and sends it synchronously to the Statistics component.
         * It runs on the IO coroutine that calls it, before the list request.
         */
        val censusMap = mutableMapOf<String, String>()
        censusMap["channel_id"] = id
        censusMap["visit_type"] = "8"
        /**
         * The result's data is turned into a string, so a list becomes its toString form and
         * missing data becomes "null".
         */
        censusMap["contract_id"] = ComponentBus.with("Authority", "getContractIds")
            .callSync<List<String>>().data.toString()
        censusMap["batch_id"] = ComponentBus.with("Authority", "getBatchIds")
            .callSync<String>().data.toString()
        /**
         * The log time is in whole seconds; for example, 1700000000999 ms becomes "1700000000".
         */
        censusMap["log_time"] = ((System.currentTimeMillis() / 1000)).toString()
        val request = ComponentBus.with("Statistics", "saveCensusBean")
        val type = CensusTypeToken().type
        /**
         * When the type is null, toString turns the parameter into the text "null" instead of
         * JSON.
         */
        request.params["censusBean"] = (if (type == null) {
            null
        } else {
            JsonUtil.moshi.adapter<Map<String, Any>>(type).toJson(censusMap)
        }).toString()
        request.callSync<Any>()
    }

    companion object
}
