/*
 * Confirm action that closes the pay flow without order tracking. It dismisses the dialog, posts
 * ApiResult code 0 with a Pay success for With.RY to PayActivity.authResult, then calls
 * finishPage.
 */
package com.zenmenix.android.component_pay.fragment

import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.With
import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseDialog

/**
 * Like RyAuthToastCallback, but reports no order success before posting the "RY" result.
 */
internal class RyAuthDialogCallback(private val fragment: SubscribeFragment) : (BaseDialog) -> Unit {
    /**
     * invoke only forwards to onConfirmed, which holds the whole sequence.
     */
    override fun invoke(dialog: BaseDialog) = onConfirmed(dialog)

    private fun onConfirmed(dialog: BaseDialog) {
        dialog.dismiss()

        PayActivity.authResult.postValue(ApiResult(0, data = AuthResult.Success(With.RY, Action.Pay)))
        fragment.finishPage()
    }
}
