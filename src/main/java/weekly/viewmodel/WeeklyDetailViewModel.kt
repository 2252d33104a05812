/*
 * Fetches one weekly issue's detail and the user's weekly permission on the view model's coroutine
 * scope and publishes them through LiveData. loadDetail builds the detail URL from the configured
 * base URL and the id, then posts only successful, non-null results to the companion-level
 * detailResult, which every instance shares. Title colours come from two companion tint fields
 * that callers assign, and Tints falls back to fixed ARGB values while those fields are null.
 */
package weekly.viewmodel

import android.content.res.ColorStateList
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.environment.ApiConfig
import com.zenmenix.android.component_weekly.info.WeeklyDetailInfo
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import weekly.getWeeklyDetail

class WeeklyDetailViewModel : BaseViewModel() {

    val hasWeeklyPower: MutableLiveData<Boolean> = MutableLiveData()

    companion object {

        val detailResult: MutableLiveData<ApiResult<WeeklyDetailInfo>> =
            MutableLiveData()

        fun onPowerChanged(hasPower: Boolean) {
        }

        var darkTint: ColorStateList? = null

        var lightTint: ColorStateList? = null

        /** The article titles' colours: read ones in the light tint, unread ones in the dark tint. */
        val tints = Tints
    }

    object Tints {
        fun readColor(): Int = lightTint?.defaultColor ?: 0xFF999999.toInt()

        fun unreadColor(): Int = darkTint?.defaultColor ?: 0xFF181818.toInt()
    }

    fun loadDetail(id: String) {
        viewModelScope.launch {
            val url = "${ApiConfig.instance.mappsBaseUrl}/magazine_detailv5/$id.json"
            val result = getWeeklyDetail(url)
            if (result.isSuccessAndDataNotNull()) {
                detailResult.postValue(result)
            }
        }
    }

    fun checkWeeklyPower() {
        viewModelScope.launch {
            val result =
                ComponentBus.with("Authority", "isHasWeeklyPower").call()
            if (result.isSuccess) {
                // Posts only on success, so a failed call leaves the previous value in place.
                hasWeeklyPower.postValue(result.data as Boolean)
            }
        }
    }
}
