/*
 * Holds the registration form state as LiveData fields that the screen binds to, and runs the
 * registration request and the captcha countdown. The screen has to call setCallbacks before it
 * observes checkText, because the agreement text is built from both callbacks. register sends the
 * area code, phone number, captcha and password to RegisterService and emits its single result.
 * The icons are loaded once from the application context when the view model is created.
 */
package register

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.usercenter.register.RegisterService
import span.AgreementSpanHelper
import usercenter.BaseLoginViewModel
import usercenter.DrawableIds
import usercenter.StringIds
import app.util.AppEnv

/**
 * 注册ViewModel
 */
class RegisterViewModel : BaseLoginViewModel() {
    private val repository = RegisterService()
    
    /**
     * A value of -1 means no countdown has started; startCaptchaTimer posts 60 down to 0.
     */
    val countdown = MutableLiveData(-1)
    val username = MutableLiveData("")
    val password = MutableLiveData("")
    val phoneAreaCode = MutableLiveData("")
    val phoneNumber = MutableLiveData("")
    val phoneCaptcha = MutableLiveData("")
    val agreeToTerms = MutableLiveData(true)
    val agreementChecked = MutableLiveData(false)
    val checkedIcon: Drawable? = ContextCompat.getDrawable(AppEnv.appContext, DrawableIds.checkedIcon)
    val uncheckedIcon: Drawable? = ContextCompat.getDrawable(AppEnv.appContext, DrawableIds.uncheckedIcon)

    val voiceCaptchaVisible = MutableLiveData(false)
    val captchaButtonEnabled = MutableLiveData(false)
    val registerLoading = MutableLiveData(false)
    val captchaLoading = MutableLiveData(false)
    val errorMessage = MutableLiveData("")

    
    val captchaSent = MutableLiveData(false)
    val passwordVisible = MutableLiveData(false)
    val eyeOpenIcon: Drawable? = ContextCompat.getDrawable(AppEnv.appContext, DrawableIds.eyeOpenIcon)
    val eyeClosedIcon: Drawable? = ContextCompat.getDrawable(AppEnv.appContext, DrawableIds.eyeClosedIcon)
    
    // 富文本内容
    val voiceText: LiveData<SpannableString> = liveData {
        val boylLinkText = AppEnv.appContext.getString(StringIds.phoneGetVoice)
        val voiceText = AgreementSpanHelper.buildPlainText(boylLinkText)
        emit(voiceText)
    }
    
    var successCallback: (() -> Unit)? = null
    var failureCallback: (() -> Unit)? = null

    // 用户协议文本
    val textColor = MutableLiveData(Color.parseColor("#FF1A5EE6"))
    val checkText: LiveData<SpannableString> = liveData {
        // Both callbacks are dereferenced with !!, so this throws if setCallbacks has not run by
        // the time checkText gets an active observer.
        val boldLinkText = AgreementSpanHelper.buildAgreementText(successCallback!!, failureCallback!!)
        emit(boldLinkText)
    }

    /**
     * 注册
     */
    fun register(): LiveData<ApiResult<Any>> = liveData {

        // Each call returns a new LiveData that sends the request only once it is observed. The
        // fields start as empty strings, so !! fails only if one of them was set to null.
        val result = repository.registerByAccount(
            phoneAreaCode.value!!,
            phoneNumber.value!!,
            phoneCaptcha.value!!,
            password.value!!
        )
        emit(result)
    }

    /**
     * 设置回调
     */
    fun setCallbacks(success: (() -> Unit), failure: (() -> Unit)) {
        successCallback = success
        failureCallback = failure
    }

    /**
     * 开始验证码倒计时
     */
    fun startCaptchaTimer() {
        viewModelScope.launch(Dispatchers.Default) {
            // Trace: it posts 60, decrements to 59 and waits one second, and so on. After posting
            // 0 the counter becomes -1, the last delay runs and the loop exits. That gives 61
            // values over about 61 seconds, with 0 left as the final value.
            var countdown = 60
            do {
                // postValue is used because this coroutine runs on Dispatchers.Default, off the
                // main thread. The qualified name targets the LiveData field rather than the local
                // counter that shadows it.
                this@RegisterViewModel.countdown.postValue(countdown--)
                delay(1000L)
            } while (countdown >= 0)
        }
    }

    /**
     * 切换密码可见性
     */
    fun togglePasswordVisible() {
        // A null current value counts as false, so the first toggle yields true.
        passwordVisible.postValue(!(passwordVisible.value ?: false))
    }
}
