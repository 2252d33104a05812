/*
 * Loads the audio home data and picks theme-dependent drawables and colors for recommendation
 * items. loadAudioHome posts the service result to homeLiveData from a coroutine on
 * viewModelScope. Each getter hands a normal value and a night value to the current theme object.
 * Item type 0 passes the same value in both slots, so it does not change with the mode. Type 1 and
 * every other type share the normal/night pair declared in the getter.
 */
package app.audio

import android.graphics.drawable.Drawable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.fm2.DrawableIds
import audioapi.AudioService
import com.zenmenix.android.component_fm.info.AudioHomeInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class AudioRecommendViewModel : BaseViewModel() {


    private val repository = AudioService()
    var homeLiveData: MutableLiveData<ApiResult<AudioHomeInfo>> = MutableLiveData()
        private set

    /**
     * Every call starts a new fetch, and the last posted result replaces earlier ones for
     * observers.
     */
    fun loadAudioHome() {
        viewModelScope.launch {
            homeLiveData.postValue(repository.fetchHomeData())
        }
    }

    fun getIconDrawable(itemType: Int): Drawable {
        val normal = DrawableIds.audio_menu_arrow_more
        val night = DrawableIds.audio_night_menu_arrow_more
        return when (itemType) {
            // The !! throws if theme has no value yet. These getters must only be called after
            // the theme is set.
            0 -> theme.value?.getDrawable(night,night)!!
            1 -> theme.value?.getDrawable(normal,night)!!
            else -> theme.value?.getDrawable(normal,night)!!
        }
    }

    fun getSubTextColor(itemType: Int): Int {
        val normal = "#FF666666"
        val night = "#FF9F9F9F"
        return when (itemType) {
            // Type 0 uses one fixed color for both modes, so it differs from all other types.
            0 -> theme.value?.getColor("#FFFFFF","#FFFFFF")!!
            1 -> theme.value?.getColor(normal,night)!!
            else -> theme.value?.getColor(normal,night)!!
        }
    }

    fun getHintColor(itemType: Int): Int {
        val normal = "#FF999999"
        val night = "#FF747474"
        return when (itemType) {
            // Type 0 again uses one fixed value in both slots, while the other types follow the
            // declared pair.
            0 -> theme.value?.getColor("#9AFFFFFF","#9AFFFFFF")!!
            1 -> theme.value?.getColor(normal,night)!!
            else -> theme.value?.getColor(normal,night)!!
        }
    }

    fun getBackgroundDrawable(itemType: Int): Drawable {
        val normal = DrawableIds.audio_detail_bg_icon_shadow_white
        val night = DrawableIds.audio_night_detail_bg_icon_shadow_white
        return when (itemType) {
            // Type 0 uses the night background in both slots, so it matches the night look in
            // either mode.
            0 -> theme.value?.getDrawable(night,night)!!
            1 -> theme.value?.getDrawable(normal,night)!!
            else -> theme.value?.getDrawable(normal,night)!!
        }
    }

    fun getTitleColor(itemType: Int): Int {
        val normal = "#FF181818"
        val night = "#FFE0E0E0"
        return when (itemType) {
            // The title color follows the same split: a fixed value for type 0 and the declared
            // pair for all other types.
            0 -> theme.value?.getColor("#FFFFFF","#FFFFFF")!!
            1 -> theme.value?.getColor(normal,night)!!
            else -> theme.value?.getColor(normal,night)!!
        }
    }
}
