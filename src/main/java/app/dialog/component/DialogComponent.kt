/*
 * Exposes dialog actions through a component bus: each action gets an untyped parameter map, casts
 * its entries to the types it expects, configures a dialog and either returns it or shows it on
 * the supplied FragmentManager. Optional entries are read with safe casts and fall back to
 * defaults, while required ones use hard casts that throw when missing or of the wrong type, so a
 * failure surfaces as an exception rather than a failure Result. Integer style codes 1 to 4 map to
 * DialogStyle variants, and any other or missing code gives Default. Every action returns success
 * once it finishes without throwing.
 */
package app.dialog.component

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dialog.DialogItemInfo
import com.zenmenix.android.component_dialog.DialogStyle
import com.zenmenix.android.component_dialog.bottom.BottomListDialog
import com.zenmenix.android.component_dialog.captcha.GraphCaptchaDialog
import com.zenmenix.android.component_dialog.checkbox.CheckBoxDialog
import com.zenmenix.android.component_dialog.coupon.CouponDialog
import com.zenmenix.android.component_dialog.notification.NotificationDialog
import com.zenmenix.android.component_dialog.privacy.PrivacyAgreementDialog
import com.zenmenix.android.component_dialog.select.SelectDialog
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus_annotation.Action
import com.zenmenix.android.lib_component_bus_annotation.Component
import com.zenmenix.android.lib_core.base.BaseBottomDialog
import com.zenmenix.android.lib_core.base.BaseDialog
import com.zenmenix.android.lib_core.dialog.LoadingDialog
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * @description 对话框组件实现
 */
@Component(componentName = "Dialog")
object DialogComponent {

    /**
     * 获取等待对话框
     * @param validBackPressed Boolean 是否允许使用返回键关闭
     * @param content String? 对话框内容
     * @return LoadingDialog
     */
    @Action(actionName = "getLoadingDialog")
    fun createLoadingDialog(params: Map<String, Any?>): Result<BaseDialog> {
        // Values are handed over with postValue instead of direct assignment. validBackPressed
        // defaults to true when absent or not a Boolean, and content may be null.
        val loadingDialog = LoadingDialog().apply {
            validBackPressed.postValue(params["validBackPressed"] as? Boolean ?: true)
            content.postValue(params["content"] as? String)
        }

        // The dialog is returned without being shown, so the caller decides when to show it and
        // can later pass this same instance to setLoadingDialog.
        return Result.resultSuccess(loadingDialog)
    }

    @Action(actionName = "setLoadingDialog")
    fun setLoadingDialog(params: Map<String, Any?>): Result<Unit> {
        // The loadingDialog entry is required and must be a LoadingDialog. The same defaults as in
        // createLoadingDialog apply, so omitting validBackPressed posts true again rather than
        // keeping the earlier value.
        val loadingDialog = params["loadingDialog"] as LoadingDialog
        loadingDialog.apply {
            validBackPressed.postValue(params["validBackPressed"] as? Boolean ?: true)
            content.postValue(params["content"] as? String)
        }

        return Result.resultSuccess()
    }

    /**
     * 显示底部列表对话框
     * @param itemList List<Pair<String, Int>> 列表列表
     * @param itemClickCallback Function2<BaseBottomDialog, String, Unit> 列表点击回调
     * @param canceledOnTouchOutside Boolean 点击外部是否关闭
     * @param fragmentManager FragmentManager
     * @return Result<Unit>
     */
    @Action(actionName = "showBottomListDialog")
    fun showBottomListDialog(params: Map<String, Any?>): Result<Unit> {
        // Outside touches do not close the dialog unless a true Boolean is supplied.
        val canceledOnTouchOutside = params["canceledOnTouchOutside"] as? Boolean ?: false

        val dialog = BottomListDialog(canceledOnTouchOutside = canceledOnTouchOutside)

        (params["itemList"] as List<Pair<String, Int>>).forEach {

            // Items keep the list's order. For example, ("Delete", 3) becomes a HighRisk item,
            // while ("Copy", 0) or ("Copy", 7) becomes Default.
            val style = when (it.second) {
                1 -> DialogStyle.Emphasize
                2 -> DialogStyle.Warning
                3 -> DialogStyle.HighRisk
                4 -> DialogStyle.Description
                else -> DialogStyle.Default
            }

            dialog.items.add(DialogItemInfo(it.first, style))
        }

        // Generic argument types are erased at runtime, so a lambda with the right arity but wrong
        // parameter types passes this cast and fails only when it is invoked.
        dialog.itemListener =
            params["itemClickCallback"] as Function2<BaseBottomDialog, String, Unit>

        // The dialog is shown under the tag "BottomListDialog". Unlike most other show actions
        // here, it is not also reported to VdsAgent.
        dialog.show(
            params["fragmentManager"] as FragmentManager,
            "BottomListDialog"
        )

        return Result.resultSuccess()
    }

