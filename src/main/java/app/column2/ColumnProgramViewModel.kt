/*
 * Loads a column's info into columnData on the view model scope and maps a program's read status,
 * finish flag and listened percentage to a text color, a progress label and a tab color taken from
 * the base theme. The color helpers use !! on theme.value, so the theme must be set before they
 * run.
 */
package app.column2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.column.data.ColumnDataSource
import app.fm2.StringIds
import app.util.AppEnv
import app.timeutil.TimeUtils.TimeFormatter
import com.zenmenix.android.component_fm.column.service.ColumnInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * 专栏节目ViewModel
 */
class ColumnProgramViewModel : BaseViewModel() {
    val repository = ColumnDataSource()

    val columnData = MutableLiveData<ApiResult<ColumnInfo>>()

    fun loadColumnData(columnId: String?) {
        // A null or empty id returns without launching, so columnData keeps its last value.
        if (columnId.isNullOrEmpty()) return

        viewModelScope.launch {
            columnData.postValue(repository.getColumnData(columnId))
        }
    }

    fun formatTime(time: Long): String {
        return TimeFormatter.format(time)
    }

    fun getTextColor(readPageStatus: Int, isFinish: Boolean, pct: Int): Int {
        // The first pair is used only when readPageStatus is 0 and the item is unfinished or pct
        // is outside 1..98. For example, status 0, finished, pct 50 gives the second pair, while
        // pct 99 gives the first.
        return if (readPageStatus == 0 && (!isFinish || pct !in 1..98)) theme.value!!.getColor("FF999999","FF747474") else theme.value!!.getColor("#FF173FD7","#FF1C369C")
    }

    fun getListenedPercentText(readPageStatus: Int, isFinish: Boolean, pct: Int): String {
        return if (readPageStatus == 0) {
            if (isFinish && pct >= 1) {
                if (pct < 99) {
                    // With status 0, finished and pct 42, the template is filled with "42" and "%"
                    // is appended. A pct of 99 or more gives the listened text, and an unfinished
                    // item or a pct below 1 gives the not-listened text.
                    String.format(AppEnv.appContext.resources.getString(StringIds.listenedPercentText),pct.toString()) + "%"
                }
                else {
                    "${AppEnv.appContext.resources.getString(StringIds.listenedText)}"
                }
            } else {
                "${AppEnv.appContext.resources.getString(StringIds.notListenedText)}"
            }
        } else {
            "${AppEnv.appContext.resources.getString(StringIds.listeningText)}"
        }
    }

    fun getTabTextColor(readPageStatus: Int, isFinish: Boolean): Int {
        return if (readPageStatus == 0) theme.value!!.getColor(if (isFinish) "FF999999" else "#FF181818", if (isFinish) "FF747474" else "#FFE0E0E0") else theme.value!!.getColor("#FF173FD7","#FF1C369C")
    }

    companion object
}
