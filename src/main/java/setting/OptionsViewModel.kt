/*
 * Backs a settings screen by exposing night-mode, login, image-loading and Wi-Fi-only states as
 * LiveData, and by turning the app cache directory size into display text. The two boolean options
 * start from values stored in ActionUtils, and each setter updates its LiveData and writes the
 * same key back. Clearing the cache empties the directory on the IO dispatcher, then recomputes
 * the size.
 */
package setting

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.lib_component_bus.ComponentBus
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import theme.ThemeColors
import theme.ThemeObservable
import app.util.ActionUtils
import app.util.FileUtils
import app.util.Logger2

class OptionsViewModel : BaseViewModel() {

    init {
        loadAppCacheDirSize()
    }

    // 夜间模式开关
    val themeSwitchLiveData = liveData {
        // Emits true only while ThemeObservable holds ThemeColors.Night.
        emitSource(ThemeObservable.map { it == ThemeColors.Night })
    }

    // 当前缓存大小
    val cacheSize = MutableLiveData<String>("0MB")

    // 内容页中是否加载图片
    val isLoadImage = MutableLiveData(ActionUtils.instance.getBoolean(KEY_LOAD_IMAGE, true))

    // WiFi 选项开关
    val isWifiOnly = MutableLiveData(ActionUtils.instance.getBoolean(KEY_WIFI, false))

    // 是否登录
    val isLoginLiveData: LiveData<Boolean> = liveData {
        val result = ComponentBus.with("Usercenter", "isLoginLiveData").call()
        // If the Usercenter call fails or returns null data, nothing is emitted and observers get
        // no value.
        if (result.isSuccess) {
            (result.data as LiveData<Boolean>?)?.let {
                emitSource(it)
            }
        }
    }

    suspend fun clearAppCacheDirSize() {
        withContext(Dispatchers.IO) {
            FileUtils.instance.clearDirectory(FileUtils.instance.getCacheDir().toString())
            // loadAppCacheDirSize launches its own coroutine, so this suspend function can return
            // before the new size is posted.
            loadAppCacheDirSize()
        }
    }

    fun loadAppCacheDirSize() {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A null cache directory or any exception leaves cacheSize at its last value,
                // initially "0MB".
                FileUtils.instance.getCacheDir()?.let {
                    val length = FileUtils.instance.getFolderSize(it).toDouble()
                    val kb: Double = length / 1024
                    val m = kb / 1024
                    val gb = m / 1024
                    // The strict comparisons pick the largest unit above 1. For example, 5,242,880
                    // bytes gives 5120 KB and 5.0 MB, so "5.00 MB" is posted, while exactly 1 GB
                    // shows as "1024.00 MB".
                    when {
                        gb > 1 -> {
                            cacheSize.postValue(String.format("%.2f GB", gb))
                        }
                        m > 1 -> {
                            cacheSize.postValue(String.format("%.2f MB", m))
                        }
                        else -> {
                            cacheSize.postValue(String.format("%.2f KB", kb))
                        }
                    }
                }
            } catch (e: Exception) {
                Logger2.error("OptionsViewModel ## getAppCacheDirSize: ${e.stackTraceToString()}")
            }
        }
    }

    fun setLoadImage(loadImage: Boolean) {
        // postValue lets this be called from any thread, and observers receive the value later on
        // the main thread.
        isLoadImage.postValue(loadImage)
        ActionUtils.instance.putBoolean(KEY_LOAD_IMAGE, loadImage)
    }

    fun setWifiOnly(wifiOnly: Boolean) {
        isWifiOnly.postValue(wifiOnly)
        ActionUtils.instance.putBoolean(KEY_WIFI, wifiOnly)
    }

    // 是否是安卓10及以上的版本
    fun isAndroid10OrAbove(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    companion object {
        private const val KEY_LOAD_IMAGE = "ContentPageIsLoadImage"
        private const val KEY_WIFI = "wifiKey"
    }
}
