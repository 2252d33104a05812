/*
 * Shows a coupon as a centered, title-less dialog bound to a CouponViewModel. The caller fills the
 * public fields and both callbacks before the dialog is shown. On first creation onCreateView
 * copies them into the view model, and the layout then reads them through data binding. After a
 * recreation the view model keeps the earlier values and the fields are not read again.
 */
package com.zenmenix.android.component_dialog.coupon

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.zenmenix.android.component_dialog.DialogStyle
import com.zenmenix.android.lib_core.base.BaseDialog
import databinding.CouponBinding
import res.R
import theme.BottomSheetTheme
import viewmodel.CouponViewModel

class CouponDialog : BaseDialog() {

    lateinit var mBinding: CouponBinding
    /**
     * Scoped to this fragment by viewModels(), so it survives configuration changes, which is why
     * the fields are copied in only once.
     */
    val viewModel: CouponViewModel by viewModels()

    var mainStyle: DialogStyle = DialogStyle.Default
    var contentStyle: DialogStyle = DialogStyle.Default
    var couponTitle: String? = null
    /**
     * Both callbacks must be assigned before the first onCreateView, or reading them there throws
     * UninitializedPropertyAccessException.
     */
    lateinit var startCallback: (BaseDialog) -> Unit
    lateinit var endCallback: (BaseDialog) -> Unit

    var amount: String? = "0"
    var code: String? = ""
    var description: String? = ""
    var threshold: Int? = 0
    var rule: String = ""
    var validDate: String = ""
    var remark: String = ""
    var showClose: Boolean = true

    /**
     * Does nothing while the view model's start action is null; otherwise it passes this dialog to
     * it.
     */
    public fun runStartAction() {
        viewModel.startAction?.invoke(this)
    }

    public fun runEndAction() {
        viewModel.endAction?.invoke(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, BottomSheetTheme.THEME)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.attributes?.apply {
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.WRAP_CONTENT
            flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            this.gravity = Gravity.CENTER
            windowAnimations = BottomSheetTheme.ANIMATION
        }
        dialog?.setCanceledOnTouchOutside(false)

        // Null only on first creation. postValue hands the styles over on the main thread later,
        // not before this method returns.
        if (savedInstanceState == null) {
            viewModel.mainStyleData.postValue(mainStyle)
            viewModel.contentStyleData.postValue(contentStyle)

            viewModel.setCouponTitle(couponTitle)
            viewModel.setAmount(amount)
            viewModel.setThreshold(threshold)
            viewModel.setCode(code)
            viewModel.setDescription(description)
            viewModel.setRule(rule)
            viewModel.setValidDate(validDate)
            viewModel.setRemark(remark)

            viewModel.setStartCallback(startCallback)
            viewModel.setEndCallback(endCallback)
            viewModel.setShowClose(showClose)
        }
        observe(viewModel.stateLiveData())

        mBinding = DataBindingUtil.inflate(inflater, R.layout.component_dialog_coupon_layout, container, false)
        mBinding.viewModel = viewModel
        mBinding.dialog = this
        mBinding.lifecycleOwner = this
        return mBinding.root
    }
}
