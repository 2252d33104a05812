/*
 * Runs an email-and-password login screen. The layout is bound to an EmailLoginViewModel, each
 * keystroke in the two fields is pushed into the view model's LiveData, and error flags are raised
 * when a field loses focus or login is tapped. onClickLogin checks both fields, shows a loading
 * dialog, records a start time and observes the LiveData from loginByEmail with
 * loginResultObserver. That observer reports the elapsed time and then closes the screen, opens
 * UsercenterContainerActivity to complete a mobile number, or toasts the message. Forgot-password
 * and register replace this fragment in its parent container and push it onto the back stack.
 */
package com.zenmenix.android.component_usercenter.email

import android.content.Context
import android.content.Intent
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
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import databinding.LoginEmailBinding
import app.timeutil.MaskingPasswordTransformation
import app.util.ToastUtils
import app.util.AppEnv
import app.util.DeviceInfo

import com.zenmenix.android.component_usercenter.UsercenterContainerActivity
import com.zenmenix.android.component_usercenter.login.service.UserInfo
import com.zenmenix.android.component_usercenter.password.LanvaVikFragment
import com.zenmenix.android.component_usercenter.register.RegisterFragment
import com.zenmenix.android.lib_component.base.BaseFragmentExtend
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.lib_core.api.ApiResult

import kotlinx.coroutines.launch

import emaillogin.EmailLoginViewModel

import usercenter.AnimRes
import usercenter.LayoutIds
import usercenter.StringIds
import usercenter.UsercenterComponent

class LoginEmailFragment : BaseFragmentExtend("LoginEmailFragment") {

