/*
 * Drives a list screen of downloaded magazines: the title, edit and selection flags, sort state,
 * counts and sizes are all LiveData for the UI to observe. Sort styling is derived.
 * sortIsCheckIcon follows sortActive, and sortColor is rebuilt whenever theme or sortActive
 * changes. Loading and deleting go through one DbService in viewModelScope. The theme-based
 * drawable helpers need theme to hold a value before they are called.
 */
package magazine.download

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.crypto.StorageInfo
import app.download.dao.DbService
import res.ImageRes
import app.resourceids.StringRes
import app.util.AppEnv
import com.zenmenix.android.component_download.database.info.MagazineDownloadInfo
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

class MagazineViewModel: BaseViewModel() {
    val title: MutableLiveData<String> = MutableLiveData(AppEnv.appContext.getString(StringRes.title))
    val selected = MutableLiveData(false)
    val sortAscending = MutableLiveData(true)
    val editing = MutableLiveData(false)
    val enabled = MutableLiveData(true)
    val visible = MutableLiveData(false)
    val downloading = MutableLiveData(false)
    val sortText = MutableLiveData(AppEnv.appContext.getString(StringRes.sortText))
    val sortActive = MutableLiveData(false)
    /**
     * Maps each sortActive value to the checked or unchecked drawable; the liveData builder emits
     * only while it has an active observer.
     */
    val sortIsCheckIcon : LiveData<Drawable?> = liveData {
        emitSource(sortActive.map { active ->
            ContextCompat.getDrawable(AppEnv.appContext,  if(active) ImageRes.ICON_CHECKED else ImageRes.ICON_UNCHECKED)
        })
    }
    /**
     * Either source firing recomputes from the current values of both, not from the value that was
     * emitted.
     */
    val sortColor = MediatorLiveData<Int>().apply {
        addSource(theme) {
            refreshSortColor()
        }
        addSource(sortActive) {
            refreshSortColor()
        }
    }

    /**
     * postValue delivers the new colour later on the main thread, so sortColor.value is not
     * updated yet when this returns.
     */
    fun refreshSortColor() {
        // This throws if theme has no value yet. A null sortActive counts as inactive.
        sortColor.postValue(theme.value!!.getColor(
            if(sortActive.value == true) "#173FD7" else "#999999",
            if(sortActive.value == true) "#1C369C" else "#747474"
        ))
    }
    val editMode = MutableLiveData(false)


    val selectedCount = MutableLiveData(0)

    val totalSize = MutableLiveData(0.toLong())
    val allChecked = MutableLiveData(false)

    val magazineList = MutableLiveData<MutableList<MagazineDownloadInfo>>()


    val cache = DbService()

    fun queryAllMagazineList() {
        viewModelScope.launch {
            // This replaces the whole list each time instead of merging into it.
            magazineList.postValue(cache.queryMagazineList() as MutableList<MagazineDownloadInfo>)
        }
    }

    fun deleteListData(data: List<MagazineDownloadInfo>){
        viewModelScope.launch {
            // magazineList is left untouched here, so observers still see deleted items until the
            // list is queried again.
            cache.deleteMagazineList(data)
        }
    }

    /**
     * Ascending picks the secondary icon pair and descending the primary pair; the !! throws when
     * theme has no value.
     */
    fun getSortDrawable(ascending: Boolean): Drawable {
        return if (ascending) {
            theme.value?.getDrawable(ImageRes.ICON_SECONDARY, ImageRes.ICON_SECONDARY_DARK)
        } else {
            theme.value?.getDrawable(ImageRes.ICON_PRIMARY, ImageRes.ICON_PRIMARY_DARK)
        }!!
    }

    fun formatCount(count: Int) : String{
        return "${count}个文件"
    }

    /**
     * Index 0 gets the primary pair and every other index the secondary pair, so this matches
     * getSortDrawable(false) at index 0.
     */
    fun getIconForIndex(index: Int): Drawable {
        return if (index == 0) {
            theme.value?.getDrawable(ImageRes.ICON_PRIMARY, ImageRes.ICON_PRIMARY_DARK)
        } else {
            theme.value?.getDrawable(ImageRes.ICON_SECONDARY, ImageRes.ICON_SECONDARY_DARK)
        }!!
    }

    fun formatTotal(size: Long) : String{
        return "共" + StorageInfo.formatSize(size)
    }

    /**
     * Takes seconds like the index page's formatter and multiplies them by 1000 for
     * SimpleDateFormat.
     */
    fun formatIssue(time: Long,issue: String?) : String{
        val sdf = SimpleDateFormat("yyyy/M/d", Locale.CHINA)
        return "${sdf.format(time * 1000)} 第${issue ?: ""}期"
    }

    /**
     * For example, a count of 3 yields the status string filled with "3" and the formatted total;
     * a count of zero or below falls back to the plain download-all label.
     */
    fun formatDownloadStatus(count: Int, total: Long) : String{
        val originStatus = AppEnv.appContext.getString(StringRes.component_download_all)
        val status = AppEnv.appContext.getString(StringRes.downloadStatus, count.toString(), StorageInfo.formatSize(total))
        return if(count > 0) status else originStatus
    }
}
