/*
 * Backs the audio screens for playlists, play history, columns and channels, and supplies display
 * helpers for their list items. Each fetch or change method starts a coroutine in viewModelScope,
 * calls one of three repository objects and posts the returned ApiResult to its own LiveData
 * field, which the UI observes. Results are not cached or merged, so a repeat call replaces the
 * field's value, and parallel calls can finish in any order. The color and drawable helpers read
 * the shared theme from the base class. The text and image helpers use AppEnv.appContext, so they
 * work without a view context.
 */
package app.fm2

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.column.data.ColumnDataSource
import app.util.AppEnv
import app.timeutil.TimeUtils
import audioapi.AudioService
import com.bumptech.glide.Glide
import com.zenmenix.android.component_fm.column.service.ColumnInfo
import com.zenmenix.android.component_fm.info.AudioChannelInfo
import com.zenmenix.android.component_fm.info.AudioHomeInfo
import com.zenmenix.android.component_fm.playlist.info.ColumnPlayListInfo
import com.zenmenix.android.component_fm.playlist.info.DetailPlayListInfo
import com.zenmenix.android.component_fm.playlist.info.PlayListInfo
import com.zenmenix.android.component_fm.playlist.info.PlayedAudioInfo
import com.zenmenix.android.component_fm.playlist.info.PlayedColumnInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import playlist.service.PlayListService

/**
 * 文件名：FmViewModel
 */
class FmViewModel : BaseViewModel() {

    /**
     * Serves the playlist, play-history, add, sort and delete calls below.
     */
    private val playRepository = PlayListService()

    /**
     * Serves the audio home data and channel data requests.
     */
    private val audioRepository = AudioService()

    /**
     * Used only by fetchColumnData.
     */
    private val columnRepository = ColumnDataSource()

    /**
     * This class never writes these UI state holders after their defaults. The observing screens
     * set and read them.
     */
    val isPlaying = MutableLiveData<Boolean>(false)

    val editMode = MutableLiveData<Boolean>(false)

    val selectedCount = MutableLiveData<Int>(0)

    val playedColumnResult = MutableLiveData<ApiResult<PlayedColumnInfo>>()

    val allSelected = MutableLiveData<Boolean>(false)

    val checked =  MutableLiveData<Boolean>(false)

    val expanded = MutableLiveData<Boolean>(false)

    val playedAudioResult = MutableLiveData<ApiResult<PlayedAudioInfo>>()

    val playListResult = MutableLiveData<ApiResult<PlayListInfo>>()

    val columnPlayListResult = MutableLiveData<ApiResult<ColumnPlayListInfo>>()

    val deleteAudioResult = MutableLiveData<ApiResult<Unit>>()

    val deletePlayListResult = MutableLiveData<ApiResult<Unit>>()

    val sortPlayListResult = MutableLiveData<ApiResult<Unit>>()

    val detailPlayListResult = MutableLiveData<ApiResult<DetailPlayListInfo>>()

    val addAudioToPlayListResult = MutableLiveData<ApiResult<Unit>>()

    val addAudioListResult = MutableLiveData<ApiResult<Unit>>()

    /**
     * Declared var, unlike the others. Assigning a new instance would leave observers attached to
     * the old one.
     */
    var audioHomeResult = MutableLiveData<ApiResult<AudioHomeInfo>>()

    val columnResult = MutableLiveData<ApiResult<ColumnInfo>>()

    val addColumnToPlayListResult = MutableLiveData<ApiResult<Unit>>()

    val audioChannelResult = MutableLiveData<ApiResult<AudioChannelInfo>>()

    fun fetchDetailPlayList(audioId: String) {
        viewModelScope.launch {
            // postValue hands the value to the main thread. If two posts land before it runs,
            // observers see only the last.
            detailPlayListResult.postValue(playRepository.getDetailPlayList(audioId))
        }
    }

    fun fetchAudioChannel(url: String) {
        viewModelScope.launch {
            audioChannelResult.postValue(audioRepository.fetchAudioChannelData(url))
        }
    }