    /**
     * viewModels() scopes the view model to this fragment, so the typed email, password and flags
     * live as long as the fragment.
     */
    private val viewModel: EmailLoginViewModel by viewModels()
    /**
     * Set in onClickLogin just before the request starts, and read by loginResultObserver as the
     * start time of the running-time event.
     */
    private var loginStartTimeInMs = 0L
    private lateinit var binding: LoginEmailBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, LayoutIds.fragmentLoginEmail, container, false)
        // Giving the binding both the view model and this fragment lets layout expressions read
        // the LiveData and call methods such as clearEmail or onClickLogin; lifecycleOwner lets
        // bound LiveData refresh the views.
        binding.setViewModel(viewModel)
        binding.setFragment(this)
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addBackPressCallback()

        /*禁止截屏*/
        requireActivity().window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        // Returning true consumes every touch that reaches the root view itself, so taps on empty
        // space stop here.
        requireView().setOnTouchListener { _, _ -> true }

        binding.userLoginEmailLayoutEmail.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // emailValid works as an error flag: it becomes true when isEmailValid fails for
                // the current text.
                viewModel.emailValid.postValue(!viewModel.isEmailValid(viewModel.emailNumber.value!!))
            }
        }

        binding.userLoginEmailLayoutEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Each edit stores the text and sets loading to whether the field is non-empty. It
                // also clears the error flag, so an error shown on blur goes away once the user
                // types again.
                viewModel.emailNumber.postValue(charSequence.toString())
                viewModel.loading.postValue(charSequence.isNotEmpty())
                viewModel.emailValid.postValue(false)
            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && editable.isNotEmpty()) {
                    if (editable[editable.length - 1] == ' ') {
                        editable.delete(editable.length - 1, editable.length)
                    }
                }
            }

        })

        viewModel.passwordVisible.observe(viewLifecycleOwner) {
            // true shows the password as plain text through HideReturnsTransformationMethod; false
            // masks it with MaskingPasswordTransformation.
            binding.userLoginEmailLayoutPassword.transformationMethod = if (it) {
                HideReturnsTransformationMethod.getInstance()
            } else {
                MaskingPasswordTransformation()
            }
            // Puts the cursor back at the end of the text after the display mode changes.
            binding.userLoginEmailLayoutPassword.setSelection(binding.userLoginEmailLayoutPassword.text.toString().length)
        }

        // On Done or an unspecified action, the keyboard is hidden, login runs and false is
        // returned; other actions return true and are consumed. If the service is not an
        // InputMethodManager, the listener returns true without logging in.
        binding.userLoginEmailLayoutPassword.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE)
                if (imm is InputMethodManager) {
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                    onClickLogin()
                    return@setOnEditorActionListener false
                }
            }
            true
        }

        binding.userLoginEmailLayoutPassword.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // agreementChecked is true when isPasswordValid fails, so it works as the password
                // error flag.
                viewModel.agreementChecked.postValue(!viewModel.isPasswordValid(viewModel.password.value!!))
            }
        }

        binding.userLoginEmailLayoutPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                charSequence: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                viewModel.password.postValue(charSequence.toString())
                // passwordValid only tracks whether any password was typed, not whether it passes
                // isPasswordValid.
                viewModel.passwordValid.postValue(charSequence.isNotEmpty())
                viewModel.agreementChecked.postValue(false)
            }

            override fun afterTextChanged(editable: Editable?) {
                if (editable != null && editable.isNotEmpty()) {
                    if (editable[editable.length - 1] == ' ') {
                        editable.delete(editable.length - 1, editable.length)
                    }
                }
            }

        })

    }

    fun navigateBack() {
        // Pops the top back-stack entry of the parent manager, which is this screen when it was
        // added to the back stack.
        parentFragmentManager.popBackStack()
        activity?.let { DeviceInfo.hideSoftInput(it) }
    }

    fun clearEmail() {
        // Clearing goes through the text watcher, so the view model gets an empty value and the
        // error flag is reset.
        binding.userLoginEmailLayoutEmail.setText("")
    }

    fun clearPassword() {
        binding.userLoginEmailLayoutPassword.setText("")
    }

    fun navigateToForgotPassword() {
        // The statistics event is sent synchronously before the keyboard is hidden and the
        // transaction is committed.
        val request = ComponentBus.with("Statistics", "umEvent")
        request.params["eventId"] = "ForgotPassword"
        request.callSync()
        activity?.let { DeviceInfo.hideSoftInput(it) }
        // The container id is taken from this fragment's root parent, so the new screen replaces
        // this one in the same container, and back returns here.
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit)
            .replace((binding.root.parent as View).id, LanvaVikFragment(false))
            .addToBackStack(LanvaVikFragment::class.java.simpleName)
            .commit()
    }

    fun navigateToRegister() {
        val request = ComponentBus.with("Statistics", "umEvent")
        request.params["eventId"] = "SigninEntranceClick"
        request.callSync()
        activity?.let { DeviceInfo.hideSoftInput(it) }
        parentFragmentManager.beginTransaction()
            .setCustomAnimations(AnimRes.enter, AnimRes.exit, AnimRes.popEnter, AnimRes.popExit)
            .replace((binding.root.parent as View).id, RegisterFragment())
            .addToBackStack(RegisterFragment::class.java.simpleName)
            .commit()
    }

    fun onClickLogin() {
        val request = ComponentBus.with("Statistics", "umEvent")
        request.params["eventId"] = "LoginDefault"
        request.callSync()

        // Email is checked before password and only one error is raised per tap; the keyboard
        // opens on the failing field. A password that was never set is checked as an empty string.
        if (!viewModel.isEmailValid(viewModel.emailNumber.value!!)) {
            viewModel.emailValid.postValue(true)
            DeviceInfo.showSoftInput(binding.userLoginEmailLayoutEmail, true)
            return
        }
        if (!viewModel.isPasswordValid(viewModel.password.value ?: "")) {
            viewModel.agreementChecked.postValue(true)
            DeviceInfo.showSoftInput(binding.userLoginEmailLayoutPassword, true)
            return
        }

        showLoadingDialog()
        loginStartTimeInMs = System.currentTimeMillis()
        // Every successful tap observes a new LiveData with the same observer. LoginDefault is
        // counted on every tap, but MailLoginbtnClick only when validation passed.
        viewModel.loginByEmail().observe(viewLifecycleOwner, loginResultObserver)
        val clickRequest = ComponentBus.with("Statistics", "umEvent")
        clickRequest.params["eventId"] = "MailLoginbtnClick"
        clickRequest.callSync()
    }

    /**
     * Runs for each result the login LiveData emits, always dismissing the loading dialog and
     * sending the running-time event first.
     */
    val loginResultObserver = Observer<ApiResult<UserInfo>> {
        dismissLoadingDialog()
        val request = ComponentBus.with("Statistics", "calculateRunningTime")
        request.params["startTime"] = loginStartTimeInMs
        request.params["eventId"] = "RTDynamicAccountLogin"
        request.callSync()
        // On success the screen closes, a success toast shows and requestAsyncPower is called.
        if (it?.isSuccess == true) {
            navigateBack()
            ToastUtils.show(StringIds.user_login_success)
            UsercenterComponent.requestAsyncPower()
        } else if (it != null) {
            when (it.code) {
                // For 10310 and 10301, requestAsyncPower runs and the container opens with
                // isRegistered false. 10311 differs only in skipping requestAsyncPower and passing
                // isRegistered true. Both branches need data.extend to be present.
                10310, 10301 -> {
                    UsercenterComponent.requestAsyncPower()
                    val intent = Intent(
                        AppEnv.appContext, UsercenterContainerActivity::class.java
                    ).apply {
                        // The activity is started from the application context rather than an
                        // activity, which requires FLAG_ACTIVITY_NEW_TASK.
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK

                        putExtra("key", it.data!!.extend!!.key)
                        putExtra("type", it.data!!.extend!!.type)
                        putExtra("isRegistered", false)
                    }
                    intent.putExtra("PageKey", "ComplementMobile")
                    AppEnv.appContext.startActivity(intent)
                }

                10311 -> {
                    val intent = Intent(
                        AppEnv.appContext, UsercenterContainerActivity::class.java
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK

                        putExtra("key", it.data!!.extend!!.key)
                        putExtra("type", it.data!!.extend!!.type)
                        putExtra("isRegistered", true)
                    }
                    intent.putExtra("PageKey", "ComplementMobile")
                    AppEnv.appContext.startActivity(intent)
                }
                else -> {
                    // Any other failure code shows the server message as a toast.
                    ToastUtils.show(it.msg)
                }
            }
        }
    }

    override fun onBackPressed() {
        // Back press takes the same path as the back button: pop this screen and hide the
        // keyboard.
        navigateBack()
    }

    fun clearLoginState() {
        // Only flips passwordVisible in the view model, which the observer above turns into a
        // change of the password display mode.
        viewModel.togglePasswordVisible()
    }
}
