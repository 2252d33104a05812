package usercenter

import androidx.lifecycle.MutableLiveData
import auth.login.LoginService
import com.zenmenix.android.component_usercenter.login.service.LoginType
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.With
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * What the quick-login dialogs and the e-mail register page share: the login they start, the results of the quick
 * logins, the one-click login's page and the steps after a sign-in.
 */
object CoroutineDelayHelper {

    private val loginMessage = MutableLiveData<String>()

    /** Results of the logins started as quick logins, for the quick-login dialog that waits on them. */
    val fastLoginResults = MutableSharedFlow<ApiResult<UserInfo>>(extraBufferCapacity = 1)

    fun getLoginMessage(): MutableLiveData<String> = loginMessage

    /** Closes the one-click login's page, if it is open. */
    fun closeAuthPage() {
        ComponentBus.with("OneClickLogin", "quitActivity").callSync()
    }

    /** After a sign-in: the reader's rights are fetched again, as after any login. */
    fun finishLogin() {
        UsercenterComponent.requestAsyncPower()
    }

    /** After a registration, which signs the reader in: the same as [finishLogin]. */
    fun run() = finishLogin()

    /**
     * Signs in with the party of login type id [type] (WeChat, Weibo, QQ, Huawei, Xiaomi, the global account). A known
     * code in [data] (the global web login's, or the token kept from the last sign-in) goes to the user center as it
     * is; without one the party's own sign-in runs first. The captcha answer ([randStr], [scenes], [ticket]) is not
     * asked by the user center's third-party login. Other types sign nobody in. A quick login ([isFast]) also hands
     * its result to [fastLoginResults].
     */
    suspend fun login(
        type: String,
        data: String? = null,
        isFast: Boolean = false,
        randStr: String? = null,
        scenes: String? = null,
        ticket: String? = null,
    ): ApiResult<UserInfo> {
        val result = when (val loginType = LoginType.values().firstOrNull { it.id == type }) {
            LoginType.GLOBAL -> LoginService().loginByGlobal(data.orEmpty())
            LoginType.WX, LoginType.WB, LoginType.QQ, LoginType.HW, LoginType.XM ->
                if (data == null) LoginService().loginByThird(loginType)
                else LoginService().loginThird(type, AuthResult.Success(With.valueOf(loginType.name), Action.Login, data = data))
            else -> ApiResult()
        }
        if (isFast) {
            fastLoginResults.emit(result)
        }
        return result
    }
}
