package com.zenmenix.android.component_usercenter.bind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.databinding.BindEmailLayoutBinding
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import app.util.ToastUtils
import kotlinx.coroutines.launch
import usercenter.LayoutIds
import usercenter.StringIds
import usercenter.bind.BindEmailViewModel

/** Binds an e-mail address to the signed-in account: address, the code sent to it and password, then back on success. */
class BindEmailFragment : BaseFragmentExtend("BindEmailFragment") {

    lateinit var mBinding: BindEmailLayoutBinding

    private val mViewModel by viewModels<BindEmailViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, LayoutIds.component_usercenter_bind_email_layout, container, false)
        mBinding.fragment = this
        mBinding.viewModel = mViewModel
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.bindResult.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (it.isSuccess) parentFragmentManager.popBackStack() else ToastUtils.show(it.msg)
        }
        // -1: no code asked yet, 0: the countdown ended, else the seconds left, while the button waits.
        mViewModel.captchaCountdown.observe(viewLifecycleOwner) {
            mViewModel.isCaptchaEnabled.value = it <= 0
            mBinding.submitButton.text = when (it) {
                -1 -> getString(StringIds.getCaptcha)
                0 -> getString(StringIds.resendCaptcha)
                else -> getString(StringIds.captchaCountdown, it)
            }
        }
    }

    fun onClickBack() {
        parentFragmentManager.popBackStack()
    }

    /** Sends the code to the typed address through the image captcha, as the phone's code is asked; the countdown starts once it is sent. */
    fun onClickGetEmailCaptcha() {
        if (mViewModel.isCaptchaEnabled.value != true) {
            return
        }
        lifecycleScope.launch {
            val request = ComponentBus.with("Dialog", "showCaptchaDialog")
            request.params["fragment"] = this@BindEmailFragment
            request.params["phoneAreaCode"] = ""
            request.params["phoneNumber"] = mBinding.emailNumber.text.toString()
            request.params["type"] = 3
            request.params["isVoice"] = false
            request.params["onComplete"] = { mViewModel.startCaptchaTimer() }
            request.call()
        }
    }

    fun bindEmail() {
        mViewModel.emailNumber.value = mBinding.emailNumber.text.toString()
        mViewModel.phoneCaptcha.value = mBinding.phoneCaptcha.text.toString()
        mViewModel.password.value = mBinding.password.text.toString()
        mViewModel.bindEmail()
    }
}
