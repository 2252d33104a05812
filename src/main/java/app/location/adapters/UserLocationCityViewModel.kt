/*
 * Sends the user's nationality, province and city of residence to UserInfoService and returns the
 * one ApiResult as LiveData.
 */
package app.location.adapters

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import app.location.UserInfoService
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import usercenter.UsercenterComponent

class UserLocationCityViewModel : BaseViewModel() {

    init {
        // Reads the current user's location fields; the values are not kept
        (UsercenterComponent.userInfoLiveData.value as UserInfo?)?.nationality
        (UsercenterComponent.userInfoLiveData.value as UserInfo?)?.resideprovince
        (UsercenterComponent.userInfoLiveData.value as UserInfo?)?.residecity
    }

    fun upUserInfo(nationality: String, resideProvince: String, resideCity: String): LiveData<ApiResult<String>> {
        // Each call builds a new liveData block, so the request runs only once the returned
        // LiveData gets an active observer, and it emits a single result.
        return liveData {
            val setUserInfo = mapOf(
                "nationality" to nationality,
                "resideprovince" to resideProvince,
                "residecity" to resideCity)
            emit(UserInfoService().setUserInfo(setUserInfo))
        }
    }
}
