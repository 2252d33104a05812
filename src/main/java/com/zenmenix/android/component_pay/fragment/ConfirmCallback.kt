/*
 * Confirm-button handler for a dialog. It first runs the fragment's subscribe step, but only when
 * the goods' tipType is 1, and then closes the dialog in every case.
 */
package com.zenmenix.android.component_pay.fragment

import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.lib_core.base.BaseDialog

/**
 * 点击确定关闭弹窗（tipType 为 1 时先交由页面处理）
 */
class ConfirmCallback(
    private val bean: GoodsBean,
    private val fragment: SelectProductFragment,
) : (BaseDialog) -> Unit {

    override fun invoke(p1: BaseDialog) {
        confirmDialog(p1)
    }

    /**
     * 关闭弹窗
     */
    private fun confirmDialog(it: BaseDialog) {
        if (bean.tipType == 1) {
            fragment.subscribe()
        }
        // Dismissal comes after subscribe, so subscribe starts while the dialog is still showing.
        it.dismiss()
    }

}
