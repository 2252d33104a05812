/*
 * Holds the email login form's fields as LiveData, each starting as an empty string or false, and
 * performs the login. The single login result is emitted through a liveData block.
 */
package emaillogin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import auth.login.LoginService
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_core.api.ApiResult
import usercenter.BaseLoginViewModel

class EmailLoginViewModel : BaseLoginViewModel() {

    val emailNumber = MutableLiveData("")

    val loading = MutableLiveData(false)

    val emailValid = MutableLiveData(false)

    val password = MutableLiveData("")

    val passwordValid = MutableLiveData(false)

    val agreementChecked = MutableLiveData(false)

    val passwordVisible = MutableLiveData(false)

    private val repository = LoginService()

    fun loginByEmail(): LiveData<ApiResult<UserInfo>> = liveData {
        // This runs only once the returned LiveData gains an active observer. An empty first
        // argument is followed by the current email and password.
        val loginResult = repository.loginByAccount("", emailNumber.value!!, password.value!!)
        emit(loginResult)
    }

    fun togglePasswordVisible() {
        // A null value counts as false, so the first toggle makes the password visible.
        passwordVisible.postValue(passwordVisible.value != true)
    }

}
