/*
 * Dialog action that shows a toast, asks agreementViewModel to apply interest using
 * interestViewModel2, and then dismisses the dialog, in that order.
 */
package com.zenmenix.android.component_pay.fragment

import com.zenmenix.android.lib_core.base.BaseDialog
import app.util.ToastUtils
import qb.ComponentPayString

class DialogDismissCallback(private val fragment: SubscribeFragment) : (BaseDialog) -> Unit {
    override fun invoke(dialog: BaseDialog) {
        ToastUtils.show(fragment.getString(ComponentPayString.component_pay_message))
        fragment.agreementViewModel.applyInterest(fragment.interestViewModel2)
        dialog.dismiss()
    }
}
