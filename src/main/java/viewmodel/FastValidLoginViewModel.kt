package viewmodel

import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.util.ActionUtils
import app.util.AppEnv
import com.zenmenix.android.component_usercenter.login.LoginFragment
import com.zenmenix.android.component_usercenter.login.service.LoginType
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.launch
import span.AgreementSpanHelper
import usercenter.BaseLoginViewModel
import usercenter.CoroutineDelayHelper
import usercenter.R

/**
 * View model of the dialog that signs the last reader in again: the terms box, the agreement line, the phone maker's
 * sign-in it offers, and the results of its quick logins.
 */
class FastValidLoginViewModel : BaseLoginViewModel() {

    private val agreeChecked = MutableLiveData(false)

    private val thirdPartyName: LiveData<String> =
        MutableLiveData(makerLoginName(AppEnv.appContext.getString(R.string.huawei), AppEnv.appContext.getString(R.string.xiaomi)))

    private val loginResult = CoroutineDelayHelper.fastLoginResults.asLiveData()

    /** The agreement line, the terms and the privacy policy tappable. */
    val protocolText = MutableLiveData<SpannableString>()

    fun getAgreeChecked(): MutableLiveData<Boolean> = agreeChecked

    fun getThirdPartyName(): LiveData<String> = thirdPartyName

    /** The results of the quick logins, this dialog's and those it starts through CoroutineDelayHelper. */
    fun getLoginResult(): LiveData<ApiResult<UserInfo>> = loginResult

    fun setClickListeners(termsAction: () -> Unit, protocolAction: () -> Unit) {
        protocolText.value = AgreementSpanHelper.buildAgreementText(termsAction, protocolAction)
    }

    /** Signs in again under the last login type with [token], the code kept from the last sign-in. */
    fun fastLogin(token: String) {
        viewModelScope.launch {
            CoroutineDelayHelper.login(ActionUtils.instance.getString(LoginFragment.tag, LoginType.PHONE.id), token, isFast = true)
        }
    }
}
