/*
 * Runs a screen where the user types a new password, linking a data-binding layout to
 * SetPasswordViewModel. Each edit pushes the text, an is-empty flag and a cleared error into the
 * view model. Losing focus, the keyboard's done action and submitPassword all check the text with
 * isValid, and only submitPassword and the done action go on to call submit. Observers on
 * passwordVisible, setResult and finishRequested switch the masking, show toasts and leave the
 * screen. Outside debug mode the activity window is marked secure.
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
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.zenmenix.android.component_usercenter.areacode.BaseWithAreaCodeFragment
import ef.SetPasswordViewModel
import com.growingio.android.sdk.autoburry.VdsAgent
import app.timeutil.MaskingPasswordTransformation as MaskTransformationMethod
import app.util.ToastUtils
import pe.R
import app.util.AppEnv
import app.util.DeviceInfo
import xe.SetPasswordBinding

class SetPasswordFragment : BaseWithAreaCodeFragment(
    TAG
) {

    /**
     * Scoped to this fragment by viewModels(), so the view model survives configuration changes
     * but not the fragment's removal.
     */
    private val viewModel: SetPasswordViewModel by viewModels()
    /**
     * Assigned in onCreateView; reading it before then throws.
     */
    private lateinit var mBinding: SetPasswordBinding

    companion object {
        private const val TAG = "SetPasswordFragment"
    }

    override fun onBackPressed() {
        exitPage()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_set_password, container, false
        )
        // Passing the view model and fragment lets layout expressions reach them, and the view
        // lifecycle owner lets bound LiveData refresh the views.
        mBinding.apply {
            setViewModel(this@SetPasswordFragment.viewModel)
            setFragment(this@SetPasswordFragment)
            setLifecycleOwner(this@SetPasswordFragment.viewLifecycleOwner)
        }

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initAreaCode()

        if (!AppEnv.debugMode) {
            // FLAG_SECURE applies to the whole activity window, and nothing here clears it when
            // the fragment leaves.
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE
            )
        }

        // The value is a cancel flag: true is ignored, and false finishes the host activity and
        // hides the keyboard.
        viewModel.finishRequested.observe(viewLifecycleOwner) { isCancel ->
            if (!isCancel) {
                activity?.finish()
                activity?.apply {
                    DeviceInfo.hideSoftInput(this)
                }
            }
        }

        mBinding.newPasswordAgain.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                VdsAgent.trackFocusChange(v, hasFocus)
                if (!hasFocus) {
                    // password.value!! throws if the password LiveData still holds null.
                    viewModel.showError.postValue(!viewModel.isValid(viewModel.password.value!!))
                }
            }
        mBinding.newPasswordAgain.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // postValue delivers later on the main thread, so for a moment password can lag
                // behind what the field shows.
                viewModel.password.postValue(s.toString())
                viewModel.hasText.postValue(s.isNotEmpty())
                viewModel.showError.postValue(false)
            }

            override fun afterTextChanged(editable: Editable?) {
                // 去除末尾空格
                if (editable == null) {
                    return
                }
                val length = editable.length
                // Only one space is removed per call, but the delete fires this watcher again, so
                // "ab  " loses both trailing spaces over two passes.
                if (length > 0 && editable[length - 1] == ' ') {
                    editable.delete(length - 1, length)
                }
            }
        })
        // Returning false after submitting lets the default action handling still run. Other
        // actions, or a missing InputMethodManager, return true and consume the event.
        mBinding.newPasswordAgain.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.let {
                    it.hideSoftInputFromWindow(v.windowToken, 0)
                    submitPassword()
                    return@setOnEditorActionListener false
                }

            }
            true
        }
        viewModel.passwordVisible.observe(viewLifecycleOwner) { visible ->
            mBinding.newPasswordAgain.transformationMethod = if (visible) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                MaskTransformationMethod()
            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // of the text.
            mBinding.newPasswordAgain.setSelection(mBinding.newPasswordAgain.text.toString().length)
        }
        viewModel.setResult.observe(viewLifecycleOwner) { result ->
            if (result != null) {
                if (result.isSuccess) {
                    exitPage()
                    ToastUtils.show(R.string.password_set_success)
                } else {
                    // A failure with no message falls back to a fixed error string.
                    if (result.msg.isNullOrEmpty()) {
                        ToastUtils.show(getString(R.string.password_empty_error))
                    } else {
                        ToastUtils.show(result.msg)
                    }
                }
            }
        }
    }

    /**
     * Shared by the back button and a successful result; it pops this fragment instead of
     * finishing the activity.
     */
    fun exitPage() {
        parentFragmentManager.popBackStack()
        activity?.apply {
            DeviceInfo.hideSoftInput(this)
        }
    }

    fun submitPassword() {
        // An invalid password keeps the user on the screen, shows the error and reopens the
        // keyboard on the field.
        if (!viewModel.isValid(viewModel.password.value!!)) {
            viewModel.showError.postValue(true)
            DeviceInfo.showSoftInput(mBinding.newPasswordAgain, true)
            return
        }

        viewModel.submit()
    }

    fun clearInput() {
        mBinding.newPasswordAgain.setText("")
    }

    fun togglePasswordVisibility() {
        // Does nothing until passwordVisible has a value. Because of postValue, two quick toggles
        // can read the same old value and end up setting the same state.
        viewModel.passwordVisible.value?.let { currentVisible ->
            viewModel.passwordVisible.postValue(!currentVisible)
        }
    }
}
