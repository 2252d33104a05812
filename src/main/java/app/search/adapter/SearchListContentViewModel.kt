/*
 * Backs one search result list: it loads a page of content through SearchRepository on the view
 * model scope and posts it to searchResult, and it reports item clicks. It also offers formatting
 * helpers for relative times, source labels and comma-separated fields. loading and emptyState
 * start as false and are not set by this class.
 */
package app.search.adapter

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.DimensionUtils
import com.bumptech.glide.load.MultiTransformation
import com.zenmenix.android.component_search.search.service.SearchContentInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import kotlinx.coroutines.launch
import search.SearchRepository
import com.bumptech.glide.request.RequestOptions
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SearchListContentViewModel : BaseViewModel() {

    val loading = MutableLiveData(false)

    val emptyState = MutableLiveData(false)

    /**
     * The image is cropped to fill the target first, then its corners are rounded by 2 dp
     * converted to pixels, so the rounding applies to the cropped bounds.
     */
    val imageOptions = RequestOptions.bitmapTransform(
        MultiTransformation(
            CenterCrop(), RoundedCorners(
                DimensionUtils.dipToPx(2).toInt()
            )
        )
    )

    val searchResult = MutableLiveData<ApiResult<SearchContentInfo>>()

    private val repository = SearchRepository()

    /**
     * A null keyWord posts null to searchResult, so observers still receive a value. Whenever
     * keyWord is non-null, filterId must also be non-null for the !! to pass inside the coroutine.
     */
    fun getResultData(keyWord: String?, categoryId: String?, filterId: String?, page: Int) {
        viewModelScope.launch {
            val data = keyWord?.let {
                repository.getContentData(it, categoryId, filterId!!, page)
            }
            searchResult.postValue(data)
        }
    }


    fun clickItem(categoryId: String?, filterId: String?) {
        viewModelScope.launch {
            repository.clickSearchContentItem(categoryId.orEmpty(), filterId.orEmpty())
        }
    }

    /**
     * The label depends on elapsed whole seconds: under 60 s, then whole minutes under an hour,
     * then whole hours under a day. A future timestamp gives a negative diff and falls through to
     * the date.
     */
    fun formatTime(timestamp: Long): String {
        val now = System.currentTimeMillis()
        val diff = (now - timestamp) / 1000

        if (diff in 0..59) {
            return "刚刚"
        }

        if (diff in 60 until 60 * 60) {
            return "${diff / 60}分钟前"
        }

        if (diff in 60 * 60 until 24 * 60 * 60) {
            return "${diff / 60 / 60}小时前"
        }

        // Yesterday is chosen when the elapsed hours reach back past today's midnight but not past
        // yesterday's. At 10:00, a diff of 30 h gives 30 - 10 = 20 < 24, so the label is
        // yesterday; 40 h gives 30, which falls through to the date.
        if (diff in 24 * 60 * 60 until 48 * 60 * 60 && ((diff / 60) / 60) - Calendar.getInstance()
                .get(Calendar.HOUR_OF_DAY) < 24
        ) {
            return "昨天"
        }

        return SimpleDateFormat("yyyy/M/d", Locale.PRC).format(timestamp)
    }

    /**
     * timestamp must be numeric text in milliseconds, because toLong throws otherwise. A non-empty
     * source is joined to the formatted time with a middle dot.
     */
    fun formatSourceTime(source: String?, timestamp: String?): String? {
        return if (source.isNullOrEmpty()) {
            timestamp?.toLong()?.let { formatTime(it) }
        } else {
            "${source}·${timestamp?.toLong()?.let { formatTime(it) }}"
        }
    }

    /**
     * Only positions 0 to 2 are read. A missing position, a null index or any other index gives an
     * empty string, so "a,b" with index 2 yields "".
     */
    fun splitField(strings: String?, index: Int?): String {
        if (strings.isNullOrEmpty()) {
            return ""
        }
        val list = strings.split(",")
        return when (index) {
            0 -> {
                if (list.isNotEmpty()) list[0] else ""
            }

            1 -> {
                if (list.size > 1) list[1] else ""
            }

            2 -> {
                if (list.size > 2) list[2] else ""
            }

            else -> {
                ""
            }
        }

    }
}
