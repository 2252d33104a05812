/*
 * Lets the user edit their nickname and send it to the server. Each keystroke copies the text into
 * the view model, and Done or Enter hides the keyboard and calls submitNickName. submitNickName
 * trims the value and leaves without a request if it matches the current user info. Otherwise it
 * checks the length, shows a loading dialog and observes upUserInfo, and onResult dismisses the
 * dialog and either leaves or shows a toast. Leaving always hides the keyboard and pops the parent
 * back stack.
 */
package com.zenmenix.android.component_usercenter.userinfo

import android.content.Context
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
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_core.api.ApiResult
import app.databinding.UserNickNameBindingBase
import usercenter.LayoutIds
import usercenter.StringIds
import usercenter.UsercenterComponent
import app.location.adapters.UserNickNameViewModel
import app.util.DeviceInfo
import app.util.ToastUtils

class UserNickNameFragment : BaseFragmentExtend() {

    lateinit var mBinding: UserNickNameBindingBase
    private val viewModel by viewModels<UserNickNameViewModel>()
    /**
     * Kept as one field so each submit attaches the same observer object, all routed to onResult.
     */
    private val resultObserver = Observer<ApiResult<String>> { result -> onResult(result) }

    override fun onBackPressed() {
        finishEditing()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        mBinding = DataBindingUtil
            .inflate(inflater, LayoutIds.component_usercenter_user_nick_name_layout, container, false)
        mBinding.setFragment(this)
        mBinding.setViewModel(viewModel)
        mBinding.lifecycleOwner = this
        return mBinding.pageLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        addBackPressCallback()

        mBinding.nickNameInput.setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            onEditorAction(v, actionId, event)
        }

        mBinding.nickNameInput.run {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                // Each change copies the full text into nickname, so submitNickName always reads
                // the current input; loading is posted as true only while the field is not empty.
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    viewModel.nickname.value = s.toString()
                    viewModel.loading.postValue(s.isNotEmpty())
                }

                // A space typed at the end is removed right away
                override fun afterTextChanged(s: Editable?) {
                    s ?: return
                    if (s.isNotEmpty() && s[s.lastIndex] == ' ') {
                        // Deleting from the Editable fires the watcher again. For example, "abc "
                        // becomes "abc", and the nickname is then updated to "abc" with no
                        // trailing space.
                        s.delete(s.lastIndex, s.lastIndex + 1)
                    }
                }
            })
        }

        // Posting defers focus and the keyboard to a later main-thread pass, after this method has
        // returned.
        mBinding.nickNameInput.post {
            focusNicknameInput()
        }
    }

    private fun focusNicknameInput() {
        DeviceInfo.showSoftInput(mBinding.nickNameInput, false)
        // Puts the cursor after any existing text instead of at the start.
        mBinding.nickNameInput.setSelection(mBinding.nickNameInput.text.toString().length)
    }

    private fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // IME_NULL is sent for the Enter key. Only the key-down event submits, the action is
        // consumed, and no submit happens without an InputMethodManager.
        if ((actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) &&
            (event == null || event.action == KeyEvent.ACTION_DOWN)
        ) {
            val manager =
                v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            if (manager != null) {
                manager.hideSoftInputFromWindow(v.windowToken, 0)
                submitNickName()
                return true
            }
        }
        return true
    }

    fun submitNickName() {
        // Trimming means "  Ann  " is compared and sent as "Ann".
        val nickname = viewModel.nickname.value?.trim()
        val userInfo = UsercenterComponent.userInfoLiveData.value
        // If the nickname is unchanged, or both values are null, the screen closes without a
        // request.
        if (nickname == userInfo?.nickname) {
            finishEditing()
            return
        }
        // Only lengths from 3 to 16 pass. "ab" (2) or a 17-character name shows a toast and stays
        // on the screen.
        if (nickname == null || nickname.length !in 3..16) {
            ToastUtils.show(StringIds.nicknameLengthInvalid)
            return
        }

        showLoadingDialog()
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed, so
        // onResult never touches a dead binding.
        viewModel.upUserInfo().observe(viewLifecycleOwner, resultObserver)
    }

    private fun onResult(result: ApiResult<String>) {
        dismissLoadingDialog()
        if (result.isSuccess) {
            finishEditing()
            ToastUtils.show(StringIds.nicknameUpdated)
        } else if (result.code == 10002 || result.code == 604) {
            result.msg?.let { msg ->
                ToastUtils.show(msg)
            }
        } else {
            ToastUtils.show(StringIds.nicknameUpdateFailed)
        }
    }

    fun finishEditing() {
        // With no activity, the keyboard is not hidden, but the pop still happens.
        activity?.let { DeviceInfo.hideSoftInput(it) }
        parentFragmentManager.popBackStack()
    }

    fun clearNickName() {
        // setText fires the text watcher, which sets nickname to "" and posts loading as false.
        mBinding.nickNameInput.setText("")
    }
}
