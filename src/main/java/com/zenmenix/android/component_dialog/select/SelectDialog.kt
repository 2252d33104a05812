/*
 * Shows a centered, full-width dialog whose texts, styles, callbacks and cancel flag are set on
 * its public fields before it is shown, then copied once into a SelectViewModel that the
 * data-bound layout reads. On first creation onCreateView moves the fields into the ViewModel. On
 * recreation the fields are back at their defaults, and the ViewModel, which outlives the fragment
 * instance, supplies the values. The layout receives both the ViewModel and this dialog, so its
 * views can call the two invoke methods.
 */
package com.zenmenix.android.component_dialog.select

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
import app.select.binding.DialogViewDataBinding
import dialogres.R
import dialog.select.SelectViewModel

/**
 * 选择对话框
 */
class SelectDialog : BaseDialog() {

    lateinit var mBinding: DialogViewDataBinding
    // 标题
    var titleText: String? = null

    // 内容
    var message: CharSequence? = null

    var title: String = ""

    var subtitle: String = ""

    var enabled: Boolean = true

    /**
     * Both must be assigned before the first onCreateView, since reading an unset lateinit
     * property there throws UninitializedPropertyAccessException.
     */
    lateinit var startCallback: (BaseDialog) -> Unit
    lateinit var endCallback: (BaseDialog) -> Unit

    // 对话框设置配置
    private val viewModel: SelectViewModel by viewModels()

    // 内容Style
    private var contentStyle: DialogStyle = DialogStyle.Default
    // 标题Style
    private var titleStyle: DialogStyle = DialogStyle.Default


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate so the theme is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.SelectDialogTheme)
    }

    fun setContentStyle(style: DialogStyle) {
        this.contentStyle = style
    }

    fun setTitleStyle(style: DialogStyle) {
        this.titleStyle = style
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.attributes?.run {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            // OR keeps any flags the window already has.
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            gravity = Gravity.CENTER
            windowAnimations = R.style.SelectDialogAnimation
        }

        dialog?.setCanceledOnTouchOutside(false)

        // Copying only when there is no saved state keeps restored ViewModel values from being
        // overwritten by default field values.
        if (null == savedInstanceState) {
            viewModel.run {
                startStyle.postValue(contentStyle)
                endStyle.postValue(titleStyle)
                title = titleText
                message = this@SelectDialog.message
                subtitle = this@SelectDialog.title
                confirmText = this@SelectDialog.subtitle
                // The confirm button shows the end text in the end style, and its tap reads positiveListener.
                positiveListener = endCallback
                negativeListener = startCallback
                isCancelable = enabled
            }
        }

        // Reads the ViewModel rather than enabled, so a recreated dialog keeps the flag it was
        // first shown with.
        this.updateCancelable(viewModel.isCancelable)

        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.select_dialog,
            container,
            false
        )
        mBinding.viewModel = viewModel
        mBinding.dialog = this
        // Lets LiveData bound in the layout, such as the posted styles, refresh the views.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }

    fun invokeStartCallback() {
        // Does nothing when no listener was stored.
        viewModel.positiveListener?.invoke(this)
    }

    fun invokeEndCallback() {
        viewModel.negativeListener?.invoke(this)
    }
}
