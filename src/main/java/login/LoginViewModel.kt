/*
 * Holds the login screen's state as LiveData fields that the view binds to, and runs phone,
 * password and third-party logins through one LoginService. The login method returns a fresh
 * LiveData on each call, and its block reads the phone, captcha and password fields when it runs.
 * loadLoginTypes rebuilds the plain loginTypes list from a JSON string array in the app info,
 * filtered by ROM and channel checks, with email and wechat as the fallback. setActions must
 * supply both callbacks before changeCheckText is first observed. startCaptchaTimer posts a
 * one-second countdown into captchaCountdown.
 */
package login

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import auth.login.LoginService
import com.zenmenix.android.component_usercenter.login.LoginFragment
import com.zenmenix.android.component_usercenter.login.service.LoginType
import com.zenmenix.android.component_usercenter.login.service.LoginTypeInfo
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_component.init.LibInitializer
import com.zenmenix.android.lib_core.api.ApiResult
import http.TypeToken
import http.JsonUtil
import http.NetworkLiveData
import app.timeutil.DeviceRomDetector
import app.timeutil.AppUtilsKt.isHuaWeiStore
import app.timeutil.AppUtilsKt.isXiaomi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import span.AgreementSpanHelper
import theme.ThemeColors
import usercenter.BaseLoginViewModel
import usercenter.DrawableIds
import usercenter.StringIds
import usercenter.UsercenterComponent
import app.util.ActionUtils
import app.util.ChannelHolder
import app.util.AppEnv

/**
 * LoginViewModel
 * 登录页面
 */
class LoginViewModel : BaseLoginViewModel() {

    /**
     * Written only through setActions and read with !! in changeCheckText, so it must be non-null
     * before that LiveData becomes active.
     */
    var agreementAction: (() -> Unit)? = null
        private set
    var privacyAction: (() -> Unit)? = null
        private set
    /**
     * Reset to the current time at the start of every login call, including third-party logins.
     */
    var loginTimestamp: Long = 0
    /**
     * Loaded once from the application context when the ViewModel is built, and reused by
     * loginBgView for every theme change.
     */
    val loginBgDrawable: Drawable? = ContextCompat.getDrawable(
        AppEnv.appContext,
        DrawableIds.loginBg
    )
    /**
     * Keeps following themeObservable while observed, and emits loginBgDrawable only for
     * ThemeColors.Day; every other theme emits null.
     */
    val loginBgView = liveData {
        emitSource(themeObservable().map {
            return@map if (it == ThemeColors.Day) {
                loginBgDrawable
            } else {
                null
            }
        })
    }
    /**
     * Both drawables are resolved once at construction, like loginBgDrawable.
     */
    val darkBgDrawable: Drawable? = ContextCompat.getDrawable(
        AppEnv.appContext,
        DrawableIds.darkBg
    )
    val lightBgDrawable: Drawable? = ContextCompat.getDrawable(
        AppEnv.appContext,
        DrawableIds.lightBg
    )


    /**
     * 当前国家地区
     */
    val phoneAreaHint = MutableLiveData<String>("")

    /**
     * 当前国家地区代码
     */
    val phoneAreaCode = MutableLiveData<String>("")

    /**
     * 同意/验证码登入同意
     */
    val agreementChecked = MutableLiveData<Boolean>(true)

    /**
     * 手机号输入
     */
    val phoneNumber = MutableLiveData<String>("")

    /**
     * 验证码已发送
     */
    val captchaSent = MutableLiveData<Boolean>(false)

    /**
     * 手机号验证码使能
     */
    val captchaEnabled = MutableLiveData<Boolean>(false)

    /**
     * 手机号错误显示
     */
    val phoneNumberError = MutableLiveData<String>("")

    /**
     * 主题色
     */
    val themeColor = MutableLiveData<Int>(Color.parseColor("#FF1A5EE6"))

    /**
     * 手机号验证码
     */
    val phoneCaptcha = MutableLiveData<String>("")

    /**
     * 验证码发送中
     */
    val codeSent = MutableLiveData<Boolean>(false)

    /**
     * 验证码计时执行中
     */
    val codeTimerActive = MutableLiveData<Boolean>(false)

    /**
     * 密码
     */
    val password = MutableLiveData<String>("")

    /**
     * 隐私协议同意
     */
    val privacyChecked = MutableLiveData<Boolean>(false)

    /**
     * 密码/验证码登入切换
     */
    val smsLoginMode = MutableLiveData<Boolean>(false)

    /**
     * 密码明文/暗文
     */
    val passwordVisible = MutableLiveData<Boolean>(false)

    /**
     * 为 true 时验证码登入, 否则密码登入
     */
    val agreementAccepted = MutableLiveData<Boolean>(true)

