package com.zenmenix.android.component_mine

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.util.DeviceInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import core.viewmodel.BaseViewModel

/**
 * State of the Mine tab: the reader's login state and the size of its member cards.
 */
class MineTabFragmentVM : BaseViewModel() {
    /** Follows the Usercenter component's login state; false when the component does not answer. */
    val loginState: LiveData<Boolean> = liveData {
        val result = ComponentBus.with("Usercenter", "isLoginLiveData").call<LiveData<Boolean>>()
        result.data?.takeIf { result.isSuccess }?.let { emitSource(it) } ?: emit(false)
    }

    /** A member card takes 82 % of the screen's width,. */
    fun cardWidth(): Int = (DeviceInfo.screenWidth * 0.82).toInt()

    /** A card is 39 % as high as it is wide. */
    fun cardHeight(): Int = (cardWidth() * 0.39).toInt()
}
