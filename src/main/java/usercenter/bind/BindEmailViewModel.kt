/*
 * Holds the email-binding form state as LiveData fields and sends the bind request through
 * BindService. bindEmail reads the email, captcha and password fields and posts the returned
 * ApiResult to bindResult. startCaptchaTimer drives captchaCountdown for the captcha button.
 */
package usercenter.bind

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import bind.BindService
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import usercenter.BaseLoginViewModel
import usercenter.UsercenterComponent

class BindEmailViewModel : BaseLoginViewModel() {
    /**
     * True only when the current user's hasPassword value is exactly "0"; null user info gives
     * false.
     */
    val hasPasswordFlow = UsercenterComponent.userInfoLiveData.map {
        it?.hasPassword == "0"
    }
    val password = MutableLiveData("")
    val phoneCaptcha = MutableLiveData("") // 验证码
    val emailNumber = MutableLiveData("")  // 邮箱号

    val isSubmitting = MutableLiveData(false) // 是否正在提交
    val isBindEnabled = MutableLiveData(false) // 绑定按钮是否可用
    val isCaptchaSent = MutableLiveData(false) // 验证码是否发送中
    val isNextEnabled = MutableLiveData(false) // 下一步按钮是否可用
    val isCaptchaLoading = MutableLiveData(false) // 验证码是否加载中
    val isEmailEditable = MutableLiveData(false) // 邮箱输入框是否可编辑
    val isCaptchaEnabled = MutableLiveData(false) // 验证码按钮是否可用
    val highlightColor = MutableLiveData(Color.parseColor("#FF1A5EE6")) // 高亮颜色

    val errorMessage = MutableLiveData<String>() // 错误信息
    /**
     * Starts at -1 before any timer has run; startCaptchaTimer then posts 60 down to 0.
     */
    val captchaCountdown = MutableLiveData(-1) // 验证码倒计时

    private val repository = BindService() // 绑定服务
    val bindResult = MutableLiveData<ApiResult<UserInfo>>() // 绑定结果

    /**
     * 绑定邮箱
     */
    fun bindEmail() {
        viewModelScope.launch {
            // The empty first argument fills the area code slot that the phone flow uses. Each !!
            // throws if that field holds null, so all three must stay strings; their empty-string
            // defaults satisfy this.
            bindResult.postValue(repository.bindPhoneNumberOrEmail("", emailNumber.value!!, phoneCaptcha.value!!, password.value!!))
        }
    }

    /**
     * 启动验证码计时器
     */
    fun startCaptchaTimer() {
        viewModelScope.launch(Dispatchers.Main) {
            // Posts 61 values, 60 through 0, with a one-second delay after each, so the countdown
            // takes about a minute; the loop ends with viewModelScope when the ViewModel is
            // cleared.
            for (i in 60 downTo 0) {
                captchaCountdown.postValue(i)
                delay(1000)
            }
        }
    }
}
