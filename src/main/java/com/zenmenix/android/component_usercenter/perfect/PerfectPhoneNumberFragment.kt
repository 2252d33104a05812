/*
 * Collects a phone number and a captcha code, checks both through the view model and submits them
 * with key and type, then closes the host activity when the submission succeeds. Text watchers
 * copy each edit into the view model's LiveData, and losing focus or submitting raises the error
 * flags for whichever field fails validation. The captcha button opens a captcha dialog through
 * ComponentBus; when that dialog completes it starts the view model's timer, whose
 * countdownSeconds values update the button. Submit results return through improveResult.
 * Observers and listeners are set up in onViewCreated, so mBinding must already be inflated in
 * onCreateView.
 */
package com.zenmenix.android.component_usercenter.perfect

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import app.databinding.PerfectPhoneNumberLayoutBinding
import app.util.ToastUtils
import app.util.DeviceInfo
import com.zenmenix.android.component_usercenter.areacode.BaseWithAreaCodeFragment
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import perfect.phone.PerfectPhoneNumberViewModel
import usercenter.LayoutIds
import usercenter.StringIds
import usercenter.UsercenterComponent

/**
 * Screen for adding a phone number to an account. isRegistered picks the back-dialog texts and
 * sets canResend, key and type go to the submit call, and type 9999 lets back close the screen
 * without asking. They are kept in the arguments, so that a fragment re-created through the
 * no-arg constructor reads them back.
 */
