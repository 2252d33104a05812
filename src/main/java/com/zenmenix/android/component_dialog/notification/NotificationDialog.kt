/*
 * Shows a centred, full-width notice with a title, message and one confirm button, all configured
 * through setters before showing. On first creation onCreateView moves those fields into
 * NotificationViewModel, which the bound layout reads and which outlives the fragment instance.
 * The layout reaches notifyDismiss through the handler binding. The confirm action runs either the
 * callback held in the fragment or the copy kept in the view-model.
 */
package com.zenmenix.android.component_dialog.notification

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import com.zenmenix.android.component_dialog.DialogStyle
import com.zenmenix.android.lib_core.base.BaseDialog
import dialogbinding.NotificationDialogBinding
import dialogres.R
import app.notification.NotificationViewModel

class NotificationDialog : BaseDialog() {
    private val viewModel: NotificationViewModel by viewModels()
    private lateinit var mBinding: NotificationDialogBinding

    private var title: String? = null
    /**
     * Content starts as an empty string, while the title starts as null.
     */
    private var content: String? = ""
    private var buttonText: String = ""
    /**
     * Null means no confirm action; notifyDismiss then falls back to the view-model's listener.
     */
    private var dismissCallback: ((dialog: BaseDialog) -> Unit)? = null
    private var autoDismiss: Boolean = true

    private var dialogStyle: DialogStyle = DialogStyle.Default

    /**
     * After recreation this new instance's dismissCallback is null again, so the listener kept in
     * the view-model is used instead; if both are null, nothing runs.
     */
    fun notifyDismiss() {
        if (dismissCallback != null)
            dismissCallback?.invoke(this)
        else
            viewModel.confirmListener?.invoke(this)
    }

    fun setButtonText(text: String) {
        buttonText = text
    }

    fun setDismissCallback(callback: ((dialog: BaseDialog) -> Unit)?) {
        dismissCallback = callback
    }

    fun setContent(text: String?) {
        content = text
    }

    fun setDialogStyle(style: DialogStyle) {
        dialogStyle = style
    }

    fun setNotificationTitle(text: String?) {
        title = text
    }

    /**
     * Becomes the view-model's cancelable flag, which is passed to updateCancelable on every
     * creation.
     */
    fun setAutoDismiss(autoDismiss: Boolean) {
        this.autoDismiss = autoDismiss
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.DialogTheme)
    }

    @SuppressLint("WrongConstant")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
            windowAnimations =
                R.style.DialogAnimation
        }
        dialog?.setCanceledOnTouchOutside(false)
        // Copies only on first creation, so a recreated fragment keeps the view-model's values
        // instead of its own default fields.
        if (savedInstanceState == null) {
            viewModel.title = title
            viewModel.message = content
            viewModel.confirmText = buttonText
            viewModel.confirmListener = dismissCallback
            viewModel.cancelable = autoDismiss
            viewModel.styleLiveData.postValue(dialogStyle)
        }
        // Applied outside the first-creation branch, so the retained cancelable flag is restored
        // after recreation too.
        updateCancelable(viewModel.cancelable)

        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_notification,
            container,
            false
        )
        mBinding.viewModel = viewModel
        // The layout uses this handler to call notifyDismiss; lifecycleOwner below lets it observe
        // styleLiveData, whose posted value arrives asynchronously.
        mBinding.handler = this
        mBinding.lifecycleOwner = this
        return mBinding.root
    }
}
