/*
 * Holds the state of a screen for choosing downloaded articles to delete. It exposes LiveData
 * fields for the screen to bind to, and it runs a coroutine that hands the chosen
 * ArticleDownloadInfo list to DbService for removal. Helper methods pick check-box icons through
 * the theme and format sizes, dates and the delete hint text. The icon helpers need the theme
 * LiveData inherited from BaseViewModel to hold a value before they are called.
 */
package app.download2

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.crypto.StorageInfo
import app.download.dao.DbService
import app.resourceids.CheckBoxDrawables
import app.resourceids.StringRes
import app.util.AppEnv as Utils
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

class DeleteViewModel : BaseViewModel() {

    /**
     * The title is resolved once from the application context when the view model is built.
     */
    val titleLiveData = MutableLiveData(Utils.appContext.getString(StringRes.component_download_title))
    val subtitleLiveData = MutableLiveData("")
    val selectAllLiveData = MutableLiveData(false)
    val enableDeleteLiveData = MutableLiveData(true)
    val showEmptyLiveData = MutableLiveData(false)
    val selectedCountLiveData = MutableLiveData(0)
    val totalSizeLiveData = MutableLiveData(0L)
    val loadingLiveData = MutableLiveData(false)
    /** Whether the list is in edit (choose to delete) mode, and whether its edit bar shows: DeleteFragment's
     * setup toggles them once, into the normal mode. */
    val editMode = MutableLiveData(true)
    val editLayoutVisible = MutableLiveData(true)

    /**
     * One DbService instance serves every deleteListData call of this view model.
     */
    private val deleteTask = DbService()

    fun deleteListData(data: List<ArticleDownloadInfo>) {
        // The delete runs in viewModelScope, so the call returns at once and the coroutine is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            deleteTask.deleteList(data)
        }
    }

    /**
     * The theme picks the day or night variant. The trailing !! throws if theme has no value or
     * getDrawable returns null.
     */
    fun getCheckIcon(checked: Boolean): Drawable {
        return if (!checked) {
            theme.value?.getDrawable(
                CheckBoxDrawables.unchecked_day,
                CheckBoxDrawables.unchecked_night
            )
        } else {
            theme.value?.getDrawable(
                CheckBoxDrawables.checked_day,
                CheckBoxDrawables.checked_night
            )
        }!!
    }

    /**
     * Works like getCheckIcon but is keyed by an int: 0 gives the unchecked icon, and any other
     * value, such as 1 or -1, gives the checked one.
     */
    fun getCheckIconForState(state: Int): Drawable {
        return if (state == 0) {
            theme.value?.getDrawable(
                CheckBoxDrawables.unchecked_day,
                CheckBoxDrawables.unchecked_night
            )
        } else {
            theme.value?.getDrawable(
                CheckBoxDrawables.checked_day,
                CheckBoxDrawables.checked_night
            )
        }!!
    }

    fun formatFileSize(size: Long): String {
        return StorageInfo.formatSize(size)
    }

    fun formatDate(time: Long): String {
        // The pattern yyyy/M/d prints month and day without leading zeros, and the device's
        // default time zone applies.
        val sdf = SimpleDateFormat("yyyy/M/d", Locale.CHINA)
        // time is read as seconds and multiplied by 1000 to give the milliseconds that format
        // expects.
        return sdf.format(time.times(1000))
    }

    /**
     * Both strings are built on every call. For example, (3, size) fills the selected text with
     * "3" and the formatted size, while a count of 0 or below returns the generic text.
     */
    fun getDeleteHint(itemCount: Int, totalSize: Long): String {
        val baseDeleteHint = Utils.appContext.getString(StringRes.component_download_all)
        val deleteHint =
            Utils.appContext.getString(StringRes.component_download_selected, itemCount.toString(), StorageInfo.formatSize(totalSize))
        return if (itemCount > 0) {
            deleteHint
        } else {
            baseDeleteHint
        }
    }

}
