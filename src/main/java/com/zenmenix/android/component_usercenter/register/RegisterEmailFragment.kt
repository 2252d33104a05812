/*
 * Runs the email registration screen, where the user enters an email, an emailed code and a
 * password, accepts the terms, and submits through RegisterViewModel. Text watchers and focus
 * listeners copy each field into the view model's LiveData and set or clear per-field error flags.
 * The countdown LiveData drives the enable state, colour and label of the code button. Clicks
 * bound through data binding validate the input, then call other components over ComponentBus or
 * open web pages. After a successful register the screen closes first and the toast follows.
 */
package com.zenmenix.android.component_usercenter.register

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_usercenter.R
import com.zenmenix.android.component_usercenter.areacode.BaseWithAreaCodeFragment
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import databinding.RegisterEmailBinding
import http.JsonUtil
import http.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import span.AgreementSpanHelper
import com.growingio.android.sdk.autoburry.VdsAgent
import usercenter.CoroutineDelayHelper
import app.util.DeviceInfo
import app.util.ToastUtils
import app.util.AppEnv
import viewmodel.RegisterViewModel
import app.timeutil.MaskingPasswordTransformation as DefaultPasswordTransformationMethod

/**
 * phone pre-fills the view model when it is not empty. isFromOneKey decides whether leaving this
 * screen finishes the whole activity or pops only this fragment.
 */
