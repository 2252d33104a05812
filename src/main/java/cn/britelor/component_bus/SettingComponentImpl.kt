/*
 * Routes component-bus requests for the settings component to SettingManager, with one when branch
 * per action string. Each branch pulls its arguments out of request.params by key, casts them to
 * the types the manager method takes, calls it and wraps the outcome in a Result. A returned
 * Result passes through, while any other value, or Unit where the call's value is not kept,
 * becomes a success. onCall handles all eleven actions, and onCallSync handles the same set except
 * "openSettingPageSuspend", which it refuses with -6. Errors are -3 for an unknown action, -4 for
 * a missing required key and -5 for a wrongly typed value.
 */
package cn.britelor.component_bus

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import ed.SettingManager

/**
 * Holds no fields of its own; each result depends only on the Request passed in and on what
 * SettingManager does with the arguments.
 */
internal object SettingComponentImpl : IComponent() {

    /**
     * All eleven listed actions and any unknown action map to null, so no action here has
     * interceptor names; a per-action branch is where an array of names would be returned for that
     * single action.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "isOpenNotification" -> {
                null
            }
            "setDiscountBubble" -> {
                null
            }
            "getMiniShowReadLiveData" -> {
                null
            }
            "getContentPageIsLoadImage" -> {
                null
            }
            "scanQrCode" -> {
                null
            }
            "gotoSetNotification" -> {
                null
            }
            "openSettingPageSuspend" -> {
                null
            }
            "clickBubble" -> {
                null
            }
            "getRedPointLiveData" -> {
                null
            }
            "openOperationPage" -> {
                null
            }
            "clearMemberCardInfo" -> {
                null
            }
            else -> null
        }
    }

    /**
     * Views and the Activity are taken from the params map as references and handed on to
     * SettingManager; casting copies nothing, and nothing here checks which thread runs the call.
     * Arguments are checked in the order each branch reads them, and the first failure returns, so
     * a manager method runs only when every one of its arguments passed. Exceptions from
     * SettingManager are not caught and reach the caller.
     */
    override suspend fun <T> onCall(
        request: Request
    ): Result<T> {
        val action = request.action
        when (action) {
            "isOpenNotification" -> {
                // 调用方法
                val methodReturn: Any? = SettingManager.isOpenNotification()
                // 最后把结果转换成 Result
                return if (methodReturn !is Result<*>) {
                    // A value that is not a Result is wrapped as success, and that includes null,
                    // since null !is Result<*> holds; a Result from the manager is returned as it
                    // is, keeping its own code.
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    // The cast is unchecked because T is erased at runtime: a Result built for
                    // another value type passes here, and a mismatch only shows where the caller
                    // reads the value.
                    methodReturn as Result<T>
                }
            }
            "setDiscountBubble" -> {
                // 拿到参数名
                val imageViewField = "imageView"
                // 判断包含字段
                if (!request.params.containsKey(imageViewField)) {
                    // 无此字段，直接返回错误
                    return Result.resultErrorParams<T>(-4, imageViewField, "ImageView")
                }
                // 拿到参数
                val imageViewParamStr: ImageView = try {
                    // A present key mapped to null, or a view of the wrong class (for example a
                    // TextView put under "imageView"), fails this cast and is reported as -5; -4
                    // means the key is absent.
                    request.params[imageViewField] as ImageView
                } catch (e: Exception) {
                    return Result.resultErrorParams<T>(-5, imageViewField, "ImageView")
                }
                // 拿到参数名
                val textViewField = "textView"
                // 判断包含字段
                if (!request.params.containsKey(textViewField)) {
                    // 无此字段，直接返回错误
                    return Result.resultErrorParams<T>(-4, textViewField, "TextView")
                }
                // 拿到参数
                val textViewParamStr: TextView = try {
                    // textView is checked only after imageView has passed, so a request missing
                    // both keys reports -4 for "imageView".
                    request.params[textViewField] as TextView
                } catch (e: Exception) {
                    return Result.resultErrorParams<T>(-5, textViewField, "TextView")
                }
                // 调用方法
                SettingManager.setDiscountBubble(
                    imageViewParamStr,
                    textViewParamStr
                )
                // 最后把结果转换成 Result
                val methodReturn: Any? = Unit
                // Unit is never a Result, so this branch always returns a success wrapping Unit.
                return if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
            }
            "getMiniShowReadLiveData" -> {
                // 调用方法
                val methodReturn: Any? = SettingManager.getMiniShowReadLiveData()
                // 最后把结果转换成 Result
                return if (methodReturn !is Result<*>) {
                    // Whatever object the manager returns becomes the success payload unchanged,
                    // and the caller reads it back through T.
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
            }
            "getContentPageIsLoadImage" -> {
                // 调用方法
                val methodReturn: Any? = SettingManager.getContentPageIsLoadImage()
                // 最后把结果转换成 Result
                val methodReturnToResult: Result<T> = if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
                // Gives the same outcome as the branches that return the if-expression directly;
                // the local only names the converted Result.
                return methodReturnToResult
            }
            "scanQrCode" -> {
                // 拿到参数名
                val activityField = "activity"
                // 判断包含字段
                if (!request.params.containsKey(activityField)) {
                    // 无此字段，直接返回错误
                    return Result.resultErrorParams<T>(-4, activityField, "Activity")
                }
                // 拿到参数
                val activityParamStr: Activity = try {
                    // Only an Activity instance is accepted; another Context such as the
                    // Application fails the cast and gives -5.
                    request.params[activityField] as Activity
                } catch (e: Exception) {
                    return Result.resultErrorParams<T>(-5, activityField, "Activity")
                }
                // 调用方法
                SettingManager.scanQrCode(
                    activityParamStr
                )
                // 最后把结果转换成 Result
                val methodReturn: Any? = Unit
                return if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
            }
            "gotoSetNotification" -> {
                // 调用方法
                val methodReturn: Any? = SettingManager.gotoSetNotification()
                // 最后把结果转换成 Result
                val methodReturnToResult: Result<T> = if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    // The manager's return value decides the outcome here, so a Result it builds,
                    // an error included, reaches the caller unchanged.
                    methodReturn as Result<T>
                }
                return methodReturnToResult
            }
            "openSettingPageSuspend" -> {
                // 调用方法
                SettingManager.openSettingPageSuspend()
                // 最后把结果转换成 Result
                val methodReturn: Any? = Unit
                // This action is dispatched only on this suspend path; onCallSync returns -6 for
                // it without calling SettingManager.
                val methodReturnToResult: Result<T> = if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
                return methodReturnToResult
            }
            "clickBubble" -> {
                // 拿到参数名
                val secondPositionField = "secondPosition"
                // 判断包含字段
                if (!request.params.containsKey(secondPositionField)) {
                    // 无此字段，直接返回错误
                    return Result.resultErrorParams<T>(-4, secondPositionField, "Int")
                }
                // 拿到参数
                val secondPositionParamStr: Int = try {
                    // The value must be a boxed Int: a Long such as 2L, or a Double, fails the
                    // cast and gives -5 rather than being converted, and a present null also gives
                    // -5.
                    request.params[secondPositionField] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams<T>(-5, secondPositionField, "Int")
                }
                // 拿到参数名
                val imageViewField = "imageView"
                // 判断包含字段
                if (!request.params.containsKey(imageViewField)) {
                    // 无此字段，直接返回错误
                    return Result.resultErrorParams<T>(-4, imageViewField, "ImageView")
                }
                // 拿到参数
                val imageViewParamStr: ImageView = try {
                    request.params[imageViewField] as ImageView
                } catch (e: Exception) {
                    return Result.resultErrorParams<T>(-5, imageViewField, "ImageView")
                }
                // 拿到参数名
                val textViewField = "textView"
                // 判断包含字段
                if (!request.params.containsKey(textViewField)) {
                    // 无此字段，直接返回错误
                    return Result.resultErrorParams<T>(-4, textViewField, "TextView")
                }
                // 拿到参数
                val textViewParamStr: TextView = try {
                    request.params[textViewField] as TextView
                } catch (e: Exception) {
                    return Result.resultErrorParams<T>(-5, textViewField, "TextView")
                }
                // 调用方法
                SettingManager.clickBubble(
                    secondPositionParamStr,
                    imageViewParamStr,
                    textViewParamStr
                )
                // 最后把结果转换成 Result
                val methodReturn: Any? = Unit
                // Reached only after secondPosition, imageView and textView all passed, in that
                // order, so a request lacking all three reports -4 for "secondPosition".
                return if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
            }
            "getRedPointLiveData" -> {
                // 调用方法
                val methodReturn: Any? = SettingManager.getRedPointLiveData()
                // 返回值不为 Result，直接转为 Result 返回
                val methodReturnToResult: Result<T> = if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
                return methodReturnToResult
            }
            "openOperationPage" -> {
                // 拿到参数名
                val pageKeyField = "pageKey"
                // 拿到参数
                val pageKeyParamStr: String? = if (request.params.containsKey(pageKeyField)) {
                    // pageKey is optional and has no -4 path: an absent key and a key mapped to
                    // null both pass null to openOperationPage, while a non-String value gives -5.
                    try {
                        request.params[pageKeyField] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, pageKeyField, "String?")
                    }
                } else {
                    null
                }
                // 调用方法
                SettingManager.openOperationPage(
                    pageKeyParamStr
                )
                // 最后把结果转换成 Result
                val methodReturn: Any? = Unit
                // openOperationPage has already run by this point, so even with a null pageKey the
                // caller sees success wrapping Unit.
                return if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
            }
            "clearMemberCardInfo" -> {
                // 调用方法
                val methodReturn: Any? = SettingManager.clearMemberCardInfo()
                // 最后把结果转换成 Result
                val methodReturnToResult: Result<T> = if (methodReturn !is Result<*>) {
                    // Whatever clearMemberCardInfo returns, if not a Result, is the success value;
                    // an exception it throws leaves this method and is not turned into an error
                    // Result.
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
                return methodReturnToResult
            }
            else -> return Result.resultError<T>(
                -3,
                "组件中没有找到能处理此次请求的 Action ($action)"
            )
        }
    }

