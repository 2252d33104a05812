/*
 * Dialog callback for a finished payment. It dismisses the dialog, reports success tagged With.HW
 * and Action.Pay on PayActivity's shared LiveData, then goes back from the fragment.
 */
package com.zenmenix.android.component_pay.fragment

import com.zenmenix.android.component_pay.PayActivity
import com.zenmenix.android.lib_auth.Action
import com.zenmenix.android.lib_auth.AuthResult
import com.zenmenix.android.lib_auth.With
import com.zenmenix.android.lib_core.api.ApiResult
import com.zenmenix.android.lib_core.base.BaseDialog

/**
 * 华为支付成功，关闭弹窗并返回
 */
class PaySuccessCallbackTwo(
    private val fragment: SelectProductFragment,
) : (BaseDialog) -> Unit {

    override fun invoke(p1: BaseDialog) {
        // The dialog closes before the result is sent and before navigating back.
        p1.dismiss()
        onPaySuccess(p1)
    }

    /**
     * 发送支付成功结果并返回
     */
    private fun onPaySuccess(it: BaseDialog) {
        fragment.apply {
            // The success payload is sent with code 0. postValue queues delivery on the main
            // thread, so observers may see it only after onBackPressed.
            PayActivity.authResultLiveData
                .postValue(
                    ApiResult(
                        0,
                        data = AuthResult.Success(
                            With.HW, Action.Pay
                        )
                    )
                )
            onBackPressed()
        }
    }

}
