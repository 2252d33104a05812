/*
 * Binds a phone number to the account on a screen built from a data-bound layout, keeping
 * BindMobileViewModel in step with the three text fields and the area-code picker. Text watchers
 * and focus listeners push each field's text and error flags into the view model. validateAndBind
 * checks phone, captcha and password in that order, and only then shows a loading dialog and calls
 * bindPhoneNumber. The result comes back through bindResult, whose observer closes the dialog and
 * then pops back, shows a toast or opens a notification dialog through ComponentBus. The captcha
 * countdown drives submitButton's enabled state, which onClickGetPhoneCaptcha also uses as its
 * gate.
 */
package com.zenmenix.android.component_usercenter.bind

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
import com.zenmenix.android.component_usercenter.areacode.BaseWithAreaCodeFragment
import com.zenmenix.android.component_usercenter.password.LanvaVikFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseDialog
import databinding.BindMobileBinding
import app.util.DeviceInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.timeutil.MaskingPasswordTransformation
import app.util.ToastUtils
import usercenter.AnimRes
import usercenter.LayoutIds
import usercenter.StringIds
import usercenter.bind.BindMobileViewModel

class BindMobileFragment : BaseWithAreaCodeFragment("BindMobileFragment") {

    /**
     * Set in onCreateView; because it is lateinit, reading it before then throws.
     */
    lateinit var mBinding: BindMobileBinding

    /**
     * Scoped to this fragment, so its state outlives a recreated view while the fragment itself
     * stays alive.
     */
    private val mViewModel by viewModels<BindMobileViewModel>()

    /**
     * System back takes the same path as the on-screen back action, which hides the keyboard
     * before popping.
     */
    override fun onBackPressed() {
        onClickBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.fragmentBindMobile, container, false)
        // Click handlers in the layout call into this fragment and its state comes from the view
        // model; the lifecycle owner lets bound LiveData refresh the views.
        mBinding.fragment = this
        mBinding.viewModel = mViewModel
        mBinding.lifecycleOwner = this
        return mBinding.rootLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        // FLAG_SECURE keeps the window out of screenshots and non-secure displays; it is set on
        // the host activity's window and nothing here clears it.
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        // Each pair carries the hint in first and the dialing code in second; a code of "+86" sets
        // isPasswordHidden to true, and any other code sets it to false.
        areaCode.observe(viewLifecycleOwner) { areaCodePair ->
            mViewModel.phoneNumberHint.postValue(areaCodePair.first)
            mViewModel.phoneAreaCode.postValue(areaCodePair.second)
            mViewModel.isPasswordHidden.postValue(areaCodePair.second == "+86")
        }
        // Clears any earlier result before observing, because LiveData hands its latest value to a
        // new observer, and a stale result would otherwise close this screen or toast again.
        mViewModel.bindResult.value = null
        mViewModel.bindResult.observe(viewLifecycleOwner) {
            // Every emission, including the null reset, dismisses the loading dialog first.
            dismissLoadingDialog()
            if (it == null) {
                return@observe
            }
            if (it.isSuccess) {
                onClickBack()
                ToastUtils.show(
                    StringIds.bindSuccess
                )
                return@observe
            }
            // A code of -1 or an empty message shows the generic failure text, 10401 opens a
            // dialog, and any other code shows the server's message.
            if (it.code == -1 || it.msg.isNullOrEmpty()) {
                ToastUtils.show(getString(StringIds.bindFailed))
            } else if (it.code == 10401) {
                // 10401: the account already exists
                lifecycleScope.launch {
                    // The dialog is requested by name through ComponentBus; its onComplete only
                    // dismisses it, and passing the child fragment manager ties it to this
                    // fragment.
                    val request = ComponentBus.with("Dialog", "showNotificationDialog")
                    request.params["title"] =
                        this@BindMobileFragment.getString(StringIds.accountAlreadyExistsTitle)
                    request.params["content"] =
                        this@BindMobileFragment.getString(StringIds.accountAlreadyExistsMsg)
                    request.params["confirm"] =
                        this@BindMobileFragment.getString(StringIds.accountAlreadyExistsConfirm)
                    request.params["onComplete"] = { dialog: BaseDialog -> dialog.dismiss() }
                    request.params["fragmentManager"] = this@BindMobileFragment.childFragmentManager
                    request.call()
                }
            } else {
                ToastUtils.show(it.msg)
            }
        }