    /**
     * Holds the same LiveData instance as UsercenterComponent.globalTokenLiveData, so its
     * observers see component-wide token changes.
     */
    val bindTitle = UsercenterComponent.globalTokenLiveData

    /**
     * 是否登入
     */
    val privacyTip = UsercenterComponent.isLoginLiveData

    /**
     * The single service instance behind all three login paths in login.
     */
    private val authRepository = LoginService()

    /**
     * 验证码计时
     */
    val captchaCountdown = MutableLiveData<Int>(-1)

    /**
     * 协议文字
     */
    val changeCheckText = liveData {
        // The block runs when the LiveData is first observed; if either callback is still null at
        // that point, the !! throws.
        val captchaText =
            AgreementSpanHelper.buildAgreementText(agreementAction!!, privacyAction!!)
        emit(captchaText)
    }


    /**
     * 收不到验证码文字处理
     */
    val changeVoiceText = liveData {
        // Built once from a string resource, with no click callbacks attached.
        val voiceText =
            AgreementSpanHelper.buildPlainText(AppEnv.appContext.getString(StringIds.phoneGetVoice))
        emit(voiceText)
    }

    /**
     * A plain list, not LiveData, so observers get no notice when it changes and must read it
     * after loadLoginTypes returns.
     */
    val loginTypes = mutableListOf<LoginTypeInfo>()

    fun setActions(agreementAction: (() -> Unit)?, privacyAction: (() -> Unit)?) {
        this.agreementAction = agreementAction
        this.privacyAction = privacyAction
    }

    /**
     * Holds the most recent clicked view, posted from onViewClick so the screen can react to it.
     */
    val viewClickEvent = MutableLiveData<View>()

    /**
     * Each call builds a new LiveData whose block runs only once it is observed, and it emits
     * exactly one ApiResult. A null type selects phone login; any other type goes to the
     * third-party path with authCode.
     */
    fun login(type: LoginType? = null, authCode: String? = null) = liveData<ApiResult<UserInfo>> {
        loginTimestamp = System.currentTimeMillis()
        val loginResult = when (type) {
            null -> {
                // Only an exact true picks the captcha login. False or null falls back to account
                // and password. The !! reads hold because these fields start as "" unless set to
                // null.
                if (agreementAccepted.value == true) {
                    authRepository.loginByCaptcha(
                        phoneAreaCode.value!!,
                        phoneNumber.value!!,
                        phoneCaptcha.value!!
                    )
                } else {
                    authRepository.loginByAccount(
                        phoneAreaCode.value!!,
                        phoneNumber.value!!,
                        password.value!!
                    )
                }
            }

            else -> {
                // authCode is passed through unchecked and may be null.
                authRepository.loginByThird(type, authCode)
            }
        }

        emit(loginResult)
    }

