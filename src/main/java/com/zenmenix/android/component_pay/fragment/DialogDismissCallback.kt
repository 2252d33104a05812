package com.zenmenix.android.component_pay.fragment

import com.zenmenix.android.lib_core.base.BaseDialog
import qb.ComponentPayString

/**
 * Shows the message and applies interestViewModel2's interest before the dialog is dismissed.
 */
class DialogDismissCallback(private val fragment: SubscribeFragment) : (BaseDialog) -> Unit {
    override fun invoke(dialog: BaseDialog) {
        fragment.showMessage(fragment.getString(ComponentPayString.component_pay_message))
        fragment.settingsViewModel.applyInterest(fragment.interestViewModel2)
        dialog.dismiss()
    }
}
