/*
 * Shows a bottom-sheet login dialog that greets a returning user with the nickname and avatar
 * saved from an earlier fast login, and offers several ways to sign in again. Every entry point
 * first checks the agreement flag set by toggleAgreement. The main button prefers a stored fast
 * token, which goes to the view model; without one it routes to one-click login or to a
 * third-party login, chosen by the last stored login type. The view model's login result drives
 * the outcome: success closes everything, while some failure codes pass extended user info on to
 * the one-click flow through ComponentBus. Third-party logins run in lifecycleScope through login,
 * which shows the shared loading dialog and bounds the wait to thirty seconds.
 */
package com.zenmenix.android.component_usercenter.fast

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_component_bus.Result
import com.bumptech.glide.Glide
import com.zenmenix.android.component_usercenter.login.LoginFragment
import com.zenmenix.android.component_usercenter.login.service.LoginType
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.lib_core.base.BaseDialog
import http.JsonUtil
import http.NetworkLiveData
import http.TypeToken
import core.R as CoreR
import databinding.FastValidLoginDialogBinding
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import usercenter.CoroutineDelayHelper
import usercenter.R
import app.util.AppHelper
import app.util.ToastUtils
import viewmodel.FastValidLoginViewModel

class FastValidLoginDialog : BaseDialog() {

