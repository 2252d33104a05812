/*
 * Lets a logged-in user type an activation code and submit it, then leave the screen once
 * activation succeeds. The text watcher copies the input into the view model's LiveData (codeText,
 * commitEnabled, colorTrigger), which the bound layout reads. onClickConfirm checks login over
 * ComponentBus, checks the code length, shows a loading dialog and observes activateCode with
 * resultObserver. On success, resultObserver refreshes authority, clears the code and calls
 * onClickBack. onClickBack pops the back stack or finishes the host activity, depending on isPop.
 */
package com.zenmenix.android.component_buy.buy

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActivityNavigator
import app.databinding.buy.ActivationCodeBinding
import app.util.ToastUtils
import app.util.DeviceInfo
import buy.viewmodel.ActivationCodeViewModel
import buy.BuyLayoutIds
import res.BuyMessages
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_core.api.ApiResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * isPop picks how onClickBack leaves: true pops the parent fragment manager's back stack, false
 * finishes the whole host activity.
 */
class ActivationCodeFragment(
    private val isPop: Boolean = false,
) : BaseFragmentExtend("ReaderCode") {

    /**
     * Assigned in onCreateView, so touching it before the view exists throws.
     */
    private lateinit var mBinding: ActivationCodeBinding

    private val mViewModel by viewModels<ActivationCodeViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(inflater, BuyLayoutIds.fragmentCodeLayout, container, false)
        // Binding the fragment and view model lets layout expressions call the click handlers here
        // and read the view model's LiveData; lifecycleOwner is needed for those LiveData values
        // to refresh the views.
        mBinding.setFragment(this)
        mBinding.setViewModel(mViewModel)
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addBackPressCallback()

        // Opens the keyboard on the code field and asks the window to keep it visible.
        DeviceInfo.showSoftInput(mBinding.tvCode, false)
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )

        mBinding.tvCode.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // Only the last character is checked, so a trailing space is removed ("AB1 "
                // becomes "AB1") but inner spaces stay; the delete fires the watcher again, which
                // stops because the new last character is not a space.
                if (editable != null && editable.isNotEmpty()) {
                    val lastIndex = editable.length - 1
                    if (editable[lastIndex] == ' ') {
                        editable.delete(lastIndex, lastIndex + 1)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // onTextChanged runs before afterTextChanged, so a trailing space reaches codeText
                // briefly until the delete above posts the trimmed text; postValue applies
                // asynchronously on the main thread.
                mViewModel.codeText.postValue(s.toString())
                if (s.isNotEmpty()) {
                    mViewModel.commitEnabled.postValue(true)

                    // colorTrigger is set once the code reaches 15 characters
                    val editText = s.length >= 15
                    mViewModel.colorTrigger.postValue(editText)

                } else {
                    // Clearing the field disables commit but leaves colorTrigger at its last
                    // value.
                    mViewModel.commitEnabled.postValue(false)
                }
            }

        })
    }

    override fun onBackPressed() {
        onClickBack()
    }

    fun onClickBack() {
        if (isPop) {
            parentFragmentManager.popBackStack()
        } else {
            lifecycleScope.launch(Dispatchers.Main) {
                activity?.run {
                    finish()
                    // Runs after finish so the activity's pop animations replace the default exit
                    // transition.
                    ActivityNavigator
                        .applyPopAnimationsToPendingTransition(this)
                }
            }
        }
    }

    fun onClickConfirm() {
        lifecycleScope.launch {
            // Login is asked afresh on each tap; a failed call or a non-true data value routes to
            // the login page instead.
            val result = ComponentBus.with("Usercenter", "isLogin").call() as Result<*>
            if (result.isSuccess() && result.data == true) {
                val length = mViewModel.codeText.value?.length!!
                // Codes shorter than 15 characters are refused locally, e.g. 14 characters shows a
                // toast and sends nothing.
                if (length < 15) {
                    ToastUtils.show(BuyMessages.codeLengthInvalid)
                    return@launch
                }

                showLoadingDialog(
                    getString(BuyMessages.activating)
                )
                // Each confirm observes a fresh LiveData tied to viewLifecycleOwner, so the
                // observer is removed when the view is destroyed.
                mViewModel.activateCode(mViewModel.codeText.value!!)
                    .observe(viewLifecycleOwner, resultObserver)
            } else {
                ComponentBus.with("Usercenter", "showLoginPage").call()
            }
        }
    }

    private val resultObserver =
        Observer<ApiResult<Unit>> { result ->
            dismissLoadingDialog()

            result?.run {
                if (result.isSuccess()) {
                    ComponentBus.with("Authority", "asyncPower").callSync()
                    mViewModel.codeText.postValue("")
                    onClickBack()
                }

                // A non-empty server message wins; otherwise a generic success or failure text is
                // picked from isSuccess.
                if (result.msg.isNullOrEmpty()) {
                    val msg =
                        if (result.isSuccess()) BuyMessages.activationSuccess else BuyMessages.activationFailed
                    ToastUtils.show(msg)
                } else {
                    ToastUtils.show(result.msg)
                }
            }
        }

    /**
     * Resets only codeText and colorTrigger; commitEnabled keeps its value.
     */
    fun resetInput() {
        mViewModel.codeText.postValue("")
        mViewModel.colorTrigger.postValue(false)
    }

    fun onClickLookExplain() {
        // Hides the keyboard before the content component opens the explanation page, with more
        // actions and back navigation turned off.
        activity?.let { it -> DeviceInfo.hideSoftInput(it) }
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent")
                .apply {
                    params["activity"] = requireActivity()
                    params["target"] = "outline"
                    params["url"] = "https://mapi.publisher.example/html/code.html"
                    params["isShowMoreAction"] = false
                    params["isCanGoBack"] = false
                }
                .call()
        }
    }

}
