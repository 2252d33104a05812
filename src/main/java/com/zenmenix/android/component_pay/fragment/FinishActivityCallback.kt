/*
 * Leave action for the voucher popup: clears the loading flag, dismisses the dialog, and finishes
 * the host activity, doing nothing more when the fragment has none.
 */
package com.zenmenix.android.component_pay.fragment

import com.zenmenix.android.lib_core.base.BaseDialog

internal class FinishActivityCallback(
    private val fragment: SubscribeFragment
) : (BaseDialog) -> Unit {

    override fun invoke(dialog: BaseDialog) {
        fragment.goodsViewModel.loadingLiveData.postValue(false)
        dialog.dismiss()
        fragment.activity?.finish()
    }
}
