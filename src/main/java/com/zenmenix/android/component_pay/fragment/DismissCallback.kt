/*
 * Cancel-button handler that only dismisses the dialog it is given. It holds no state, so one
 * lazily created instance is shared by all callers.
 */
package com.zenmenix.android.component_pay.fragment

import com.zenmenix.android.lib_core.base.BaseDialog

/**
 * 点击取消关闭弹窗
 */
class DismissCallback : (BaseDialog) -> Unit {

    companion object {
        val instance: DismissCallback by lazy { DismissCallback() }
    }

    override fun invoke(p1: BaseDialog) {
        dismissDialog(p1)
    }

    /**
     * 关闭弹窗
     */
    private fun dismissDialog(it: BaseDialog) {
        it.dismiss()
    }

}
