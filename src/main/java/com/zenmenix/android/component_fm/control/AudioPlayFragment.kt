package com.zenmenix.android.component_fm.control

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import audio.choice.AudioChoiceInfo
import app.util.AppHelper
import app.util.Logger2
import http.TypeToken
import com.zenmenix.android.component_fm.dialog.AudioChooseDialogFragment
import com.zenmenix.android.component_fm.info.AudioMediaItem
import com.zenmenix.android.component_fm.view.seekbar.IndicatorSeekBar
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

internal class AudioMediaItemHistoryToken : TypeToken<AudioMediaItem>()

internal class AudioMediaItemDownloadToken : TypeToken<AudioMediaItem>()

internal class AudioMediaItemCacheToken : TypeToken<AudioMediaItem>()

internal class AudioMediaItemSearchToken : TypeToken<AudioMediaItem>()

internal class AudioMediaItemListToken : TypeToken<AudioMediaItem>()

internal class AudioMediaItemQueueToken : TypeToken<AudioMediaItem>()

internal class AudioMediaItemOfflineToken : TypeToken<AudioMediaItem>()

internal class AudioMediaItemPlaylistToken : TypeToken<AudioMediaItem>()

//region fragment 持有者
internal class FragmentHolder(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
//endregion

//region 分享回调
internal class PlatformResultCallback(private val fragment: AudioPlayFragment) :
        Lambda<Unit>(2), Function2<ApiResult<Unit>, String, Unit> {

    override fun invoke(apiResult: ApiResult<Unit>, platformName: String) {
        if (apiResult.isSuccess() && platformName == "GeneratedImage") {
            launchPosterShareOf(fragment)
        }
        viewModelOf(fragment).onShareResult("150")
    }

}
//endregion

//region 选择音色回调
internal class AudioChooseCallback(
    private val dialog: AudioChooseDialogFragment,
    private val fragment: AudioPlayFragment,
) : Lambda<Unit>(1), Function1<AudioChoiceInfo, Unit> {

    override fun invoke(it: AudioChoiceInfo) {
        Logger2.log("选择了：${it.text}")
        //设置当前播放的音频的源
        AppHelper.put(
            "KEY_AUDIO_VOICE_CHOICE",
            it.key
        )

        dialog.lifecycleScope.launch {
            ComponentBus.with(
                "Audio",
                "changeVoiceSource"
            ).call()
        }

        fragment.updateVoiceTextOf(fragment)
    }

}
//endregion

//region 音频定时回调
internal object SetTimingCallback : Lambda<Unit>(1), Function1<AudioChoiceInfo, Unit> {

    override fun invoke(it: AudioChoiceInfo) {
        Logger2.log("音频定时 选择了：${it.text}")
        ComponentBus.with(
            "Audio",
            "setAudioTiming"
        ).apply {
            params["time"] = it.key
        }.callSync()
    }

}
//endregion

//region 空动作，什么都不做
object EmptyAction : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() { }

}
//endregion

//region ViewModelStore 提供者
internal class ViewModelStoreProvider(private val ownerProducer: () -> Any) :
        Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return (ownerProducer() as ViewModelStoreOwner).viewModelStore
    }

}
//endregion

private fun AudioPlayFragment.clearAdContainer(fragment: AudioPlayFragment) {
    fragment.mBinding.adContainer.removeAllViews()
    fragment.mBinding.adContainer.visibility = View.GONE
}

private suspend fun AudioPlayFragment.applySpeed(speed: Float) {
    ComponentBus.with("Audio", "setPlaybackParams")
            .apply { params["speed"] = speed }.call()
}

private suspend fun AudioPlayFragment.pause() {
    ComponentBus.with("Audio", "pause").call()
}

private suspend fun AudioPlayFragment.next() {
    ComponentBus.with("Audio", "next").call()
}

private suspend fun AudioPlayFragment.previous() {
    ComponentBus.with("Audio", "previous").call()
}

private suspend fun AudioPlayFragment.backwardsFifteen() {
    ComponentBus.with("Audio", "seekFixedPosition")
            .apply { params["seekPosition"] = -15 }.call()
}

private suspend fun AudioPlayFragment.fastForwardFifteen() {
    ComponentBus.with("Audio", "seekFixedPosition")
            .apply { params["seekPosition"] = 15 }.call()
}

private suspend fun AudioPlayFragment.seekTo(bar: IndicatorSeekBar?) {
    ComponentBus.with("Audio", "seekTo")
            .apply { params["position"] = bar!!.progress }.call()
}
