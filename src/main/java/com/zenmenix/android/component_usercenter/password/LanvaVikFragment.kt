/*
 * A password-reset screen where the user enters a phone number or e-mail address, a new password
 * and a captcha. Each input's text watcher copies its text into LanvaVikViewModel LiveData and
 * clears that field's error flag. The flag is set again when the input loses focus or when
 * onClickComplete finds the value invalid. The captcha dialog and analytics events go through
 * ComponentBus. A completed form calls viewModel.resetPassword, and the resetResult observer
 * closes the loading dialog and either pops the screen or shows a toast. Because postValue only
 * schedules the update on the main thread, a read of .value made right after it can still return
 * the old value.
 */
package com.zenmenix.android.component_usercenter.password

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.LanvaVikBinding
import app.timeutil.MaskingPasswordTransformation
import app.util.ToastUtils
import app.util.DeviceInfo
import com.zenmenix.android.component_usercenter.areacode.BaseWithAreaCodeFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import kotlinx.coroutines.launch
import lanvavik.LanvaVikViewModel
import usercenter.DrawableIds
import usercenter.LayoutIds
import usercenter.StringIds

/**
 * When the framework re-creates this fragment through its no-argument constructor, isPhoneType
 * falls back to true.
 */
class LanvaVikFragment(private val isPhoneType: Boolean = true) : BaseWithAreaCodeFragment(FRAGMENT_NAME) {
    /**
     * Scoped to this fragment, so the view model survives configuration changes but not removal of
     * the fragment.
     */
    val viewModel by viewModels<LanvaVikViewModel>()
    lateinit var binding: LanvaVikBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragment_password_find_back, container, false)
        // These bindings give the layout's expressions access to this fragment and its view model,
        // and the lifecycleOwner lets bound LiveData values refresh the views.
        binding.fragment = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is posted before any view exists. The observer in setupViews still gets it later,
        // because LiveData hands the latest value to a new observer.
        viewModel.isPhoneTypeVisible.postValue(isPhoneType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            ComponentBus.with("Statistics", "umEvent").apply {
                params["eventId"] = "ForgotPassword"
            }.call()
        }
        setupViews()
        // FLAG_SECURE is set on the whole activity window, which keeps this screen out of
        // screenshots and non-secure displays.
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        // Consume touches so they do not reach views underneath this fragment
        requireView().setOnTouchListener { v, event -> true }
        // The pair's first item goes to countryCode and its second to areaCode. The phone type is
        // enabled only when the area code is exactly "+86".
        areaCode.observe(viewLifecycleOwner) { areaCode ->
            viewModel.countryCode.postValue(areaCode.first)
            viewModel.areaCode.postValue(areaCode.second)
            viewModel.isPhoneTypeEnabled.postValue(areaCode.second == "+86")
        }

        binding.emailInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // On focus loss, isEmailTabSelected becomes true when the address fails
                // isEmailValid, which flags the field as wrong.
                viewModel.isEmailTabSelected.postValue(!viewModel.isEmailValid(viewModel.emailNumber.value!!))
            }
        }
        binding.emailInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every keystroke mirrors the text, enables submit while the field is non-empty
                // and clears the error flag until the next validation.
                viewModel.emailNumber.postValue(s.toString())
                viewModel.isSubmitEnabled.postValue(s.isNotEmpty())
                viewModel.isEmailTabSelected.postValue(false)
            }

            override fun afterTextChanged(s: Editable?) {
                // Drop a trailing space as soon as it is typed
                if (s?.isNotEmpty() == true && s[s.length - 1] == ' ') {
                    s.delete(s.length - 1, s.length)
                }
            }
        })
        binding.phoneInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Both areaCode and phoneNumber must already hold values here, or the !! throws.
                viewModel.isPhoneTabSelected.postValue(!viewModel.isPhoneValid(viewModel.areaCode.value!!, viewModel.phoneNumber.value!!))
            }
        }
        binding.phoneInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.phoneNumber.postValue(s.toString())
                // isVoiceEnabled tracks whether the phone field is non-empty.
                viewModel.isVoiceEnabled.postValue(s.isNotEmpty())
                viewModel.isPhoneTabSelected.postValue(false)
            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.isNotEmpty() == true && s[s.length - 1] == ' ') {
                    s.delete(s.length - 1, s.length)
                }
            }
        })
        binding.passwordInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.passwordHintVisible.postValue(!viewModel.isPasswordValid(viewModel.password.value!!))
            }
        }
        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.password.postValue(s.toString())
                // isTimerRunning tracks whether the password field is non-empty.
                viewModel.isTimerRunning.postValue(s.isNotEmpty())
                viewModel.passwordHintVisible.postValue(false)
            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.isNotEmpty() == true && s[s.length - 1] == ' ') {
                    s.delete(s.length - 1, s.length)
                }
            }
        })
        // passwordVisible drives the password's visibility here: true shows plain text with the "show"
        // icon, and false masks it.
        viewModel.passwordVisible.observe(viewLifecycleOwner) {
            if (it) {
                binding.passwordInput.transformationMethod = HideReturnsTransformationMethod.getInstance()
                binding.passwordToggle.setImageResource(DrawableIds.ic_password_show)
            } else {
                binding.passwordInput.transformationMethod = MaskingPasswordTransformation()
                binding.passwordToggle.setImageResource(DrawableIds.ic_password_hide)
            }
            // After the transformation is swapped, the cursor is put back at the end of the text,
            // for example at index 8 for an 8-character password.
            binding.passwordInput.setSelection(binding.passwordInput.text.toString().length)
        }
        binding.captchaInput.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    onClickComplete()
                    // Returning false leaves the action unconsumed after the keyboard is hidden
                    // and submission is attempted.
                    return@setOnEditorActionListener false
                }
            }
            // Any other action, or a missing InputMethodManager, is consumed without submitting.
            true
        }
        binding.captchaInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                viewModel.isCaptchaVisible.postValue(!viewModel.isCaptchaValid(viewModel.phoneCaptcha.value!!))
            }
        }
        binding.captchaInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.phoneCaptcha.postValue(s.toString())
                // isResetDone tracks whether the captcha field is non-empty.
                viewModel.isResetDone.postValue(s.isNotEmpty())
                viewModel.isCaptchaVisible.postValue(false)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // -1 is the state before any request and 0 means the countdown has ended, so both
        // re-enable the button and differ only in the label. A positive value such as 30 disables
        // the button and formats voice_verify_wait with 30.
        viewModel.captchaCountdown.observe(viewLifecycleOwner) {
            if (it == -1) {
                binding.captchaButton.isEnabled = true
                viewModel.textColor.postValue(Color.parseColor("#FF1A5EE6"))
                viewModel.voiceText.postValue(getString(StringIds.voice_verify))
            } else if (it == 0) {
                binding.captchaButton.isEnabled = true
                viewModel.textColor.postValue(Color.parseColor("#FF1A5EE6"))
                viewModel.voiceText.postValue(getString(StringIds.voice_verify_retry))
            } else {
                binding.captchaButton.isEnabled = false
                // With no theme value, the posted color is null.
                viewModel.textColor.postValue(viewModel.theme.value?.getColor("#FFCCCCCC", "#FF747474"))
                viewModel.voiceText.postValue(getString(StringIds.voice_verify_wait, it))
            }
        }
        viewModel.resetResult.observe(viewLifecycleOwner) { result ->
            dismissLoadingDialog()
            if (result.isSuccess) {
                popFragment()
                ToastUtils.show(StringIds.reset_success)
            } else {
                // The server message is shown unless the code is -1 or the message is null or
                // empty, in which case the generic reset_failed text is used.
                if (result.code == -1 || result.msg.isNullOrEmpty()) {
                    ToastUtils.show(getString(StringIds.reset_failed))
                } else {
                    ToastUtils.show(result.msg)
                }
            }
        }
    }

    fun onBackClicked() {
        popFragment()
    }

    /** Shows the phone or the e-mail input, as the account type asks. */
    private fun setupViews() {
        // Exactly one of the two account inputs is visible at a time, and the observer reruns on
        // every change of isPhoneTypeVisible.
        viewModel.isPhoneTypeVisible.observe(viewLifecycleOwner) { phone ->
            binding.phoneInput.visibility = if (phone) View.VISIBLE else View.GONE
            binding.emailInput.visibility = if (phone) View.GONE else View.VISIBLE
        }
    }

    fun clearPhone() {
        binding.phoneInput.setText("")
    }

    fun clearEmail() {
        binding.emailInput.setText("")
    }

    fun clearPassword() {
        binding.passwordInput.setText("")
    }

    fun clearCaptcha() {
        binding.captchaInput.setText("")
    }

    fun resetState() {
        // Delegates to the view model; the observer in setupViews applies any resulting change of
        // isPhoneTypeVisible to the inputs.
        viewModel.togglePhoneTypeVisible()
    }

    fun togglePasswordVisible() {
        // Nothing happens while passwordVisible has no value.
        viewModel.passwordVisible.value?.let {
            viewModel.passwordVisible.postValue(!it)
        }
    }

    fun onClickGetPhoneCaptcha(captchaType: Int) {
        // The button is disabled while a countdown is running, so requests during that time are
        // dropped.
        if (!binding.captchaButton.isEnabled) {
            return
        }
        // When isPhoneTypeVisible has no value, neither account check runs and the dialog opens
        // anyway.
        if (viewModel.isPhoneTypeVisible.value == true) {
            // An unposted phone number is checked as an empty string, but areaCode must already be
            // set.
            if (!viewModel.isPhoneValid(viewModel.areaCode.value!!, viewModel.phoneNumber.value ?: "")) {
                viewModel.isPhoneTabSelected.postValue(true)
                DeviceInfo.showSoftInput(binding.phoneInput, true)
                return
            }
        }
        if (viewModel.isPhoneTypeVisible.value == false) {
            if (!viewModel.isEmailValid(viewModel.emailNumber.value!!)) {
                viewModel.isEmailTabSelected.postValue(true)
                DeviceInfo.showSoftInput(binding.emailInput, true)
                return
            }
        }
        lifecycleScope.launch {
            ComponentBus.with("Dialog", "showCaptchaDialog").apply {
                params["fragment"] = this@LanvaVikFragment
                // In e-mail mode the area code is an empty string and the phoneNumber parameter
                // carries the e-mail address.
                params["phoneAreaCode"] = if (viewModel.isPhoneTypeVisible.value == true) {
                    viewModel.areaCode.value!!
                } else {
                    ""
                }
                params["phoneNumber"] = if (viewModel.isPhoneTypeVisible.value == true) {
                    viewModel.phoneNumber
                } else {
                    viewModel.emailNumber
                }.value!!
                params["type"] = 2
                // isVoice is true for every captchaType other than 1.
                params["isVoice"] = captchaType != 1
                // The dialog calls this back, and startCaptchaTimer begins the countdown that
                // feeds the captchaCountdown observer.
                params["onComplete"] = {
                    viewModel.startCaptchaTimer()
                }
            }.call()
        }
    }

    override fun onBackPressed() {
        popFragment()
    }

    fun onClickComplete() {
        // Checks run in order: account, then password, then captcha. The first failure flags its
        // field, opens the keyboard on that input and stops the submission.
        if (viewModel.isPhoneTypeVisible.value == true) {
            if (!viewModel.isPhoneValid(viewModel.areaCode.value!!, viewModel.phoneNumber.value ?: "")) {
                viewModel.isPhoneTabSelected.postValue(true)
                DeviceInfo.showSoftInput(binding.phoneInput, true)
                return
            }
        }
        if (viewModel.isPhoneTypeVisible.value == false) {
            if (!viewModel.isEmailValid(viewModel.emailNumber.value!!)) {
                viewModel.isEmailTabSelected.postValue(true)
                DeviceInfo.showSoftInput(binding.emailInput, true)
                return
            }
        }
        if (!viewModel.isPasswordValid(viewModel.password.value ?: "")) {
            viewModel.passwordHintVisible.postValue(true)
            DeviceInfo.showSoftInput(binding.passwordInput, true)
            return
        }
        if (!viewModel.isCaptchaValid(viewModel.phoneCaptcha.value ?: "")) {
            viewModel.isCaptchaVisible.postValue(true)
            DeviceInfo.showSoftInput(binding.captchaInput, true)
            return
        }
        // The event id reports which account type was used for the reset.
        lifecycleScope.launch {
            ComponentBus.with("Statistics", "umEvent").apply {
                params["eventId"] = if (viewModel.isPhoneTypeVisible.value == true) { "MobilePasswordFoundClick" } else { "MailPasswordFoundClick" }
            }.call()
        }
        // The dialog stays up until resetResult emits.
        showLoadingDialog()
        viewModel.resetPassword()
    }

    fun popFragment() {
        // popBackStack is asynchronous, so the fragment is removed on a later pass of the fragment
        // manager.
        parentFragmentManager.popBackStack()
    }

    companion object {
        /**
         * Passed to BaseWithAreaCodeFragment as this screen's name.
         */
        private const val FRAGMENT_NAME = "LanvaVikFragment"
    }
}
