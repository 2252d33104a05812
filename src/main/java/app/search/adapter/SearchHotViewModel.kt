/*
 * Holds view state for the search screen's hot and recommend lists as LiveData flags that start
 * false, and loads hot and recommend data from SearchRepository into hotData. The header, subtitle
 * and tip strings live in the companion, so every instance shares them. They are written through
 * accessors or recordSearch.
 */
package app.search.adapter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_search.search.service.SearchHotInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import app.util.AppEnv
import search.SearchRepository
import search2.SearchStrings

class SearchHotViewModel : BaseViewModel() {
    companion object {
        var hotHeader: String = ""
        var recommendHeader: String = ""
        var hotSubtitle: String = ""
        var recommendSubtitle: String = ""
        var searchTip: String = ""

        /** Keeps the searched word as the keyword that a result click reports. */
        fun recordSearch(keyword: String) {
            recommendSubtitle = keyword
        }
    }

    /** The shared search state, set by the result page. */
    object accessors {
        fun setHotHeader(value: String) { hotHeader = value }
        fun setRecommendHeader(value: String) { recommendHeader = value }
        fun setHotSubtitle(value: String) { hotSubtitle = value }
        fun setRecommendSubtitle(value: String) { recommendSubtitle = value }
        fun setSearchTip(value: String) { searchTip = value }
    }

    val tagsExpanded = MutableLiveData(false)

    val hintText = MutableLiveData(AppEnv.appContext.getString(SearchStrings.hint))

    val loadingFlag = MutableLiveData(false)

    val hintVisible = MutableLiveData(false)

    val recommendVisible = MutableLiveData(false)

    val hotVisible = MutableLiveData(false)

    val historyVisible = MutableLiveData(false)

    val clearVisible = MutableLiveData(false)

    val cancelVisible = MutableLiveData(false)

    val searchRepository = SearchRepository()

    val hotData = MutableLiveData<ApiResult<SearchHotInfo>>()

    /**
     * Keeps the first five characters and appends "..." when the text is longer than five, so
     * "keyboard" becomes "keybo...". Text of five or fewer characters comes back unchanged.
     */
    fun shortenText(intercept: String): String {
        var intercept = intercept
        val sb = StringBuilder()
        if (intercept.length > 5) {
            for (i in 0..4) {
                sb.append(intercept[i])
            }
            intercept = "..."
        }
        sb.append(intercept)
        return sb.toString()
    }

    fun loadHotAndRecommend() {
        viewModelScope.launch {
            // postValue lets the coroutine hand over the result without being on the main thread,
            // and observers receive it afterwards.
            hotData.postValue(searchRepository.getHotAndRemendData())
        }
    }

    private val one = MutableLiveData("")

    /**
     * True for null, empty, or text made only of spaces, tabs, carriage returns and line feeds.
     * Any other whitespace character counts as content.
     */
    fun isBlank(it: String?) = it == null || "" == it || it.all { it == ' ' || it == '\t' || it == '\r' || it == '\n' }
}
