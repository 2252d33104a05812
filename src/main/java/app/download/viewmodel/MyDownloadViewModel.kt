/*
 * Supplies a my-downloads screen with a title, an editing flag, the completed list from DbService
 * and a count label that follows DownloadManager.downloadCount, plus themed icon, size and date
 * helpers.
 */
package app.download.viewmodel

import android.graphics.drawable.Drawable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import app.crypto.StorageInfo
import app.download.dao.DbService
import app.resourceids.DrawableRes
import app.resourceids.StringRes
import app.util.AppEnv
import com.zenmenix.android.component_download.database.info.ArticleDownloadInfo
import core.viewmodel.BaseViewModel
import download.manager.DownloadManager
import java.text.SimpleDateFormat
import java.util.Locale

class MyDownloadViewModel : BaseViewModel() {

    val title = MutableLiveData(AppEnv.appContext.getString(StringRes.component_download_my_download_title))
    val editing = MutableLiveData(false)

    private val repository = DbService()

    fun queryCompletedList(): LiveData<List<ArticleDownloadInfo>?> {
        // Each call returns a new LiveData whose block runs the query once it gains an active
        // observer, so each call repeats the query.
        return liveData { emit(repository.queryCompletedList()) }
    }

    val downloadText: LiveData<String> = liveData {
        emitSource(DownloadManager.downloadCount.map {
            // Zero or negative counts show the none text, and counts above 999 are capped, so 1200
            // shows as "999+" while 42 shows as "42".
            when {
                it <= 0 -> {
                    AppEnv.appContext.getString(StringRes.component_download_count_none)
                }
                it > 999 -> {
                    AppEnv.appContext.getString(StringRes.component_download_count, "999+")
                }
                else -> {
                    AppEnv.appContext.getString(StringRes.component_download_count, "${it}")
                }
            }
        })
    }

    fun getIcon(select: Int): Drawable {
        // 0 picks the default pair and any other value the alternate pair; the !! throws if the
        // theme has no value.
        return theme.value?.run {
            if (select == 0) {
                getDrawable(DrawableRes.ICON_DEFAULT, DrawableRes.BG_DEFAULT)
            } else {
                getDrawable(DrawableRes.ICON_ALT, DrawableRes.BG_ALT)
            }
        }!!
    }

    fun formatSize(size: Long): String {
        return StorageInfo.formatSize(size)
    }

    fun formatDate(time: Long): String {
        val sdf = SimpleDateFormat("yyyy/M/d", Locale.CHINA)
        return sdf.format(time.times(1000L))
    }
}
