/*
 * Holds the state of a topic list screen with a selection mode: LiveData flags for title, editing,
 * button enablement, sort text, counts and sizes, plus values derived from allChecked and the
 * inherited theme. sortIcon follows allChecked, tintColors follows both allChecked and theme, and
 * the icon getters read theme directly, so it must be set before they run. The list is loaded and
 * deleted in viewModelScope coroutines, and the formatting helpers build the selection labels.
 */
package app.topic

import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_download.database.info.TopicDownloadInfo
import app.download.dao.DbService
import app.crypto.StorageInfo as SizeFormatter
import kotlinx.coroutines.launch
import resourceids.DownloadDrawables
import app.resourceids.StringRes
import app.util.AppEnv
import core.viewmodel.BaseViewModel

class TopicViewModel : BaseViewModel() {
    val titleText    = MutableLiveData<String>(AppEnv.appContext.getString(StringRes.TOPIC_TITLE))
    val checkedState = MutableLiveData<Boolean>(false)
    val editable     = MutableLiveData<Boolean>(true)

    val selectAllEnabled = MutableLiveData<Boolean>(false)
    val deleteEnabled    = MutableLiveData<Boolean>(true)
    val shareEnabled     = MutableLiveData<Boolean>(false)
    val downloadEnabled  = MutableLiveData<Boolean>(false)
    val sortText         = MutableLiveData<String>(AppEnv.appContext.getString(StringRes.SORT_DEFAULT))
    val allChecked    = MutableLiveData<Boolean>(false)

    /**
     * Built by the liveData builder, so the mapping runs only while the result is observed;
     * allChecked true yields the select-all on icon, false yields the off icon.
     */
    val sortIcon: LiveData<Drawable?> = liveData {
        emitSource(allChecked.map { checked ->
            val resId = if (checked) DownloadDrawables.SELECT_ALL_ON_ICON else DownloadDrawables.SELECT_ALL_OFF_ICON
            ContextCompat.getDrawable(AppEnv.appContext, resId)
        })
    }

    /**
     * Recomputed on every emission of either source; while the mediator is active, each source
     * that already holds a value also fires once when added.
     */
    val tintColors = MediatorLiveData<Int>().apply {
        addSource(theme) { refreshTintColors() }
        addSource(allChecked) { refreshTintColors() }
    }

    /**
     * theme must already hold a value, including when only allChecked changed, or the !!
     * throws. postValue applies the result later on the main thread.
     */
    fun refreshTintColors() {
        val appearance = theme.value!!
        tintColors.postValue(
            appearance.getColor(
                if (allChecked.value == true) "#173FD7" else "#999999",
                if (allChecked.value == true) "#1C369C" else "#747474",
            ),
        )
    }

    val emptyState    = MutableLiveData<Boolean>(false)
    val selectedCount = MutableLiveData<Int>(0)
    val totalSize     = MutableLiveData<Long>(0)

    val loadingState  = MutableLiveData<Boolean>(false)

    val topicList = MutableLiveData<MutableList<TopicDownloadInfo>>()
    private val repository = DbService()

    fun queryAllTopicList() {
        viewModelScope.launch {
            // The fetched list replaces topicList as a whole rather than being merged into it.
            topicList.postValue(repository.queryTopicList() as MutableList<TopicDownloadInfo>)
        }
    }

    fun deleteListData(data: List<TopicDownloadInfo>) {
        viewModelScope.launch {
            // topicList is not updated here; it changes only when queryAllTopicList runs again.
            repository.deleteTopicList(data)
        }
    }

    /**
     * Both branches need theme set and drawableFor to return non-null.
     */
    fun getSortIcon(checked: Boolean): Drawable {
        return if (!checked)
            theme.value?.getDrawable(DownloadDrawables.CHECK_ICON_OFF_ID, DownloadDrawables.CHECK_ICON_OFF_ALT_ID)!!
        else
            theme.value?.getDrawable(DownloadDrawables.CHECK_ICON_ON_ID, DownloadDrawables.CHECK_ICON_ON_ALT_ID)!!
    }

    fun getSelectIcon(count: Int): Drawable {
        // Only a count of exactly 0 shows the off icon; any other value, such as 3 or a negative
        // count, shows the on icon.
        return if (count == 0)
            theme.value?.getDrawable(DownloadDrawables.CHECK_ICON_OFF_ID, DownloadDrawables.CHECK_ICON_OFF_ALT_ID)!!
        else
            theme.value?.getDrawable(DownloadDrawables.CHECK_ICON_ON_ID, DownloadDrawables.CHECK_ICON_ON_ALT_ID)!!
    }
    fun formatFileCount(count: Int): String {
        // For a count of 3 this yields "3个文件".
        return count.toString() + "个文件"
    }

    fun formatTotalSize(size: Long): String {
        // The text from formatSize gets the 共 prefix.
        return "共" + SizeFormatter.formatSize(size)
    }
    /**
     * Returns the "all" text when nothing is selected, otherwise the
     * selection summary built from the count and the formatted size.
     */
    fun getSelectionSummary(selectedCount: Int, totalCheckedSize: Long): String {
        val allText = AppEnv.appContext.getString(StringRes.COMPONENT_DOWNLOAD_ALL)
        val selectedText = AppEnv.appContext.getString(
            StringRes.SELECTION_SUMMARY,
            selectedCount.toString(),
            SizeFormatter.formatSize(totalCheckedSize),
        )
        // Both strings are built on every call; a count of 0 or below returns the all text.
        return if (selectedCount > 0) selectedText else allText
    }
}
