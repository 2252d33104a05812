package usercenter

import android.util.Patterns
import androidx.lifecycle.LiveData
import core.viewmodel.BaseViewModel
import theme.ThemeColors

/**
 * Base of the account pages' view models: the app theme and the input checks they share.
 */
abstract class BaseLoginViewModel : BaseViewModel() {

    fun themeObservable(): LiveData<ThemeColors> = theme

    /** A mainland number (+86) has 11 digits starting with 1; other areas 5 to 15 digits. */
    fun isPhoneValid(areaCode: String, phone: String): Boolean =
        if (areaCode.removePrefix("+") == "86") Regex("1\\d{10}").matches(phone) else Regex("\\d{5,15}").matches(phone)

    /** 密码长度为6-16位 */
    fun isPasswordValid(password: String): Boolean = password.length in 6..16

    /** At least four characters, as the image captcha asks. */
    fun isCaptchaValid(captcha: String): Boolean = captcha.length > 3

    fun isEmailValid(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()
}
