/*
 * Holds the launch screen's state as LiveData. initVM fetches the poster into posterInfo and then
 * calls the "Download" bus service. canShowPoster combines posterTrigger with the fetched poster,
 * and two timed countdowns drive the splash and poster phases.
 */
package launcher.loading

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.component_launcher.loading.service.PosterInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import poster.PosterInfoService

class LauncherLoadingViewModel : BaseViewModel() {

    /**
     * 启动屏广告
     */
    val posterInfo = MutableLiveData<PosterInfo>()

    val splashVisible = MutableLiveData(true)

    val splashEnabled = MutableLiveData(true)

    /**
     * 广告时刻
     */
    val posterTrigger: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * 展示广告
     */
    val canShowPoster: LiveData<Boolean> = posterTrigger.map {
        // The value is recomputed only when posterTrigger changes, not when posterInfo arrives. It
        // is true only if the trigger is true and the poster has a non-empty linkUrl.
        it && posterInfo.value != null && posterInfo.value?.linkUrl.isNullOrEmpty().not()
    }


    /**
     * The block runs on Default while observed and emits 5, 4, …, 0 one second apart, six values
     * over about five seconds.
     */
    val loadingCountdown: LiveData<Int> = liveData(Dispatchers.Default) {
        for (i in 5 downTo 0) {
            emit(i)
            delay(1000L)
        }
    }

    /**
     * Emits 3, 2, 1, 0, four values one second apart.
     */
    val posterCountdown: LiveData<Int> = liveData(Dispatchers.Default) {
        for (i in 3 downTo 0) {
            emit(i)
            delay(1000L)
        }
    }


    /**
     * 启动页面的全部服务
     */
    fun initVM() {
        viewModelScope.launch {
            /**
             * 拉取广告
             */
            posterInfo.postValue(PosterInfoService().fetchPosterInfo())

            // Runs only after fetchPosterInfo returns, because the coroutine suspends in order.
            ComponentBus.with("Download", "updateArticleStatusSuspend").call()
        }
    }

}
