/*
 * Shows a two-button select dialog through the component bus, titled with the goods' tip message.
 * Cancel uses the shared DismissCallback and confirm uses a ConfirmCallback bound to the same
 * goods and fragment.
 */
package com.zenmenix.android.component_pay.fragment

import com.zenmenix.android.component_pay.info.GoodsBean
import com.zenmenix.android.lib_component_bus.ComponentBus
import res.R
import app.util.AppEnv

/**
 * 点击订阅时，弹出带提示消息的选择弹窗
 */
class ShowSelectDialogAction(
    private val bean: GoodsBean,
    private val fragment: SelectProductFragment,
) {

    suspend operator fun invoke() {
        ComponentBus.with("Dialog", "showSelectDialog").apply {
            // The cast throws if tipMessage is null or not a String, so the dialog is never
            // requested in that case.
            params.put("title", bean.tipMessage as String)
            params.put("startButton", AppEnv.appContext.getString(R.string.pay_dialog_select_cancel))
            params.put("endButton", AppEnv.appContext.getString(R.string.pay_dialog_select_confirm))
            params.put("startCallback", DismissCallback.instance)
            // A new ConfirmCallback is built on each call so it captures the current bean, which
            // decides whether subscribe runs on confirm.
            params.put(
                "endCallback", ConfirmCallback(bean, fragment)
            )
            params.put("fragmentManager", fragment.childFragmentManager)
            params.put("validBackPressed", false)
        }.call<Unit>()
    }

}
