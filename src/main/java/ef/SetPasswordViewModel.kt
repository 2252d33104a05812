package ef

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.launch
import password.service.PasswordService
import usercenter.BaseLoginViewModel
import usercenter.UsercenterComponent

/** View model of the page where a signed-in reader without a password sets one. */
class SetPasswordViewModel : BaseLoginViewModel() {

    val password = MutableLiveData("")
    val hasText = MutableLiveData(false)
    val showError = MutableLiveData(false)
    val passwordVisible = MutableLiveData(false)

    /** Follows the login state: the page stays while the reader is signed in (true) and closes once not. */
    val finishRequested: LiveData<Boolean> = UsercenterComponent.isLoginLiveData

    /** The answer to the last [submit]. */
    val setResult = MutableLiveData<ApiResult<Unit>?>()

    fun isValid(password: String) = isPasswordValid(password)

    /** Sets [password] as the account's password; there is no old one to give. */
    fun submit() {
        viewModelScope.launch {
            setResult.postValue(PasswordService().changePassword(oldPassword = "", newPassword = password.value!!))
        }
    }
}
