/*
 * Runs a sign-in screen where the user logs in with a phone number plus either an SMS captcha or a
 * password, or with an email or third-party login type. The layout is data-bound to this fragment
 * and to LoginViewModel. TextWatchers and focus listeners push input and error flags into
 * view-model LiveData, and observers on view-model LiveData drive the captcha button, password
 * masking, the login-type panel and closing the page. Every login path ends in a LiveData from
 * viewModel.login observed with loginObserver, which reports timing and then finishes the activity
 * or opens a follow-up page. Statistics, captcha dialogs and web pages are all reached through
 * ComponentBus requests.
 */
package com.zenmenix.android.component_usercenter.login

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import androidx.recyclerview.widget.LinearLayoutManager
import app.timeutil.DeviceRomDetector
import app.timeutil.MaskingPasswordTransformation
import app.timeutil.AppUtilsKt.isHuaWeiStore
import app.timeutil.AppUtilsKt.isXiaomi
import app.databinding.LoginLayoutBinding
import layout.LoginTypeLayoutHelper
import app.login.ui.LoginTypeAdapter
import login.LoginViewModel
import app.util.ActionUtils
import app.util.AppEnv
import app.util.ChannelHolder
import app.util.DeviceInfo
import app.util.ToastUtils
import util.dipToPx
import com.zenmenix.android.component_usercenter.UsercenterContainerActivity
import com.zenmenix.android.component_usercenter.areacode.BaseWithAreaCodeFragment
import com.zenmenix.android.component_usercenter.email.LoginEmailFragment
import com.zenmenix.android.component_usercenter.login.service.LoginType
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.component_usercenter.password.LanvaVikFragment
import com.zenmenix.android.component_usercenter.register.RegisterFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import usercenter.AnimRes
import usercenter.LayoutIds
import usercenter.StringIds
import usercenter.UsercenterComponent

/**
 * Login page hosted by an activity; the "UserLogin" argument goes to BaseWithAreaCodeFragment,
 * which supplies areaCode, dismissAreaCodePanel and the loading dialog used here.
 */
class LoginFragment : BaseWithAreaCodeFragment("UserLogin") {
    /**
     * Assigned in onCreateView; every handler below reads it, so none may run before the view is
     * created.
     */
    private lateinit var binding: LoginLayoutBinding
    /**
     * Scoped to this fragment, so child pages replaced into childFragmentManager do not share it
     * through this delegate.
     */
    private val viewModel by viewModels<LoginViewModel>()

    companion object {
        private val TAG = "Auth.Login"
        val tag: String
            get() = TAG
    }

