/*
 * Holds an editable nickname seeded from the cached user info and submits it through
 * setUserNickName.
 */
package app.location.adapters

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import app.location.UserInfoService
import core.viewmodel.BaseViewModel
import usercenter.UsercenterComponent

class UserNickNameViewModel : BaseViewModel() {
    val loading = MutableLiveData(false)
    val nickname = MutableLiveData(UsercenterComponent.userInfoLiveData.value?.nickname)
    private val repository = UserInfoService()
    fun upUserInfo() = liveData {
        // With a null nickname no request is sent, and the returned LiveData never emits.
        nickname.value?.let { name ->
            val data = repository.setUserNickName(name)
            emit(data)
        }
    }
}
