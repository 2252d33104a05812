/*
 * Builds the paged list for the FM home screen and publishes each load through fmHomeData. A load
 * fetches page currentPage + 1 from AudioService. On the first page it assembles header rows: a
 * banner of headlines plus an ad, a titled today section, a subject row, and a news row fetched
 * over ComponentBus using the first custom channel's URL. A titled section of more audio follows.
 * Later pages append only the latestMore items. currentPage and totalPages advance only on a
 * usable page. refresh cancels the running job and resets both before loading again, and loadJob
 * lets only one load run at a time.
 */
package fm.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_fm.home.info.AdInfo
import com.zenmenix.android.component_fm.home.info.ArticleInfo
import com.zenmenix.android.component_fm.home.info.AudioInfo
import com.zenmenix.android.component_fm.home.info.FmListInfo
import com.zenmenix.android.component_news.pager.info.ChannelInfo as NewsChannelInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import audioapi.AudioService
import http.JsonUtil
import app.util.Logger2
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class FmHomeListViewModel : BaseViewModel() {
    private val repository: AudioService = AudioService()
    val fmHomeData = MutableLiveData<ApiResult<FmListInfo>>()
    /**
     * Counts the pages already appended; 0 means nothing has loaded yet.
     */
    var currentPage = 0
    /**
     * Starts at 1 so that the first load passes the end check; it is then overwritten from each
     * response.
     */
    var totalPages = 1
    private var loadJob: Job? = null

    fun loadFmHomeData() {
        // A call made while a load is running is dropped, not queued, and posts nothing.
        if (loadJob?.isActive == true) return
        loadJob = viewModelScope.launch {
            // After page 3 of 3, currentPage is 3 and totalPages is 3, so the -111 result is
            // posted without any network call.
            if (totalPages <= currentPage) {
                val result = ApiResult<FmListInfo>(-111, "没有下一页数据了", null)
                fmHomeData.postValue(result)
                return@launch
            }
            val result = repository.fetchFmHomeData(currentPage + 1)
            val homeList = ArrayList<AudioInfo>()
            val fmListInfo = result.data
            // A failed page is posted unchanged and currentPage does not advance, so the next load
            // asks for the same page again.
            if (!result.isSuccess || fmListInfo == null) {
                fmHomeData.postValue(result)
                return@launch
            }
            // An empty or null latestMore is posted as it is: homeList is not set, totalPages is
            // not updated, and on page one none of the header rows are built.
            if (fmListInfo.latestMore.isNullOrEmpty()) {
                fmHomeData.postValue(result)
                return@launch
            }
            try {
                totalPages = fmListInfo.totalPages
            } catch (e: Exception) {
                Logger2.i(e.stackTraceToString())
                ApiResult<Any>(msg = e.stackTraceToString(), data = null)
            }
            if (currentPage == 0) {
                //头条
                val headlines = fmListInfo.headlines
                if (headlines != null && headlines.isNotEmpty()) {
                    val headlinesInfo = AudioInfo()
                    headlinesInfo.isBanner = true
                    val headlinesList = ArrayList<AudioInfo>()
                    // The banner holds at most four headlines, plus the first ad whose adType is
                    // "1", so at most five entries.
                    headlinesList.addAll(headlines.take(4))
                    //广告
                    val adInfo: AdInfo? =
                        fmListInfo.androidAdList?.firstOrNull { it.adType == "1" }
                    if (adInfo != null) {
                        val ad = AudioInfo()
                        ad.isAd = true
                        ad.adBean = adInfo
                        headlinesList.add(ad)
                    }
                    headlinesInfo.bannerList = headlinesList
                    homeList.add(0, headlinesInfo)
                }
                //今日值得听
                val latest = fmListInfo.latest
                if (latest != null) {
                    val todayInfo = AudioInfo()
                    todayInfo.isTitle = true
                    todayInfo.title = "今日值得听"
                    homeList.add(todayInfo)
                    homeList.addAll(latest)
                }
                //专题
                val subjectInfo = AudioInfo()
                // The subject row is added on every first page, even when subjects is null.
                subjectInfo.isSubject = true
                subjectInfo.subjectsList = fmListInfo.subjects
                homeList.add(subjectInfo)
                //频道
                val channelResult = ComponentBus.with("CustomChannel", "channelLiveData").call()
                var newsUrL = ""
                if (channelResult.isSuccess && channelResult.data != null) {
                    val channelLiveData = channelResult.data as LiveData<String>
                    val channelObserver = Observer<String> {
                        val type =
                            JsonUtil.newParameterizedType(List::class.java, NewsChannelInfo::class.java)
                        val fromJson: List<NewsChannelInfo>? = JsonUtil.fromJson(type, it)
                        if (!fromJson.isNullOrEmpty()) {
                            newsUrL = fromJson[0].data_url
                        }
                    }
                    // Adding and then removing the observer reads the LiveData's current value
                    // once, because an already-set value is dispatched to a newly active observer
                    // inside observeForever. If no value has been set, newsUrL keeps its initial
                    // value.
                    channelLiveData.observeForever(channelObserver)
                    channelLiveData.removeObserver(channelObserver)
                    val request = ComponentBus.with("News", "getNewsSuspend")
                    request.params["url"] = newsUrL
                    val ret = request.call()
                    if (ret.isSuccess && ret.data != null) {
                        val type =
                            JsonUtil.newParameterizedType(List::class.java, ArticleInfo::class.java)
                        val fromJson: List<ArticleInfo>? =
                            JsonUtil.fromJson(type, ret.data as String)
                        if (fromJson != null) {
                            val newsInfo = AudioInfo()
                            newsInfo.isChannel = true
                            newsInfo.channelsList = fmListInfo.channels
                            // Only articles with audioStatus "2" are kept. The row is added even
                            // when none pass the filter.
                            newsInfo.newsFm = fromJson.filter { it.audioStatus == "2" }
                            homeList.add(newsInfo)
                        }
                    }
                }
                val latestMore = fmListInfo.latestMore
                if (latestMore != null) {
                    //更多音频
                    val moreInfo = AudioInfo()
                    moreInfo.isTitle = true
                    moreInfo.title = "更多音频"
                    homeList.add(moreInfo)
                    homeList.addAll(latestMore)
                }
            } else {
                // Later pages carry no title or header rows, only the latestMore items.
                val latestMore = fmListInfo.latestMore
                if (latestMore != null) {
                    homeList.addAll(latestMore)
                }
            }
            // Reached only for a usable page, and incremented before posting so that observers and
            // the next load see the new count.
            currentPage++
            fmListInfo.homeList = homeList
            // The same result object is posted, now with homeList attached to its data.
            fmHomeData.postValue(result)
        }
    }

    /**
     * The end-of-data check and the duplicate-call guard both come from loadFmHomeData.
     */
    fun loadMore() {
        loadFmHomeData()
    }

    fun refresh() {
        // Cancelling first makes isActive false, so the guard does not drop the fresh load.
        // Resetting totalPages to 1 lets page one pass the end check.
        loadJob?.cancel()
        currentPage = 0
        totalPages = 1
        loadFmHomeData()
    }
}
