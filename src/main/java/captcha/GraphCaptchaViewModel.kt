/*
 * Holds the state of an image-captcha dialog and runs its calls to CaptchaService on
 * viewModelScope, posting each result to LiveData for the view to observe. fetchCaptchaImage
 * refreshes captchaTimestamp, and fetchCaptcha later sends that same timestamp with the entered
 * code and tokens.
 */
package captcha

import android.graphics.drawable.Drawable
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import captcha.service.CaptchaService
import com.zenmenix.android.component_dialog.captcha.service.CaptchaImageInfo
import com.zenmenix.android.lib_core.api.ApiResult
import core.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class GraphCaptchaViewModel : BaseViewModel() {
    var needCaptcha = false
    var callback: (() -> Unit)? = null

    private val captchaService: CaptchaService = CaptchaService()

    var captchaCode = ""
    var captchaToken = ""
    var captchaType: Int = -1
    /**
     * Starts at creation time and is replaced on each image fetch.
     */
    var captchaTimestamp = System.currentTimeMillis().toString()
    var imageToken = ""

    var captchaImage: MutableLiveData<Drawable> = MutableLiveData()
    val captchaResult = MutableLiveData<ApiResult<CaptchaImageInfo>>()
    val imageResult = MutableLiveData<ApiResult<Unit>>()
    val loading = MutableLiveData(false)

    fun fetchCaptcha() {
        viewModelScope.launch {
            // needCaptcha is sent as the integer 1 or 0.
            imageResult.postValue(
                captchaService.sendCode(
                    captchaCode,
                    captchaToken,
                    captchaType,
                    if (needCaptcha) 1 else 0,
                    imageToken,
                    captchaTimestamp
                )
            )
        }
    }

    fun isCaptchaValid(captcha: String): Boolean {
        // Needs at least four characters, e.g. "abcd" passes while "abc" and "" fail.
        return !TextUtils.isEmpty(captcha) && captcha.length > 3
    }

    fun fetchCaptchaImage() {
        viewModelScope.launch {
            // 获取最新图片验证码信息
            captchaTimestamp = System.currentTimeMillis().toString()
            val captcha = captchaService.getImageCaptcha(captchaTimestamp)
            captchaResult.postValue(captcha)
        }
    }
}