    /**
     * Assigned in onCreateView, so onViewCreated and the click handlers rely on that callback
     * having run first.
     */
    private lateinit var binding: FastValidLoginDialogBinding
    val viewModel: FastValidLoginViewModel by viewModels()
    /**
     * Starts false each time the dialog is created and changes only in toggleAgreement; every
     * login entry point refuses to go on while it is false.
     */
    private var agreed = false
    /**
     * Fetched once in onViewCreated; if the Dialog component returns no data it stays null, and
     * every show or dismiss on it is then skipped.
     */
    private var loadingDialog: BaseDialog? = null
    /**
     * An empty value means there is no fast token; onClickLogin tests emptiness to choose between
     * fast-token login and the fallbacks.
     */
    private var pendingToken: String = ""
    /**
     * Together with the two fields below, set only by the success callback of the global safety
     * verification in gotoThirdLogin.
     */
    private var thirdAccessToken: String? = null
    private var thirdUserId: String? = null
    private var thirdState: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it sits in onCreate rather
        // than onCreateView.
        setStyle(STYLE_NO_TITLE, CoreR.style.BottomSheetTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Safe calls mean a missing dialog or window leaves the default size and placement;
        // otherwise the window spans the full width, wraps its content and is centred.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        dialog?.setCanceledOnTouchOutside(true)
        // The binding gets both this fragment and the view model, with this as lifecycle owner, so
        // LiveData-backed bindings update while the dialog lives.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_fast_valid_login, container, false)
        binding.setFragment(this)
        binding.setViewModel(viewModel)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        CoroutineDelayHelper.getLoginMessage().postValue("")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent highlight plus LinkMovementMethod makes the clickable spans in the
        // protocol text respond to taps without a coloured flash.
        binding.protocolText.setHighlightColor(resources.getColor(android.R.color.transparent))
        binding.protocolText.movementMethod = LinkMovementMethod.getInstance()
        // The terms and protocol handlers are private and run only through these callbacks
        // registered with the view model.
        viewModel.setClickListeners({ onClickTerms() }, { onClickProtocol() })
        // The loading dialog comes from the Dialog component with validBackPressed set; the
        // synchronous result is cast, so null data leaves loadingDialog null.
        val loadingComponent = ComponentBus.with("Dialog", "getLoadingDialog")
        loadingComponent.params.put("validBackPressed", true)
        loadingDialog = loadingComponent.callSync().data as BaseDialog?
        val userStr = AppHelper.INSTANCE.getString("fastUserInfo", "")
        // The saved user info is read as a JSON object of string pairs. Nickname and avatar are
        // each applied only when present and non-empty, so {"nickname":"Ann"} sets the text and
        // leaves the avatar view untouched.
        if (userStr.isNotEmpty()) {
            val type = LoginTypeTokenHolder().type
            val userMap = type?.let {
                JsonUtil.moshi.adapter<Map<String, String>>(it).fromJson(userStr)
            }
            userMap?.let { it ->
                if (it.isNotEmpty()) {
                    it["nickname"]?.let {
                        if (it.isNotEmpty()) {
                            binding.nicknameText.setText(it)
                        }
                    }
                    it["avatar"]?.let {
                        if (it.isNotEmpty()) {
                            // The avatar signature from UserInfo is part of Glide's cache key, so
                            // a new signature reloads the same URL instead of using the cache;
                            // CircleCrop renders the image round.
                            Glide.with(this)
                                .load(it)
                                .signature(com.bumptech.glide.signature.ObjectKey(UserInfo.avatarSignature()))
                                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(CircleCrop()))
                                .into(binding.avatarImage)
                        }
                    }
                }
            }
        }
        // Only a non-empty stored token replaces the empty default, so without one onClickLogin
        // takes its fallback path.
        val value = AppHelper.INSTANCE.getString("fastToken", "")
        if (value.isNotEmpty()) {
            pendingToken = value
        }
        // Every result, success or failure, first closes the auth page and the loading dialog that
        // onClickLogin showed.
        viewModel.getLoginResult().observe(viewLifecycleOwner) { result ->
            CoroutineDelayHelper.closeAuthPage()
            loadingDialog?.dismissAllowingStateLoss()
            if (result.isSuccess) {
                ToastUtils.show(R.string.login_success)
                dismissDialog()
                CoroutineDelayHelper.finishLogin()
            } else {
                // Hand the extended info over to the one-click login flow
                when (result.code) {
                    // These two codes finish the current login and restart one-click login as type
                    // 2, passing the extend key and type taken from the result's UserInfo.
                    10301, 10310 -> {
                        CoroutineDelayHelper.finishLogin()
                        ComponentBus.with("OneClickLogin", "getLoginAccessCode")
                            .params("type", "2")
                            .params(
                                "extendKey",
                                (result.data as UserInfo).extend!!.key
                            )
                            .params(
                                "extendType",
                                (result.data as UserInfo).extend!!.type
                            )
                            .callSync()
                    }

                    // This code does not call finishLogin; it starts one-click login as type 3
                    // with the same extend fields.
                    10311 -> {
                        ComponentBus.with("OneClickLogin", "getLoginAccessCode")
                            .params("type", "3")
                            .params(
                                "extendKey",
                                (result.data as UserInfo).extend!!.key
                            )
                            .params(
                                "extendType",
                                (result.data as UserInfo).extend!!.type
                            )
                            .callSync()
                    }

                    else -> {
                        // Any other failure code falls back to plain one-click login, which also
                        // dismisses this dialog.
                        ToastUtils.show(R.string.fast_login_failed)
                        startOneClickLogin()
                    }
                }
            }
        }
    }

    /**
     * Keeps three copies in step: this field, the view model's checked LiveData (posted, so it may
     * land on a later main-thread pass) and the stored loginCheckValue.
     */
    fun toggleAgreement() {
        agreed = !agreed
        viewModel.getAgreeChecked().postValue(agreed)
        AppHelper.INSTANCE.putBoolean("loginCheckValue", agreed)
    }

    fun onClickEmail() {
        if (!agreed) {
            ToastUtils.show(getString(R.string.login_agreement_toast))
        } else {
            // The email page opens before this dialog is dismissed.
            ComponentBus.with("Usercenter", "showEmailPage").callSync()
            dismissDialog()
        }
    }

    fun onClickOneClick() {
        when {
            !agreed -> ToastUtils.show(getString(R.string.login_agreement_toast))
            else -> {
                startOneClickLogin()
            }
        }
    }

    fun onClickFastLogin() {
        when {
            !agreed -> ToastUtils.show(getString(R.string.login_agreement_toast))

            else -> {
                startOneClickLogin()
            }
        }
    }

    fun onClickThirdParty() {
        when {
            !agreed -> ToastUtils.show(getString(R.string.login_agreement_toast))
            else -> {
                // Maps the displayed third-party name back to a login type id by comparing it with
                // localized strings; a name that matches none of them, or a null value, gives an
                // empty id, which gotoThirdLogin still receives.
                viewModel.getThirdPartyName().value.run {
                    gotoThirdLogin(
                        when (this) {
                            getString(R.string.huawei) -> LoginType.HW.id
                            getString(R.string.xiaomi) -> LoginType.XM.id
                            getString(R.string.honor) -> LoginType.HONOR.id
                            else -> ""
                        }
                    )
                }
            }
        }
    }

    fun onClickWeChat() {
        when {
            !agreed -> ToastUtils.show(getString(R.string.login_agreement_toast))
            else -> {
                gotoThirdLogin(LoginType.WX.id)
            }
        }
    }

    fun onClickLogin() {
        when {
            !agreed -> ToastUtils.show(getString(R.string.login_agreement_toast))
            !NetworkLiveData.INSTANCE.isConnected() -> ToastUtils.show(R.string.network_error)
            else -> {
                // Last login type saved under LoginFragment's tag, or null when none was saved.
                val index = AppHelper.INSTANCE.getStringOrNull(LoginFragment.tag)
                // A stored fast token wins over the last login type. Without one, phone and email
                // fall back to one-click login, as does no stored type, and any other stored type
                // is passed on as a third-party login id.
                if (pendingToken.isNotEmpty()) {
                    // Shown before the request so that the result observer has a loading dialog to
                    // dismiss.
                    loadingDialog?.show(parentFragmentManager, "showLoadingDialog")
                    viewModel.fastLogin(pendingToken)
                } else {
                    // The null case is caught by the first branch, so the non-null assertion in
                    // the other branch always holds.
                    when (index) {
                        LoginType.PHONE.id, LoginType.EMAIL.id, null -> {
                            ToastUtils.show(R.string.fast_login_failed)
                            startOneClickLogin()
                            CoroutineDelayHelper.closeAuthPage()
                        }

                        else -> gotoThirdLogin(index!!)
                    }
                }
            }
        }
    }

    private fun onClickProtocol() {
        // Launched in lifecycleScope, so the Content call is cancelled with this fragment's
        // lifecycle.
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent")
                .params("activity", requireActivity())
                .params("target", "outline")
                .params("url", "https://corp.example/priv-andriod/")
                .params("isShowMoreAction", false)
                .params("isCanGoBack", false)
                .call()
        }
    }

    /**
     * Works like onClickProtocol but opens the terms page.
     */
    private fun onClickTerms() {
        lifecycleScope.launch {
            ComponentBus.with("Content", "showContent")
                .params("activity", requireActivity())
                .params("target", "outline")
                .params("url", "https://corp.example/item-mobile/")
                .params("isShowMoreAction", false)
                .params("isCanGoBack", false)
                .call()
        }
    }

    fun dismissDialog() {
        dismiss()
    }

    /**
     * Shows the loading dialog, then waits up to 30,000 ms for CoroutineDelayHelper.login, always
     * passing true as its third argument. A null from withTimeoutOrNull shows the timeout toast.
     * When the call returns, whether with a result or null, both the loading dialog and this
     * dialog are dismissed with state loss allowed, so dismissal still works after the host has
     * saved its state.
     */
    private suspend fun login(
        type: String,
        data: String? = null,
        randStr: String? = null,
        scenes: String? = null,
        ticket: String? = null,
    ) {
        loadingDialog?.show(parentFragmentManager, "showLoadingDialog")
        // A null result means the login timed out or returned nothing
        val result = withTimeoutOrNull(30_000) {
            CoroutineDelayHelper.login(type, data, true, randStr, scenes, ticket)
        }
        if (result == null) {
            ToastUtils.show(R.string.login_timeout)
        }
        loadingDialog?.dismissAllowingStateLoss()
        dismissAllowingStateLoss()
    }

    /**
     * Any id other than the global one closes the auth page and logs in directly. The global id
     * instead opens safety verification. Its success callback stores the returned access token,
     * user id and state, then opens the external login portal through the Content component and
     * returns that call's result.
     */
    fun gotoThirdLogin(id: String) {
        lifecycleScope.launch {
            if (id != LoginType.GLOBAL.id) {
                CoroutineDelayHelper.closeAuthPage()
                login(id)
            } else {
                ComponentBus.with(
                    "SafetyVerification",
                    "showSafetyVerificationPage",
                )
                    .params("isLoginByGlobal", true)
                    .params("successCallback", fun(
                        accessToken: String,
                        userId: String,
                        state: String,
                    ): Result<Unit> {
                        thirdAccessToken = accessToken
                        thirdUserId = userId
                        thirdState = state
                        return ComponentBus.with("Content", "showContent")
                            .params("activity", requireActivity())
                            .params("target", "outline")
                            .params(
                                "url",
                                "https://global.example/ext/login/portal.html?app=1&backurl=https://u.example/user/third_party/loginCallback.html?state=eyJzdGF0ZSI6IlVTRVJfQ0VOVEVSXzU1RTM3OTgyODFBNTRENjA4NkJFQUYyNDhGNEU2MEY3In0%3D"
                            )
                            .params("isShowMoreAction", false)
                            .params("isCanGoBack", false)
                            .callSync<Unit>()
                    })
                    .callSync()
            }
        }
    }

    /**
     * Starts one-click login as type 1 and then closes this dialog; it serves both as a button
     * action and as the fallback after a failed fast login.
     */
    fun startOneClickLogin() {
        ComponentBus.with("OneClickLogin", "getLoginAccessCode")
            .params("type", "1").callSync()
        dismissDialog()
    }

    /**
     * Subclassing TypeToken keeps the Map<String, String> type argument available at runtime, so
     * onViewCreated can build the Moshi adapter from it.
     */
    private class LoginTypeTokenHolder : TypeToken<Map<String, String>>()
}
