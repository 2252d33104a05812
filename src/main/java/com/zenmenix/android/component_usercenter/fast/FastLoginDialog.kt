/*
 * Shows a full-width, centered quick-login dialog whose data-bound buttons either start a login
 * coroutine or send a synchronous ComponentBus request, and then dismiss the dialog. Every login
 * handler first checks the local agreed flag and shows a toast instead of proceeding while it is
 * false. toggleAgreed flips that flag, pushes it to the view model's checkedState and stores it
 * under "loginCheckValue". onViewCreated passes the terms and protocol handlers to the view model,
 * so links in the agreement text can open those pages through the content component.
 */
package com.zenmenix.android.component_usercenter.fast

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_usercenter.login.service.LoginType
import com.zenmenix.android.lib_core.base.BaseDialog
import databinding.DialogFastLoginBinding
import kotlinx.coroutines.launch
import usercenter.CoroutineDelayHelper
import usercenter.R
import app.util.AppHelper
import app.util.ToastUtils
import viewmodel.FastLoginViewModel

internal class FastLoginDialog : BaseDialog() {

    private val viewModel: FastLoginViewModel by viewModels()
    private lateinit var mBinding: DialogFastLoginBinding

    // Every login entry is blocked until the user has accepted the terms and the privacy protocol.
    private var agreed = false

    fun close() {
        dismiss()
    }

    /**
     * postValue hands the new state to LiveData observers later on the main thread, so a bound
     * checkbox updates after this method returns.
     */
    fun toggleAgreed() {
        agreed = !agreed
        viewModel.checkedState.postValue(agreed)
        AppHelper.INSTANCE.putBoolean("loginCheckValue", agreed)
    }

    fun onClickFastWX() {
        if (!agreed) {
            ToastUtils.show(getString(R.string.component_usercenter_check_terms_and_protocol))
            return
        }
        // dismiss runs only after login returns, so the dialog stays visible while the call is in
        // progress. The coroutine belongs to the fragment's lifecycle scope and is cancelled if
        // the fragment is destroyed first.
        lifecycleScope.launch {
            val loginType = LoginType.WX.id
            CoroutineDelayHelper.login(loginType, isFast = true)
            dismiss()
        }
    }

    fun onClickFastThird() {
        if (!agreed) {
            ToastUtils.show(getString(R.string.component_usercenter_check_terms_and_protocol))
            return
        }
        lifecycleScope.launch {
            // Maps the displayed label back to a login id by comparing it with localized strings.
            // For example, if thirdLoginName holds the R.string.login_xiaomi text, XM's id is
            // chosen. Any other label, including null, yields an empty id, and login is still
            // called with it.
            val loginType = when (viewModel.thirdLoginName.value) {
                getString(R.string.login_huawei) -> LoginType.HW.id
                getString(R.string.login_xiaomi) -> LoginType.XM.id
                getString(R.string.login_honor) -> LoginType.HONOR.id
                else -> ""
            }
            CoroutineDelayHelper.login(loginType, isFast = true)
            dismiss()
        }
    }

    fun onClickFastOneClick() {
        if (!agreed) {
            ToastUtils.show(getString(R.string.component_usercenter_check_terms_and_protocol))
            return
        }
        // callSync returns only when the bus call finishes, and the dialog is dismissed after
        // that.
        ComponentBus.with("OneClickLogin", "getLoginAccessCode").params("type", "1").callSync()
        dismiss()
    }

    fun onClickFastEmail() {
        if (!agreed) {
            ToastUtils.show(getString(R.string.component_usercenter_check_terms_and_protocol))
            return
        }
        ComponentBus.with("Usercenter", "showEmailPage").callSync()
        dismiss()
    }

    fun onClickFastOneKey() {
        if (!agreed) {
            ToastUtils.show(getString(R.string.component_usercenter_check_terms_and_protocol))
            return
        }
        // Sends the same request as onClickFastOneClick.
        ComponentBus.with("OneClickLogin", "getLoginAccessCode").params("type", "1").callSync()
        dismiss()
    }

    private fun onClickProtocol() {
        lifecycleScope.launch {
            // The two false flags turn off the extra action menu and back navigation on the opened
            // page.
            val request = ComponentBus.with("Content", "showContent")
            request.params["activity"] = requireActivity()
            request.params["target"] = "outline"
            request.params["url"] = "https://corp.example/priv-andriod/"
            request.params["isShowMoreAction"] = false
            request.params["isCanGoBack"] = false
            request.call()
        }
    }

    private fun onClickTerms() {
        lifecycleScope.launch {
            // Builds the same request as onClickProtocol, with only the url changed.
            val request = ComponentBus.with("Content", "showContent")
            request.params["activity"] = requireActivity()
            request.params["target"] = "outline"
            request.params["url"] = "https://corp.example/item-mobile/"
            request.params["isShowMoreAction"] = false
            request.params["isCanGoBack"] = false
            request.call()
        }
    }

    // region lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run in onCreate, before the dialog is built, or the style does not
        // apply.
        setStyle(STYLE_NO_TITLE, core.R.style.BaseDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // dialog is nullable when the fragment is not shown as a dialog, so each window step uses
        // safe calls.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.attributes?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        dialog?.setCanceledOnTouchOutside(true)

        mBinding = DataBindingUtil.inflate<DialogFastLoginBinding>(
            inflater, R.layout.dialog_fast_login, container, false
        ).also {
            // The layout's click bindings call back into this fragment. lifecycleOwner lets
            // LiveData such as checkedState refresh the bound views.
            it.setFragment(this)
            it.setViewModel(viewModel)
            it.lifecycleOwner = this
        }
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.tvAgreement.also {
            // The transparent highlight hides the tap flash on link spans. LinkMovementMethod is
            // what makes clickable spans in the text respond to taps.
            it.highlightColor = resources.getColor(android.R.color.transparent)
            it.movementMethod = LinkMovementMethod.getInstance()
        }

        // Lambdas are passed so the view model can trigger pages that need this fragment's
        // activity and lifecycleScope.
        viewModel.setAgreementClickListeners({ onClickTerms() }, { onClickProtocol() })
    }

    // endregion
}