        // Both -1 and 0 re-enable submitButton with the blue highlight, labelled get captcha and
        // resend respectively. Any other value, for example 42, disables the button and shows the
        // countdown string formatted with 42.
        mViewModel.captchaCountdown.observe(viewLifecycleOwner) {
            when (it) {
                -1 -> {
                    mBinding.submitButton.isEnabled = true
                    mViewModel.highlightColor.postValue(Color.parseColor("#FF1A5EE6"))
                    mViewModel.captchaHint.postValue(getString(StringIds.getCaptcha))
                }

                0 -> {
                    mBinding.submitButton.isEnabled = true
                    mViewModel.highlightColor.postValue(Color.parseColor("#FF1A5EE6"))
                    mViewModel.captchaHint.postValue(getString(StringIds.resendCaptcha))
                }

                else -> {
                    mBinding.submitButton.isEnabled = false
                    // The grey comes from theme.getColor with two candidates; if theme holds no
                    // value, the posted colour is null.
                    mViewModel.highlightColor.postValue(mViewModel.theme.value?.getColor(
                        "#FFCCCCCC",
                        "#FF747474"
                    ))
                    mViewModel.captchaHint.postValue(getString(StringIds.captchaCountdown, it))
                }
            }
        }

        mViewModel.isPasswordVisible.observe(viewLifecycleOwner) { visible ->
            if (visible) {
                mBinding.password.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                mBinding.password.transformationMethod =
                    MaskingPasswordTransformation()
            }
            // Swapping the transformation method can move the cursor, so it is put back at the end
            // of the text.
            mBinding.password.setSelection(mBinding.password.text.toString().length)
        }
        // Done or Enter hides the keyboard and runs validateAndBind, and the handler then returns
        // false. It returns true for every other action, and also when no InputMethodManager is
        // available.
        mBinding.password.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as?
                        InputMethodManager
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    validateAndBind()
                    return@setOnEditorActionListener false
                }
            }
            true
        }

        mBinding.phoneNumber.setOnFocusChangeListener { _, b ->
            if (b.not()) {
                // On losing focus, the phone error flag is set to the inverse of isPhoneValid.
                // Typing clears it again in the text watcher.
                mViewModel.isAgreementChecked.postValue(
                    mViewModel.isPhoneValid(
                        mViewModel.phoneAreaCode.value ?: "",
                        mViewModel.phoneNumber.value ?: ""
                    ).not()
                )
            }
        }

        // Same pattern as the phone field: leaving the captcha field sets isCaptchaEnabled to true
        // when the captcha is invalid, and typing clears it again.
        mBinding.phoneCaptcha.setOnFocusChangeListener { _, b ->
            if (b.not()) {
                mViewModel.isCaptchaEnabled.postValue(
                    mViewModel.isCaptchaValid(
                        mViewModel.phoneCaptcha.value ?: ""
                    ).not()
                )
            }
        }

        // Leaving the password field sets isSubmitting to true when the password is invalid; the
        // password text watcher clears it.
        mBinding.password.setOnFocusChangeListener { _, b ->
            if (b.not()) {
                mViewModel.isSubmitting.postValue(
                    mViewModel.isPasswordValid(
                        mViewModel.password.value ?: ""
                    ).not()
                )

            }
        }

        // Each watcher copies the text into the view model, posts whether the field is non-empty
        // and clears that field's error flag. postValue applies later on the main thread, so
        // view-model values read right after a keystroke may still hold the previous text.
        mBinding.phoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mViewModel.phoneNumber.postValue(s.toString())
                mViewModel.isPhoneValid.postValue(s.isNotEmpty())
                mViewModel.isAgreementChecked.postValue(false)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        mBinding.phoneCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mViewModel.phoneCaptcha.postValue(s.toString())
                // For this field, the non-empty flag goes to isVoiceEnabled.
                mViewModel.isVoiceEnabled.postValue(s.isNotEmpty())
                mViewModel.isCaptchaEnabled.postValue(false)
            }

            override fun afterTextChanged(s: Editable) {}
        })

        mBinding.password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mViewModel.password.postValue(s.toString())
                // For the password field, the non-empty flag goes to isCaptchaSending.
                mViewModel.isCaptchaSending.postValue(s.isNotEmpty())
                mViewModel.isSubmitting.postValue(false)
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    fun onClickBack() {
        // Runs on Main so the keyboard is hidden before the back stack pops; with no attached
        // activity, only the pop happens.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                DeviceInfo.hideSoftInput(it)
            }
            parentFragmentManager.popBackStack()
        }
    }

    fun onClickAreaCode() {
        showAreaCodePicker()
    }

    /**
     * Setting empty text fires the field's watcher, which posts the empty value and clears its
     * error flag; the two clear methods below work the same way.
     */
    fun clearPhoneNumber() {
        mBinding.phoneNumber.setText("")
    }

    fun clearPassword() {
        mBinding.password.setText("")
    }

    fun clearCaptchaText() {
        mBinding.phoneCaptcha.setText("")
    }

    /**
     * A type of 1 sends isVoice false and any other value sends true. A disabled submitButton
     * means a countdown is running, so the call does nothing then. An invalid phone raises the
     * phone error flag and shows the keyboard on the phone field instead of opening the dialog.
     */
    fun onClickGetPhoneCaptcha(type: Int) {
        if (!mBinding.submitButton.isEnabled) {
            return
        }
        if (mViewModel.isPhoneValid(
                mViewModel.phoneAreaCode.value ?: "",
                mViewModel.phoneNumber.value ?: ""
            ).not()
        ) {
            mViewModel.isAgreementChecked.postValue(true)
            DeviceInfo.showSoftInput(mBinding.phoneNumber, true)
        } else {
            lifecycleScope.launch {
                val request = ComponentBus.with("Dialog", "showCaptchaDialog")
                request.params["fragment"] = this@BindMobileFragment
                request.params["phoneAreaCode"] = mViewModel.phoneAreaCode.value ?: ""
                request.params["phoneNumber"] = mViewModel.phoneNumber.value ?: ""
                request.params["type"] = 3
                request.params["isVoice"] = type != 1
                // The countdown starts only when the captcha dialog reports completion, not when
                // it opens.
                request.params["onComplete"] = { mViewModel.startCaptchaTimer() }
                request.call()
            }
        }
    }

    /**
     * Replaces the content of the container that holds this fragment's root view, found by that
     * parent's id, and adds the step to the back stack so that back returns here.
     */
    fun openLanvaVik() {
        parentFragmentManager.beginTransaction().setCustomAnimations(
            AnimRes.enter,
            AnimRes.exit,
            AnimRes.popEnter,
            AnimRes.popExit
        ).replace(
            (mBinding.rootLayout.parent as View).id,
            LanvaVikFragment(true)
        )
            .addToBackStack(LanvaVikFragment::class.java.simpleName)
            .commit()
    }

    /**
     * Checks run in the order phone, captcha, password. The first failure raises its error flag,
     * shows the keyboard on that field and skips the later checks. The !! reads throw if
     * phoneAreaCode, phoneNumber or phoneCaptcha has no value yet. Only when every check passes is
     * the loading dialog shown, and the bindResult observer dismisses it.
     */
    fun validateAndBind() {
        if (!mViewModel.isPhoneValid(
                mViewModel.phoneAreaCode.value!!,
                mViewModel.phoneNumber.value!!
            )
        ) {
            mViewModel.isAgreementChecked.postValue(true)
            DeviceInfo.showSoftInput(mBinding.phoneNumber, true)
        } else if (!mViewModel.isCaptchaValid(mViewModel.phoneCaptcha.value!!)) {
            mViewModel.isCaptchaEnabled.postValue(true)
            DeviceInfo.showSoftInput(mBinding.phoneCaptcha, true)
        } else if (!mViewModel.isPasswordValid(mViewModel.password.value ?: "")) {
            mViewModel.isSubmitting.postValue(true)
            DeviceInfo.showSoftInput(mBinding.password, true)
        } else {
            showLoadingDialog()
            mViewModel.bindPhoneNumber()
        }
    }

    /**
     * Flips password visibility through the view model; the isPasswordVisible observer then swaps
     * the transformation method.
     */
    fun resetState() {
        mViewModel.togglePasswordVisibility()
    }
}
