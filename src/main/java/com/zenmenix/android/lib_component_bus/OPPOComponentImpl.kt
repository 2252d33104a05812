/*
 * Routes bus calls to the OPPO build. initOPPO runs through the same helper whether it is called
 * with call or callSync, and any other action gets -2.
 */
package com.zenmenix.android.lib_component_bus

import android.app.Activity
import com.zenmenix.android.lib_auth.Auth

/**
 * OPPO pay: initOPPO (MainActivity, at each start) hands the activity to the OPPO build's start, its preparation
 * before any payment.
 */
object OPPOComponentImpl : IComponent() {

    /**
     * No action of this component has interceptors of its own.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return null
    }

    override suspend fun <T> onCall(request: Request): Result<T> =
        when (request.action) {

            "initOPPO" -> initOPPO(request.params)

            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        }

    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {

            "initOPPO" -> initOPPO(request.params)

            else -> {
                // This is the same -2 as onCall; the text only adds that suspend actions must go
                // through call.
                Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
            }
        }
    }

    private fun <T> initOPPO(params: Map<String, Any?>): Result<T> {
        // A missing value and a value that is not an Activity both give -4, since the safe cast
        // turns a wrong type into null.
        val activity = params["activity"] as? Activity ?: return Result.resultErrorParams(-4, "activity", "Activity")
        // Each call loads a new OPPO builder through Auth and starts it on this activity.
        Auth.withOPPO().start(activity)
        return Result.resultSuccess()
    }
}