    /**
     * Shared by every login call, whether phone, token or third-party. A null result is ignored
     * after the dialog is dismissed and timing is reported.
     */
    private val loginObserver = Observer<ApiResult<UserInfo>> { result ->
        dismissLoadingDialog()
        // 统计
        val callRequest = ComponentBus.with("Statistics", "calculateRunningTime")
        // Sends the start time kept by the view model so the statistics component can compute how
        // long the login took; callSync runs before the result is handled.
        callRequest.params.put("startTime", viewModel.loginTimestamp)
        callRequest.params.put("eventId", "RTDynamicAccountLogin")
        callRequest.callSync()

        result?.let {
            if (it.isSuccess) {
                // On success the activity is closed first; the toast and requestAsyncPower then
                // run without the page.
                finishActivity()
                ToastUtils.show(StringIds.loginSuccess)
                UsercenterComponent.requestAsyncPower()
            } else when (it.code) {
                // For either of these two codes the user is sent to the ComplementMobile page as
                // not yet registered. It relies on data.extend being present; if it is null, the
                // !! throws.
                10301, 10310 -> {
                    UsercenterComponent.requestAsyncPower()
                    // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is
                    // needed to start the container activity from it.
                    val intent = Intent(AppEnv.appContext, UsercenterContainerActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("key", it.data!!.extend!!.key)
                    intent.putExtra("type", it.data!!.extend!!.type)
                    intent.putExtra("isRegistered", false)
                    intent.putExtra("PageKey", "ComplementMobile")
                    AppEnv.appContext.startActivity(intent)
                }

                // Same page as above, but isRegistered is true and requestAsyncPower is not
                // called.
                10311 -> {
                    val intent = Intent(AppEnv.appContext, UsercenterContainerActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.putExtra("key", it.data!!.extend!!.key)
                    intent.putExtra("type", it.data!!.extend!!.type)
                    intent.putExtra("isRegistered", true)
                    intent.putExtra("PageKey", "ComplementMobile")
                    AppEnv.appContext.startActivity(intent)
                }

                else -> {
                    // Any other failure code only shows the server message, and only when one is
                    // present; the page stays open.
                    it.msg?.let {
                        ToastUtils.show(it)
                    }
                }
            }
        }
    }

    /**
     * Back closes the whole activity rather than popping a fragment, and resets the
     * switch_login_from_free_channel preference to false.
     */
    override fun onBackPressed() {
        finishActivity()
        ActionUtils.instance.putBoolean("switch_login_from_free_channel", false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<LoginLayoutBinding>(inflater, LayoutIds.login, container, false)
        // The layout calls the public onClick… methods through this fragment variable;
        // lifecycleOwner lets the bound LiveData expressions refresh.
        binding.setFragment(this)
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Posting an empty token here cannot trigger a login, because onLoginTokenChanged skips
        // empty values.
        UsercenterComponent.globalTokenLiveData.postValue("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // FLAG_SECURE applies to the host activity's whole window, so the screen cannot be
        // captured or recorded while it is set.
        addBackPressCallback()
        // 避免截屏
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // 更新输入框区号
        areaCode.observe(viewLifecycleOwner) {
            // Each area-code choice from the base class is copied into the view model; see
            // onAreaCodeChanged.
            onAreaCodeChanged(it)
        }
        viewModel.viewClickEvent.observe(viewLifecycleOwner) {
            // viewClickEvent carries the view the login-type panel should be anchored under.
            onPanelAnchorChanged(it)
        }
        viewModel.privacyTip.observe(viewLifecycleOwner) {
            onFinishRequested(it)
        }
        // loadLoginTypes is called before setupLoginTypes, which reads loginTypes and its size
        // once when it builds the adapter and the layout.
        viewModel.loadLoginTypes()
        setupLoginTypes()
        // 协议移动方法
        binding.agreementCheckBox.movementMethod = LinkMovementMethod.getInstance()
        // Hands the view model callbacks for the two agreement links so that clicks on the
        // checkbox text open the right pages.
        viewModel.setActions({ onClickTerms() }, { onClickProtocol() })
        // 设置下划线
        binding.regHaveAccountText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        // 设置抗锯齿
        binding.regHaveAccountText.paint.isAntiAlias = true


        // 输入框焦点变更事件, phone
        binding.userLoginLayoutPhone.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onPhoneFocusChanged(view, hasFocus)
        }
        // 输入框文本变更事件，phone
        binding.userLoginLayoutPhone.addTextChangedListener(object : TextWatcher {
            // The three TextWatchers share one pattern: afterTextChanged strips one trailing
            // space. Editing the Editable re-enters the watcher, so a run of trailing spaces is
            // removed one at a time, and onTextChanged then posts the trimmed text. Spaces inside
            // the text are kept.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // 检测到空格主动去除
                if (s != null && s.isNotEmpty() && s[s.length - 1] == ' ') {
                    s.delete(s.length - 1, s.length)
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // postValue is used, so rapid edits collapse to the latest value before observers
                // see it.
                viewModel.phoneNumber.postValue(s.toString())
                // captchaSent here only means the phone field is not empty.
                viewModel.captchaSent.postValue(s.isNotEmpty())
                // 文本改变后清除手机号错误样式
                viewModel.captchaEnabled.postValue(false)
            }
        })


        // 电话号码获取验证码
        viewModel.captchaCountdown.observe(viewLifecycleOwner) {
            onCaptchaCountdownChanged(it)
        }

        // 输入框事件，captcha
        binding.userLoginLayoutCaptcha.setOnEditorActionListener { view, id, event ->
            onCaptchaEditorAction(view, id, event)
        }

        // 输入框焦点变更事件，captcha
        binding.userLoginLayoutCaptcha.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onCaptchaFocusChanged(view, hasFocus)
        }

        // 输入框文本变更事件，captcha
        binding.userLoginLayoutCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // 检测到空格主动去除
                if (s != null && s.isNotEmpty() && s[s.length - 1] == ' ') {
                    s.delete(s.length - 1, s.length)
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Same pattern for the captcha field: store the text, set codeSent from
                // non-emptiness, and clear the codeTimerActive flag that a failed captcha check
                // sets.
                viewModel.phoneCaptcha.postValue(s.toString())
                viewModel.codeSent.postValue(s.isNotEmpty())
                viewModel.codeTimerActive.postValue(false)
            }
        })

        // 密码显隐处理
        viewModel.passwordVisible.observe(viewLifecycleOwner) {
            onPasswordVisibilityChanged(it)
        }

        // 输入框事件，password
        binding.userLoginLayoutPassword.setOnEditorActionListener { view, id, event ->
            onPasswordEditorAction(view, id, event)
        }

        // 输入框焦点变更事件，password
        binding.userLoginLayoutPassword.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onPasswordFocusChanged(view, hasFocus)
        }

