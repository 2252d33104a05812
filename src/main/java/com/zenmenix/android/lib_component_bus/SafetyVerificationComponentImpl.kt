/*
 * Maps two action names to methods g and a of the g_2.a value, from both the suspend and the
 * blocking entry points, so either path gives the same results; other actions yield an error
 * Result with code -2.
 */
package com.zenmenix.android.lib_component_bus

import fb.g_2

object SafetyVerificationComponentImpl : IComponent() {

    private val verification: g_2 = g_2.a

    /**
     * Both named actions, like any other, get null, so no interceptors apply.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        when (action) {
            "showSafetyVerificationPage" -> return null
            "bindEmailGetCaptcha" -> return null
        }
        return null
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showSafetyVerificationPage" -> verification.g(request.params)
            "bindEmailGetCaptcha" -> verification.a(request.params)
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "showSafetyVerificationPage" -> verification.g(request.params)
            "bindEmailGetCaptcha" -> verification.a(request.params)
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        } as Result<T>
    }

}
