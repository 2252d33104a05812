package com.zenmenix.android.component_pay.fragment

import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.With
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseDialog

/**
 * On confirm, reports the order's success (its pay type) before posting a successful "HW" auth result with code 0, then
 * closes the page.
 */
internal class HwAuthDialogCallback(private val fragment: SubscribeFragment) : (BaseDialog) -> Unit {
    override fun invoke(dialog: BaseDialog) = onConfirmed(dialog)

    private fun onConfirmed(dialog: BaseDialog) {
        dialog.dismiss()
        fragment.trackOrderSuccess("华为")

        PayActivity.authResult.postValue(ApiResult(0, data = AuthResult.Success(With.HW, Action.Pay)))
        fragment.finishPage()
    }
}
