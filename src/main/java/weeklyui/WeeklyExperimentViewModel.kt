package weeklyui

import android.content.res.ColorStateList
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.environment.ApiConfig
import app.util.ActionUtils
import com.zenmenix.android.component_weekly.info.WeeklyDetailInfo
import com.zenmenix.android.component_weekly.info.WeeklyListInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import http.JsonUtil
import kotlinx.coroutines.launch
import playlist.service.PlayListService
import theme.ThemeColors
import weekly.getWeeklyDetail
import weekly.getWeeklyList

/**
 * The single-issue page of the weekly (WeeklyExperimentFragment): the issue list, whose newest issue
 * it shows (the list last loaded is kept, and shown when a load fails), that detail, the
 * weekly's authority codes, the title colours for the theme and the collect state of the issue's
 * audio album in the user's play lists.
 */
class WeeklyExperimentViewModel : BaseViewModel() {

    @Suppress("UNCHECKED_CAST")
    val isLogin: LiveData<Boolean> =
        ComponentBus.with("Usercenter", "isLoginLiveData").callSync().data as? LiveData<Boolean>
            ?: MutableLiveData(false)

    val weeklyList = MutableLiveData<ApiResult<WeeklyListInfo>?>()
    val weeklyDetail = MutableLiveData<ApiResult<WeeklyDetailInfo>?>()
    val magazineId = MutableLiveData<String?>()
    val magazineTitle = MutableLiveData<String?>()
    /** The weekly power codes the user holds, joined with ","; empty without the power. */
    val authorityCode = MutableLiveData<String?>()
    val pageName = MutableLiveData("单期周刊页")
    val isCollected = MutableLiveData(false)
    val collectResult = MutableLiveData<ApiResult<Unit>>()
    val cancelCollectResult = MutableLiveData<ApiResult<Unit>>()
    val titleColor = MutableLiveData<ColorStateList>()
    val subtitleColor = MutableLiveData<ColorStateList>()

    val readTitleColor: Int get() = theme.value.orDay().getColor("#FF999999", "#FF666666")
    val unreadTitleColor: Int get() = theme.value.orDay().getColor("#FF181818", "#FFE0E0E0")

    private val playListService = PlayListService()

    private fun ThemeColors?.orDay() = this ?: ThemeColors.Day

    fun loadWeeklyList() {
        viewModelScope.launch {
            val result = getWeeklyList()
            weeklyList.postValue(if (result.isSuccessAndDataNotNull()) result else cachedWeeklyList() ?: result)
        }
    }

    fun cacheWeeklyList(info: WeeklyListInfo) {
        ActionUtils.instance.putString(CACHE_KEY, JsonUtil.toJson(info))
    }

    private fun cachedWeeklyList(): ApiResult<WeeklyListInfo>? =
        ActionUtils.instance.getStringOrNull(CACHE_KEY)?.let {
            runCatching { JsonUtil.fromJson<WeeklyListInfo>(WeeklyListInfo::class.java, it) }.getOrNull()
        }?.let { ApiResult(0, "success", it) }

    /** A new list: the issue shown before is no longer the page's. */
    fun resetState() {
        magazineId.value = null
        magazineTitle.value = null
        isCollected.value = false
    }

    fun loadWeeklyDetail(id: String) {
        viewModelScope.launch {
            weeklyDetail.postValue(getWeeklyDetail("${ApiConfig.instance.mappsBaseUrl}magazine_detailv5/$id.json"))
        }
    }

    fun refreshAuthority(id: String?) {
        if (id.isNullOrEmpty()) return
        val codes = ComponentBus.with("Authority", "getWeeklyPowerList").callSync().data as? Array<*>
        authorityCode.postValue(codes?.joinToString(",") ?: "")
        if (isLogin.value != true) isCollected.postValue(false)
    }

    fun setTitleColor(colors: ColorStateList) {
        titleColor.value = colors
    }

    fun setSubtitleColor(colors: ColorStateList) {
        subtitleColor.value = colors
    }

    fun collect() {
        val id = magazineId.value ?: return
        viewModelScope.launch {
            collectResult.postValue(playListService.addColumnToPlayList(id, magazineTitle.value ?: ""))
        }
    }

    fun cancelCollect() {
        val id = magazineId.value?.toIntOrNull() ?: return
        viewModelScope.launch {
            // Type 1 is a column (album) entry, as addColumnToPlayList stores it.
            cancelCollectResult.postValue(playListService.deletePlayList(id, 1))
        }
    }

    private companion object {
        const val CACHE_KEY = "weekly_experiment_list"
    }
}
