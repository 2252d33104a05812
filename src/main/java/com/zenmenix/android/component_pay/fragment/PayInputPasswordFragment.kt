/*
 * Collects a payment password and starts payment for the order held in the fragment's PayOrderArgs
 * view model. onCreateView hands the fragment arguments to that view model, and onViewCreated
 * wires the password field so that a done or enter key action hides the keyboard and calls
 * submitPassword. submitPassword rejects a blank entry with an inline error and otherwise passes
 * the host PayActivity, the order number and the password to a new PayManager. Typing in the field
 * clears the error text, and the remaining methods handle going back, clearing input and opening a
 * password-recovery page through ComponentBus.
 */
package com.zenmenix.android.component_pay.fragment

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.base.BaseFragment
import app.pay.binding.PayInputPasswordBinding
import component.pay.ComponentPayIds
import component.pay.PayInputIds
import kotlinx.coroutines.launch
import pay.manager.PayManager
import pay.viewmodel.PayOrderArgs

class PayInputPasswordFragment : BaseFragment() {

    val viewModel by viewModels<PayOrderArgs>()
    lateinit var binding: PayInputPasswordBinding

    /**
     * Sent as the "url" parameter of the content request in clickForgetPwd.
     */
    private val forgetPwdUrl = "https://account.example/paypass/find.html"

    // Clears the error message whenever the watched field changes
    inner class PasswordTextWatcher(private val trigger: Int) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Only a watcher built with the password input id clears the error, so the same class
            // can be attached to other fields without touching it.
            if (trigger == PayInputIds.password_input) {
                binding.errorText.text = ""
            }
        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    companion object Factory {
        fun newInstance(bundle: Bundle): PayInputPasswordFragment {
            val fragment = PayInputPasswordFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater, ComponentPayIds.input_password_fragment,
            container, false
        )
        binding.fragment = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        // The view model must read the arguments here, before submitPassword reads
        // viewModel.orderSn.
        viewModel.readArguments(arguments)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.passwordEdit.addTextChangedListener(PasswordTextWatcher(PayInputIds.password_input))
        binding.passwordEdit.setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
                //清除上次问题值
                binding.errorText.text = ""
                submitPassword()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    fun goBack() {
        parentFragmentManager.popBackStack()
    }

    fun clickForgetPwd() {
        // Launched in lifecycleScope, so the request is cancelled if the fragment's lifecycle ends
        // first; the activity cast throws if the fragment is detached.
        lifecycleScope.launch {
            val request = ComponentBus.with("Content", "showContent")
            request.params["activity"] = activity as Activity
            request.params["target"] = "outline"
            request.params["url"] = forgetPwdUrl
            request.params["isShowMoreAction"] = false
            request.params["isCanGoBack"] = false
            request.call()
        }
    }

    fun clearInput() {
        binding.errorText.text = ""
        binding.passwordEdit.setText("")
    }

    fun submitPassword() {
        // Trimming every char up to a space removes control characters too, so "  " becomes empty
        // and triggers the error below.
        val pass = binding.passwordEdit.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(pass)) {
            binding.errorText.text = "请输入密码"
            return
        }
        val payManager = PayManager()
        // Throws ClassCastException unless the host activity is a PayActivity, so this fragment
        // may be shown only inside that activity.
        payManager.payWithPassword(requireActivity() as PayActivity, viewModel.orderSn, pass)
    }
}