    /**
     * 显示图形验证码对话框
     * @return Result<Unit>
     */
    @Action(actionName = "showCaptchaDialog")
    fun showCaptchaDialog(params: Map<String, Any?>): Result<Unit> {
        // The dialog instance is not kept after this call. All six entries are required, and the
        // Int and Boolean casts throw on null just like the others.
        GraphCaptchaDialog().apply {
            showCaptcha(
                params["fragment"] as Fragment,
                params["phoneAreaCode"] as String,
                params["phoneNumber"] as String,
                params["type"] as Int,
                params["onComplete"] as Function0<Unit>,
                params["isVoice"] as Boolean
            )
        }
        // Success is returned as soon as showCaptcha is called, so the caller learns about
        // completion only through onComplete.
        return Result.resultSuccess()
    }

    /**
     * 复选框对话框
     * @param checkBoxText String? 复选框选项
     * @param title String? 标题
     * @param content String? 信息
     * @param startButton String 开始按钮文本
     * @param startCallback Function2<BaseDialog, Boolean, Unit> 开始按钮回调
     * @param endButton String 结束按钮文本
     * @param endCallback Function2<BaseDialog, Boolean, Unit> 结束按钮回调
     * @param validBackPressed Boolean 是否允许使用返回按键关闭
     * @param styleStart Int? 开始按钮文字样式 见[DialogStyle]
     * @param styleEnd Int? 结束按钮文字样式 见[DialogStyle]
     * @param fragmentManager FragmentManager
     * @return Result<Unit>
     */
    @Action(actionName = "showCheckBoxDialog")
    fun showCheckBoxDialog(params: Map<String, Any?>): Result<Unit> {
        val dialog = CheckBoxDialog().apply {

            // styleStart feeds setDialogStyle and styleEnd feeds setWindowStyle. For example,
            // styleStart = 2 with no styleEnd gives Warning and Default.
            setDialogStyle(when (params["styleStart"] as? Int) {
                1 -> DialogStyle.Emphasize
                2 -> DialogStyle.Warning
                3 -> DialogStyle.HighRisk
                4 -> DialogStyle.Description
                else -> DialogStyle.Default
            })
            setWindowStyle(when (params["styleEnd"] as? Int) {
                1 -> DialogStyle.Emphasize
                2 -> DialogStyle.Warning
                3 -> DialogStyle.HighRisk
                4 -> DialogStyle.Description
                else -> DialogStyle.Default
            })
            // title, content and checkBoxText are optional and are passed through as null when
            // missing.
            setCheckBoxTitle(params["title"] as? String)
            setMessage(params["content"] as? String)
            setDetail(params["checkBoxText"] as? String)
            // Both button texts and both callbacks are required. validBackPressed, when it is a
            // Boolean, is passed to setCheckedByDefault, and otherwise that setter is not called.
            setStartButtonText(params["startButton"] as String)
            setEndButtonText(params["endButton"] as String)
            // The callbacks here take the dialog and a Boolean, unlike the single-argument
            // callbacks of the other show actions.
            setStartCallback(params["startCallback"] as Function2<BaseDialog, Boolean, Unit>)
            setEndCallback(params["endCallback"] as Function2<BaseDialog, Boolean, Unit>)
            (params["validBackPressed"] as? Boolean)?.let { setCheckedByDefault(it) }
        }
        val fragmentManager = params["fragmentManager"] as FragmentManager
        dialog.show(fragmentManager, "SelectDialog")
        // VdsAgent is told about the shown dialog using the same manager and tag as the show call.
        VdsAgent.showDialogFragment(dialog, fragmentManager, "SelectDialog")

        return Result.resultSuccess()
    }

    /**
     * 优惠券对话框：优惠券标题 vouchersTitle、优惠金额 discountAmt、到期时间 voucherEndTime，两个按钮回调
     */
    @Action(actionName = "showCouponDialog")
    fun showCouponDialog(params: Map<String, Any?>): Result<Unit> {
        val dialog = CouponDialog().apply {
            // vouchersTitle and discountAmt may stay null, whereas a missing voucherEndTime is
            // replaced by an empty string.
            couponTitle = params["vouchersTitle"] as? String
            amount = params["discountAmt"] as? String
            validDate = params["voucherEndTime"] as? String ?: ""
            // Both callbacks are required and receive only the dialog.
            startCallback = params["startCallback"] as Function1<BaseDialog, Unit>
            endCallback = params["endCallback"] as Function1<BaseDialog, Unit>
        }
        val fragmentManager = params["fragmentManager"] as FragmentManager
        dialog.show(fragmentManager, "CouponDialog")
        VdsAgent.showDialogFragment(dialog, fragmentManager, "CouponDialog")
        return Result.resultSuccess()
    }