    /**
     * The two lists are passed together to the list overload of addAudioToPlayList. The result
     * goes to addAudioListResult, not to the field used for single adds.
     */
    fun addAudioListToPlayList(ydIdList: java.util.ArrayList<String>, articlesIdList: java.util.ArrayList<String>, playListId: String) {
        viewModelScope.launch {
            addAudioListResult.postValue(playRepository.addAudioToPlayList(ydIdList, articlesIdList, playListId))
        }
    }

    fun addAudioToPlayList(ydId:String, articlesId: String, playListId: String) {
        viewModelScope.launch {
            addAudioToPlayListResult.postValue(playRepository.addAudioToPlayList(ydId, articlesId, playListId))
        }
    }

    fun addColumnToPlayList(categoryId: String, audioName: String) {
        viewModelScope.launch {
            addColumnToPlayListResult.postValue(playRepository.addColumnToPlayList(categoryId, audioName))
        }
    }

    fun fetchPlayedAudio(page: Int) {
        viewModelScope.launch {
            playedAudioResult.postValue(playRepository.getPlayedAudio(page))
        }
    }

    fun fetchPlayList() {
        viewModelScope.launch {
            playListResult.postValue(playRepository.getPlayList())
        }
    }

    fun fetchColumnPlayList() {
        viewModelScope.launch {
            columnPlayListResult.postValue(playRepository.getColumnPlayList())
        }
    }

    fun sortPlayList(idList: List<Int>) {
        viewModelScope.launch {
            sortPlayListResult.postValue(playRepository.sortPlayList(idList))
        }
    }

    fun deleteAudio(idList: List<Int>) {
        viewModelScope.launch {
            deletePlayListResult.postValue(playRepository.deleteAudio(idList))
        }
    }

    fun deletePlayList(playListId: Int, audioId: Int) {
        viewModelScope.launch {
            deleteAudioResult.postValue(playRepository.deletePlayList(playListId, audioId))
        }
    }

    fun fetchPlayedColumn(page: Int) {
        viewModelScope.launch {
            playedColumnResult.postValue(playRepository.getPlayedColumn(page))
        }
    }

    fun fetchAudioColumn() {
        viewModelScope.launch {
            audioHomeResult.postValue(audioRepository.fetchHomeData())
        }
    }

    fun fetchColumnData(columnId: String?) {
        // A null or empty id returns before any coroutine starts. Nothing is posted, so observers
        // keep the previous columnResult.
        if (columnId.isNullOrEmpty()) {
            return
        }
        viewModelScope.launch {
            columnResult.postValue(columnRepository.getColumnData(columnId))
        }
    }

    fun getButtonColor(type: Int): Int {
        // theme.value must be set before this is called; a null value throws at the
        // trailing !!. The same holds for every color and drawable getter below.
        return theme.value.run {
            // Only type 2 gets the dark/light text pair. Every other type, including 0, 1 and
            // negatives, gets the grey pair.
            when {
                type != 2 -> this?.getColor("FF999999", "FF747474")
                else -> this?.getColor("#FF181818", "#FFE0E0E0")
            }
        }!!
    }

    /**
     * Example: type 2 with audioId 5 gives the highlight pair whatever black is. Type 2 with
     * audioId 0 and black false gives the same pair as getButtonColor for type 2. With black true
     * it falls back to grey. Any type other than 2 is grey.
     */
    fun getTitleColor(type: Int, audioId: Int, black: Boolean): Int {
        return theme.value.run {
            when {
                type != 2 -> this?.getColor("FF999999", "FF747474")
                else -> when {
                    audioId != 0 -> this?.getColor("#FF173FD7", "#FF1C369C")
                    !black -> this?.getColor("#FF181818", "#FFE0E0E0")
                    else -> this?.getColor("FF999999", "FF747474")
                }
            }
        }!!
    }

