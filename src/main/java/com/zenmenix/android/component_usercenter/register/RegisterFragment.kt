/*
 * Runs a phone-number registration screen. Text watchers copy what the user types in the phone,
 * captcha and password fields into RegisterViewModel LiveData. Focus loss and submit re-check each
 * field and post the flags that the bound layout reads. Captcha requests and the legal-document
 * pages go out as ComponentBus calls launched in lifecycleScope. Submit calls register() and
 * passes its result to handleLoginResult, which closes the page and schedules a delayed follow-up
 * on success. Area-code updates from the base class feed username, phoneAreaCode and agreeToTerms.
 */
package com.zenmenix.android.component_usercenter.register

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import databinding.RegisterBinding
import app.timeutil.MaskingPasswordTransformation
import app.util.DeviceInfo
import app.util.ToastUtils
import com.zenmenix.android.component_usercenter.areacode.BaseWithAreaCodeFragment
import com.zenmenix.android.lib_component.CxApplication
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import register.RegisterViewModel
import usercenter.LayoutIds
import usercenter.StringIds
import usercenter.UsercenterComponent

/**
 * A non-empty phone is posted into phoneNumber once the view exists; the default empty string
 * leaves the field untouched.
 */
class RegisterFragment constructor(
    private val phone: String = ""
) : BaseWithAreaCodeFragment("Registry") {
    /**
     * Assigned in onCreateView; being lateinit, any read before that throws.
     */
    private lateinit var mBinding: RegisterBinding
    /**
     * viewModels() scopes the view model to this fragment, so the entered values outlive a
     * recreated view.
     */
    private val mViewModel by viewModels<RegisterViewModel>()

    /**
     * Back press pops this fragment from the parent back stack directly instead of going through
     * popBack.
     */
    override fun onBackPressed() {
        closePage()
    }

    /**
     * Pops first, then hides the keyboard only if the fragment still has an activity; both back
     * press and a successful registration end here.
     */
    fun closePage() {
        parentFragmentManager.popBackStack()
        activity?.let { DeviceInfo.hideSoftInput(it) }
    }

    //点击返回
    fun onClickBack() {
        // Hides the keyboard before leaving so it does not stay open over the previous screen.
        activity?.let { DeviceInfo.hideSoftInput(it) }
        popBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        mBinding =
            DataBindingUtil.inflate(inflater, LayoutIds.registerFragment, container, false)

        // Binding the fragment and view model lets the layout's click bindings call the public
        // methods of this class.
        mBinding.setFragment(this)
        mBinding.setViewModel(mViewModel)
        // Without a lifecycle owner, bound LiveData expressions would not refresh the views when
        // values change.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is set on the activity window, so screenshots and screen capture are blocked
        // for the whole activity; nothing in this class clears it.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // Observed with viewLifecycleOwner so the observer is dropped when the view is destroyed
        // and re-added with the next view.
        with(areaCode) {
            observe(viewLifecycleOwner) {
                onAreaCodeChanged(it)
            }
        }

        // Returning true consumes every touch on the root, so taps do not fall through to views
        // stacked beneath this fragment.
        requireView().setOnTouchListener { _, _ ->
            // 消费根视图上的触摸事件
            return@setOnTouchListener true
        }

        if (phone.isNotEmpty()) {
            // postValue delivers on the main thread later, so a read of phoneNumber straight after
            // this still sees the old value.
            mViewModel.phoneNumber.postValue(phone)
        }
        // LinkMovementMethod makes clickable spans in the agreement text react to taps;
        // setCallbacks hands the view model the two page-opening lambdas.
        mBinding.userRegisterLayoutAgreement.movementMethod = LinkMovementMethod.getInstance()
        mViewModel.setCallbacks(
            { onClickTerms() },
            { onClickProtocol() }
        )

        addBackPressCallback()

        // 手机号框焦点
        mBinding.userRegisterLayoutPhone.setOnFocusChangeListener { v, hasFocus ->
            //获取焦点时不处理
            if (!hasFocus) {
                //失去焦点时判断手机号是否正确
                val areaCode = mBinding.userRegisterLayoutAreaCode.text.toString().trim()
                // Both values come from the views rather than LiveData, so the check sees text
                // that may not have been posted yet; an invalid number posts captchaLoading true.
                val mobile = mBinding.userRegisterLayoutPhone.text.toString().trim()
                val isMobileValid: Boolean = mViewModel.isPhoneValid(areaCode, mobile)
                mViewModel.captchaLoading.postValue(!isMobileValid)
            }
        }
        // 手机号文本输入监听
        mBinding.userRegisterLayoutPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            // Every change mirrors the text into phoneNumber, sets registerLoading to whether
            // anything is typed, and resets captchaLoading to false.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //edittext中文本一旦发生改变就会回调这个方法
                mViewModel.phoneNumber.postValue(s.toString())
                mViewModel.registerLoading.postValue(s.isNotEmpty())
                mViewModel.captchaLoading.postValue(false)
            }

            // Only one trailing space is removed per call, but delete re-fires this watcher, so
            // "138  " shrinks to "138 " and then to "138".
            override fun afterTextChanged(s: Editable?) {
                //去掉末尾的空格
                if (s != null && s.isNotEmpty() && s[s.length - 1] == ' ') {
                    s.delete(s.length - 1, s.length)
                }
            }
        })

        // Maps countdown onto the captcha button. -1 enables it with the get-captcha label, and 0
        // enables it with the resend label. Any other value disables it and formats the countdown
        // text with that number; for example, 30 passes 30 into captchaCountdown. The label text
        // travels through errorMessage.
        mViewModel.countdown.observe(viewLifecycleOwner) {
            when (it) {
                -1 -> {
                    mBinding.userRegisterLayoutGetCaptcha.isEnabled = true
                    mViewModel.textColor.postValue(Color.parseColor("#FF1A5EE6"))
                    mViewModel.errorMessage.postValue(getString(StringIds.getCaptcha))
                }

                0 -> {
                    mBinding.userRegisterLayoutGetCaptcha.isEnabled = true
                    mViewModel.textColor.postValue(Color.parseColor("#FF1A5EE6"))
                    mViewModel.errorMessage.postValue(getString(StringIds.resendCaptcha))
                }

                else -> {
                    mBinding.userRegisterLayoutGetCaptcha.isEnabled = false
                    // Both theme variants pick the same grey. If theme has no value yet, null is
                    // posted.
                    mViewModel.textColor.postValue(
                        mViewModel.theme.value?.getColor(
                            "#FFCCCCCC",
                            "#FFCCCCCC"
                        )
                    )
                    mViewModel.errorMessage.postValue(getString(StringIds.captchaCountdown, it))
                }
            }
        }

        // 验证码框焦点
        mBinding.userRegisterLayoutCaptcha.setOnFocusChangeListener { v, hasFocus ->
            //获取焦点时不处理
            if (!hasFocus) {
                //失去焦点时判断验证码是否正确
                mViewModel.voiceCaptchaVisible.postValue(!mViewModel.isCaptchaValid(mViewModel.phoneCaptcha.value!!))
            }
        }
        // Same pattern as the phone watcher: the text goes into phoneCaptcha, captchaButtonEnabled
        // follows non-emptiness, and voiceCaptchaVisible is reset to false.
        mBinding.userRegisterLayoutCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //edittext中文本一旦发生改变就会回调这个方法
                mViewModel.phoneCaptcha.postValue(s.toString())
                mViewModel.captchaButtonEnabled.postValue(s.isNotEmpty())
                mViewModel.voiceCaptchaVisible.postValue(false)
            }

            override fun afterTextChanged(s: Editable?) {
                //去掉末尾的空格
                if (s != null && s.isNotEmpty() && s[s.length - 1] == ' ') {
                    s.delete(s.length - 1, s.length)
                }
            }
        })

        // After swapping the transformation, setSelection puts the cursor after the last
        // character.
        mViewModel.passwordVisible.observe(viewLifecycleOwner) { visible ->
            mBinding.userRegisterLayoutPassword.transformationMethod =
                if (visible) HideReturnsTransformationMethod.getInstance() else MaskingPasswordTransformation()
            mBinding.userRegisterLayoutPassword.setSelection(mBinding.userRegisterLayoutPassword.text.toString().length)
        }

        // 密码框点击完成
        mBinding.userRegisterLayoutPassword.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                // IME_NULL covers a hardware Enter. When the input service is available, the
                // keyboard is hidden, onClickLogin runs, and false is returned. Any other action,
                // or a missing service, returns true.
                val imm =
                    v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.windowToken, 0)

                    onClickLogin()
                    return@setOnEditorActionListener false
                }
            }

            return@setOnEditorActionListener true
        }

        // 密码框焦点
        mBinding.userRegisterLayoutPassword.setOnFocusChangeListener { v, hasFocus ->
            //获取焦点时不处理
            if (!hasFocus) {
                //失去焦点时判断密码是否正确
                mViewModel.agreementChecked.postValue(!mViewModel.isPasswordValid(mViewModel.password.value!!))
            }
        }
        // The password text goes into password, captchaSent follows non-emptiness, and
        // agreementChecked is reset to false on each edit.
        mBinding.userRegisterLayoutPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                //edittext中文本一旦发生改变就会回调这个方法
                mViewModel.password.postValue(s.toString())
                mViewModel.captchaSent.postValue(s.isNotEmpty())
                mViewModel.agreementChecked.postValue(false)
            }

            override fun afterTextChanged(s: Editable?) {
                //去掉末尾的空格
                if (s != null && s.isNotEmpty() && s[s.length - 1] == ' ') {
                    s.delete(s.length - 1, s.length)
                }
            }
        })
    }

    /**
     * Opens the content page only when the agreement box is checked; otherwise it shows the same
     * toast as onClickLogin.
     */
    fun userRegisterLayoutRegisterGroup() {
        if (!mBinding.userRegisterLayoutAgreement.isChecked) {
            ToastUtils.show(getString(StringIds.checkTermsAndProtocol))
        } else {
            lifecycleScope.launch {
                ComponentBus.with("Content", "showContent").let {
                    it.params["activity"] = requireActivity()
                    it.params["target"] = "outline"
                    it.params["url"] = "http://u.example/m/register-ins.html"
                    it.params["isShowMoreAction"] = false
                    it.params["isCanGoBack"] = false
                    it.call()
                }
            }
        }

    }

    //点击隐私协议监听事件
    fun onClickProtocol() {
        // Launched in lifecycleScope, so the bus call is cancelled if the fragment is destroyed
        // first. The params disable the more-action menu and back navigation.
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent").let {
                it.params["activity"] = requireActivity()
                it.params["target"] = "outline"
                it.params["url"] = "https://corp.example/priv-andriod/"
                it.params["isShowMoreAction"] = false
                it.params["isCanGoBack"] = false
                it.call()
            }
        }
    }

    //点击服务协议监听事件
    fun onClickTerms() {
        // Same bus call as onClickProtocol; only the url differs.
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent").let {
                it.params["activity"] = requireActivity()
                it.params["target"] = "outline"
                it.params["url"] = "https://corp.example/item-mobile/"
                it.params["isShowMoreAction"] = false
                it.params["isCanGoBack"] = false
                it.call()
            }
        }
    }

    fun resetState() {
        // Flips the visibility flag; the passwordVisible observer in onViewCreated applies the new
        // transformation.
        mViewModel.togglePasswordVisible()
    }

    fun clearPhoneField() {
        // setText fires the phone watcher, which posts an empty phoneNumber and registerLoading
        // false.
        mBinding.userRegisterLayoutPhone.setText("")
    }

    fun clearCaptchaField() {
        // Fires the captcha watcher, so phoneCaptcha becomes empty and captchaButtonEnabled false.
        mBinding.userRegisterLayoutCaptcha.setText("")
    }

    fun clearPasswordField() {
        // Fires the password watcher, so password becomes empty and captchaSent false.
        mBinding.userRegisterLayoutPassword.setText("")
    }

    fun toggleAgreementCheck() {
        // onClickLogin and userRegisterLayoutRegisterGroup read isChecked directly, so this toggle
        // alone decides whether they proceed.
        mBinding.userRegisterLayoutAgreement.isChecked = !mBinding.userRegisterLayoutAgreement.isChecked
    }

    //点击发送验证码时触发方法，type 为 1 时发送短信验证码，否则发送语音验证码
    fun onClickGetPhoneCaptcha(type: Int) {
        // While a countdown runs, the observer has disabled the button, so calls coming through
        // binding are ignored here too.
        if (!mBinding.userRegisterLayoutGetCaptcha.isEnabled) {
            return
        }
        //检查手机号码格式
        val areaCode = mViewModel.phoneAreaCode.value!!
        // A null phoneNumber is treated as empty, which fails validation.
        val mobile: String = mViewModel.phoneNumber.value ?: ""
        if (!mViewModel.isPhoneValid(areaCode, mobile)) {
            // An invalid number sets captchaLoading true and opens the keyboard on the phone field
            // instead of requesting a captcha.
            mViewModel.captchaLoading.postValue(true)
            DeviceInfo.showSoftInput(mBinding.userRegisterLayoutPhone, true)
        } else {
            lifecycleScope.launch {
                ComponentBus.with("Dialog", "showCaptchaDialog").let {
                    it.params["fragment"] = this@RegisterFragment
                    it.params["phoneAreaCode"] = mBinding.userRegisterLayoutAreaCode.text.toString().trim()
                    it.params["phoneNumber"] = mBinding.userRegisterLayoutPhone.text.toString().trim()
                    // type is always sent as 1; the argument only chooses the channel, so type 2
                    // gives isVoice true.
                    it.params["type"] = 1
                    it.params["isVoice"] = type != 1
                    // startCaptchaTimer drives the countdown values that the observer in
                    // onViewCreated turns into button states.
                    it.params["onComplete"] = { mViewModel.startCaptchaTimer() }
                    it.call()
                }
            }
        }
    }

    /**
     * Checks run in a fixed order: phone, password, captcha, then the agreement box. The first
     * failure posts its flag, opens the keyboard on that field and stops. For example, a valid
     * phone with a bad password posts agreementChecked true, and the captcha is never checked.
     */
    fun onClickLogin() {
        //检查手机号码格式
        val areaCode = mViewModel.phoneAreaCode.value!!
        val mobile: String = mViewModel.phoneNumber.value ?: ""
        val isMobileValid: Boolean = mViewModel.isPhoneValid(areaCode, mobile)
        if (!isMobileValid) {
            mViewModel.captchaLoading.postValue(true)
            DeviceInfo.showSoftInput(mBinding.userRegisterLayoutPhone, true)
            return
        }
        //检查密码格式
        var password: String = mViewModel.password.value ?: ""
        if (!mViewModel.isPasswordValid(password)) {
            mViewModel.agreementChecked.postValue(true)
            DeviceInfo.showSoftInput(mBinding.userRegisterLayoutPassword, true)
            return
        }
        //检查普通验证码格式
        var smsCaptcha: String = mViewModel.phoneCaptcha.value ?: ""
        if (!mViewModel.isCaptchaValid(smsCaptcha)) {
            mViewModel.voiceCaptchaVisible.postValue(true)
            DeviceInfo.showSoftInput(mBinding.userRegisterLayoutCaptcha, true)
            return
        }

        // Each accepted submit calls register() again and adds a new observer to the LiveData it
        // returns.
        if (mBinding.userRegisterLayoutAgreement.isChecked) {
            // The loading dialog is dismissed in handleLoginResult, including when the result is
            // null.
            showLoadingDialog()
            mViewModel.run {
                register().observe(viewLifecycleOwner) { result ->
                    handleLoginResult(result)
                }
            }

        } else {
            //未同意服务协议
            ToastUtils.show(getString(StringIds.checkTermsAndProtocol))

        }
    }

    /**
     * A null result only dismisses the dialog. A failure shows msg when it is non-null and
     * otherwise shows nothing.
     */
    private fun handleLoginResult(result: ApiResult<out Any?>?) {
        dismissLoadingDialog()
        if (result != null) {
            if (result.isSuccess) {
                // closePage runs before the toast and the follow-up, so onLoginSuccess starts its
                // work while the page is already popped.
                closePage()
                ToastUtils.show(StringIds.registerSuccess)
                onLoginSuccess()
            } else {
                result.msg?.apply { ToastUtils.show(this) }
            }
        }
    }

    //登陆成功方法
    private fun onLoginSuccess() {
        // The page is already closing, so the follow-up runs in the application's scope, not the page's.
        CxApplication.applicationScope.launch(Dispatchers.Main) {
            // Waits one second on the main dispatcher before calling requestAsyncPower.
            delay(1000)
            UsercenterComponent.requestAsyncPower()
        }
    }

    private fun onAreaCodeChanged(pair: Pair<String, String>?) {
        // Expects a non-null pair: first goes to username and second to phoneAreaCode, and
        // agreeToTerms is true only when second is exactly "+86".
        mViewModel.username.postValue(pair!!.first)
        mViewModel.phoneAreaCode.postValue(pair.second)
        mViewModel.agreeToTerms.postValue(pair.second == "+86")
    }
}
