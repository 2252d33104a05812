/*
 * Runs a password-change screen with three inputs (old, new and confirm) whose text watchers copy
 * each value into ModifyPasswordViewModel LiveData and strip a trailing space. Losing focus and
 * submitting both check values with isPasswordValid and post a per-field flag, while
 * submitPasswordChange calls changePassword only when all three pass and the two new values match.
 * Visibility toggles flip boolean LiveData, and observers turn each flip into a transformation
 * method on the matching input. mBinding is only set in onCreateView, so every listener is wired
 * in onViewCreated after it.
 */
package com.zenmenix.android.component_usercenter.password

import android.content.Context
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
import android.widget.EditText

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels

import app.databinding.FragmentModifyPasswordBinding
import app.timeutil.MaskingPasswordTransformation
import app.util.ToastUtils
import app.util.DeviceInfo

import com.zenmenix.android.component_usercenter.areacode.BaseWithAreaCodeFragment
import com.zenmenix.android.lib_component_bus.ComponentBus

import lanvavik.ModifyPasswordViewModel

import usercenter.R

class ModifyPasswordFragment : BaseWithAreaCodeFragment("ModifyPasswordFragment") {
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var mBinding: FragmentModifyPasswordBinding

    private val mViewModel: ModifyPasswordViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_modify_password, container, false)
        mBinding.setViewModel(mViewModel)
        mBinding.setFragment(this)
        // Without a lifecycle owner, LiveData-backed binding expressions would not refresh when
        // the view model posts values.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    /**
     * Checks the fields in order (old, new, confirm, then equality) and stops at the first
     * failure. Each !! requires that field's LiveData to hold a value already.
     */
    fun submitPasswordChange() {
        val editText: EditText
        val passwordResult = mViewModel.isPasswordValid(mViewModel.oldPassword.value!!)
        // Old password fails: post its flag, the one its focus listener also sets, and move the
        // keyboard to that input.
        if (!passwordResult) {
            mViewModel.submitEnabled.postValue(true)
            editText = mBinding.oldPasswordInput
        } else {
            val hasNewPassword = mViewModel.isPasswordValid(mViewModel.newPassword.value!!)
            if (hasNewPassword) {
                val hasSuccess = mViewModel.isPasswordValid(mViewModel.confirmPassword.value!!)
                if (hasSuccess) {
                    // Example: new "abc123" and confirm "abc124" both pass isPasswordValid, differ
                    // here, and give the mismatch toast with no focus change.
                    if (mViewModel.newPassword.value == mViewModel.confirmPassword.value) {
                        mViewModel.changePassword()
                        return
                    }
                    ToastUtils.show(R.string.password_not_same)
                    return
                }
                // Only reached when confirm fails isPasswordValid; posts the confirm field's flag
                // and focuses that input.
                mViewModel.loading.postValue(true)
                editText = mBinding.confirmPasswordInput
            } else {
                mViewModel.oldPasswordValid.postValue(true)
                editText = mBinding.newPasswordInput
            }
        }
        // Shared by all three failure branches; the success and mismatch paths return before
        // reaching it.
        DeviceInfo.showSoftInput(editText, true)
    }

    fun openForgotPassword() {
        // Logs the event synchronously through the component bus before navigating.
        val request = ComponentBus.with("Statistics", "umEvent")
        request.params.put("eventId", "ForgotPassword")
        request.callSync()
        // Returns without navigating if the view is gone or its parent is not a View, since the
        // container id comes from that parent.
        val container: View = view?.parent as? View ?: return
        val id = container.id
        // Replacing in the same container and adding to the back stack lets back return to this
        // screen with the push animations reversed.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.anim_push_in_left, R.anim.anim_push_out_left, R.anim.anim_push_in_right, R.anim.anim_push_out_right)
            .addToBackStack(LanvaVikFragment::class.java.simpleName)
            .replace(id, LanvaVikFragment(true))
            .commit()
    }

    fun clearNewPasswordAgain() {
        mBinding.confirmPasswordInput.setText("")
    }

    fun toggleNewPasswordAgainVisibility() {
        // Flips only a set value; while success is null the toggle does nothing. Its observer
        // applies the change to the confirm input.
        val value = mViewModel.success.value
        if (value != null) {
            mViewModel.success.postValue(!value)
        }
    }

    fun clearNewPassword() {
        mBinding.newPasswordInput.setText("")
    }

    fun toggleNewPasswordVisibility() {
        // confirmPasswordValid drives the new password input's masking through its observer below.
        val value = mViewModel.confirmPasswordValid.value
        if (value != null) {
            mViewModel.confirmPasswordValid.postValue(!value)
        }
    }

    fun clearOldPassword() {
        mBinding.oldPasswordInput.setText("")
    }

    fun toggleOldPasswordVisibility() {
        // confirmEnabled drives the old password input's masking through its observer below.
        val value = mViewModel.confirmEnabled.value
        if (value != null) {
            mViewModel.confirmEnabled.postValue(!value)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // keep the password screen out of screenshots
        requireActivity().window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        // When canModify turns false the hosting activity is finished and the keyboard hidden;
        // each step re-reads activity in case the fragment is detached.
        mViewModel.canModify.observe(viewLifecycleOwner) { isLogin ->
            if (!isLogin) {
                val currentActivity = this@ModifyPasswordFragment.activity
                if (currentActivity != null) {
                    currentActivity.finish()
                }
                val fragmentActivity = this@ModifyPasswordFragment.activity
                if (fragmentActivity != null) {
                    DeviceInfo.hideSoftInput(fragmentActivity)
                }
            }
        }

        // Shows the field flag only after the user leaves the input. Typing clears it again in
        // onTextChanged.
        mBinding.oldPasswordInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val errorState = mViewModel.submitEnabled
                val value = mViewModel.oldPassword.value!!
                val isValid = mViewModel.isPasswordValid(value)
                errorState.postValue(!isValid)
            }
        }

        mBinding.newPasswordInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val errorState = mViewModel.oldPasswordValid
                val value = mViewModel.newPassword.value!!
                val isValid = mViewModel.isPasswordValid(value)
                errorState.postValue(!isValid)
            }
        }
        mBinding.confirmPasswordInput.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val errorState = mViewModel.loading
                val value = mViewModel.confirmPassword.value!!
                val isValid = mViewModel.isPasswordValid(value)
                errorState.postValue(!isValid)
            }
        }
        // Posts the text, a non-empty flag and a cleared error flag on each change. postValue
        // delivers later on the main thread, so observers see the final value.
        mBinding.oldPasswordInput.addTextChangedListener(object : TextWatcher {
            // Drop a space typed at the end of the input
            override fun afterTextChanged(s: Editable?) {
                // Deleting inside afterTextChanged fires the watcher again, so "ab  " shrinks to
                // "ab " and then "ab", and onTextChanged posts the trimmed text. Only trailing
                // spaces are removed; "a b" is kept.
                if (s != null && s.length > 0) {
                    val last = s.length - 1
                    if (s[last] == ' ') {
                        s.delete(last, last + 1)
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                mViewModel.oldPassword.postValue(s.toString())
                mViewModel.passwordVisible.postValue(s.length > 0)
                mViewModel.submitEnabled.postValue(false)
            }
        })
        mBinding.newPasswordInput.addTextChangedListener(object : TextWatcher {
            // Drop a space typed at the end of the input
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 0) {
                    val last = s.length - 1
                    if (s[last] == ' ') {
                        s.delete(last, last + 1)
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // Mirrors the old-password watcher for the new password, with newPasswordValid as its
            // non-empty flag and oldPasswordValid cleared.
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                mViewModel.newPassword.postValue(s.toString())
                mViewModel.newPasswordValid.postValue(s.length > 0)
                mViewModel.oldPasswordValid.postValue(false)
            }
        })
        mBinding.confirmPasswordInput.addTextChangedListener(object :TextWatcher {
            // Drop a space typed at the end of the input
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length > 0) {
                    val last = s.length - 1
                    if (s[last] == ' ') {
                        s.delete(last, last + 1)
                    }
                }
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // For the confirm field, showError tracks non-empty text and loading is cleared.
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                mViewModel.confirmPassword.postValue(s.toString())
                mViewModel.showError.postValue(s.length > 0)
                mViewModel.loading.postValue(false)
            }
        })
        // IME_NULL or IME_ACTION_DONE hides the keyboard and submits
        mBinding.confirmPasswordInput.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                // If no InputMethodManager is found, nothing is submitted and the action still
                // returns true.
                val systemService = v.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                val inputMethodManager = systemService as? InputMethodManager
                if (inputMethodManager != null) {
                    inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)
                    submitPasswordChange()
                    // After submitting, false is returned so the editor's default handling of the
                    // action also runs.
                    return@setOnEditorActionListener false
                }
            }
            // Other action ids are reported as handled, so the editor does nothing more with them.
            true
        }
        mViewModel.confirmEnabled.observe(viewLifecycleOwner) { value ->
            val editText = mBinding.oldPasswordInput
            // true shows plain text via HideReturnsTransformationMethod; false masks with
            // MaskingPasswordTransformation.
            val passwordTransformationMethod = if (value) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                MaskingPasswordTransformation()
            }
            editText.transformationMethod = passwordTransformationMethod
            // Puts the cursor back at the end of the text after the transformation is swapped.
            mBinding.oldPasswordInput.setSelection(mBinding.oldPasswordInput.text.toString().length)
        }
        mViewModel.confirmPasswordValid.observe(viewLifecycleOwner)  { value ->
            val editText = mBinding.newPasswordInput
            val passwordTransformationMethod = if (value) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                MaskingPasswordTransformation()
            }
            editText.transformationMethod = passwordTransformationMethod
            mBinding.newPasswordInput.setSelection(mBinding.newPasswordInput.text.toString().length)
        }
        mViewModel.success.observe(viewLifecycleOwner)  { value ->
            val editText = mBinding.confirmPasswordInput
            val passwordTransformationMethod = if (value) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                MaskingPasswordTransformation()
            }
            editText.transformationMethod = passwordTransformationMethod
            mBinding.confirmPasswordInput.setSelection(mBinding.confirmPasswordInput.text.toString().length)
        }
        // A null result is ignored. A failure shows the server message, or the generic failure
        // string when that message is null or empty.
        mViewModel.changeResult.observe(viewLifecycleOwner) { value ->
            if (value != null) {
                val typeMatch = value.isSuccess()
                if (typeMatch) {
                    ToastUtils.show(R.string.modify_password_success)
                } else {
                    if (value.msg.isNullOrEmpty()) {
                        ToastUtils.show(this@ModifyPasswordFragment.getString(R.string.modify_password_failed))
                    } else {
                        ToastUtils.show(value.msg)
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Same exit path as any other close: pop this entry and hide the keyboard.
        closePage()
    }

    /** Back closes this page, as on the other account pages. */
    private fun initView() {
        // Hooks the back key to onBackPressed.
        addBackPressCallback()
    }

    fun closePage() {
        // popBackStack is asynchronous, so the keyboard is hidden while the activity is still
        // attached.
        parentFragmentManager.popBackStack()
        val fragmentActivity = activity
        if (fragmentActivity != null) {
            DeviceInfo.hideSoftInput(fragmentActivity)
        }
    }

}