    /**
     * 通知对话框
     * @param title String? 标题
     * @param content String? 内容
     * @param confirm String 确定文本
     * @param onComplete Function1<BaseDialog, Unit> 确定回调
     * @param validBackPressed Boolean 是否允许使用返回按键关闭
     * @param style Int? 样式 见[DialogStyle]
     * @param fragmentManager FragmentManager
     * @return Result<Unit>
     */
    @Action(actionName = "showNotificationDialog")
    fun showNotificationDialog(params: Map<String, Any?>): Result<Unit> {
        val dialog = NotificationDialog().apply {
            // Title and content are optional. Button text and onComplete are required.
            setNotificationTitle(params["title"] as? String)
            setContent(params["content"] as? String)
            setButtonText(params["confirm"] as String)
            setDismissCallback(params["onComplete"] as Function1<BaseDialog, Unit>)
            (params["validBackPressed"] as? Boolean)?.let { setAutoDismiss(it) }
            // Unlike the two-code dialogs, this one takes a single style code, and
            // validBackPressed is passed to setAutoDismiss only when it is a Boolean.
            setDialogStyle(when (params["style"] as? Int) {
                1 -> DialogStyle.Emphasize
                2 -> DialogStyle.Warning
                3 -> DialogStyle.HighRisk
                4 -> DialogStyle.Description
                else -> DialogStyle.Default
            })
        }
        val fragmentManager = params["fragmentManager"] as FragmentManager
        dialog.show(fragmentManager, "NotificationDialog")
        // The dialog is shown and reported to VdsAgent under the same tag, so both see one
        // identifier.
        VdsAgent.showDialogFragment(dialog, fragmentManager, "NotificationDialog")

        return Result.resultSuccess()
    }

    @Action(actionName = "showPrivacyAgreementDialog")
    fun showPrivacyAgreementDialog(params: Map<String, Any?>): Result<Unit> {
        // Only the two callbacks are configurable, and this action takes no text or style entries.
        val dialog = PrivacyAgreementDialog().apply {
            startCallback = params["startCallback"] as Function1<BaseDialog, Unit>
            endCallback = params["endCallback"] as Function1<BaseDialog, Unit>
        }
        val fragmentManager = params["fragmentManager"] as FragmentManager
        // fragmentManager is required, and the dialog is shown and reported under the tag
        // "PrivacyAgreementDialog".
        dialog.show(fragmentManager, "PrivacyAgreementDialog")
        VdsAgent.showDialogFragment(dialog, fragmentManager, "PrivacyAgreementDialog")
        return Result.resultSuccess()
    }

    /**
     * 选择对话框
     * @param title String? 标题
     * @param content CharSequence? 内容
     * @param startButton String 开始按钮文本
     * @param startCallback Function1<BaseDialog, Unit> 开始按钮回调
     * @param endButton String 结束按钮文本
     * @param endCallback Function1<BaseDialog, Unit> 结束按钮回调
     * @param validBackPressed Boolean 是否允许使用返回按键关闭
     * @param styleStart Int? 开始按钮文字样式 见[DialogStyle]
     * @param styleEnd Int? 结束按钮文字样式 见[DialogStyle]
     * @param fragmentManager FragmentManager
     */
    @Action(actionName = "showSelectDialog")
    fun showSelectDialog(params: Map<String, Any?>): Result<Unit> {
        val dialog = SelectDialog().apply {
            // styleStart feeds setContentStyle and styleEnd feeds setTitleStyle. Either code falls
            // back to Default when missing or not an Int.
            setContentStyle(when (params["styleStart"] as? Int) {
                1 -> DialogStyle.Emphasize
                2 -> DialogStyle.Warning
                3 -> DialogStyle.HighRisk
                4 -> DialogStyle.Description
                else -> DialogStyle.Default
            })
            setTitleStyle(when (params["styleEnd"] as? Int) {
                1 -> DialogStyle.Emphasize
                2 -> DialogStyle.Warning
                3 -> DialogStyle.HighRisk
                4 -> DialogStyle.Description
                else -> DialogStyle.Default
            })
            // Entries are mapped to differently named properties: title goes to titleText,
            // startButton to title and endButton to subtitle. content is read as any CharSequence,
            // so styled text can be passed.
            titleText = params["title"] as? String
            message = params["content"] as? CharSequence
            title = params["startButton"] as String
            subtitle = params["endButton"] as String
            // validBackPressed is assigned to enabled only when it is a Boolean, leaving the
            // dialog's own value otherwise.
            startCallback = params["startCallback"] as Function1<BaseDialog, Unit>
            endCallback = params["endCallback"] as Function1<BaseDialog, Unit>
            (params["validBackPressed"] as? Boolean)?.let { enabled = it }
        }
        val fragmentManager = params["fragmentManager"] as FragmentManager
        // This uses the same "SelectDialog" tag as showCheckBoxDialog, for both the show call and
        // the VdsAgent report.
        dialog.show(fragmentManager, "SelectDialog")
        VdsAgent.showDialogFragment(dialog, fragmentManager, "SelectDialog")

        return Result.resultSuccess()
    }
}
