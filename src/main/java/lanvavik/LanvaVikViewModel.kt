/*
 * Holds the form state for a password reset by phone or email as LiveData fields that the page
 * binds to and writes into. isPhoneTypeVisible picks the mode, and resetPassword reads the current
 * field values when it is called and posts the service result to resetResult. startCaptchaTimer
 * drives captchaCountdown, and togglePhoneTypeVisible switches the mode, which changes which
 * number field the next reset uses.
 */
package lanvavik

import android.graphics.Color
import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenmenix.android.lib_core.api.ApiResult
import span.AgreementSpanHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.AppEnv
import password.service.PasswordService
import usercenter.BaseLoginViewModel
import usercenter.StringIds

class LanvaVikViewModel : BaseLoginViewModel() {
    var countryCode: MutableLiveData<String> = MutableLiveData("")
    var areaCode: MutableLiveData<String> = MutableLiveData("")
    var phoneNumber: MutableLiveData<String> = MutableLiveData("")
    var password: MutableLiveData<String> = MutableLiveData("")
    var phoneCaptcha: MutableLiveData<String> = MutableLiveData("")
    val emailNumber = MutableLiveData("")

    val isSubmitEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val isEmailTabSelected: MutableLiveData<Boolean> = MutableLiveData(false)
    val isPhoneTypeVisible: MutableLiveData<Boolean> = MutableLiveData(true)
    val isVoiceEnabled: MutableLiveData<Boolean> = MutableLiveData(false)
    val isPhoneTabSelected: MutableLiveData<Boolean> = MutableLiveData(false)
    val isCaptchaVisible: MutableLiveData<Boolean> = MutableLiveData(false)
    val isResetDone: MutableLiveData<Boolean> = MutableLiveData(false)
    val passwordVisible: MutableLiveData<Boolean> = MutableLiveData(false)

    /** Password error hint, set by the page when the password is checked. */
    val passwordHintVisible = MutableLiveData(false)
    val isTimerRunning: MutableLiveData<Boolean> = MutableLiveData(false)
    val isCaptchaSent: MutableLiveData<Boolean> = MutableLiveData(false)
    val isPhoneTypeEnabled: MutableLiveData<Boolean> = MutableLiveData(true)
    val textColor: MutableLiveData<Int> = MutableLiveData<Int>(Color.parseColor("#FF1A5EE6"))
    val voiceText: MutableLiveData<String> = MutableLiveData()
    /**
     * The starting value of -1 lies outside the 60..0 range that the timer posts, so it marks a
     * countdown that has not started.
     */
    val captchaCountdown: MutableLiveData<Int> = MutableLiveData(-1)

    /**
     * The liveData builder runs once an observer is active and emits a single span built from the
     * voice hint string resource.
     */
    val changeVoiceText: LiveData<SpannableString> = liveData {
        val voiceTextHint = AppEnv.appContext.getString(StringIds.usercenter_phone_get_voice)
        this.emit(AgreementSpanHelper.buildPlainText(voiceTextHint))
    }

    private val repository = PasswordService()

    fun resetPassword() {
        viewModelScope.launch {
            // The area code is sent only in phone mode and email mode sends an empty string; the
            // !! reads expect non-null fields, which all start as "".
            val areaCode = if (isPhoneTypeVisible.value == true) this@LanvaVikViewModel.areaCode.value!! else ""
            val number = (if (isPhoneTypeVisible.value == true) phoneNumber else emailNumber).value!!
            val password = this@LanvaVikViewModel.password.value!!
            val captcha = phoneCaptcha.value!!
            resetResult.postValue(repository.resetPassword(areaCode, number, password, captcha))
        }
    }

    val resetResult = MutableLiveData<ApiResult<Any>>()

    fun startCaptchaTimer() {
        viewModelScope.launch(Dispatchers.Main) {
            // Posts 61 values, 60 down to 0, one second apart, so the count reaches 0 after about
            // 60 seconds.
            for (i in 60 downTo 0) {
                captchaCountdown.postValue(i)
                delay(1000)
            }
        }
    }

    fun togglePhoneTypeVisible() {
        // A null mode counts as true and so flips to false; postValue applies the change later, so
        // an immediate read still returns the old value.
        isPhoneTypeVisible.postValue(!(isPhoneTypeVisible.value ?: true))
    }

}
