/*
 * Runs a request through an ordered list of interceptors, one step per proceed call. Each call
 * takes the interceptor at the current index, advances it, and hands the chain over, so an
 * interceptor continues by calling proceed again. Exceptions become an error Result naming
 * component, action and interceptor.
 */
package com.zenmenix.android.lib_component_bus

import com.zenmenix.android.lib_component_bus.interceptor.IInterceptor

/**
 *   拦截器 Chain
 */
// Chain 中 request 和 interceptors 都会放在参数中
class Chain internal constructor(
    val request: Request,
    vararg interceptors: IInterceptor
) {
    private val interceptors: Array<out IInterceptor>
    /**
     * Shared cursor for proceed and proceedSync; it never resets, so a Chain is single use.
     */
    private var index = 0

    suspend fun <T> proceed(): Result<T> {
        var lastInterceptor: String? = null
        return try {
            // index++ runs before intercept, so a nested proceed reaches the next interceptor;
            // going past the last one throws out of bounds, caught below with lastInterceptor
            // null.
            val interceptor = interceptors[index++]
            lastInterceptor = interceptor.javaClass.simpleName
            interceptor.intercept(this)
        } catch (e: Exception) {
            Result.resultError<T>(msg = "Chain ## component:" + request.componentName + " action:" + request.action + " interceptor(" + lastInterceptor + ") error: " + e.stackTraceToString())
        }
    }



    /**
     * Locks the Chain so concurrent proceedSync calls can't take the same index; proceed has no
     * such lock.
     */
    @Synchronized
    fun <T> proceedSync(): Result<T> {
        var lastInterceptor: String? = null
        return try {
            val interceptor = interceptors[index++]
            lastInterceptor = interceptor.javaClass.simpleName
            interceptor.interceptSync(this)
        } catch (e: Exception) {
            Result.resultError(
                msg = "Chain ## component:" + request.componentName + " action:" + request.action + " interceptor(" + lastInterceptor + ") error: " + e.stackTraceToString()
            )
        }
    }



    init {
        this.interceptors = interceptors
    }
}
