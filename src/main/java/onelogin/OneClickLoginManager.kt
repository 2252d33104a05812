package onelogin

import android.content.Intent
import app.util.AppEnv
import com.callenex.onelogin.sdk.OneLogin
import com.zenmenix.android.component_usercenter.UsercenterContainerActivity
import com.zenmenix.android.component_usercenter.login.service.LoginType
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch
import usercenter.CoroutineDelayHelper

/**
 * The carrier's one-click sign-in, for the OneClickLogin bus component. [getLoginAccessCode]'s type "1" signs in;
 * types "2" and "3" complete the phone number of an account that the server answered 10301/10310 ("2") or 10311
 * ("3") with its extend key and type.
 */
object OneClickLoginManager {

    fun init() {
        OneLogin.init(AppEnv.appContext)
    }

    /**
     * An access code is handed to the quick login, whose result the quick-login dialogs observe. Without one
     * (one-click sign-in not available), type "1" opens the login page and types "2" and "3" the page that
     * completes the number with the extend key and type, as the other logins do for those answers.
     */
    fun getLoginAccessCode(type: String, extendKey: String?, extendType: Int?, isFirstEnter: Boolean?) {
        OneLogin.requestAccessCode { success, message ->
            if (success) {
                CxApplication.applicationScope.launch {
                    CoroutineDelayHelper.login(LoginType.PHONE.id, message, isFast = true)
                }
            } else if (type == "1") {
                ComponentBus.with("Usercenter", "showLoginPage").callSync()
            } else {
                AppEnv.appContext.startActivity(Intent(AppEnv.appContext, UsercenterContainerActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    putExtra("PageKey", "ComplementMobile")
                    putExtra("key", extendKey)
                    extendType?.let { putExtra("type", it) }
                    putExtra("isRegistered", type == "3")
                })
            }
        }
    }

    fun quitActivity() {
        OneLogin.dismissAuthPage()
    }
}
