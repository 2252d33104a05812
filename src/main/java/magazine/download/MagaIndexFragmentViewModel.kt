/*
 * Holds the observable state for one downloaded magazine's index page and formats values for
 * display. Database work goes through a single DbService and runs in viewModelScope. Each result
 * is posted back to observers: queryMagazineData fills magazine, and deleteListData fills loading.
 * The formatters are plain helpers and share no state.
 */
package magazine.download

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.crypto.StorageInfo
import app.download.dao.DbService
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import com.zenmenix.android.component_download.database.info.MagazineDownloadInfo
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Locale

class MagaIndexFragmentViewModel: BaseViewModel() {

    val title: MutableLiveData<String> = MutableLiveData("")
    val subtitle:  MutableLiveData<String> = MutableLiveData("")
    val totalSize:  MutableLiveData<Long> = MutableLiveData(0)
    val dateText:  MutableLiveData<String> = MutableLiveData("")
    val magazine = MutableLiveData<MagazineDownloadInfo> ()


    /**
     * The one store that every query and delete in this view model uses.
     */
    private val cache = DbService()

    val loading = MutableLiveData<Boolean>()

    /** Where the page's header starts: below the status bar. */
    val headerHeight: Int = app.util.DeviceInfo.statusBarHeight

    fun deleteListData(data: List<ArticleDownloadInfo>){
        viewModelScope.launch {
            // loading receives whatever deleteList returns, so observers of loading learn the
            // outcome of the delete.
            loading.postValue(cache.deleteList(data))
        }
    }

    fun deleteMagazineListData(data: List<MagazineDownloadInfo>){
        viewModelScope.launch {
            // Nothing is posted here, so observers get no signal when this delete finishes.
            cache.deleteMagazineList(data)
        }
    }

    fun queryMagazineData(magazineId: String) {
        viewModelScope.launch {
            magazine.postValue(cache.queryMagazineData(magazineId))
        }
    }

    fun formatFileSize(size: Long): String{
        return StorageInfo.formatSize(size)
    }

    // time is given in seconds
    fun formatDate(time: Long): String{
        val sdf = SimpleDateFormat("yyyy/M/d", Locale.CHINA)
        // SimpleDateFormat reads a number as epoch milliseconds, so seconds are scaled first; for
        // example, 86400 becomes 86,400,000, one day after the epoch.
        return sdf.format(time * 1000)
    }

    fun formatIssueTitle(time: Long,issue: String?) : String{
        val sdf = SimpleDateFormat("yyyy/M/d", Locale.CHINA)
        // A null issue leaves the issue number empty between the surrounding characters rather
        // than failing.
        return "${sdf.format(time * 1000)} 第${issue ?: ""}期"
    }
}
