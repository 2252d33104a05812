/*
 * Loads one downloaded topic into topicInfo and deletes article or topic records, each in a
 * coroutine bound to viewModelScope, with results delivered by postValue; the helpers format sizes
 * and second-based timestamps for display.
 */
package app.topic

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.component_download.database.info.TopicDownloadInfo
import app.download.dao.DbService
import app.crypto.StorageInfo as SizeFormatter
import kotlinx.coroutines.launch
import core.viewmodel.BaseViewModel
import java.text.SimpleDateFormat
import java.util.Locale

class TopicIndexViewModel : BaseViewModel() {
    val titleText = MutableLiveData<String>()
    val dateText  = MutableLiveData<String>()
    val topicInfo = MutableLiveData<TopicDownloadInfo>()
    private val repository = DbService()
    val loading = MutableLiveData<Boolean>()

    /** Where the page's header starts: below the status bar. */
    val topOffset: Int = app.util.DeviceInfo.statusBarHeight

    /**
     * Whatever Boolean deleteList returns is posted to loading once the deletion finishes, so
     * observers see it later on the main thread.
     */
    fun deleteListData(data: List<ArticleDownloadInfo>) {
        viewModelScope.launch {
            loading.postValue(repository.deleteList(data))
        }
    }

    fun deleteTopicListData(data: List<TopicDownloadInfo>) {
        viewModelScope.launch {
            repository.deleteTopicList(data)
        }
    }

    fun formatFileSize(size: Long): String {
        return SizeFormatter.formatSize(size)
    }
    fun formatDate(time: Long): String {
        val format = SimpleDateFormat("yyyy/M/d", Locale.CHINA)
        // time is in seconds, so it is scaled to milliseconds first; the pattern drops leading
        // zeros from month and day and formats in the device's default time zone.
        return format.format(time * 1000)
    }

    fun queryTopicData(topicId: String) {

        viewModelScope.launch {
            val data = repository.queryTopicData(topicId)
            topicInfo.postValue(data)
        }
    }
}
