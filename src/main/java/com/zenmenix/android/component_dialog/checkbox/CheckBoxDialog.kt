/*
 * Builds a dialog with a checkbox, texts and two buttons whose callbacks receive the checkbox
 * state. Callers configure it through the setters before it is shown. onCreateView copies those
 * values into a CheckBoxViewModel and inflates a data-bound layout that reads from it. Because the
 * copy happens only without saved state, the view model holds the configuration after recreation.
 */
package com.zenmenix.android.component_dialog.checkbox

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
import checkbox.CheckBoxViewModel
import com.zenmenix.android.component_dialog.DialogStyle
import com.zenmenix.android.lib_core.base.BaseDialog
import dialogbinding.CheckboxDialogBinding
import dialogres.R

class CheckBoxDialog : BaseDialog() {

    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes, while a
     * recreated dialog starts with default field values.
     */
    private val viewModel: CheckBoxViewModel by viewModels()
    private var checkBoxTitle: String? = null
    private var checkedByDefault = true
    private lateinit var mBinding: CheckboxDialogBinding
    private var message: String? = null
    private var detail: String? = null

    /**
     * Both texts and both callbacks must be set before the first show, because onCreateView reads
     * them when there is no saved state, and reading an unassigned lateinit throws.
     */
    private lateinit var startButton: String
    private lateinit var endButton: String

    private lateinit var startCallback: BaseDialog.(checkboxIsChecked: Boolean) -> Unit
    private lateinit var endCallback: BaseDialog.(checkboxIsChecked: Boolean) -> Unit

    private lateinit var dialogStyle: DialogStyle
    private lateinit var windowStyle: DialogStyle

    /**
     * Defaults make setWindowStyle and setDialogStyle optional.
     */
    init {
        dialogStyle = DialogStyle.Default
        windowStyle = DialogStyle.Default
    }

    fun setWindowStyle(style: DialogStyle) {
        windowStyle = style
    }

    fun setDialogStyle(style: DialogStyle) {
        dialogStyle = style
    }

    fun setCheckBoxTitle(text: String?) {
        checkBoxTitle = text
    }

    fun setCheckedByDefault(boolean: Boolean) {
        checkedByDefault = boolean
    }

    fun setMessage(mesage: String?) {
        this.message = mesage
    }

    fun setDetail(detail: String?) {
        this.detail = detail
    }

    fun setStartButtonText(text: String) {
        startButton = text
    }

    fun setEndButtonText(text: String) {
        endButton = text
    }

    fun setStartCallback(callback: BaseDialog.(checkboxIsChecked: Boolean) -> Unit) {
        startCallback = callback
    }

    fun setEndCallback(callback: BaseDialog.(checkboxIsChecked: Boolean) -> Unit) {
        endCallback = callback
    }

    fun getStartButtonText(): String = startButton

    fun getEndButtonText(): String = endButton

    fun getStartCallback(): BaseDialog.(checkboxIsChecked: Boolean) -> Unit {
        return startCallback
    }

    fun getEndCallback(): BaseDialog.(checkboxIsChecked: Boolean) -> Unit {
        return endCallback
    }


    /**
     * Invokes the view model's negativeListener with this dialog as receiver and the checkbox's
     * current state. Nothing happens if that listener is null. This needs onCreateView to have
     * run, since mBinding is lateinit.
     */
    fun onStartClick() {
        viewModel.negativeListener?.invoke(
            this,
            mBinding.checkBox.isChecked
        )
    }

    /**
     * The live checkbox state is passed on, as in onStartClick.
     */
    fun onEndClick() {
        viewModel.positiveListener?.invoke(
            this,
            mBinding.checkBox.isChecked
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created, so it is called here rather than in
        // onCreateView.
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
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND /*背景变暗*/
            gravity = Gravity.CENTER
            windowAnimations =
                R.style.DialogAnimation
        }
        dialog?.setCanceledOnTouchOutside(false)

        // On recreation the fields hold defaults again, so copying them would overwrite the
        // retained view model. postValue delivers the styles asynchronously on the main thread.
        if (savedInstanceState == null) {
            viewModel.startStyle.postValue(dialogStyle)
            viewModel.endStyle.postValue(windowStyle)
            viewModel.title = checkBoxTitle
            viewModel.message = message
            viewModel.checkText = detail
            viewModel.positiveText = startButton
            viewModel.negativeText = endButton
            viewModel.positiveListener = startCallback
            viewModel.negativeListener = endCallback
            viewModel.enabled = checkedByDefault
        }
        // This reads the view model instead of checkedByDefault, so a recreated dialog uses the
        // value it was first given.
        updateCancelable(viewModel.enabled)

        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_checkbox,
            container,
            false
        )
        mBinding.viewModel = viewModel
        mBinding.handler = this
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        mBinding.lifecycleOwner = this
        return mBinding.root
    }
}