    /**
     * Clearing first keeps repeated calls from stacking duplicate entries.
     */
    fun loadLoginTypes() {
        loginTypes.clear()
        // With no network, the default email and wechat entries are used without reading the app
        // info.
        if (!NetworkLiveData.INSTANCE.isConnected()) {
            addDefaultLoginTypes()
            return
        }

        // A null appInfo returns here and leaves the list empty, without the defaults.
        val appInfo = LibInitializer.appInfo ?: return
        // A missing key yields "", which takes the default path below.
        val loginAndBind = appInfo.optString(LOGIN_AND_BIND, "")
        if (loginAndBind.isNullOrEmpty()) {
            addDefaultLoginTypes()
            return
        }

        // The TypeToken subclass keeps the List<String> generic type so Moshi can parse the JSON
        // array.
        val typeToken = object : TypeToken<List<String>>() {}.type
        val list: List<String>? =
            if (typeToken == null) null else JsonUtil.moshi.adapter<List<String>>(typeToken).fromJson(loginAndBind)
        // The elvis adds defaults only when parsing gives null; run otherwise returns Unit. The
        // return inside run exits loadLoginTypes itself.
        list?.run {
            if (isEmpty()) {
                addDefaultLoginTypes()
                return
            }
            
            // Entries are added in JSON order. Unknown names are skipped, and repeated names add
            // repeated entries. Each entry's flag is true when the string stored under
            // LoginFragment.tag equals that type's id.
            forEach {
                when (it) {
                    "email" -> {
                        loginTypes.add(
                            LoginTypeInfo(
                                "email",
                                ContextCompat.getDrawable(AppEnv.appContext, DrawableIds.email),
                                ActionUtils.instance.getString(LoginFragment.tag, "") ==
                                        LoginType.EMAIL.id
                            )
                        )
                    }

                    "wechat" -> {
                        loginTypes.add(
                            LoginTypeInfo(
                                "wechat",
                                ContextCompat.getDrawable(AppEnv.appContext, DrawableIds.wechat),
                                ActionUtils.instance.getString(LoginFragment.tag, "") ==
                                        LoginType.WX.id
                            )
                        )
                    }

                    "xiaomi" -> {
                        // Added only when the device is MIUI and the channel passes isXiaomi;
                        // failing either check skips just this element.
                        if (!DeviceRomDetector.isMiui() || !isXiaomi(ChannelHolder.INSTANCE)) return@forEach

                        loginTypes.add(
                            LoginTypeInfo(
                                "xiaomi",
                                ContextCompat.getDrawable(AppEnv.appContext, DrawableIds.xiaomi),
                                ActionUtils.instance.getString(LoginFragment.tag, "") ==
                                        LoginType.XM.id
                            )
                        )
                    }
                    "huawei" -> {
                        // Same rule as xiaomi, using the EMUI check and isHuaWeiStore.
                        if (!DeviceRomDetector.isEmui() || !isHuaWeiStore(ChannelHolder.INSTANCE)) return@forEach

                        loginTypes.add(
                            LoginTypeInfo(
                                "huawei",
                                ContextCompat.getDrawable(AppEnv.appContext, DrawableIds.huawei),
                                ActionUtils.instance.getString(LoginFragment.tag, "") ==
                                        LoginType.HW.id
                            )
                        )
                    }
                    "sinaWeibo" -> {
                        loginTypes.add(
                            LoginTypeInfo(
                                "sinaWeibo",
                                ContextCompat.getDrawable(AppEnv.appContext, DrawableIds.sinaWeibo),
                                ActionUtils.instance.getString(LoginFragment.tag, "") ==
                                    LoginType.WB.id
                            )
                        )
                    }

                    "QQ" -> {
                        loginTypes.add(
                            LoginTypeInfo(
                                "QQ",
                                ContextCompat.getDrawable(AppEnv.appContext, DrawableIds.qq),
                                ActionUtils.instance.getString(LoginFragment.tag, "") ==
                                    LoginType.QQ.id
                            )
                        )
                    }

                    "zenmenixGlobal" -> {
                        loginTypes.add(
                            LoginTypeInfo(
                                "zenmenixGlobal",
                                ContextCompat.getDrawable(
                                    AppEnv.appContext,
                                    DrawableIds.zenmenixGlobal
                                ),
                                ActionUtils.instance.getString(LoginFragment.tag, "") ==
                                    LoginType.GLOBAL.id
                            )
                        )
                    }
                }
            }
        } ?: addDefaultLoginTypes()
    }

    /**
     * Posts 60, 59, … 0, which is 61 values one second apart, then waits one more second before
     * the loop ends. postValue is required because this runs on Dispatchers.Default. Each call
     * starts another coroutine, and all of them are cancelled with viewModelScope.
     */
    fun startCaptchaTimer() {
        viewModelScope.launch(Dispatchers.Default) {
            var count = 60
            do {
                captchaCountdown.postValue(count)
                count--
                delay(1000)
            } while (count >= 0)
        }
    }

    /**
     * Null counts as true, so the first toggle from null gives false. postValue applies the new
     * value later on the main thread, so a read right after still sees the old value.
     */
    fun toggleAgreement() {
        agreementAccepted.postValue(!(agreementAccepted.value ?: true))
    }

    /**
     * Null counts as false, so toggling from null gives true; the update arrives asynchronously,
     * as in toggleAgreement.
     */
    fun togglePasswordVisible() {
        passwordVisible.postValue(!(passwordVisible.value ?: false))
    }

    /**
     * Posting lets this be called from any thread; only the last view posted before delivery is
     * seen.
     */
    fun onViewClick(v: View) {
        viewClickEvent.postValue(v)
    }

    /**
     * Appends without clearing, and applies no ROM or channel checks.
     */
    fun addDefaultLoginTypes() {
        loginTypes.add(
            LoginTypeInfo(
                "email",
                ContextCompat.getDrawable(AppEnv.appContext, DrawableIds.email),
                ActionUtils.instance.getString(LoginFragment.tag, "") ==
                        LoginType.EMAIL.id
            )
        )

        loginTypes.add(
            LoginTypeInfo(
                "wechat",
                ContextCompat.getDrawable(AppEnv.appContext, DrawableIds.wechat),
                ActionUtils.instance.getString(LoginFragment.tag, "") ==
                        LoginType.WX.id
            )
        )
    }

    companion object {
        /**
         * The app-info key whose value is the JSON string array of login type names.
         */
        private const val LOGIN_AND_BIND = "loginAndBind"
    }
}
