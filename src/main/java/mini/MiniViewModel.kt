/*
 * Exposes state owned by other components to the mini channel screen by fetching their LiveData
 * through ComponentBus by component and action name and forwarding it with emitSource. Each
 * liveData block makes its bus call only once it first becomes active. avatar is derived from
 * userInfo, and the class also builds theme-based tab text colors and Glide options for avatars.
 */
package mini

import android.content.res.ColorStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import com.zenmenix.android.lib_component_bus.ComponentBus
import core.viewmodel.BaseViewModel
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

/**
 * mini频道的viewmodel
 */
class MiniViewModel : BaseViewModel() {
    /**
     * If the call fails or returns null data, userInfo never emits, so avatar stays empty too.
     */
    val userInfo = liveData {
        ComponentBus.with("Usercenter", "userInfoLiveData").call()
            .also {
                if (it.isSuccess) {
                    @Suppress("UNCHECKED_CAST")
                    (it.data as LiveData<Map<String, Any?>>?)?.also {
                        emitSource(it)
                    }
                }
            }
    }
    val isLogin = liveData {
        ComponentBus.with("Usercenter", "isLoginLiveData").call()
            .also {
                // Unlike the other lookups, a failed call still emits false, so login state is not
                // left empty; a successful call with null data emits nothing.
                if (!it.isSuccess){
                    emit(false)
                    return@also
                }

                @Suppress("UNCHECKED_CAST")
                (it.data as LiveData<Boolean>?)?.also {
                    emitSource(it)
                }
            }
    }

    fun getTextColors(): ColorStateList {
        // ColorStateList picks the first matching state set, and the empty set matches every
        // state, so the selected entry must stay first or it would never apply.
        val states = arrayOf(
            // 选中
            intArrayOf(android.R.attr.state_selected),
            // 默认
            intArrayOf()
        )

        // getTheme().value!! throws if the theme LiveData has no value yet, so this needs a theme
        // to be set first.
        val colors = intArrayOf(
            // 选中
            getTheme().value!!.getColor("#FF181818", "#FF999999"),
            // 默认
            getTheme().value!!.getColor("FF999999", "FF555555")
        )

        return ColorStateList(states, colors)
    }

    /**
     * Glide options that crop the loaded avatar bitmap to a circle.
     */
    val avatarOptions = RequestOptions.bitmapTransform(CircleCrop())

    val avatar = liveData {
        // Yields null when the user map is null or its "avatar" entry is missing or not a String.
        emitSource(userInfo.map {
            it?.get("avatar") as? String
        })
    }

    val miniChannelData = liveData {
        ComponentBus.with("CustomChannel", "miniChannelLiveData")
            .call()
            .also {
                if (it.isSuccess){
                    @Suppress("UNCHECKED_CAST")
                    (it.data as LiveData<String>?)?.also {
                        emitSource(it)
                    }
                }
            }
    }

    /**
     * 头部滑动的频道的index
     */
    val switchPositionData = liveData {
        // As with miniChannelData, this emits only when the call succeeds with non-null data.
        ComponentBus.with("CustomChannel", "switchMiniChannelPosition")
            .call()
            .also {
                if (it.isSuccess){
                    @Suppress("UNCHECKED_CAST")
                    (it.data as LiveData<Int>?)?.also {
                        emitSource(it)
                    }
                }
            }
    }
}
