package viewmodel

import android.text.SpannableString
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.timeutil.AppUtilsKt.isHuaWeiStore
import app.timeutil.AppUtilsKt.isXiaomi
import app.timeutil.DeviceRomDetector
import app.util.AppEnv
import app.util.ChannelHolder
import span.AgreementSpanHelper
import usercenter.BaseLoginViewModel
import usercenter.R

/** View model of the quick-login dialog: the terms box, the agreement line and the phone maker's sign-in it offers. */
class FastLoginViewModel : BaseLoginViewModel() {

    /** Whether the terms box is ticked. */
    val checkedState = MutableLiveData(false)

    /** The name of the phone maker's sign-in that the dialog offers, as the dialog matches it; empty on other phones. */
    val thirdLoginName: LiveData<String> =
        MutableLiveData(makerLoginName(AppEnv.appContext.getString(R.string.login_huawei), AppEnv.appContext.getString(R.string.login_xiaomi)))

    /** The agreement line, the terms and the privacy policy tappable. */
    val agreementText = MutableLiveData<SpannableString>()

    fun setAgreementClickListeners(termsAction: () -> Unit, protocolAction: () -> Unit) {
        agreementText.value = AgreementSpanHelper.buildAgreementText(termsAction, protocolAction)
    }
}

/**
 * [huawei] on a Huawei phone with the app from Huawei's store, [xiaomi] on a Xiaomi phone with the app from Xiaomi's,
 * as the login page lists these sign-ins; else empty.
 */
internal fun makerLoginName(huawei: String, xiaomi: String): String = when {
    DeviceRomDetector.isEmui() && isHuaWeiStore(ChannelHolder.INSTANCE) -> huawei
    DeviceRomDetector.isMiui() && isXiaomi(ChannelHolder.INSTANCE) -> xiaomi
    else -> ""
}
