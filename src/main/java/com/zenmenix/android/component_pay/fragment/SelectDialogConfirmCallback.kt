/*
 * Confirm-button callback for the subscribe dialog. It calls subscribe only when the bean's
 * tipType is 1, and dismisses the dialog in every case.
 */
package com.zenmenix.android.component_pay.fragment

import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.lib_core.base.BaseDialog

class SelectDialogConfirmCallback(private val bean: GoodsBean, private val fragment: SubscribeFragment) : Function1<BaseDialog, Unit> {
    override fun invoke(dialog: BaseDialog) {
        if (bean.tipType == 1) {
            fragment.subscribe()
        }
        dialog.dismiss()
    }
}
