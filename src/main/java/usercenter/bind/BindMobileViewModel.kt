/*
 * Keeps the phone-binding form state (area code, number, captcha, password and display toggles) as
 * LiveData and submits it through BindService, posting the ApiResult to bindResult. The screen
 * fills the fields, may call startCaptchaTimer to count captchaCountdown down, and then calls
 * bindPhoneNumber, which reads the four fields at that moment. voiceText builds its text from a
 * string resource.
 */
package usercenter.bind

import android.graphics.Color
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import bind.BindService
import span.AgreementSpanHelper
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.AppEnv
import usercenter.BaseLoginViewModel
import usercenter.StringIds
import usercenter.UsercenterComponent

class BindMobileViewModel : BaseLoginViewModel() {
    /**
     * Maps user info to true only when hasPassword equals "0"; null user info gives false.
     */
    val hasPasswordFlow = UsercenterComponent.userInfoLiveData.map {
        it?.hasPassword == "0"
    }
    val phoneNumberHint = MutableLiveData("") // 手机号提示
    val phoneAreaCode = MutableLiveData("") // 手机区号
    val phoneNumber = MutableLiveData("") // 手机号
    val isAgreementChecked = MutableLiveData(false) // 协议是否同意
    val isPhoneValid = MutableLiveData(false) // 手机号是否有效
    val captchaHint = MutableLiveData("") // 验证码提示

    val highlightColor = MutableLiveData(Color.parseColor("#FF1A5EE6")) // 高亮颜色
    val phoneCaptcha = MutableLiveData("") // 验证码
    val isCaptchaEnabled = MutableLiveData(false) // 验证码是否可用
    val isVoiceEnabled = MutableLiveData(false) // 语音是否可用

    /**
     * Emits a single value, built by AgreementSpanHelper from the voice string resource, once the
     * LiveData is first observed.
     */
    val voiceText = liveData {
        emit(AgreementSpanHelper.buildPlainText(AppEnv.appContext.getString(StringIds.usercenter_phone_get_voice)))
    }

    val isPasswordHidden = MutableLiveData(true) // 密码是否隐藏
    val password = MutableLiveData("") // 密码
    val isCaptchaSending = MutableLiveData(false) // 验证码是否发送中
    val isSubmitting = MutableLiveData(false) // 是否正在提交
    val isPasswordVisible = MutableLiveData(false) // 密码是否可见

    private val repository = BindService() // 绑定服务
    val bindResult = MutableLiveData<ApiResult<UserInfo>>() // 绑定结果

    val captchaCountdown = MutableLiveData(-1) // 验证码倒计时

    /**
     * 启动验证码计时器
     */
    fun startCaptchaTimer() {
        viewModelScope.launch(Dispatchers.Main) {
            // Goes 60, 59, … 0 with a one-second delay after each post, so the count takes about a
            // minute.
            for (i in 60 downTo 0) {
                captchaCountdown.postValue(i)
                delay(1000)
            }
        }
    }

    /**
     * 切换密码可见性
     */
    fun togglePasswordVisibility() {
        // A null value counts as false, so the first call posts true. postValue applies the change
        // later on the main thread, so reading isPasswordVisible right after this call may still
        // show the old state.
        isPasswordVisible.postValue(!(isPasswordVisible.value ?: false))
    }

    /**
     * 绑定手机号码
     */
    fun bindPhoneNumber() {
        viewModelScope.launch {
            // Sends the area code, number, captcha and password as they are at launch time; each
            // !! throws if that field holds null, which the empty-string defaults avoid.
            bindResult.postValue(repository.bindPhoneNumberOrEmail(
                phoneAreaCode.value!!,
                phoneNumber.value!!,
                phoneCaptcha.value!!,
                password.value!!
            ))
        }
    }
}