class PerfectPhoneNumberFragment constructor(
    isRegistered: Boolean = false,
    key: String = "",
    type: Int = -1
) : BaseWithAreaCodeFragment("ComplementMobile") {
    /**
     * The init block runs for every construction, including one with default values, and writes
     * all three values into a new Bundle before any property below reads them.
     */
    init { arguments = Bundle().apply { putBoolean("isRegistered", isRegistered); putString("key", key); putInt("type", type) } }
    /**
     * These are getters, so each access reads the arguments Bundle again rather than a cached
     * value; a missing key string becomes empty through orEmpty.
     */
    private val isRegistered get() = requireArguments().getBoolean("isRegistered")
    private val key get() = requireArguments().getString("key").orEmpty()
    private val type get() = requireArguments().getInt("type")

    /**
     * Scoped to this fragment, so the view model and its LiveData outlive a view re-creation.
     */
    private val mViewModel by viewModels<PerfectPhoneNumberViewModel>()

    private lateinit var mBinding: PerfectPhoneNumberLayoutBinding

    /**
     * The pair carries the hint first and the area code second. Sending is enabled only when the
     * code equals "+86" exactly; for ("hint", "+1"), sendEnabled becomes false.
     */
    private fun updateAreaCode(m: Pair<String, String>) {
        mViewModel.phoneHint.postValue(m.first)
        mViewModel.phoneAreaCode.postValue(m.second)
        mViewModel.sendEnabled.postValue(m.second == "+86")
    }

    /**
     * Hides the loading dialog for every result, including null. A null result ends here with no
     * toast.
     */
    private fun handleSubmitResult(result: ApiResult<*>?) {
        dismissLoadingDialog()
        if (result != null) {
            if (!result.isSuccess) {
                // A code of -1 or an empty message both show the generic failure toast before any
                // specific code is checked.
                if (result.code == -1) {
                    ToastUtils.show(getString(StringIds.submitFailed))
                    return
                }
                if (result.msg.isNullOrEmpty()) {
                    ToastUtils.show(getString(StringIds.submitFailed))
                    return
                }
                // 10401 reports an existing account; 10301 is handled like a success
                when (result.code) {
                    10401 -> {
                        lifecycleScope.launch {
                            ComponentBus.with("Dialog", "showNotificationDialog")
                                .apply {
                                    params["title"] = this@PerfectPhoneNumberFragment.getString(StringIds.accountAlreadyExistsTitle)
                                    params["content"] = this@PerfectPhoneNumberFragment.getString(StringIds.accountAlreadyExistsMsg)
                                    params["confirm"] = this@PerfectPhoneNumberFragment.getString(StringIds.accountAlreadyExistsConfirm)
                                    // The only button just dismisses the dialog, so the screen
                                    // stays open and the number can be changed.
                                    params["onComplete"] = { dialog: BaseDialog ->
                                        dialog.dismiss()
                                    }
                                    params["fragmentManager"] = childFragmentManager
                                }.call()
                        }
                        return
                    }
                    10301 -> {
                        // onSuccess only launches the finish, so the toast below still runs and
                        // execution falls through to requestAsyncPower.
                        onSuccess()
                        ToastUtils.show(StringIds.submitSuccess)
                    }
                    else -> {
                        ToastUtils.show(result.msg)
                        return
                    }
                }
            } else {
                onSuccess()
                ToastUtils.show(StringIds.submitSuccess)
            }
            // Reached only after a success or code 10301, because every other branch returns
            // earlier.
            UsercenterComponent.requestAsyncPower()
        }
    }

    // -1 and 0 re-enable the captcha button; other values are the remaining seconds
    private fun updateCountdown(integer: Int?) {
        when (integer) {
            -1 -> {
                mBinding.captchaButton.isEnabled = true
                mViewModel.buttonColor.postValue(Color.parseColor("#FF1A5EE6"))
                mViewModel.errorMessage.postValue(getString(StringIds.captchaButtonInitial))
            }
            0 -> {
                mBinding.captchaButton.isEnabled = true
                mViewModel.buttonColor.postValue(Color.parseColor("#FF1A5EE6"))
                mViewModel.errorMessage.postValue(getString(StringIds.captchaButtonFinished))
            }
            else -> {
                mBinding.captchaButton.isEnabled = false
                // The disabled colour comes from the theme's getColor, which chooses between two
                // candidates.
                mViewModel.buttonColor.postValue(mViewModel.theme.value?.getColor("#FFCCCCCC", "#FF747474"))
                mViewModel.errorMessage.postValue(getString(StringIds.captchaCountdown, integer))
            }
        }
    }

    /**
     * The submit runs for IME_NULL (such as a hardware Enter) or Done, and only when the
     * InputMethodManager is available. In that case the method returns false; every other action
     * returns true.
     */
    fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.let {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
                onSubmit()
                return false
            }
        }
        return true
    }

    /**
     * On blur, submitting is set to true when the phone is invalid, which is the same flag
     * onSubmit raises as the phone error. The !! calls assume both LiveData already hold values.
     */
    fun onPhoneFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            mViewModel.submitting.postValue(
                !mViewModel.isPhoneValid(mViewModel.phoneAreaCode.value!!, mViewModel.phoneNumber.value!!)
            )
        }
    }

    /**
     * improving serves as the captcha error flag, in the same way that onSubmit uses it.
     */
    fun onCaptchaFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            mViewModel.improving.postValue(!mViewModel.isCaptchaValid(mViewModel.phoneCaptcha.value!!))
        }
    }

    /**
     * setText("") fires the captcha text watcher, which clears the view-model value and resets
     * improving.
     */
    fun clearPhoneCaptcha() {
        mBinding.phoneCaptcha.setText("")
    }

    fun onClickArea() {
        showAreaCodePicker()
    }

    /**
     * The phone text watcher also runs, resetting successFlag and submitting.
     */
    fun clearPhoneNumber() {
        mBinding.phoneNumber.setText("")
    }

    //region Fragment life cycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Exposes this fragment and the view model to the layout's binding expressions. Setting
        // lifecycleOwner lets bound LiveData refresh the views.
        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.perfectPhoneNumber, container, false)
        mBinding.setFragment(this)
        mBinding.setViewModel(mViewModel)
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        // Assigned again on every view creation from the arguments.
        mViewModel.canResend = isRegistered
        // Observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // added again when it is re-created, without piling up duplicates.
        areaCode.observe(viewLifecycleOwner, Observer{
            updateAreaCode(it)
        })
        mViewModel.improveResult.observe(viewLifecycleOwner, Observer{
            handleSubmitResult(it)
        })
        mViewModel.countdownSeconds.observe(viewLifecycleOwner, Observer{
            updateCountdown(it)
        })

        // Only the captcha field submits from the keyboard; the phone field has no editor-action
        // handler.
        mBinding.phoneCaptcha.setOnEditorActionListener { v, id, event -> onEditorAction(v, id, event)}
        mBinding.phoneNumber.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onPhoneFocusChanged(v, hasFocus) }
        mBinding.phoneCaptcha.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            onCaptchaFocusChanged(v, hasFocus) }

        mBinding.phoneNumber.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Runs on every keystroke. Resetting submitting hides the phone error as soon as
                // the user edits the number.
                mViewModel.phoneNumber.postValue(s.toString())
                mViewModel.successFlag.postValue(s.isNotEmpty())
                mViewModel.submitting.postValue(false)
            }
        })
        mBinding.phoneCaptcha.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // phoneEnabled follows whether the captcha text is non-empty, and improving is
                // cleared for the same reason as the phone error.
                mViewModel.phoneCaptcha.postValue(s.toString())
                mViewModel.phoneEnabled.postValue(s.isNotEmpty())
                mViewModel.improving.postValue(false)
            }
        })
    }
    //endregion

    private fun onSuccess() {
        // Pop animations are applied after finish, so they replace the pending transition for the
        // closing activity.
        lifecycleScope.launch(Dispatchers.Main) {
            activity?.let {
                it.finish()
                ActivityNavigator.applyPopAnimationsToPendingTransition(it)
            }
        }
    }

    //region Event bindings

    override fun onBackPressed() {
        // With type 9999, back closes the screen directly instead of showing the confirmation
        // dialog.
        if (type == 9999) {
            onSuccess()
        } else {
            onClickBack()
        }
    }

    fun onClickBack() {
        // Both branches build the same select dialog and differ only in their texts. The start
        // button closes the screen, and the end button dismisses the dialog and stays.
        if (isRegistered) {
            lifecycleScope.launch {
                ComponentBus.with("Dialog", "showSelectDialog")
                    .apply {
                        params["title"] = this@PerfectPhoneNumberFragment.getString(StringIds.registerPhoneDialogTitle)
                        params["startButton"] = this@PerfectPhoneNumberFragment.getString(StringIds.registerPhoneDialogButtonStart)
                        params["endButton"] = this@PerfectPhoneNumberFragment.getString(StringIds.registerPhoneDialogButtonEnd)
                        params["startCallback"] = { dialog: BaseDialog ->
                            dialog.dismiss()
                            onSuccess()
                        }
                        params["endCallback"] = { dialog: BaseDialog ->
                            dialog.dismiss()
                        }
                        params["validBackPressed"] = false
                        params["fragmentManager"] = childFragmentManager
                    }.call()
            }
        } else {
            lifecycleScope.launch {
                ComponentBus.with("Dialog", "showSelectDialog")
                    .apply {
                        params["title"] = this@PerfectPhoneNumberFragment.getString(StringIds.phoneDialogLoginTitle)
                        params["startButton"] = this@PerfectPhoneNumberFragment.getString(StringIds.phoneDialogLoginButtonStart)
                        params["endButton"] = this@PerfectPhoneNumberFragment.getString(StringIds.phoneDialogLoginButtonEnd)
                        params["startCallback"] = { dialog: BaseDialog ->
                            dialog.dismiss()
                            onSuccess()
                        }
                        params["endCallback"] = { dialog: BaseDialog ->
                            dialog.dismiss()
                        }
                        params["validBackPressed"] = false
                        params["fragmentManager"] = childFragmentManager
                    }.call()
            }
        }
    }

    /**
     * The disabled button marks a running countdown, so taps are ignored until updateCountdown
     * enables it again at 0 or -1.
     */
    fun onClickGetPhoneCaptcha(captchaType: Int) {
        if (!mBinding.captchaButton.isEnabled) return

        // If the number is invalid, the phone error is raised and the keyboard opens on that field
        // instead of showing the captcha dialog.
        if (!mViewModel.isPhoneValid(mViewModel.phoneAreaCode.value!!, mViewModel.phoneNumber.value ?: "")) {
            mViewModel.submitting.postValue(true)
            DeviceInfo.showSoftInput(mBinding.phoneNumber, true)
        } else {
            lifecycleScope.launch {
                ComponentBus.with("Dialog", "showCaptchaDialog")
                    .apply {
                        params["fragment"] = this@PerfectPhoneNumberFragment
                        params["phoneAreaCode"] = mViewModel.phoneAreaCode.value!!
                        params["phoneNumber"] = mViewModel.phoneNumber.value!!
                        params["type"] = 10
                        // Any captchaType other than 1 requests a voice code; for example, 2 gives
                        // isVoice = true.
                        params["isVoice"] = captchaType != 1
                        // Starting the timer here begins the countdownSeconds values that disable
                        // the button.
                        params["onComplete"] = {
                            mViewModel.startCaptchaTimer()
                        }
                    }.call()
            }
        }
    }

    /**
     * The phone is checked before the captcha, so at most one error flag is raised per attempt.
     * The loading dialog shown here is hidden in handleSubmitResult when improveResult delivers
     * the outcome.
     */
    fun onSubmit() {
        if (!mViewModel.isPhoneValid(mViewModel.phoneAreaCode.value!!, mViewModel.phoneNumber.value ?: "")) {
            mViewModel.submitting.postValue(true)
            DeviceInfo.showSoftInput(mBinding.phoneNumber, true)
        } else if (!mViewModel.isCaptchaValid(mViewModel.phoneCaptcha.value!!)) {
            mViewModel.improving.postValue(true)
            DeviceInfo.showSoftInput(mBinding.phoneCaptcha, true)
        } else {
            showLoadingDialog()
            mViewModel.improvePhoneNumber(key, type, isRegistered)
        }
    }
    //endregion
}
