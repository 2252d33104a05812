/*
 * Shows an image-captcha dialog that sits in front of an SMS code request, hosted inside a given
 * fragment. showCaptcha runs first, on a background coroutine. It stores the phone fields and asks
 * CaptchaService for an image keyed by requestId. When no image is required it sends the SMS code
 * directly; otherwise it shows this dialog with the fetched bitmap. On first view creation the
 * stored fields are copied into GraphCaptchaViewModel, whose two result LiveData drive
 * onCaptchaImageResult and onVerifyResult, while the submit path brackets its request with a
 * loading dialog that onVerifyResult dismisses.
 */
package com.zenmenix.android.component_dialog.captcha

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenStarted
import com.zenmenix.android.component_dialog.R
import databinding.CaptchaDialogBinding
import app.util.ToastUtils
import app.util.AppEnv
import app.util.ClickThrottle
import app.util.DeviceInfo
import app.util.Logger2
import com.zenmenix.android.component_dialog.captcha.service.CaptchaImageInfo
import captcha.service.CaptchaService
import captcha.GraphCaptchaViewModel
import com.zenmenix.android.component_dialog.notification.NotificationDialog
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseDialog
import com.zenmenix.android.lib_core.dialog.LoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Callers must use showCaptcha rather than show, because the fields below are only filled there
 * and are only read in onViewCreated.
 */
class GraphCaptchaDialog : BaseDialog() {
    private lateinit var binding: CaptchaDialogBinding
    private val viewModel by viewModels<GraphCaptchaViewModel>()
    /**
     * One LoadingDialog instance is reused across submissions; showLoadingDialog checks isAdded so
     * repeated submits never add it twice.
     */
    private val loadingDialog = LoadingDialog()
    
    private var phoneAreaCode: String = ""
    private var phoneNumber: String = ""
    private var captchaType: Int = -1
    /**
     * Set once when the dialog is constructed. The same value is sent to getImageCaptcha and later
     * becomes viewModel.captchaTimestamp, so the image request and the later calls share one key.
     */
    private var requestId = System.currentTimeMillis().toString()
    private var needCaptchaCheck: Boolean = false
    private var onSuccessCallback: (()->Unit)? = null
    /**
     * Written inside whenStarted just before show, and read once in onViewCreated to seed
     * captchaImage.
     */
    private var captchaBitmap: Bitmap? = null

    private fun dismissLoadingDialog() {
        // Any exception from dismiss is logged instead of thrown, so onVerifyResult always goes on
        // to its result branches.
        try {
            loadingDialog.dismiss()
        } catch (e: Exception) {
            Logger2.error("GraphCaptchaDialog: dismissLoadingDialog error( ${e.stackTraceToString()} )")
        }
    }

    private fun dismissDialog() {
        dismiss()
    }

    fun submitCaptcha() {
        // Taps arriving before ClickThrottle's interval has elapsed are ignored without feedback.
        if (ClickThrottle.isIntervalElapsed()) {
            // The predicate trims every char up to a space, control chars included; " ab12\n"
            // becomes "ab12".
            val captcha = binding.captcha.text.toString().trim { it <= ' ' }
            if (!viewModel.isCaptchaValid(captcha)) {
                DeviceInfo.showSoftInput(binding.captcha, true)
            } else {
                showLoadingDialog()
                // The loading dialog stays up until onVerifyResult runs, which dismisses it before
                // looking at the result.
                viewModel.fetchCaptcha()
            }
        }
    }

    fun reloadCaptcha() {
        viewModel.fetchCaptchaImage()
    }

    /**
     * Handles each captchaResult value. A success with no data, or with view false, clears
     * captchaTimestamp and imageToken and calls fetchCaptcha again. A success with view true
     * replaces the shown image. A failure toasts the server message, or the default string when
     * code is -1 or the message is empty.
     */
    private fun onCaptchaImageResult(result: ApiResult<CaptchaImageInfo>) {
        if (result.isSuccess) {
            if (null == result.data || !result.data!!.view) {
                viewModel.captchaTimestamp = ""
                viewModel.imageToken = ""
                viewModel.fetchCaptcha()
            } else {
                // Posts to captchaImage, the same LiveData seeded in onViewCreated, so the new
                // image replaces the old one.
                viewModel.captchaImage.postValue(BitmapDrawable(resources, result.data?.bitmap))
            }
        } else {
            val failedMsg =
                if (result.code == -1 || result.msg.isNullOrEmpty()) AppEnv.appContext
                    .getString(com.zenmenix.android.component_dialog.R.string.captcha_error_default) else result.msg
            ToastUtils.show(failedMsg)
        }
    }

