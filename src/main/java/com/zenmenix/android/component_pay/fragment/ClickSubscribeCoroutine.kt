/*
 * Shows a two-button select dialog for a subscription item, sent over the component bus to the
 * Dialog component. The title is the item's tip message. The cancel button only dismisses the
 * dialog. The confirm button goes to SelectDialogConfirmCallback, which may start subscribing
 * first. The dialog is hosted in the fragment's child fragment manager.
 */
package com.zenmenix.android.component_pay.fragment

import androidx.fragment.app.FragmentManager

import com.zenmenix.android.lib_component_bus.ComponentBus

import com.zenmenix.android.component_pay.info.GoodsBean

import res.PayStrings

import app.util.AppEnv

suspend fun ClickSubscribeCoroutine(bean: GoodsBean, fragment: SubscribeFragment) {
    // 点击订阅的弹窗
    ComponentBus.with("Dialog", "showSelectDialog").apply {
        /** 标题 */
        params["title"] = bean.tipMessage as String
        /** 左边按钮文字 */
        params["startButton"] = AppEnv.appContext.getString(PayStrings.pay_dialog_select_cancel)
        /** 右边按钮文字 */
        params["endButton"] = AppEnv.appContext.getString(PayStrings.pay_dialog_select_confirm)
        /** 左边按钮回调 */
        params["startCallback"] = DismissDialogCallback
        /** 右边按钮回调 */
        params["endCallback"] = SelectDialogConfirmCallback(bean, fragment)
        /** FragmentManager */
        params["fragmentManager"] = fragment.childFragmentManager
        params["validBackPressed"] = false
    }.call<Void>()
}