        // 输入框文本变更事件，password
        binding.userLoginLayoutPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // 检测到空格主动去除
                if (s != null && s.isNotEmpty() && s[s.length - 1] == ' ') {
                    s.delete(s.length - 1, s.length)
                }
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Same pattern for the password: privacyChecked follows non-emptiness, and
                // smsLoginMode, which a failed password check sets, is cleared.
                viewModel.password.postValue(s.toString())
                viewModel.privacyChecked.postValue(s.isNotEmpty())
                viewModel.smsLoginMode.postValue(false)
            }

        })

        // 登录
        viewModel.bindTitle.observe(viewLifecycleOwner) { onLoginTokenChanged(it) }
    }


    fun clearCaptchaInput() {
        binding.userLoginLayoutCaptcha.setText("")
    }

    fun clearPhoneInput() {
        binding.userLoginLayoutPhone.setText("")
    }

    fun clearPasswordInput() {
        binding.userLoginLayoutPassword.setText("")
    }

    /**
     * The change reaches the field through the passwordVisible observer, not directly.
     */
    fun onClickTogglePassword() {
        viewModel.togglePasswordVisible()
    }


    fun dismissPage() {
        // Hides the keyboard and the area-code panel but does not close the page.
        activity?.let { DeviceInfo.hideSoftInput(it) }
        dismissAreaCodePanel()
    }

    /**
     * Called from the layout. Per the isVoice line, 1 asks for a text captcha and any other value
     * asks for a voice one.
     */
    fun onClickGetPhoneCaptcha(what: Int) {
        // While a countdown runs the button is disabled, so repeated taps do nothing.
        if (!binding.captchaButton.isEnabled) {
            return
        }
        // Needs phoneAreaCode to hold a value, since the !! throws on null. On a failed check the
        // error flag is set and the keyboard is brought back to the phone field.
        if (!viewModel.isPhoneValid(viewModel.phoneAreaCode.value!!, viewModel.phoneNumber.value ?: "")) {
            viewModel.captchaEnabled.postValue(true)
            DeviceInfo.showSoftInput(binding.userLoginLayoutPhone, true)
            return
        }
        lifecycleScope.launch {
            val request = ComponentBus.with("Dialog", "showCaptchaDialog")
            request.params["fragment"] = this@LoginFragment
            // The dialog gets the area code and number read from the views and trimmed of spaces
            // and control characters, not the view-model copies.
            request.params["phoneAreaCode"] = binding.areaCodeText.text.toString().trim { it <= ' ' }
            request.params["phoneNumber"] = binding.userLoginLayoutPhone.text.toString().trim { it <= ' ' }
            request.params["type"] = 11
            request.params["isVoice"] = what != 1
            // The dialog calls this when it finishes, which starts the countdown that feeds
            // onCaptchaCountdownChanged.
            request.params["onComplete"] = {
                viewModel.startCaptchaTimer()
            }
            request.call()
        }
    }

    /**
     * -1 and 0 both enable the button; -1 shows the first-request label and 0 the resend label.
     * Any other value, e.g. 42, disables the button, greys it and formats the countdown string
     * with 42.
     */
    private fun onCaptchaCountdownChanged(value: Int?) {
        if (value == -1) {
            binding.captchaButton.isEnabled = true
            viewModel.themeColor.postValue(Color.parseColor("#FF1A5EE6"))
            viewModel.phoneNumberError.postValue(getString(StringIds.getCaptcha))
        } else if (value == 0) {
            binding.captchaButton.isEnabled = true
            viewModel.themeColor.postValue(Color.parseColor("#FF1A5EE6"))
            viewModel.phoneNumberError.postValue(getString(StringIds.resendCaptcha))
        } else {
            binding.captchaButton.isEnabled = false
            // The grey comes from the current theme when one is set; with no theme, null is
            // posted.
            viewModel.themeColor.postValue(viewModel.theme.value?.getColor("#FFCCCCCC", "#FFCCCCCC"))
            viewModel.phoneNumberError.postValue(getString(StringIds.captchaCountdown, value))
        }
    }

    /**
     * Checks run in order and stop at the first failure: phone, then the password or captcha
     * depending on mode, then the agreement checkbox. Only when all pass is the loading dialog
     * shown and a login started.
     */
    fun onClickLogin() {
        val loginRequest = ComponentBus.with("Statistics", "umEvent")
        loginRequest.params["eventId"] = "LoginDefault"
        loginRequest.callSync()
        if (!viewModel.isPhoneValid(viewModel.phoneAreaCode.value!!, viewModel.phoneNumber.value ?: "")) {
            viewModel.captchaEnabled.postValue(true)
            DeviceInfo.showSoftInput(binding.userLoginLayoutPhone, true)
            return
        }
        // agreementAccepted false means password mode. A null value counts as true, which is
        // captcha mode, for validation.
        if (!(viewModel.agreementAccepted.value ?: true) && !viewModel.isPasswordValid(viewModel.password.value ?: "")) {
            viewModel.smsLoginMode.postValue(true)
            DeviceInfo.showSoftInput(binding.userLoginLayoutPassword, true)
            return
        }
        // In captcha mode the captcha is checked instead, and codeTimerActive marks the error.
        if ((viewModel.agreementAccepted.value ?: true) && !viewModel.isCaptchaValid(viewModel.phoneCaptcha.value ?: "")) {
            viewModel.codeTimerActive.postValue(true)
            DeviceInfo.showSoftInput(binding.userLoginLayoutCaptcha, true)
            return
        }
        if (!binding.agreementCheckBox.isChecked) {
            activity?.let { DeviceInfo.hideSoftInput(it) }
            ToastUtils.show(getString(StringIds.checkTermsAndProtocol))
            return
        } else {
            val clickRequest = ComponentBus.with("Statistics", "umEvent")
            // Here only an exact true picks the passwordless event name, so a null value logs the
            // password event.
            clickRequest.params["eventId"] =
                if (viewModel.agreementAccepted.value == true) "MobilePasswordLessLoginClick" else "MobilePasswordLoginClick"
            clickRequest.callSync()

            showLoadingDialog()
            // A fresh LiveData is observed on each tap, bound to the view lifecycle so it is
            // removed when the view is destroyed.
            viewModel.login().observe(viewLifecycleOwner, loginObserver)
        }
    }

    fun toggleTermsCheck() {
        binding.agreementCheckBox.isChecked = !binding.agreementCheckBox.isChecked
    }

    fun onClickRegister() {
        activity?.let { DeviceInfo.hideSoftInput(it) }
        val request = ComponentBus.with("Statistics", "umEvent")
        request.params["eventId"] = "SigninEntranceClick"
        request.callSync()

        // Register, email and LanvaVik pages all replace the root view inside childFragmentManager
        // with the same animations. They are added to the back stack under their class name, so
        // back returns to this form.
        childFragmentManager.beginTransaction()
            // 切换动画
            .setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit)
            // 添加返回栈
            .addToBackStack(RegisterFragment::class.java.simpleName)
            .replace(
                binding.root.id,
                RegisterFragment(
                    viewModel.phoneNumber.value
                        ?: ""
                )
            )
            .commit()

    }

    // 切换登录方式前清除错误状态
    fun onClickSwitchLoginMode() {
        // Clears both the captcha and password error flags before toggleAgreement, which switches
        // the mode the login checks read.
        viewModel.codeTimerActive.postValue(false)
        viewModel.smsLoginMode.postValue(false)
        viewModel.toggleAgreement()
    }

    fun onClickProtocol() {
        // Opens a web page through the Content component with the more-actions menu and back
        // navigation both disabled; onClickTerms and onClickHelp use the same request with another
        // page.
        lifecycleScope.launch {
            val request = ComponentBus.with("Content", "showContent")
            request.params["activity"] = requireActivity()
            request.params["target"] = "outline"
            request.params["url"] = "https://corp.news.example/priv-andriod/"
            request.params["isShowMoreAction"] = false
            request.params["isCanGoBack"] = false
            request.call()
        }
    }

    fun onClickTerms() {
        lifecycleScope.launch {
            val request = ComponentBus.with("Content", "showContent")
            request.params["activity"] = requireActivity()
            request.params["target"] = "outline"
            request.params["url"] = "https://corp.news.example/item-mobile/"
            request.params["isShowMoreAction"] = false
            request.params["isCanGoBack"] = false
            request.call()
        }
    }

    fun onClickHelp() {
        lifecycleScope.launch {
            val request = ComponentBus.with("Content", "showContent")
            request.params["activity"] = requireActivity()
            request.params["target"] = "outline"
            request.params["url"] = "https://corp.news.example/m/help"
            request.params["isShowMoreAction"] = false
            request.params["isCanGoBack"] = false
            request.call()
            // The help click is logged only after the content request returns.
            val eventRequest = ComponentBus.with("Statistics", "umEvent")
            eventRequest.params["eventId"] = "ServiceChatClick"
            eventRequest.call()
        }
    }

    fun finishActivity() {
        // Runs on the main dispatcher within the fragment's lifecycle scope, so it is cancelled if
        // the fragment is destroyed first. finish is followed by the pop transition the Navigation
        // library reads from the activity's intent.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.also {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    fun onClickEmailLogin() {
        // Like the other non-phone logins, nothing happens beyond a toast until the agreement box
        // is checked.
        if (!binding.agreementCheckBox.isChecked) {
            ToastUtils.show(getString(StringIds.checkTermsAndProtocol))
        } else {
            lifecycleScope.launch {
                val request = ComponentBus.with("Statistics", "umEvent")
                request.params["eventId"] = "LoginMail"
                request.call()
            }
            activity?.let { DeviceInfo.hideSoftInput(it) }
            childFragmentManager.beginTransaction()
                // 切换动画
                .setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit)
                // 添加返回栈
                .addToBackStack(LoginEmailFragment::class.java.simpleName)
                .replace(
                    binding.root.id,
                    LoginEmailFragment()
                )
                .commit()
        }
    }

    private fun onClickGlobalLogin() {
        if (!binding.agreementCheckBox.isChecked) {
            ToastUtils.show(getString(StringIds.checkTermsAndProtocol))
        } else {
            // Logs the click, then opens the external login page in the Content component; no
            // login is started here.
            lifecycleScope.launch {
                ComponentBus.with("Statistics", "umEvent")
                    .params("eventId", "LoginZenmenixGlobal")
                    .call()
                val request = ComponentBus.with("Content", "showContent")
                request.params["activity"] = requireActivity()
                request.params["target"] = "outline"
                request.params["url"] =
                    "https://u.globalnews.example/ext/login/connect.html?app=1&backurl=https://u.news.example/user/third_party/loginCallback.html?state=eyJzdGF0ZSI6IlVTRVJfQ0VOVEVSXzU1RTM3OTgyODFBNTRENjA4NkJFQUYyNDhGNEU2MEY3In0%3D"
                request.params["isShowMoreAction"] = false
                request.params["isCanGoBack"] = false
                request.call()
            }
        }
    }

    /**
     * Null or empty tokens are ignored; any other value shows the loading dialog and logs in with
     * type GLOBAL.
     */
    private fun onLoginTokenChanged(value: String?) {
        value?.takeIf { it.isNotEmpty() }?.let { token ->
            Log.d("updateGlobalTokenSuspend", "login")
            showLoadingDialog()
            viewModel.login(LoginType.GLOBAL, token).observe(viewLifecycleOwner, loginObserver)
        }
    }

    /**
     * first goes to the hint and second to the code; agreementChecked is true only for "+86", e.g.
     * "+1" posts false.
     */
    private fun onAreaCodeChanged(value: Pair<String, String>) {
        viewModel.phoneAreaHint.postValue(value.first)
        viewModel.phoneAreaCode.postValue(value.second)
        viewModel.agreementChecked.postValue(value.second == "+86")
    }

    private fun onPasswordFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            // When the field loses focus, smsLoginMode becomes the inverse of password validity.
            // It needs password to hold a value, or the !! throws.
            viewModel.smsLoginMode.postValue(!viewModel.isPasswordValid(viewModel.password.value!!))
        }
    }

    private fun onPasswordEditorAction(view: TextView, id: Int, event: KeyEvent?): Boolean {
        // 0 and 6 are EditorInfo IME_ACTION_UNSPECIFIED and IME_ACTION_DONE: hide the keyboard and
        // submit. Returning false leaves the event unconsumed; other actions return true.
        if (id == 0 || id == 6) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                onClickLogin()
                return false
            }
        }
        return true
    }

    private fun onPasswordVisibilityChanged(visible: Boolean) {
        binding.userLoginLayoutPassword.transformationMethod =
            if (visible) {
                // HideReturnsTransformationMethod shows plain text, while
                // MaskingPasswordTransformation is used when hidden.
                HideReturnsTransformationMethod.getInstance()
            } else {
                MaskingPasswordTransformation()
            }
        // Places the caret after the last character once the transformation changes.
        binding.userLoginLayoutPassword.setSelection(binding.userLoginLayoutPassword.text.toString().length)
    }

    private fun onCaptchaFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            // Same as the password blur check, for the captcha with codeTimerActive.
            viewModel.codeTimerActive.postValue(!viewModel.isCaptchaValid(viewModel.phoneCaptcha.value!!))
        }
    }

    fun hidePanel() {
        // Only sets GONE, which lets onPanelAnchorChanged show the panel again next time.
        binding.panelLayout.visibility = View.GONE
    }

    private fun onCaptchaEditorAction(view: TextView, id: Int, event: KeyEvent?): Boolean {
        // Same IME handling as the password field: Enter or Done submits the whole form.
        if (id == 0 || id == 6) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                onClickLogin()
                return false
            }
        }
        return true
    }

    fun onClickLanvaVik() {
        activity?.let { DeviceInfo.hideSoftInput(it) }
        childFragmentManager.beginTransaction()
            // 切换动画
            .setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit)
            // 添加返回栈
            .addToBackStack(LanvaVikFragment::class.java.simpleName)
            .replace(
                binding.root.id,
                LanvaVikFragment(true)
            )
            .commit()
    }

    fun onClickWeibo() {
        if (!binding.agreementCheckBox.isChecked) {
            ToastUtils.show(getString(StringIds.checkTermsAndProtocol))
        } else {
            viewModel.login(LoginType.WB).observe(viewLifecycleOwner, loginObserver)
        }
    }

    fun onClickWechat() {
        if (!binding.agreementCheckBox.isChecked) {
            ToastUtils.show(getString(StringIds.checkTermsAndProtocol))
        } else {
            viewModel.login(LoginType.WX).observe(viewLifecycleOwner, loginObserver)
        }
    }

    fun onClickXiaomi() {
        if (!binding.agreementCheckBox.isChecked) {
            ToastUtils.show(getString(StringIds.checkTermsAndProtocol))
        } else if (DeviceRomDetector.isMiui() && isXiaomi(ChannelHolder.INSTANCE)) {
            viewModel.login(LoginType.XM).observe(viewLifecycleOwner, loginObserver)
        }
    }

    fun onClickHuawei() {
        if (!binding.agreementCheckBox.isChecked) {
            ToastUtils.show(getString(StringIds.checkTermsAndProtocol))
        } else if (DeviceRomDetector.isEmui() && isHuaWeiStore(ChannelHolder.INSTANCE)) {
            viewModel.login(LoginType.HW).observe(viewLifecycleOwner, loginObserver)
        }
    }

    fun onClickQQ() {
        if (!binding.agreementCheckBox.isChecked) {
            ToastUtils.show(getString(StringIds.checkTermsAndProtocol))
        } else {
            viewModel.login(LoginType.QQ).observe(viewLifecycleOwner, loginObserver)
        }
    }

    private fun onPhoneFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            // Validates the trimmed view texts on blur and sets captchaEnabled to true when the
            // check fails.
            val inputCode = binding.areaCodeText.text.toString().trim { it <= ' ' }
            val phoneNumber = binding.userLoginLayoutPhone.text.toString().trim { it <= ' ' }
            val phoneNumError = !viewModel.isPhoneValid(inputCode, phoneNumber)
            viewModel.captchaEnabled.postValue(phoneNumError)
        }
    }

    fun setupLoginTypes() {
        // Login types scroll horizontally. The adapter's callback maps each type key to its
        // handler and ignores unknown keys.
        binding.loginRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.loginRv.adapter = LoginTypeAdapter(LayoutIds.loginTypeItem, viewModel.loginTypes, viewModel, this) {
            when (it) {
                "sinaWeibo" -> onClickWeibo()
                "huawei" -> onClickHuawei()
                "wechat" -> onClickWechat()
                "xiaomi" -> onClickXiaomi()
                "zenmenixGlobal" -> onClickGlobalLogin()
                "QQ" -> onClickQQ()
                "email" -> onClickEmailLogin()
                else -> {}
            }
        }
        // Lays out the list from the number of login types read at this moment.
        LoginTypeLayoutHelper.layout(viewModel.loginTypes.size, binding.loginRv)
    }

    private fun onPanelAnchorChanged(view: View?) {
        if (view != null) {
            // A panel that is already visible is left alone, so repeated events do not restart the
            // animation.
            if (binding.panelLayout.visibility != View.VISIBLE) {
                val locations = intArrayOf(0, 0)
                // The left margin centres the panel on the view's x position minus half its width,
                // e.g. x = 300 and width = 80 give a left margin of 260.
                view.getLocationOnScreen(locations)
                (binding.panelLayout.layoutParams as LinearLayout.LayoutParams).leftMargin =
                    locations[0] - (view.width / 2)
                showPanelAnimation()
            }
        }
    }

    private fun onFinishRequested(request: Boolean) {
        if (request) {
            finishActivity()
        }
    }

    fun showPanelAnimation() {
        // The panel slides up 10dp and fades in over 250 ms. It becomes VISIBLE only when the set
        // starts, so it stays hidden while the delay runs.
        val translationY = ObjectAnimator.ofFloat(binding.panelLayout, "translationY", dipToPx(10.0f), 0f)
        val alpha = ObjectAnimator.ofFloat(binding.panelLayout, "alpha", 0f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(translationY, alpha)
        animatorSet.duration = 250
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                binding.panelLayout.visibility = View.VISIBLE
            }
        })
        // This 0→1 animator only waits 350 ms and starts the panel set when it ends.
        ValueAnimator.ofInt(0, 1).apply {
            duration = 350
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    animatorSet.start()
                }
            })
        }.start()
    }


}