    /**
     * Handles the same actions with the same keys, casts and error codes as onCall, but without
     * suspending. "openSettingPageSuspend" is the one difference: it is answered with -6 and no
     * manager call, so callers of that action must use the suspend entry. The branches are copies,
     * so a change to an action's parameters has to be made in both methods.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        val action = request.action
        when (action) {
            "isOpenNotification" -> {
                // 调用方法
                val methodReturn: Any? = SettingManager.isOpenNotification()
                // 最后把结果转换成 Result
                return if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
            }
            "setDiscountBubble" -> {
                // 拿到参数名
                val imageViewField = "imageView"
                // 判断包含字段
                if (!request.params.containsKey(imageViewField)) {
                    // 无此字段，直接返回错误
                    return Result.resultErrorParams<T>(-4, imageViewField, "ImageView")
                }
                // 拿到参数
                val imageViewParamStr: ImageView = try {
                    // As in onCall, a null or wrongly typed imageView gives -5 and returns before
                    // textView is read.
                    request.params[imageViewField] as ImageView
                } catch (e: Exception) {
                    return Result.resultErrorParams<T>(-5, imageViewField, "ImageView")
                }
                // 拿到参数名
                val textViewField = "textView"
                // 判断包含字段
                if (!request.params.containsKey(textViewField)) {
                    // 无此字段，直接返回错误
                    return Result.resultErrorParams<T>(-4, textViewField, "TextView")
                }
                // 拿到参数
                val textViewParamStr: TextView = try {
                    // The cast tests is-a, so any subclass of TextView, a Button for example, is
                    // accepted here and handed to setDiscountBubble.
                    request.params[textViewField] as TextView
                } catch (e: Exception) {
                    return Result.resultErrorParams<T>(-5, textViewField, "TextView")
                }
                // 调用方法
                SettingManager.setDiscountBubble(
                    imageViewParamStr,
                    textViewParamStr
                )
                // 最后把结果转换成 Result
                val methodReturn: Any? = Unit
                return if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
            }
            "getMiniShowReadLiveData" -> {
                // 调用方法
                val methodReturn: Any? = SettingManager.getMiniShowReadLiveData()
                // 最后把结果转换成 Result
                return if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
            }
            "getContentPageIsLoadImage" -> {
                // 调用方法
                val methodReturn: Any? = SettingManager.getContentPageIsLoadImage()
                // 最后把结果转换成 Result
                val methodReturnToResult: Result<T> = if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
                return methodReturnToResult
            }
            "scanQrCode" -> {
                // 拿到参数名
                val activityField = "activity"
                // 判断包含字段
                if (!request.params.containsKey(activityField)) {
                    // 无此字段，直接返回错误
                    return Result.resultErrorParams<T>(-4, activityField, "Activity")
                }
                // 拿到参数
                val activityParamStr: Activity = try {
                    request.params[activityField] as Activity
                } catch (e: Exception) {
                    return Result.resultErrorParams<T>(-5, activityField, "Activity")
                }
                // 调用方法
                SettingManager.scanQrCode(
                    activityParamStr
                )
                // 最后把结果转换成 Result
                val methodReturn: Any? = Unit
                // scanQrCode has run on the calling thread before this point, since this path does
                // not suspend; the result carries only Unit, not anything the scan produced.
                return if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
            }
            "gotoSetNotification" -> {
                // 调用方法
                val methodReturn: Any? = SettingManager.gotoSetNotification()
                // 最后把结果转换成 Result
                val methodReturnToResult: Result<T> = if (methodReturn !is Result<*>) {
                    // gotoSetNotification's return is handled exactly as on the suspend path, so
                    // both entry points give the caller the same Result.
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
                return methodReturnToResult
            }
            "openSettingPageSuspend" -> return Result.resultError<T>(
                -6,
                "请求的 Action 为挂起函数，请使用 call 函数调用"
            )
            "clickBubble" -> {
                // 拿到参数名
                val secondPositionField = "secondPosition"
                // 判断包含字段
                if (!request.params.containsKey(secondPositionField)) {
                    // 无此字段，直接返回错误
                    return Result.resultErrorParams<T>(-4, secondPositionField, "Int")
                }
                // 拿到参数
                val secondPositionParamStr: Int = try {
                    // Same boxed-Int rule as onCall: 1L fails the cast and is reported as -5 for
                    // secondPosition.
                    request.params[secondPositionField] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams<T>(-5, secondPositionField, "Int")
                }
                // 拿到参数名
                val imageViewField = "imageView"
                // 判断包含字段
                if (!request.params.containsKey(imageViewField)) {
                    // 无此字段，直接返回错误
                    return Result.resultErrorParams<T>(-4, imageViewField, "ImageView")
                }
                // 拿到参数
                val imageViewParamStr: ImageView = try {
                    request.params[imageViewField] as ImageView
                } catch (e: Exception) {
                    return Result.resultErrorParams<T>(-5, imageViewField, "ImageView")
                }
                // 拿到参数名
                val textViewField = "textView"
                // 判断包含字段
                if (!request.params.containsKey(textViewField)) {
                    // 无此字段，直接返回错误
                    return Result.resultErrorParams<T>(-4, textViewField, "TextView")
                }
                // 拿到参数
                val textViewParamStr: TextView = try {
                    request.params[textViewField] as TextView
                } catch (e: Exception) {
                    return Result.resultErrorParams<T>(-5, textViewField, "TextView")
                }
                // 调用方法
                SettingManager.clickBubble(
                    secondPositionParamStr,
                    imageViewParamStr,
                    textViewParamStr
                )
                // 最后把结果转换成 Result
                val methodReturn: Any? = Unit
                // Both onCall and this method return success wrapping Unit for clickBubble, so the
                // result carries no value from the manager.
                return if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
            }
            "getRedPointLiveData" -> {
                // 调用方法
                val methodReturn: Any? = SettingManager.getRedPointLiveData()
                // 返回值不为 Result，直接转为 Result 返回
                val methodReturnToResult: Result<T> = if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
                return methodReturnToResult
            }
            "openOperationPage" -> {
                // 拿到参数名
                val pageKeyField = "pageKey"
                // 拿到参数
                val pageKeyParamStr: String? = if (request.params.containsKey(pageKeyField)) {
                    // As on the suspend path, a missing pageKey is not an error here, and null
                    // goes to openOperationPage.
                    try {
                        request.params[pageKeyField] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, pageKeyField, "String?")
                    }
                } else {
                    null
                }
                // 调用方法
                SettingManager.openOperationPage(
                    pageKeyParamStr
                )
                // 最后把结果转换成 Result
                val methodReturn: Any? = Unit
                return if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
            }
            "clearMemberCardInfo" -> {
                // 调用方法
                val methodReturn: Any? = SettingManager.clearMemberCardInfo()
                // 最后把结果转换成 Result
                val methodReturnToResult: Result<T> = if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
                // After this branch only the else case remains: action strings are matched with
                // equals, so "ClearMemberCardInfo" or any other unlisted spelling gets -3.
                return methodReturnToResult
            }
            else -> return Result.resultError<T>(
                -3,
                "组件中没有找到能处理此次请求的 Action ($action)"
            )
        }
    }
}
