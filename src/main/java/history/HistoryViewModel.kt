/*
 * Holds the history screen's UI state as LiveData, loads one page of history per call and starts
 * deletions from viewModelScope, and formats timestamps for display. rightTitle follows checkAll.
 * Date labels are built by formatting to yyyy/M/d and comparing the result with today's and
 * yesterday's strings.
 */
package history

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_history.history.service.HistoryInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import history.service.HistoryService
import kotlinx.coroutines.launch
import res.R
import app.util.AppEnv
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale

class HistoryViewModel : BaseViewModel() {
    val editMode = MutableLiveData(false)
    val showTitle = MutableLiveData(true)
    val checkAll = MutableLiveData(false)
    /**
     * Re-emits checkAll mapped to a label: false shows the check-all string, and true shows the
     * cancel-all string.
     */
    val rightTitle: LiveData<String> = liveData {
        emitSource(checkAll.map {
            if (!it) {
                AppEnv.appContext.getString(R.string.biz_history_check_all)
            } else {
                AppEnv.appContext.getString(R.string.biz_history_cancel_all)
            }
        })
    }
    val historyListLiveData = MutableLiveData<ApiResult<HistoryInfo>>()

    private val repository = HistoryService()
    var pageIndex = 1

    /**
     * Fetches the page in pageIndex as the caller set it, since this method does not change it;
     * postValue delivers the ApiResult to observers on the main thread.
     */
    fun loadHistoryList() {
        viewModelScope.launch {
            val array = repository.getHistory(pageIndex)
            historyListLiveData.postValue(array)
        }
    }

    /**
     * Neither deletion method updates historyListLiveData here.
     */
    fun deleteHistory(list: List<String>) {
        viewModelScope.launch {
            repository.deleteHistory(list)
        }
    }

    fun deleteAllHistory() {
        viewModelScope.launch {
            repository.clearAllHistory()
        }
    }

    /**
     * Both sides are the same yyyy/M/d string, so any time on the current calendar day yields the
     * today label. If formatDate fails it returns an empty string, which matches neither label and
     * is returned as is.
     */
    fun getDateText(dateTime: Long): String {
        val date = formatDate(dateTime)
        return when (date) {
            formatToday() -> "今天"
            formatYesterday() -> "昨天"
            else -> date
        }
    }

    fun getSelectIcon(checked: Boolean): Drawable {
        val drawable = if (checked) {
            theme.value?.getDrawable(R.drawable.biz_history_check_box_selected_light, R.drawable.biz_history_check_box_selected_night)
        } else {
            theme.value?.getDrawable(R.drawable.biz_history_check_box_normal_light, R.drawable.biz_history_check_box_normal_night)
        }
        // If theme has no value, !! throws NullPointerException.
        return drawable!!
    }

    private fun currentTimeMillis(): Long {
        val calendar: Calendar = GregorianCalendar()
        return calendar.timeInMillis
    }

    private fun formatDateText(time: Long): String {
        val sdf = SimpleDateFormat("yyyy/M/d", Locale.CHINA)
        return sdf.format(time)
    }

    fun formatDate(time: Long): String {
        return try {
            val sdf = SimpleDateFormat("yyyy/M/d", Locale.CHINA)
            sdf.format(time)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    private fun formatToday(): String {
        return formatDateText(currentTimeMillis())
    }

    private fun formatYesterday(): String {
        // Steps back 24 * 3600 * 1000 = 86,400,000 ms from now before formatting.
        return formatDateText(currentTimeMillis() - (24 * 3600 * 1000))
    }
}
