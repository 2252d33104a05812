/*
 * Dialog button callback that only dismisses the dialog it receives.
 */
package com.zenmenix.android.component_pay.fragment

import com.zenmenix.android.lib_core.base.BaseDialog

object DismissDialogCallback : Function1<BaseDialog, Unit> {
    override fun invoke(dialog: BaseDialog) = dialog.dismiss()
}
