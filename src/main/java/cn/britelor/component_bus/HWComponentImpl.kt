/*
 * Routes bus requests for replenishment to HWReplenishment by action string. onCall and onCallSync
 * run the replenishmentHW and saveReplenishmentInfo branches the same way. sendOrderSuspend runs
 * only through onCall, and onCallSync returns -6 for it. Parameter errors are returned as Result
 * values, and getInterceptorNames returns null, meaning no interceptor names, for every action.
 */
package com.zenmenix.android.lib_component_bus

import android.app.Activity

import hw.HWReplenishment

object HWComponentImpl : IComponent(){
    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action){
            "replenishmentHW" -> {
                if (!request.params.containsKey("activity"))
                    return Result.resultErrorParams(-4, "activity", "Activity")
                // The activity must be present and non-null; a null or non-Activity value fails
                // the cast and returns -5.
                val activity = try {
                    request.params["activity"] as Activity
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "activity", "Activity")
                }
                HWReplenishment.replenishment(activity)
                Result.resultSuccess(Unit) as Result<T>
            }
            "sendOrderSuspend" -> {
                // info is optional: a missing key and an explicit null both reach sendOrderSuspend
                // as null, and only a non-String value gives -5.
                val info: String? = if (!request.params.containsKey("info")){
                    null
                }else{
                    try {
                        request.params["info"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "info", "String?")
                    }
                }
                val result: Any? = HWReplenishment.sendOrderSuspend(info)
                // A Result from sendOrderSuspend is returned as it is; any other value, null
                // included, becomes a success that wraps it.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result) as Result<T>
            }
            "saveReplenishmentInfo" -> {
                HWReplenishment.saveReplenishmentInfo()
                Result.resultSuccess(Unit) as Result<T>
            }
            else -> Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action){
            "replenishmentHW" -> {
                if (!request.params.containsKey("activity"))
                    return Result.resultErrorParams(-4, "activity", "Activity")
                // These are the same checks as on the suspend path, so both call styles reject the
                // same bad activity values.
                val activity = try {
                    request.params["activity"] as Activity
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "activity", "Activity")
                }
                HWReplenishment.replenishment(activity)
                Result.resultSuccess(Unit) as Result<T>
            }
            "sendOrderSuspend" -> {
                Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
            }
            "saveReplenishmentInfo" -> {
                // This action needs no parameters, so it runs the same way from either entry
                // point.
                HWReplenishment.saveReplenishmentInfo()
                Result.resultSuccess(Unit) as Result<T>
            }
            else -> Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
    }

    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action){
            "replenishmentHW" -> null
            "sendOrderSuspend" -> null
            "saveReplenishmentInfo" -> null
            else -> null
        }
    }
}
