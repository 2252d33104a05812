package viewmodel

import android.graphics.Color
import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.usercenter.register.RegisterService
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import span.AgreementSpanHelper
import usercenter.BaseLoginViewModel

/** View model of the register-by-e-mail page. */
class RegisterViewModel : BaseLoginViewModel() {

    /** The chosen country or region and its area code, as the page's area code panel sets them. */
    val areaName: LiveData<String> = MutableLiveData("")
    val areaCode: LiveData<String> = MutableLiveData("")
    val isMainland = MutableLiveData(true)
    val phone = MutableLiveData("")

    val email = MutableLiveData("")
    val emailNotEmpty = MutableLiveData(false)
    val emailError = MutableLiveData(false)
    val captcha = MutableLiveData("")
    val captchaNotEmpty = MutableLiveData(false)
    val captchaError = MutableLiveData(false)
    val password = MutableLiveData("")
    val passwordNotEmpty = MutableLiveData(false)
    val passwordError = MutableLiveData(false)
    val passwordVisible = MutableLiveData(false)

    /** Seconds left before another code may be asked for; -1 before the first. */
    val countdown = MutableLiveData(-1)
    val captchaBtnColor = MutableLiveData<Int?>(Color.parseColor("#FF1A5EE6"))
    val captchaBtnText = MutableLiveData("")
    val voiceCaptchaText = MutableLiveData<SpannableString>()

    /** The agreement line, the terms and the privacy policy tappable. */
    val termsText = MutableLiveData<SpannableString>()

    fun initTermsText(termsAction: () -> Unit, protocolAction: () -> Unit) {
        termsText.value = AgreementSpanHelper.buildAgreementText(termsAction, protocolAction)
    }

    /** Counts 60 down to 0, a second apart. */
    fun startCountdown() {
        viewModelScope.launch(Dispatchers.Default) {
            var count = 60
            do {
                countdown.postValue(count--)
                delay(1000L)
            } while (count >= 0)
        }
    }

    /** Registers the e-mail with the code sent to it; the code was asked for with no area code, and so is the account. */
    fun register(): LiveData<ApiResult<Any>?> = liveData {
        emit(RegisterService().registerByAccount("", email.value!!, captcha.value!!, password.value!!))
    }
}
