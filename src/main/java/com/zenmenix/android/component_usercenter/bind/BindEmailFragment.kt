package com.zenmenix.android.component_usercenter.bind

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import app.util.ToastUtils
import usercenter.R
import usercenter.bind.BindEmailViewModel

/** Binds an e-mail address to the signed-in account: address, code and password, then back on success. */
class BindEmailFragment : BaseFragmentExtend("BindEmailFragment") {

    private val mViewModel by viewModels<BindEmailViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_bind_email, container, false)
        root.findViewById<View>(R.id.submitButton).setOnClickListener {
            mViewModel.emailNumber.value = root.findViewById<EditText>(R.id.emailNumber).text.toString()
            mViewModel.phoneCaptcha.value = root.findViewById<EditText>(R.id.phoneCaptcha).text.toString()
            mViewModel.password.value = root.findViewById<EditText>(R.id.password).text.toString()
            mViewModel.bindEmail()
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel.bindResult.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            if (it.isSuccess) parentFragmentManager.popBackStack() else ToastUtils.show(it.msg)
        }
    }
}
