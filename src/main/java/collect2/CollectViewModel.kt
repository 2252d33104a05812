/*
 * Supplies the collect screen's data and display helpers. It loads the user's collect list into
 * collectListLiveData, cancels a collect through CollectService, turns timestamps into relative
 * text, and computes item widths from the screen size. collectTime is passed unchanged to
 * getUserCollect, so it must be set before loadUserCollectList is called.
 */
package collect2

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.util.AppEnv
import app.util.DeviceInfo
import app.util.DimensionUtils
import com.bumptech.glide.load.MultiTransformation
import collect.DimenRes
import collect.service.CollectService
import com.zenmenix.android.component_collect.CollectListInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import kotlinx.coroutines.launch
import com.bumptech.glide.request.RequestOptions

class CollectViewModel : BaseViewModel() {
    /**
     * Zero means the width has not been read yet; isLargeScreen fills it on first use and reuses
     * it afterwards.
     */
    private var screenWidth = 0

    var collectTime = 0L

    /**
     * Shared Glide options that center-crop the image and then round its corners with a 2dp
     * radius.
     */
    val imageTransform: RequestOptions = RequestOptions.bitmapTransform(
        MultiTransformation(
            CenterCrop(),
            RoundedCorners(
                DimensionUtils.dipToPx(2).toInt()
            )
        )
    )

    private val repository: CollectService = CollectService()

    val collectListLiveData = MutableLiveData<ApiResult<CollectListInfo>>()

    fun cancelCollect(articleId: String, status: Int): LiveData<ApiResult<Unit>> {
        // Each call builds a new LiveData that runs the request once it has an active observer.
        return liveData {
            emit(repository.collectOrCancelCollect(articleId, status))
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun formatCollectTime(time: Long): String {
        // The input is in seconds and is turned into milliseconds for Date.
        val mSecond: Long = time * 1000L
        val now = Calendar.getInstance().timeInMillis
        var collectTime = Date(mSecond)
        // Elapsed seconds: 7300 gives 7300/3600 = 2 hours ago, 90 gives 1 minute ago, and 60 or
        // less gives "just now". Values above one day, or negative ones, fall to the unpadded
        // "yyyy/M/d" date.
        var passTime = (now - collectTime.time) / 1000
        return "收藏于 ${
            if (passTime in 0..24 * 60 * 60) {
                when {
                    passTime > 60 * 60 -> "${(passTime / (60 * 60)).toInt()}小时前"
                    passTime <= 60 -> "刚刚"
                    else -> "${(passTime / 60).toInt()}分钟前"
                }
            } else {
                val dateFormat = SimpleDateFormat("yyyy/M/d")
                dateFormat.format(collectTime)
            }
        }"
    }

    fun loadUserCollectList() {
        viewModelScope.launch {
            // postValue hands the result to observers on the main thread, and quick repeated loads
            // may deliver only the last result.
            collectListLiveData.postValue(repository.getUserCollect(collectTime))
        }
    }

    fun isLargeScreen(): Boolean {
        if (screenWidth <= 0) {
            screenWidth = AppEnv.appContext.resources.displayMetrics.widthPixels
        }
        // The comparison is in pixels and strictly greater, so a width equal to the threshold
        // counts as not large.
        return screenWidth > AppEnv.appContext.resources.getDimensionPixelSize(DimenRes.largeScreenWidth)
    }

    fun firstSegment(text: String?): String {
        return when {
            text.isNullOrEmpty() -> ""
            // Returns the text before the first "#", or the whole text if it has none; for
            // example, "a#b" gives "a".
            text.split("#").size > 0 -> text.split("#")[0]
            else -> ""
        }
    }

    /**
     * 获取每个条目的宽度：(屏幕宽度 - 36dp) / 3
     */
    fun getItemWidth(): Int {
        // Uses DeviceInfo.screenWidth, not the cached screenWidth. Example: 1080 px at density 3
        // gives (1080 - 108) / 3 = 324.
        return (DeviceInfo.screenWidth - DimensionUtils.dipToPx(36).toInt()) / 3
    }

}
