/*
 * Routes nine dialog actions to DialogComponent by action string, passing request.params through
 * and returning its value as Result<T>. onCall and onCallSync share this table and keep no state,
 * so each action reaches the same callee on either path. Only the message of the -2 error for an
 * unknown action differs between them. Callers depend on the action strings, and some of those
 * differ from the callee names, so renaming a callee does not change what callers send.
 */
package com.zenmenix.android.lib_component_bus

import app.dialog.component.DialogComponent

object DialogComponentImpl: IComponent() {

    /**
     * All nine dialog actions return null, so no interceptor runs before a dialog is created or
     * shown.
     */
    override fun getInterceptorNames(action: String): Array<out String>? {
        when(action) {
            "getLoadingDialog" -> {
                return null
            }
            "showCaptchaDialog" -> {
                return null
            }
            "setLoadingDialog" -> {
                return null
            }
            "showBottomListDialog" -> {
                return null
            }
            "showPrivacyAgreementDialog" -> {
                return null
            }
            "showSelectDialog" -> {
                return null
            }
            "showNotificationDialog" -> {
                return null
            }
            "showCheckBoxDialog" -> {
                return null
            }
            "showCouponDialog" -> {
                return null
            }
        }
        return null
    }

    /**
     * Any action other than the nine yields Result error -2 rather than an exception.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        // The cast covers the whole when. Because T is erased, only the Result class of each
        // branch's value is checked at runtime, not its payload type.
        return when(request.action) {
            "getLoadingDialog" -> {
                // "getLoadingDialog" goes to createLoadingDialog, whereas "setLoadingDialog" goes
                // to setLoadingDialog. Callers must use the action names, not the method names.
                DialogComponent.createLoadingDialog(request.params)
            }
            "showCaptchaDialog" -> {
                DialogComponent.showCaptchaDialog(request.params)
            }
            "setLoadingDialog" -> {
                DialogComponent.setLoadingDialog(request.params)
            }
            "showBottomListDialog" -> {
                DialogComponent.showBottomListDialog(request.params)
            }
            "showPrivacyAgreementDialog" -> {
                DialogComponent.showPrivacyAgreementDialog(request.params)
            }
            "showSelectDialog" -> {
                DialogComponent.showSelectDialog(request.params)
            }
            "showNotificationDialog" -> {
                DialogComponent.showNotificationDialog(request.params)
            }
            "showCheckBoxDialog" -> {
                DialogComponent.showCheckBoxDialog(request.params)
            }
            "showCouponDialog" -> {
                DialogComponent.showCouponDialog(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    /**
     *  同步调用
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        // Repeats onCall's nine branches in the same order. A dialog added to one when but not the
        // other can be reached on one path and yields -2 on the other.
        when(request.action)  {
            "getLoadingDialog" -> {
                return DialogComponent.createLoadingDialog(request.params) as Result<T>
            }
            "showCaptchaDialog" -> {
                return DialogComponent.showCaptchaDialog(request.params) as Result<T>
            }
            "setLoadingDialog" -> {
                return DialogComponent.setLoadingDialog(request.params) as Result<T>
            }
            "showBottomListDialog" -> {
                return DialogComponent.showBottomListDialog(request.params) as Result<T>
            }
            "showPrivacyAgreementDialog" -> {
                return DialogComponent.showPrivacyAgreementDialog(request.params) as Result<T>
            }
            "showSelectDialog" -> {
                return DialogComponent.showSelectDialog(request.params) as Result<T>
            }
            "showNotificationDialog" -> {
                return DialogComponent.showNotificationDialog(request.params) as Result<T>
            }
            "showCheckBoxDialog" -> {
                return DialogComponent.showCheckBoxDialog(request.params) as Result<T>
            }
            "showCouponDialog" -> {
                return DialogComponent.showCouponDialog(request.params) as Result<T>
            }

        }
        // Reached for any action outside the nine, for example "showCouponDialogSuspend". The
        // message advises using call with an action ending in Suspend for suspending work.
        return Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
    }
}