class RegisterEmailFragment(
    val phone: String = "",
    val isFromOneKey: Boolean = false
) :
    BaseWithAreaCodeFragment("邮箱注册页") {
    /**
     * Holds all field values, error flags and button styling, which the layout reads through
     * mBinding.vm.
     */
    private val viewModel by viewModels<RegisterViewModel>()
    /**
     * Assigned in onCreateView, so every member that touches it must run after the view exists.
     */
    private lateinit var mBinding: RegisterEmailBinding

    /**
     * The three login fields are written only by the success callback in onClickGlobalLogin, with
     * the values that callback receives.
     */
    private var loginState: String? = null
    private var loginAccessToken: String? = null
    private var loginExtraData: String? = null

    /**
     * The system back action and the layout's back button follow the same path.
     */
    override fun onBackPressed() {
        onClickBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Wiring eventHandler and vm lets the layout call this fragment's public methods and read
        // view-model state. Setting lifecycleOwner makes the bound LiveData update the views.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.register_email, container, false)
        mBinding.eventHandler = this
        mBinding.vm = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    /**
     * Suppressed because the root touch listener below consumes touches without calling
     * performClick.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FLAG_SECURE is set on the host activity's window, not just this view, so screenshots and
        // screen recording stay blocked for the whole activity outside debug mode.
        if (!AppEnv.debugMode) {
            val window: Window = requireActivity().window
            window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        // The picked pair is (name, code). For example, a pick with code "+86" posts true to
        // isMainland, and any other code posts false.
        areaCode.observe(viewLifecycleOwner) {
            (viewModel.areaName as MutableLiveData<String>).postValue(it.first)
            (viewModel.areaCode as MutableLiveData<String>).postValue(it.second)
            viewModel.isMainland.postValue(it.second == "+86")
        }
        // Returning true consumes every touch that reaches the root, so taps do not fall through
        // to views beneath this fragment.
        requireView().setOnTouchListener { _, _ ->
            true
        }
        if (phone.isNotEmpty()) {
            viewModel.phone.postValue(phone)
        }

        with(mBinding) {
            // A transparent highlight stops tapped link spans in the terms text from flashing a
            // background colour.
            cb.highlightColor = resources.getColor(android.R.color.transparent)
            cb.movementMethod = LinkMovementMethod.getInstance()
            // The two lambdas become the click targets of the terms and protocol spans, which need
            // LinkMovementMethod to receive taps.
            viewModel.initTermsText({ onClickTerms() }, { onClickProtocol() })
            initAreaCode()

            //邮箱
            userRegisterEmail.also { etv ->
                etv.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    VdsAgent.trackFocusChange(v, hasFocus)
                    // Validation runs only on focus loss, so the error shows after the user leaves
                    // the field, not while typing.
                    if (!hasFocus) {
                        viewModel.emailError
                            .postValue(!viewModel.isEmailValid(viewModel.email.value!!))
                    }
                }
                // The same watcher pattern repeats for the captcha and password fields.
                etv.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        s?.also {
                            if (s.isNotEmpty() && s.last() == ' ') {
                                s.delete(s.length - 1, s.length)
                            }
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Any edit clears the error flag, so an error raised on focus loss
                        // disappears as soon as the user types again.
                        viewModel.email.postValue(s.toString())
                        viewModel.emailNotEmpty.postValue(s.isNotEmpty())
                        viewModel.emailError.postValue(false)
                    }
                })
            }
            //获取到验证码
            viewModel.countdown.observe(viewLifecycleOwner) {
                // -1 shows the first-time label and 0 shows the resend label, both with the button
                // enabled. Any other value, such as 42, disables the button and shows that number
                // in the label.
                if (it != null && it == -1) {
                    mBinding.btnGetCode.isEnabled = true
                    viewModel.captchaBtnColor
                        .postValue(Color.parseColor("#FF1A5EE6"))
                    viewModel.captchaBtnText
                        .postValue(getString(R.string.banding_email_btn))
                    viewModel.voiceCaptchaText
                        .postValue(AgreementSpanHelper.buildPlainText(AppEnv.appContext.getString(R.string.resend_voice)))
                } else if (it != null && it == 0) {
                    // 0 marks the end of a countdown, so the label changes to resend.
                    mBinding.btnGetCode.isEnabled = true
                    viewModel.captchaBtnColor
                        .postValue(Color.parseColor("#FF1A5EE6"))
                    viewModel.captchaBtnText
                        .postValue(getString(R.string.resend_btn))
                    viewModel.voiceCaptchaText
                        .postValue(AgreementSpanHelper.buildPlainText(AppEnv.appContext.getString(R.string.resend_voice)))
                } else {
                    // While counting, the button is disabled, and that disabled state is also the
                    // guard checked in requestEmailCaptcha.
                    mBinding.btnGetCode.isEnabled = false
                    viewModel.captchaBtnColor
                        .postValue(viewModel.theme.value?.getColor("#FFCCCCCC", "#FFCCCCCC"))
                    viewModel.captchaBtnText
                        .postValue(getString(R.string.get_again_captcha_btn, it))
                    viewModel.voiceCaptchaText
                        .postValue(
                            AgreementSpanHelper.buildPlainText(
                                AppEnv.appContext.getString(R.string.resend_voice), true
                            )
                        )
                }
            }
            //验证码
            userRegisterLayoutCaptcha.also { etv ->
                etv.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    VdsAgent.trackFocusChange(v, hasFocus)
                    // Checked on focus loss, like the email field.
                    if (!hasFocus) {
                        viewModel.captchaError
                            .postValue(!viewModel.isCaptchaValid(viewModel.captcha.value!!))
                    }
                }
                etv.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        s?.also {
                            if (s.isNotEmpty() && s.last() == ' ') {
                                s.delete(s.length - 1, s.length)
                            }
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // The posted value is what onClickLogin later validates and submits.
                        viewModel.captcha.postValue(s.toString())
                        viewModel.captchaNotEmpty.postValue(s.isNotEmpty())
                        viewModel.captchaError.postValue(false)
                    }
                })
            }
            //密码显示隐藏
            viewModel.passwordVisible.observe(viewLifecycleOwner) {
                // HideReturnsTransformationMethod shows the password as plain text, and the
                // masking transformation hides it.
                if (it) {
                    userRegisterLayoutPassword.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    userRegisterLayoutPassword.transformationMethod =
                        DefaultPasswordTransformationMethod()
                }
                // Moves the cursor back to the end of the text after the transformation method
                // changes.
                userRegisterLayoutPassword.setSelection(userRegisterLayoutPassword.text.toString().length)
            }
            //点击软键盘上的按钮
            userRegisterLayoutPassword.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    // IME_NULL covers the Enter key, and IME_ACTION_DONE covers the keyboard's
                    // Done button.
                    if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                        (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?)?.also { imm ->
                            imm.hideSoftInputFromWindow(v.windowToken, 0)
                            // Submits the form directly from the keyboard, running the same checks
                            // as the register button.
                            onClickLogin()
                            // `also` is inline, so this returns from onEditorAction itself: false
                            // once the form is submitted, and true only when no InputMethodManager
                            // is found.
                            return false
                        }
                    }
                    return true
                }
            })

            //密码
            userRegisterLayoutPassword.also { etv ->
                etv.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
                    VdsAgent.trackFocusChange(v, hasFocus)
                    if (!hasFocus) {
                        viewModel.passwordError
                            .postValue(!viewModel.isPasswordValid(viewModel.password.value!!))
                    }
                }
                etv.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        s?.also {
                            if (s.isNotEmpty() && s.last() == ' ') {
                                s.delete(s.length - 1, s.length)
                            }
                        }
                    }

                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        viewModel.password.postValue(s.toString())
                        viewModel.passwordNotEmpty.postValue(s.isNotEmpty())
                        viewModel.passwordError.postValue(false)
                    }
                })
            }
        }
    }

    /**
     * 点击清除邮箱输入框
     */
    fun clearEmail() {
        mBinding.userRegisterEmail.setText("")
    }

    /**
     * 点击清除密码输入框
     */
    fun clearPassword() {
        mBinding.userRegisterLayoutPassword.setText("")
    }

    /**
     * 点击清除验证码输入框
     */
    fun clearCaptcha() {
        mBinding.userRegisterLayoutCaptcha.setText("")
    }

    /**
     * Hides the keyboard on both exit paths after the exit is started.
     */
    fun onClickBack() {
        // When opened from one-key login, this screen is the activity's content, so the whole
        // activity finishes with the pop transition animations.
        if (isFromOneKey) {
            lifecycleScope.launch(Dispatchers.Main) {
                activity?.apply {
                    finish()
                    ActivityNavigator.applyPopAnimationsToPendingTransition(this)
                }
            }
        } else {
            parentFragmentManager.popBackStack()
        }
        activity?.also {
            DeviceInfo.hideSoftInput(it)
        }
    }

    /**
     * 国家/地区点击事件
     */
    fun onClickSelectCountry() {
        showAreaCodePicker()
    }

    /**
     * 获取邮箱验证码
     */
    fun requestEmailCaptcha(voiceType: Int) {
        // A running countdown leaves the button disabled, which blocks a repeat request until the
        // countdown reaches 0.
        if (!mBinding.btnGetCode.isEnabled) {
            return
        }
        // A null email counts as empty, so it fails validation and is flagged.
        if (!viewModel.isEmailValid(viewModel.email.value ?: "")) {
            viewModel.emailError.postValue(true)
            DeviceInfo.showSoftInput(mBinding.userRegisterEmail, true)
            return
        }
        // callSync makes the request synchronously. The email goes in the phoneNumber slot, and
        // the area code is blank.
        ComponentBus.with("SafetyVerification", "bindEmailGetCaptcha").apply {
            params["phoneAreaCode"] = ""
            params["phoneNumber"] = viewModel.email.value!!
            params["type"] = 1
            // For example, voiceType 1 gives isVoice false, and any other value gives true.
            params["isVoice"] = voiceType != 1
            // Only a successful send starts the countdown, which then drives the button observer
            // in onViewCreated.
            params["successCallback"] = { eventId: String?, bizMode: String?, action: String? ->
                viewModel.startCountdown()
            }
        }.callSync()
    }

    /**
     * 跳转到海外账号登录
     */
    fun onClickGlobalLogin() {
        // The terms box must be checked before the verification page is shown.
        if (!mBinding.cb.isChecked) {
            ToastUtils.show(getString(R.string.component_usercenter_check_terms_and_protocol))
            return
        }
        ComponentBus.with("SafetyVerification", "showSafetyVerificationPage").apply {
            params["isLoginByGlobal"] = true
            // Runs after verification succeeds. It keeps the three returned values, records a
            // statistics event, then opens the login web page.
            params["successCallback"] = { state: String?, access_token: String?, extra_data: String? ->
                loginState = state
                loginAccessToken = access_token
                loginExtraData = extra_data
                lifecycleScope.launch {
                    //统计点击海外账号登录
                    ComponentBus.with("Statistics", "umEvent")
                        .params("eventId", "LoginZenmenixGlobal")
                        .call()
                    //跳转到海外账号登录页
                    ComponentBus.with("Content", "showContent").apply {
                        // requireActivity runs inside the coroutine, after the fragment could have
                        // been detached.
                        params["activity"] = requireActivity()
                        params["target"] = "outline"
                        params["url"] =
                            "https://partner.example/ext/login/net.html?app=1&backurl=https://user.example/user/third_party/loginCallback.html?state=eyJzdGF0ZSI6IlVTRVJfQ0VOVEVSXzU1RTM3OTgyODFBNTRENjA4NkJFQUYyNDhGNEU2MEY3In0%3D"
                        params["isShowMoreAction"] = false
                        params["isCanGoBack"] = false
                    }.call()
                }
            }
        }.callSync()
    }

    /**
     * 注册按钮点击事件
     */
    fun onClickLogin() {
        // The checks run in the order email, password, code, terms. Only the first failure is
        // flagged, and the keyboard opens on that field.
        if (!viewModel.isEmailValid(viewModel.email.value ?: "")) {
            viewModel.emailError.postValue(true)
            DeviceInfo.showSoftInput(mBinding.userRegisterEmail, true)
            return
        }
        if (!viewModel.isPasswordValid(viewModel.password.value ?: "")) {
            viewModel.passwordError.postValue(true)
            DeviceInfo.showSoftInput(mBinding.userRegisterLayoutPassword, true)
            return
        }
        if (!viewModel.isCaptchaValid(viewModel.captcha.value ?: "")) {
            viewModel.captchaError.postValue(true)
            DeviceInfo.showSoftInput(mBinding.userRegisterLayoutCaptcha, true)
            return
        }
        if (!mBinding.cb.isChecked) {
            ToastUtils.show(getString(R.string.component_usercenter_check_terms_and_protocol))
            return
        }
        // Every result, whether success or failure, dismisses the dialog before it is handled.
        showLoadingDialog()
        viewModel.register().observe(viewLifecycleOwner) {
            dismissLoadingDialog()
            if (it != null) {
                if (it.isSuccess) {
                    // The screen is left before the success toast. The queued work in
                    // CoroutineDelayHelper runs after 1000 ms, in the application's scope, as the
                    // screen is gone by then.
                    onClickBack()
                    //添加邮箱成功
                    ToastUtils.show(R.string.add_mail_success)
                    CxApplication.applicationScope.launch(Dispatchers.Main) {
                        delay(1000)
                        CoroutineDelayHelper.run()
                    }
                } else {
                    // Only these three codes lead to the one-click-login handoff. Every other
                    // failure shows the server message, if there is one.
                    if (it.code == 10301 || it.code == 10310 || it.code == 10311) {
                        // The map in data is serialized to JSON so Moshi can parse it as UserInfo.
                        val jsonObject = JSONObject(it.data!! as Map<*, *>)
                        val json = jsonObject.toString()
                        val type = object : TypeToken<UserInfo>() {}.type
                        var userInfo: UserInfo? = null
                        if (type != null) {
                            userInfo = JsonUtil.moshi.adapter<UserInfo>(type)
                                .fromJson(json)
                        }
                        // If UserInfo has no extend object, the code falls back to the plain
                        // message toast.
                        val extend = userInfo?.extend
                        if (extend != null) {
                            // The extend key and type are passed to the one-click login component
                            // with access-code type "3".
                            ComponentBus.with("OneClickLogin", "getLoginAccessCode").apply {
                                params["type"] = "3"
                                params["extendKey"] = extend.key
                                params["extendType"] = extend.type
                            }.callSync()
                        } else {
                            it.msg?.also { msg -> ToastUtils.show(msg) }
                        }
                    } else {
                        it.msg?.also { msg -> ToastUtils.show(msg) }
                    }
                }
            }
        }
    }

    /**
     * 跳转说明页
     */
    fun onClickProtocol() {
        // Opens the privacy page in the content component with the more-action menu and back
        // navigation turned off. onClickTerms and the register-rules link do the same with their
        // own pages.
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent").apply {
                params["activity"] = requireActivity()
                params["target"] = "outline"
                params["url"] = "https://corp.example/priv-andriod/"
                params["isShowMoreAction"] = false
                params["isCanGoBack"] = false
            }.call()
        }
    }

    /**
     * 条款点击事件
     */
    fun onClickTerms() {
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent").apply {
                params["activity"] = requireActivity()
                params["target"] = "outline"
                params["url"] = "https://corp.example/item-mobile/"
                params["isShowMoreAction"] = false
                params["isCanGoBack"] = false
            }.call()
        }
    }

    /**
     * 跳转到注册规则
     */
    fun userRegisterLayoutRegisterGroup() {
        // Like the global login, the rules page opens only when the terms box is checked.
        if (!mBinding.cb.isChecked) {
            ToastUtils.show(getString(R.string.component_usercenter_check_terms_and_protocol))
            return
        }
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent").apply {
                params["activity"] = requireActivity()
                params["target"] = "outline"
                params["url"] = "https://user.example/m/register-ins.html"
                params["isShowMoreAction"] = false
                params["isCanGoBack"] = false
            }.call()
        }
    }

    /**
     * 点击复选框
     */
    fun onClickCheckbox() {
        // Toggles the check state, which the terms checks in onClickLogin, onClickGlobalLogin and
        // the register-rules link all read.
        mBinding.cb.isChecked = !mBinding.cb.isChecked
    }
}