    fun getSubtitleColor(type: Int, black: Boolean): Int {
        return theme.value.run {
            when {
                // Only type 0 depends on black. Any non-zero type always gets the highlight pair.
                type == 0 -> if (black) this?.getColor("FF999999", "FF747474") else this?.getColor("#FF181818", "#FFE0E0E0")
                else -> this?.getColor("#FF173FD7", "#FF1C369C")
            }
        }!!
    }

    // Highlighted while an item is partly listened (1..98 %), grey otherwise
    fun getPlayedTextColor(type: Int, open: Boolean, listenedPercent: Int): Int {
        // Example: type 0, open, 50 gives highlight. With 99, or 0, or open false, it gives grey.
        // Type 1 gives highlight regardless of progress. This range matches
        // getListenedPercentText, where 99 and up show the finished text.
        return if (type != 0 || (open && listenedPercent in 1..98)) {
            theme.value?.getColor("#FF173FD7", "#FF1C369C")!!
        } else {
            theme.value?.getColor("FF999999", "FF747474")!!
        }
    }

    fun getIconDrawable(black: Boolean): Drawable {
        // black false uses the icon/iconNight pair, and black true uses the black variants. A null
        // theme throws at the return below.
        val iconRes = if (!black) {
            theme.value?.getDrawable(
                DrawableIds.icon,
                DrawableIds.iconNight)
        } else {
            theme.value?.getDrawable(
                DrawableIds.iconBlack,
                DrawableIds.iconBlackNight)
        }
        return iconRes!!
    }

    fun formatAudioCount(sum: Int): String {
        // The count is passed to the format string as text, not as a number.
        return AppEnv.appContext.resources.getString(StringIds.audioSum, sum.toString())
    }

    fun formatPlaySummary(type: Int, playCount: Int): String {
        // Only type 2 shows the count. Every other type shows the StringIds.invalid text and
        // ignores playCount.
        return when(type) {
            2 -> AppEnv.appContext.resources.getString(StringIds.audioSum,playCount.toString())
            else -> AppEnv.appContext.resources.getString(StringIds.invalid)
        }
    }

    fun formatChooseText(count: Int): String {
        // Zero or a negative count shows the choose-all text instead of a number.
        return  if (count > 0)
            AppEnv.appContext.resources.getString(StringIds.chooseCount, count.toString())
        else
            AppEnv.appContext.resources.getString(StringIds.chooseAll)
    }

    fun formatTime(listenTime: Long): String {
        return TimeUtils.format(listenTime)
    }

    // Percentage below 99, "finished" text from 99 on, "not listened" text otherwise
    fun getListenedPercentText(type: Int,open: Boolean, listenedPercent: Int): String {
        // Example: type 0, open, 42 formats "42" into the resource string and then appends "%"
        // outside it. 99 or 100 gives the finished text, and 0 gives not-listened. Any non-zero
        // type shows the listening text whatever the progress.
        return AppEnv.appContext.resources.run {
            when {
                type != 0 -> this.getString(StringIds.listeningText)
                open && listenedPercent >= 1 -> {
                    if (listenedPercent < 99)
                        String.format(this.getString(StringIds.listenedPercentText), listenedPercent.toString()) + "%"
                    else
                        this.getString(StringIds.listenedFinished)
                }
                else -> this.getString(StringIds.notListened)
            }
        }
    }

    fun loadCoverImage(type: Int, imageView: ImageView) {
        when {
            // Type 1 loads the animated cover as a GIF. Type 2 gets the column cover and every
            // other type the default, both decoded as bitmaps. The application context ties these
            // loads to the app's lifecycle rather than a screen's.
            type == 1 -> Glide.with(AppEnv.appContext).asGif().load(DrawableIds.animatedCover).into(imageView)
            else -> {
                val defaultImg = when (type) {
                    2 -> DrawableIds.columnCover
                    else -> DrawableIds.defaultCover
                }
                Glide.with(AppEnv.appContext).asBitmap().load(defaultImg).into(imageView)
            }
        }
    }

}
