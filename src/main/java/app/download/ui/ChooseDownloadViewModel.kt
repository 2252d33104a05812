/*
 * Holds the state for picking saved articles to download and turns download state codes into
 * themed drawables and text. The saved article list is read once from DownloadManager when the
 * ViewModel is built, and allDownloaded and downloadIcon are derived from it in turn. Each insert
 * method writes to DbService inside viewModelScope. Only addArticlesToDb goes on to start a
 * download, and only after its insert has finished.
 */
package app.download.ui

import android.graphics.drawable.Drawable
import androidx.lifecycle.map
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.crypto.StorageInfo
import app.download.dao.DbService
import resourceids.DownloadDrawables
import app.resourceids.StringRes
import app.util.AppEnv
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.component_download.database.info.MagazineDownloadInfo
import com.zenmenix.android.component_download.database.info.TopicDownloadInfo
import core.viewmodel.BaseViewModel
import download.manager.DownloadManager
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

class ChooseDownloadViewModel : BaseViewModel() {

    /**
     * Read once at construction and never refreshed, so later changes to the saved articles do not
     * show here. A null value carries through to allDownloaded.
     */
    val downloadedArticles: List<ArticleDownloadInfo>? =
        DownloadManager.getSavedArticles()

    // 没有任何文章处于 -4 状态时为 true
    val allDownloaded = liveData<Boolean> {
        // The filter keeps every article not in state -4, so the sizes match only when none is -4.
        // For example, 3 articles with one at -4 give 2 versus 3, which is false. A null list
        // gives null on both sides, which counts as equal and emits true.
        emit(downloadedArticles?.filter { it.downloadState != -4 }?.size == downloadedArticles?.size)
    } as MutableLiveData<Boolean>

    /**
     * The title string is resolved from the application context once, at construction.
     */
    val titleText = MutableLiveData(AppEnv.appContext.getString(StringRes.TITLE_TEXT))

    val downloadIcon = liveData<Int> {
        // Forwards allDownloaded through DownloadIconMapper, so true becomes 2 and false becomes
        // 0.
        emitSource(allDownloaded.map(DownloadIconMapper()::apply))
    } as MutableLiveData<Int>

    /// 全选状态
    val selectAll = MutableLiveData(false)

    /// 记录下载数量、流量
    val progress = MutableLiveData(0)

    val totalSize = MutableLiveData(0L)

    private val downloadRepository = DbService()


    //插入杂志数据到数据库
    fun addMagazineToDb(data:MagazineDownloadInfo) {
        // The insert runs in viewModelScope and is cancelled if the ViewModel is cleared before it
        // finishes.
        viewModelScope.launch {
                downloadRepository.insertMagazineData(data)
        }
    }

    //插入文章数据到数据库
    fun addArticlesToDb(choosedDownloadList:ArrayList<ArticleDownloadInfo>, sourceId: String?, appId: String?) {
        viewModelScope.launch {
            // The rows are inserted first, so startDownload runs only after they are stored. Null
            // ids are passed to it as empty strings.
            downloadRepository.insertData(choosedDownloadList)
            DownloadManager.startDownload(3, sourceId ?: "", appId ?: "")
        }
    }

    //插入专题到数据库
    fun addTopicToDb(data:TopicDownloadInfo) {
        viewModelScope.launch {
            downloadRepository.insertTopicData(data)
        }
    }

    /**
     * States 0 and 1 each have their own drawable, and every other state shares the OTHER
     * drawable. The !! throws if theme has no value yet.
     */
    fun getStateDrawable(state: Int): Drawable {
        return (when (state) {
            0 -> theme.value?.getDrawable(
                DownloadDrawables.STATE_0_LIGHT,
                DownloadDrawables.STATE_0_DARK,
            )
            1 -> theme.value?.getDrawable(
                DownloadDrawables.STATE_1_LIGHT,
                DownloadDrawables.STATE_1_DARK,
            )
            else -> theme.value?.getDrawable(
                DownloadDrawables.STATE_OTHER_LIGHT,
                DownloadDrawables.STATE_OTHER_DARK,
            )
        })!!
    }

    /**
     * Only states -1, -5, -3, -2 and -6 produce text. For -6 with progress 45 the result is "45%".
     * Progress of 0 or less, and any other state, give an empty string.
     */
    fun getProgressText(downloadState: Int, progress: Int) = when (downloadState) {
        -1 -> AppEnv.appContext.getString(StringRes.WAIT_TEXT)
        -5 -> AppEnv.appContext.getString(StringRes.PAUSE_TEXT)
        -3 -> AppEnv.appContext.getString(StringRes.FAIL_TEXT)
        -2 -> AppEnv.appContext.getString(StringRes.DONE_TEXT)
        -6 -> {
            if (progress > 0)
                "${progress}%"
            else
                ""
        }
        else -> ""
    }

    /**
     * Any downloadState other than -4 gets the OTHER drawable whatever state is. Under -4, state 0
     * or 1 selects a drawable and any other state yields null.
     */
    fun getActionDrawable(state: Int, downloadState: Int): Drawable? = if (downloadState != -4) {
        theme.value?.getDrawable(
            DownloadDrawables.STATE_OTHER_LIGHT,
            DownloadDrawables.STATE_OTHER_DARK,
        )!!
    } else {
        when (state) {
            0 -> theme.value?.getDrawable(
                DownloadDrawables.STATE_0_LIGHT,
                DownloadDrawables.STATE_0_DARK,
            )!!
            1 -> theme.value?.getDrawable(
                DownloadDrawables.STATE_1_LIGHT,
                DownloadDrawables.STATE_1_DARK,
            )!!
            else -> null
        }
    }

    fun formatSize(size: Long) = StorageInfo.formatSize(size)

    /**
     * date is in seconds and is scaled to milliseconds first. Month and day are printed without
     * zero padding.
     */
    fun formatDate(date: Long) = SimpleDateFormat("yyyy/M/d", Locale.CHINA).format((date) * 1000L)

    /**
     * Both strings are resolved on every call. The selected text is filled with the count and the
     * formatted size, and it is returned only when isSelected is true.
     */
    fun getSelectionText(isSelected: Boolean, count: Int, size: Long) =
        AppEnv.appContext.getString(StringRes.ALL_TEXT).let { allText ->
            AppEnv.appContext.getString(
                StringRes.SELECTED_TEXT,
                "$count",
                StorageInfo.formatSize(size)
            ).let { selected ->
                if (isSelected) selected else allText
            }
        }
}
