/*
 * ViewModel that holds the LiveData state for a phone-number completion screen. The area code,
 * number and captcha fields are read by improvePhoneNumber, which calls
 * PerfectService.supplementPhoneNumber inside viewModelScope and posts the ApiResult to
 * improveResult for the view to observe. startCaptchaTimer runs separately and posts a per-second
 * countdown to countdownSeconds.
 */
package perfect.phone

import android.graphics.Color
import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.util.AppEnv
import span.AgreementSpanHelper
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import usercenter.BaseLoginViewModel
import usercenter.StringIds
import usercenter.perfect.PerfectService

class PerfectPhoneNumberViewModel: BaseLoginViewModel() {

    val phoneHint = MutableLiveData("")
    val phoneAreaCode = MutableLiveData("")
    val phoneNumber = MutableLiveData("")
    val errorMessage = MutableLiveData("")

    val buttonColor = MutableLiveData<Int>(Color.parseColor("#FF1A5EE6"))
    val phoneCaptcha = MutableLiveData("")
    /**
     * The liveData builder runs only once it gains an active observer, and it emits a single span
     * built from the string resource.
     */
    val voiceTextHint: LiveData<SpannableString> = liveData {
        val hintRaw = AppEnv.appContext.getString(StringIds.usercenter_phone_get_voice)
        emit(AgreementSpanHelper.buildPlainText(hintRaw))
    }
    val sendEnabled = MutableLiveData<Boolean>(true)
    val submitting = MutableLiveData(false)
    val successFlag = MutableLiveData(false)
    val improving = MutableLiveData(false)
    val phoneEnabled = MutableLiveData(false)

    private val repository = PerfectService()
    var canResend: Boolean = false
    val improveResult: MutableLiveData<ApiResult<UserInfo>> = MutableLiveData()
    /**
     * Posts nothing when the area code, phone number or captcha is null, leaving improveResult
     * unchanged.
     */
    fun improvePhoneNumber(key: String, from: Int, conflictAction: Boolean) {
        // The fields are read when the coroutine runs, not when this method is called, so the
        // latest input is sent.
        viewModelScope.launch {
            improveResult.postValue(
                repository.supplementPhoneNumber(
                    phoneAreaCode.value ?: return@launch,
                    phoneNumber.value ?: return@launch,
                    phoneCaptcha.value ?: return@launch,
                    key,
                    from,
                    conflictAction,
                )
            )
        }
    }
    /**
     * It starts at -1, which sits below any value the timer posts, so the countdown state is
     * distinct before the first start.
     */
    val countdownSeconds = MutableLiveData(-1)
    fun startCaptchaTimer() {
        viewModelScope.launch(Dispatchers.Main){
            // Counts down from 60 to 0, one value per second
            var count = 60
            // 61 iterations with post-decrement post 60, 59, … 0, so a full run lasts about 61
            // seconds.
            repeat(count + 1){
                countdownSeconds.postValue(count--)
                delay(1_000)
            }
        }
    }
}