    /**
     * Handles each imageResult value. On success it toasts, runs the stored callback and then
     * closes this dialog. With captchaType 3 and code 10401 it shows a NotificationDialog and also
     * closes. Every other failure toasts and returns early, leaving the dialog open for another
     * attempt.
     */
    private fun onVerifyResult(result: ApiResult<*>) {
        dismissLoadingDialog()
        if (result.isSuccess) {
            ToastUtils.show(
                AppEnv.appContext
                    .getString(com.zenmenix.android.component_dialog.R.string.captcha_verify_success)
            )
            viewModel.callback?.let { it() }
        } else {
            if (viewModel.captchaType == 3 && result.code == 10401) {

                // Because showCaptcha adds this dialog to the host fragment's
                // childFragmentManager, parentFragment is that host. When it is null the notice is
                // skipped, but the dialog is still dismissed.
                val fragmentManager = this.parentFragment?.childFragmentManager
                if (fragmentManager != null) {
                    NotificationDialog().apply {
                        setNotificationTitle(
                            AppEnv.appContext
                                .getString(com.zenmenix.android.component_dialog.R.string.captcha_exist_title)
                        )
                        setContent(
                            AppEnv.appContext
                                .getString(com.zenmenix.android.component_dialog.R.string.captcha_exist_content)
                        )
                        setButtonText(
                            AppEnv.appContext
                                .getString(com.zenmenix.android.component_dialog.R.string.captcha_account_already_exists_confirm)
                        )
                        setDismissCallback {
                            it.dismiss()
                        }
                    }.show(fragmentManager, "NotificationDialog")
                }
            } else if (result.code == -1 || result.msg.isNullOrEmpty()) {
                ToastUtils.show(
                    AppEnv.appContext
                        .getString(com.zenmenix.android.component_dialog.R.string.captcha_verify_failed)
                )
                return
            } else {
                ToastUtils.show(result.msg)
                return
            }
        }
        dismissDialog()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate
        // and not later.
        setStyle(STYLE_NO_TITLE, R.style.CaptchaDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Makes the window full width, content height and centred.
        dialog?.window?.attributes?.run {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
        // Outside taps do not close the dialog; the success branch and the captchaType 3 / 10401
        // branch of onVerifyResult close it.
        dialog?.setCanceledOnTouchOutside(false)
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_graph_captcha_layout,
            container,
            false
        )
        // Lets layout expressions reach this dialog and the view model; lifecycleOwner lets bound
        // LiveData update the views.
        binding.dialog = this
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //only on first creation, not when the state is restored
        savedInstanceState ?: run {
            viewModel.captchaCode = phoneAreaCode
            // The phone number is stored as captchaToken and the area code as captchaCode.
            viewModel.captchaToken = phoneNumber
            viewModel.captchaType = captchaType
            viewModel.needCaptcha = needCaptchaCheck
            viewModel.captchaTimestamp = requestId
            viewModel.callback = onSuccessCallback
            viewModel.captchaImage.postValue(BitmapDrawable(resources, captchaBitmap))
        }

        // Both observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed.
        viewModel.captchaResult
            .observe(viewLifecycleOwner, ::onCaptchaImageResult)

        viewModel.imageResult
            .observe(viewLifecycleOwner, ::onVerifyResult)
        binding.captcha.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: android.text.Editable?) {
                //Not Implements
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //Not Implements
            }

            // Every edit copies the text into imageToken. loading becomes true only at length 4 or
            // more: "ab1" gives false and "ab12" gives true. Null text gives false.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.run {
                    viewModel.imageToken = s.toString()
                }
                viewModel.loading.postValue(s != null && s.length >= 4)
            }

        })
        // Done or IME_NULL hides the keyboard and then validates; invalid text reopens the
        // keyboard, and valid text goes through submitCaptcha, which trims, validates and
        // throttles again. Any other action, or a missing InputMethodManager, returns true and
        // consumes it.
        binding.captcha.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_DONE) {
                (v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.run {
                    hideSoftInputFromWindow(v.windowToken, 0)
                    val captcha = binding.captcha.text.toString().trim { it <= ' ' }
                    if (!viewModel.isCaptchaValid(captcha)) {
                        DeviceInfo.showSoftInput(binding.captcha, true)
                    } else {
                        submitCaptcha()
                    }
                    // Returning false after handling lets the editor's default action processing
                    // still run.
                    return@setOnEditorActionListener false
                }
            }
            true
        }
    }

    private fun showLoadingDialog() {
        // Posts false to validBackPressed each time, before the dialog is shown.
        loadingDialog.validBackPressed.postValue(false)
        if (!loadingDialog.isAdded) {
            loadingDialog.show(childFragmentManager, "showLoadingDialog")
        }
    }
    
    /**
     * Entry point. The coroutine runs in the host fragment's lifecycleScope, so it is cancelled
     * when that lifecycle is destroyed. The network calls run on Dispatchers.Default.
     */
    fun showCaptcha(
        fragment: Fragment, 
        phoneAreaCode: String, 
        phoneNumber: String, 
        captchaType: Int,
        onSuccess: () -> Unit,
        needCaptchaCheck: Boolean
    ) {
        fragment.lifecycleScope.launch(Dispatchers.Default) {
            val captchaService = CaptchaService()
            this@GraphCaptchaDialog.phoneAreaCode = phoneAreaCode
            this@GraphCaptchaDialog.phoneNumber = phoneNumber
            this@GraphCaptchaDialog.captchaType = captchaType
            this@GraphCaptchaDialog.needCaptchaCheck = needCaptchaCheck
            this@GraphCaptchaDialog.onSuccessCallback = onSuccess

            val res = captchaService.getImageCaptcha(requestId)
            // A failed image request only shows a toast on the main thread; the dialog is never
            // shown.
            if (!res.isSuccess) {
                // 直接报错返回
                val failMsg = if (res.code == -1 || res.msg.isNullOrEmpty()) {
                    AppEnv.appContext.getString(com.zenmenix.android.component_dialog.R.string.captcha_verify_failed)
                } else {
                    res.msg
                }
                withContext(Dispatchers.Main) {
                    ToastUtils.show(failMsg)
                }
                return@launch
            }

            // 接口返回了
            // view 是false的话，直接调用短信验证码接口
            if (res.data == null || !res.data!!.view) {
                // Sends the code without a captcha: the flag is 1 or 0 from needCaptchaCheck, and
                // both trailing arguments are empty strings.
                val smsRes = captchaService.sendCode(phoneAreaCode, phoneNumber, captchaType, if (needCaptchaCheck) 1 else 0, "", "")

                if (smsRes.isSuccess) {
                    ToastUtils.show(
                        AppEnv.appContext
                            .getString(com.zenmenix.android.component_dialog.R.string.captcha_verify_success)
                    )
                    withContext(Dispatchers.Main) {
                        onSuccess()
                    }
                    return@launch
                } else if (captchaType == 3 && smsRes.code == 10401) {
                    // 发短信验证码失败，特殊处理已存在的情况，不展示图片验证码
                    val fragmentManager = fragment.childFragmentManager
                    // whenStarted suspends until the host is at least STARTED and runs the block
                    // on the main dispatcher, so the fragment transaction happens on the main
                    // thread.
                    fragment.whenStarted { NotificationDialog().apply {
                        setNotificationTitle(
                            AppEnv.appContext
                                .getString(com.zenmenix.android.component_dialog.R.string.captcha_exist_title)
                        )
                        setContent(
                            AppEnv.appContext
                                .getString(com.zenmenix.android.component_dialog.R.string.captcha_exist_content)
                        )
                        setButtonText(
                            AppEnv.appContext
                                .getString(com.zenmenix.android.component_dialog.R.string.captcha_account_already_exists_confirm)
                        )
                        setDismissCallback {
                            it.dismiss()
                        }
                    }.show(fragmentManager, "NotificationDialog") }
                } else {
                    // 发短信验证码失败，其他错误直接提示，不展示图片验证码
                    val failMsg = if (smsRes.code == -1 || smsRes.msg.isNullOrEmpty()) {
                        AppEnv.appContext.getString(com.zenmenix.android.component_dialog.R.string.captcha_verify_failed)
                    } else {
                        smsRes.msg
                    }
                    ToastUtils.show(failMsg)
                }

                return@launch
            }

            // The bitmap is assigned before show so that onViewCreated can wrap it. Showing
            // through fragment.childFragmentManager makes that fragment the parentFragment used in
            // onVerifyResult.
            fragment.whenStarted {
                captchaBitmap = res.data?.bitmap
                this@GraphCaptchaDialog.show(fragment.childFragmentManager, "GraphCaptchaDialog")
            }
        }

    }
}
