/*
 * Edits the user's bio in a text field and saves it through UserIntroductionViewModel. The text
 * watcher copies each edit into viewModel.bio and updates a remaining-character count. Submitting
 * happens from the keyboard's done action. submit compares the trimmed text with the bio held in
 * UsercenterComponent.userInfoLiveData and only uploads when it differs. The upload result closes
 * the fragment on success or shows a failure toast.
 */
package com.zenmenix.android.component_usercenter.userinfo

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.databinding.UserIntroductionBinding
import app.location.adapters.UserIntroductionViewModel
import app.util.ToastUtils
import app.util.DeviceInfo
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_core.api.ApiResult
import usercenter.LayoutIds
import usercenter.StringIds
import usercenter.UsercenterComponent

class UserIntroductionFragment: BaseFragmentExtend() {

    private lateinit var mBinding: UserIntroductionBinding
    private val viewModel by viewModels<UserIntroductionViewModel>()

    /**
     * The soft keyboard is hidden before the pop, so it does not stay open over the previous
     * screen.
     */
    private fun closeFragment() {
        activity?.let { activity ->
            DeviceInfo.hideSoftInput(activity)
        }
        parentFragmentManager.popBackStack()
    }

    private fun submit() {
        // trim removes leading and trailing spaces and control characters, anything with a code up
        // to ' '. For example, " hi " becomes "hi" and equals a stored "hi", so nothing is
        // uploaded. If both values are null they are also equal, and the fragment just closes.
        val value = viewModel.bio.value?.trim { it <= ' ' }
        val intro = UsercenterComponent.userInfoLiveData.value?.bio
        if (value == intro) {
            closeFragment()
        } else {
            showLoadingDialog()
            viewModel.upUserInfo().observe(viewLifecycleOwner, resultObserver)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.user_introduction_layout, container, false)
        mBinding.fragment = this
        mBinding.viewModel = viewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()
        mBinding.introEdit.setOnEditorActionListener { vi, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                val imm: InputMethodManager? = vi.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.let {
                    imm.hideSoftInputFromWindow(vi.windowToken, 0)
                    submit()
                    return@setOnEditorActionListener false
                }
            }
            return@setOnEditorActionListener true
        }
        mBinding.introEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.bio.value = s.toString()
                // Characters left out of 200
                viewModel.successCode.value = (200 - s.length).toString()
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // Posting defers this until the EditText is attached and laid out. The keyboard then opens
        // and the cursor goes to the end of the existing text.
        mBinding.introEdit.post {
            DeviceInfo.showSoftInput(mBinding.introEdit, false)
            mBinding.introEdit.setSelection(mBinding.introEdit.text.toString().length)
        }
    }

    override fun onBackPressed() {
        closeFragment()
    }

    /**
     * Shared by every upload. It dismisses the loading dialog that submit showed.
     */
    private val resultObserver = Observer<ApiResult<String>> {
        dismissLoadingDialog()
        if (it.isSuccess()) {
            closeFragment()
            ToastUtils.show(StringIds.update_success)
        } else {
            ToastUtils.show(StringIds.update_failed)
        }
    }
}
