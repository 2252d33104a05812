/*
 * Shows a Dialog-component notification in the web fragment's child fragment manager, with a 确定
 * button and DismissDialog.dismissDialog as the completion callback.
 */
package app.webjs

import com.zenmenix.android.lib_component_bus.ComponentBus

/**
 * @description showNotificationDialog
 */
internal suspend fun showNotificationDialog(content: String?, webJs: WebJsInterface) {
    ComponentBus.with("Dialog", "showNotificationDialog").apply {
        // A null content becomes an empty text.
        params["content"] = content.orEmpty()
        params["fragmentManager"] = webJs.fragment.childFragmentManager
        params["confirm"] = "确定"
        // Only these three exact messages set validBackPressed to true; any other text, including
        // null, sets it to false.
        params["validBackPressed"] = content == "余额不足" || content == "为了保证您的账户安全，\n请设置支付密码" || content == "为了保证您的账户安全，\n请完善个人资料"
        params["onComplete"] = DismissDialog::dismissDialog
    }.call()
}
