/*
 * Holds the change-password form state as LiveData fields and sends the old and new passwords to a
 * password service. changePassword launches a coroutine in viewModelScope. It reads the current
 * oldPassword and newPassword values and posts the ApiResult to changeResult for observers.
 * canModify exposes the login-state LiveData from UsercenterComponent.
 */
package lanvavik

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.launch
import password.service.PasswordService
import usercenter.BaseLoginViewModel
import usercenter.UsercenterComponent

class ModifyPasswordViewModel : BaseLoginViewModel() {

    var oldPassword = MutableLiveData<String>("")
    val submitEnabled = MutableLiveData<Boolean>(false)
    val passwordVisible = MutableLiveData<Boolean>(false)
    val confirmEnabled = MutableLiveData<Boolean>(false)
    var newPassword = MutableLiveData<String>("")
    val oldPasswordValid = MutableLiveData<Boolean>(false)
    val newPasswordValid = MutableLiveData<Boolean>(false)
    val confirmPasswordValid = MutableLiveData<Boolean>(false)

    var confirmPassword = MutableLiveData<String>("")
    val loading = MutableLiveData<Boolean>(false)
    val showError = MutableLiveData<Boolean>(false)
    val success = MutableLiveData<Boolean>(false)
    /**
     * Has no value until the first changePassword call completes, then holds the latest result.
     */
    val changeResult: MutableLiveData<ApiResult<Unit>> = MutableLiveData()
    private val repository = PasswordService()

    /**
     * This is the login-state LiveData object itself, so observers of canModify see every
     * login-state change.
     */
    val canModify: LiveData<Boolean> = UsercenterComponent.isLoginLiveData


    fun changePassword() {
        viewModelScope.launch {
            // Both values are read with !!, so a null set on either field throws inside the
            // coroutine.
            val result = repository.changePassword(
                oldPassword = oldPassword.value!!,
                newPassword = newPassword.value!!
            )
            // postValue lets the result be published from whatever thread the coroutine resumes
            // on.
            changeResult.postValue(result)
        }
    }
}
