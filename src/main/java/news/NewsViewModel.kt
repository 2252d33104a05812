/*
 * Backs a news list screen: it pages news items through a data source factory, loads one-off fetch
 * results into LiveData, exposes tab and login state, tracks the Audio component's play state, and
 * formats row text and times. url and datas must be set before pagedListHolder is first read. That
 * read builds the factory from them and assigns networkState, which is unset until then.
 */
package news

import android.annotation.SuppressLint
import androidx.lifecycle.switchMap
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import app.timeutil.TimeUtils
import app.util.AppEnv
import com.zenmenix.android.component_data.R
import com.zenmenix.android.component_data.datasource.NetworkState
import com.zenmenix.android.component_data.info.DataNewsInfo
import com.zenmenix.android.component_data.info.TabInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import data.service.DataService
import kotlinx.coroutines.launch
import newsdata.DataNewsDataSourceFactory
import app.widget.TabStorage
import newsui.TagSpan
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class NewsViewModel : BaseViewModel() {
    var pageNumber: Int?=0
        private set
    lateinit var url: String
    lateinit var networkState: LiveData<NetworkState>
    var currentId: String = ""
        private set
    var keyword: String? = ""
    private val pageSize: Int = 2
    lateinit var datas: List<DataNewsInfo>

    val tabInfos: LiveData<List<TabInfo>> = liveData {
        emitSource(TabStorage.tabInfos())
    }

    /**
     * Built on first use from the url and datas held at that moment, so later reassignments of
     * either don't reach it.
     */
    private val factoryHolder: DataNewsDataSourceFactory by lazy {
        DataNewsDataSourceFactory(
            url,
            pageSize,
            datas,
            this
        )
    }

    val pagedListHolder: LiveData<PagedList<DataNewsInfo>> by lazy {
        // Follows the network state of whichever data source the factory currently exposes.
        networkState = factoryHolder.sourceLiveData.switchMap {
            it.networkState
        }
        val pagedListConfig = PagedList.Config.Builder()
            .setPageSize(25)
            .setInitialLoadSizeHint(25)
            .setEnablePlaceholders(false)
            .build()

        LivePagedListBuilder(factoryHolder, pagedListConfig)
            .build()
    }

    fun buildTagSpan(itemNews: DataNewsInfo?): SpannableString {
        return itemNews?.let {
            when {
                // Only the two-character prefix, at indices 0 to 2, gets the TagSpan, and a null
                // item gives an empty string.
                itemNews.top -> SpannableString("置顶 ${itemNews.tag}").apply {
                    setSpan(
                        TagSpan(
                            Color.parseColor("#714EA6"),
                            Color.parseColor("#C5FDFE"),
                            12
                        ),
                        0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                else -> SpannableString("${itemNews.tag}")
            }
        } ?: SpannableString("")
    }

    fun buildTitleSpan(itemNews: DataNewsInfo?): SpannableString {
        return SpannableString(
            "${itemNews?.tag}${itemNews?.title}"
        ).apply {
            // An empty or null tagColor falls back to #714EA6, and any other value must parse with
            // Color.parseColor or it throws.
            val tagBgColor = itemNews?.tagColor?.takeIf { value ->
                value.isNotEmpty()
            }?.let {
                Color.parseColor(it)
            } ?: Color.parseColor("#714EA6")
            // The span covers just the tag. For example, tag "Hot" and title "News" give a span of
            // 0..3 over "HotNews", and a null tag gives a zero-length span.
            setSpan(
                TagSpan(tagBgColor, Color.parseColor("#C5FDFE"), 12),
                0, itemNews?.tag?.length ?: 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    /** The summary line of a picture news row: its summary without surrounding blanks. */
    fun formatSummary(itemNews: DataNewsInfo?): String = itemNews?.summary?.trim().orEmpty()

    fun formatTimeText(time: String?): String = TimeUtils.formatTimeAgo(time ?: "")

    /**
     * Pinned items show the app_now string instead of an elapsed time, and a null item gives null.
     */
    fun getDisplayTime(itemNews: DataNewsInfo?): String? = itemNews?.let {
        when {
            itemNews.top -> AppEnv.appContext.getString(R.string.app_now)
            else -> TimeUtils.formatTimeAgo(itemNews.time)
        }
    }

    suspend fun fetchNews(url: String, pageSize: Int) = repository.fetchNews(url, pageSize)

    private val repository = DataService()
    val resultLiveData = MutableLiveData<ApiResult<List<DataNewsInfo>?>>()
    fun loadDataPlusNews(url:String, page: Int) {
        // postValue publishes asynchronously, so if loads finish close together, observers may see
        // only the latest result.
        viewModelScope.launch { resultLiveData.postValue(repository.fetchNews(url, page)) }
    }

    val isLoginLiveData: LiveData<Boolean> = liveData {
        val result = ComponentBus.with("Usercenter", "isLoginLiveData").call<LiveData<Boolean>>()
        if (!result.isSuccess) {
            // 用户中心组件调用失败时视为未登录
            emit(false)
        } else {
            // A successful call with null data emits nothing, so observers get no value at all.
            result.data?.let { emitSource(it) }
        }
    }

    /** The audio being played (its article id) and its play state, from the Audio component's callback. */
    var playingArticleId: String? = null
    /**
     * Bundle.getInt yields 0 when playState is missing from the Bundle.
     */
    var displayStatus: Int = 0

    private val playStateObserver = Observer<Pair<Int, Bundle?>> { state ->
        state.second?.let {
            playingArticleId = it.getString("currentMediaId")
            displayStatus = it.getInt("playState")
        }
    }

    /**
     * Resolved once at construction. If the bus data is not a LiveData, the safe cast gives null
     * and nothing is observed.
     */
    @Suppress("UNCHECKED_CAST")
    private val playState = ComponentBus.with("Audio", "getPlayStateCallback").callSync<Any?>().data as? LiveData<Pair<Int, Bundle?>>

    init {
        // observeForever has no lifecycle owner, so onCleared must remove this observer or the
        // Audio LiveData keeps this view model reachable.
        playState?.observeForever(playStateObserver)
    }

    override fun onCleared() {
        playState?.removeObserver(playStateObserver)
    }

    var isRefreshing = false

    @SuppressLint("SimpleDateFormat")
    fun formatRelativeTime(time: Long): String {
        var result = ""
        val currentDay = Calendar.getInstance()
        // time is in epoch seconds. Gaps of 0 to 86400 seconds become hours, minutes or a fixed
        // text. For example, 7200 gives 2 hours but 3600 gives 60 minutes, since hours need more
        // than 3600. Future or older times use the full date pattern.
        val inputDay = Date(time * 1000)
        val day: Long =
            (currentDay.timeInMillis - inputDay.time) / 1000 //获得相差几秒
        result = if (day in 0..86400) {
            when {
                day > 3600 -> "${(day / 3600).toInt()}小时前"
                day > 60 -> "${(day / 60).toInt()}分钟前"
                else -> "刚刚"
            }
        } else {
            val dataFormat = SimpleDateFormat("yyyy年M月d日 HH:mm")
            dataFormat.format(inputDay)
        }
        return result
    }

    //字符串是否为空
    fun isBlank(s: String?): Boolean {
        // Only space, tab, CR and LF count as blank, so any other whitespace, such as a
        // non-breaking space, makes the string non-blank.
        if (s == null || "" == s) {
            return true
        }
        var len = s.length
        if (len > 0) {
            var i = 0
            do {
                val c: Char = s[i++]
                if (!(c == ' ' || c == '\t' || c == '\r' || c == '\n')) return false
            } while (i < len)
        }
        return true
    }

    companion object

}
