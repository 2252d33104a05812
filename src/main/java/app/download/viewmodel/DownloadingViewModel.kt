/*
 * Backs a downloading-list screen with LiveData fields that a view binds to, plus helpers that
 * turn a state code, size or timestamp into text, colours and themed drawables. The query and
 * delete methods run on viewModelScope and post their results into dataList and deleteResult. The
 * icon and colour helpers read the current theme, so it must hold a value before they are called.
 */
package app.download.viewmodel

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.crypto.StorageInfo
import app.download.dao.DbService
import app.resourceids.DrawableRes
import app.resourceids.StringRes
import app.util.AppEnv
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

class DownloadingViewModel : BaseViewModel() {

    val title = MutableLiveData(AppEnv.appContext.getString(StringRes.component_download_downloading_title))
    /**
     * The liveData block runs only once an observer is active, after construction, so
     * startVisible, declared further down, is already set when it is read; true maps to the on
     * text, false to the off text.
     */
    val startText: LiveData<String> = liveData {
        emitSource(startVisible.map {
            if(it) AppEnv.appContext.getString(StringRes.component_download_start_on)
            else AppEnv.appContext.getString(StringRes.component_download_start_off)
        })
    }
    val deleteEnabled = MutableLiveData(false)
    val selectVisible = MutableLiveData(true)
    val editVisible = MutableLiveData(false)

    val selectedCount = MutableLiveData(0)

    val totalSize = MutableLiveData(0L)

    val pauseEnabled = MutableLiveData(false)
    val taskCount = MutableLiveData(0)
    val downloadSize = MutableLiveData(0L)
    val dataList = MutableLiveData<List<ArticleDownloadInfo>?>()
    private val repository = DbService()

    fun formatCountAndSize(count: Int, size: Long): String {
        return AppEnv.appContext.getString(
            StringRes.component_download_count_size,
            count.toString(),
            formatSize(size)
        )
    }

     /**
      * State -5 picks the pause pair, -3 the fail pair and every other code the default pair; the
      * !! throws if the theme has no value yet.
      */
     fun getStatusIcon(state: Int): Drawable {
         val theme = theme.value
        return when (state) {
            -5 -> {
                theme?.getDrawable(DrawableRes.STATUS_PAUSE_ICON, DrawableRes.STATUS_PAUSE_BG)!!
            }
            -3 -> {
                theme?.getDrawable(DrawableRes.STATUS_FAIL_ICON, DrawableRes.STATUS_FAIL_BG)!!
            }
            else -> {
                theme?.getDrawable(DrawableRes.STATUS_DEFAULT_ICON, DrawableRes.STATUS_DEFAULT_BG)!!
            }
        }
    }

    fun formatSize(size: Long): String {
        return StorageInfo.formatSize(size)
    }

    fun formatDate(time: Long): String {
        // time is in seconds and is scaled to milliseconds; the pattern prints month and day
        // without zero padding.
        val sdf = SimpleDateFormat("yyyy/M/d", Locale.CHINA)
        return sdf.format(time.times(1000L))
    }

    fun getCheckIcon(select: Boolean): Drawable {
        val theme = theme.value
        return if (!select) {
            theme?.getDrawable(DrawableRes.ICON_DEFAULT, DrawableRes.BG_DEFAULT) !!
        } else {
            theme?.getDrawable(DrawableRes.ICON_ALT, DrawableRes.BG_ALT) !!
        }
    }
    fun getSelectIcon(select: Int): Drawable {
        val theme = theme.value
        return if (select == 0) {
            theme?.getDrawable(DrawableRes.ICON_DEFAULT, DrawableRes.BG_DEFAULT)!!
        } else {
            theme?.getDrawable(DrawableRes.ICON_ALT, DrawableRes.BG_ALT)!!
        }
    }


    fun getStateColor(state: Int): Int {
        // Codes -5, -2 and -1 share one colour pair, -3 and -6 each have their own, and any other
        // code falls to the last pair.
        return theme.value!!.run {
            if (state == -3) {
                getColor("FFE01D0F", "FF9A0000")
            }  else if (state == -6) {
                getColor("FF0050F2", "FF173FD7")
            }else if (state == -5 || state == -2 || state == -1) {
                getColor("FF999999", "FF747474")
            } else {
                getColor("FF181818", "FFE0E0E0")
            }
        }
    }

    // -6 downloading (shows percent), -5 paused, -3 failed, -2 done, -1 waiting
    fun getStateText(state: Int,percent: Int): String {
        return when (state) {
            -6 -> {
                // For example percent 42 gives "42%", while 0 or a negative percent gives an empty
                // string rather than "0%".
                if (percent > 0) {
                    "$percent%"
                } else {
                    ""
                }
            }
            -3 -> {
                AppEnv.appContext.getString(StringRes.component_download_fail)
            }
            -2 -> {
                AppEnv.appContext.getString(StringRes.component_download_done)
            }
            -5 -> {
                AppEnv.appContext.getString(StringRes.component_download_pause)
            }
            -1 -> {
                AppEnv.appContext.getString(StringRes.component_download_wait)
            }
            else -> {
                ""
            }
        }
    }

    fun getHeaderText(taskCount:Int,downloadSize: Long): String {
        val showText = AppEnv.appContext.getString(StringRes.component_download_all)
        val headerText = AppEnv.appContext.getString(StringRes.component_download_header, taskCount.toString(), formatSize(downloadSize))
        // Both strings are built first, but the header with count and size is returned only for a
        // positive count; 0 tasks yields the plain all text.
        if (taskCount > 0) {
            return headerText
        }
        return showText
    }

    fun queryAllCompletedList() {
        viewModelScope.launch {
            // Keeps every entry whose state is not -2, so finished downloads are left out; a null
            // result from the repository stays null and is posted as null.
            val result = repository.getAllData()?.filter {
                it.downloadState != -2
            }
            // entries in state -4 are shown as paused
            result?.filter {
                it.downloadState == -4
            }?.forEach {
                // This changes the objects in result in place, so the list posted below already
                // carries -5 for them.
                it.downloadState = -5
            }
            // toList hands observers a new list instance, and postValue delivers it on the main
            // thread.
            dataList.postValue(result?.toList())
        }
    }

    val startVisible = MutableLiveData(true)

    val deleteResult = MutableLiveData<Boolean>()
    fun deleteListData(data: List<ArticleDownloadInfo>) {
        viewModelScope.launch {
            // Observers of deleteResult receive the Boolean that deleteList returned for this
            // list.
            deleteResult.postValue(repository.deleteList(data))
        }
    }
}
