/*
 * Backs a location picker. It loads the country list once into locationLiveData and keeps the
 * chosen country and province positions and names as observable fields for the view. It saves the
 * chosen place through one shared UserInfoService.
 */
package app.location.adapters

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.location.CountriesRepository
import app.location.UserInfoService
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.component_usercenter.userinfo.service.CountriesInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import usercenter.UsercenterComponent

class UserLocationViewModel : BaseViewModel() {

    /**
     * Both indexes start at 0, so the first entries count as chosen until the view sets them.
     */
    val countryIndex = MutableLiveData<Int>(0)
    val provinceIndex = MutableLiveData<Int>(0)

    val provinceName = MutableLiveData<String>()
    val cityName = MutableLiveData<String>()

    /**
     * This is read once when the view model is built, so later changes to the user info do not
     * show here.
     */
    val nationality: String? = (UsercenterComponent.userInfoLiveData.value as UserInfo?)?.nationality

    private val repository = UserInfoService()

    /**
     * The liveData builder starts the country fetch when the field is first observed, and later
     * observers get the emitted value.
     */
    val locationLiveData: LiveData<ApiResult<List<CountriesInfo>>> = liveData {
        emit(CountriesRepository().getCountries())
    }

    /**
     * Province and city default to empty strings, so a save with only a nationality still sends
     * both keys, each with an empty value.
     */
    fun upUserInfo(nationality: String, resideProvince: String = "", resideCity: String = ""): LiveData<ApiResult<String>> {
        return liveData {
            val setUserInfo = mapOf(
                "nationality" to nationality,
                "resideprovince" to resideProvince,
                "residecity" to resideCity)
            emit(repository.setUserInfo(setUserInfo))
        }
    }
}
