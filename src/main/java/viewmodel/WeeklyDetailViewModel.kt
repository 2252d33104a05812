package viewmodel

import android.content.res.ColorStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.environment.ApiConfig
import app.util.AppEnv
import com.zenmenix.android.component_weekly.info.WeeklyDetailInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import playlist.service.PlayListService
import weekly.getWeeklyDetail

/**
 * The single-issue page (WeeklyDetailFragment): the detail, the weekly's authority codes and
 * the collect state of the audio album in the user's play lists.
 */
class WeeklyDetailViewModel : BaseViewModel() {

    val weeklyIdLiveData = MutableLiveData<String?>()
    val titleLiveData = MutableLiveData<String?>()
    val detailResult = MutableLiveData<ApiResult<WeeklyDetailInfo>?>()
    /** The weekly power codes the user holds, joined with ","; empty without the power. */
    val authorityCode = MutableLiveData<String?>()
    val isCollected = MutableLiveData(false)
    val collectResult = MutableLiveData<ApiResult<Unit>>()
    val uncollectResult = MutableLiveData<ApiResult<Unit>>()
    val textColors = MutableLiveData<ColorStateList>()
    val iconTint = MutableLiveData<ColorStateList>()

    @Suppress("UNCHECKED_CAST")
    val loginState: LiveData<Boolean> =
        ComponentBus.with("Usercenter", "isLoginLiveData").callSync().data as? LiveData<Boolean>
            ?: MutableLiveData(false)

    /** The cover area is as high as a 3:4 cover drawn across the screen's width. */
    val coverHeight: Int = AppEnv.appContext.resources.displayMetrics.widthPixels * 4 / 3

    private val playListService = PlayListService()

    fun setWeeklyId(id: String?) {
        weeklyIdLiveData.value = id
        val codes = ComponentBus.with("Authority", "getWeeklyPowerList").callSync().data as? Array<*>
        authorityCode.value = codes?.joinToString(",") ?: ""
    }

    /** Logged out, nothing is collected. */
    fun refreshCollectState() {
        if (loginState.value != true) {
            isCollected.value = false
        }
    }

    fun fetchDetail(id: String) {
        viewModelScope.launch {
            detailResult.postValue(getWeeklyDetail("${ApiConfig.instance.mappsBaseUrl}magazine_detailv5/$id.json"))
        }
    }

    fun setTextColors(colors: ColorStateList) {
        textColors.value = colors
    }

    fun setIconTint(colors: ColorStateList) {
        iconTint.value = colors
    }

    fun collect() {
        val id = weeklyIdLiveData.value ?: return
        viewModelScope.launch {
            collectResult.postValue(playListService.addColumnToPlayList(id, titleLiveData.value ?: ""))
        }
    }

    fun uncollect() {
        val id = weeklyIdLiveData.value?.toIntOrNull() ?: return
        viewModelScope.launch {
            // deletePlayList takes the play list's own id (as the column play lists page deletes a row): the
            // album entry that addColumnToPlayList stored with this issue as its categoryId
            val entry = playListService.getColumnPlayList().data?.data?.firstOrNull { it.categoryId == id }
            uncollectResult.postValue(entry?.let { playListService.deletePlayList(it.id, it.audioType) } ?: ApiResult())
        }
    }
}
