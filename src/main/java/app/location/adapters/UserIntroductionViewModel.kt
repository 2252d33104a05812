/*
 * Holds an editable bio seeded from the cached user info and sends it as the bio field on update,
 * using an empty string when the bio is null.
 */
package app.location.adapters

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.location.UserInfoService
import core.viewmodel.BaseViewModel
import usercenter.UsercenterComponent

class UserIntroductionViewModel : BaseViewModel() {
    val bio = MutableLiveData(UsercenterComponent.userInfoLiveData.value?.bio)
    val successCode = MutableLiveData("200")

    /**
     * 更新简介
     */
    fun upUserInfo() = liveData {
        val data = UserInfoService().setUserInfo(mapOf(
            "bio" to (bio.value?:"")))
        emit(data)
    }
}
