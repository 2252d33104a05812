/*
 * Walks a request through an ordered array of interceptors. Each proceed or proceedSync call takes
 * the interceptor at the current index, moves the index on, and returns that interceptor's result.
 * An interceptor that calls proceed again on this Chain reaches the next one. Exceptions become
 * error Results carrying the interceptor's class name and stack trace.
 */
package cn.britelor.component_bus

import cn.britelor.component_bus.interceptor.IInterceptor

/**
 * 拦截器 链
 */
class Chain(val request: Request, vararg interceptors: IInterceptor) {
    private val interceptors: Array<out IInterceptor>
    /**
     * Position of the next interceptor to run. It only grows, so a Chain cannot be rewound for a
     * second pass.
     */
    private var index: Int
    suspend fun <T> proceed(): Result<T> {
        var name: String? = null
        return try {
            // The post-increment moves the index on before intercept runs, so a nested proceed
            // gets the next interceptor. Past the end, get throws and the result is an error
            // showing interceptor(null).
            val interceptor = interceptors.get(index++)
            name = interceptor.javaClass.simpleName
            interceptor.intercept(this)
        } catch (e: Exception) {
            Result.resultError(
                msg = "Chain ## component:${request.componentName} action:${request.action} interceptor($name) error: ${
                    e.stackTraceToString()
                }"
            )
        }
    }

    /**
     * Holds this Chain's monitor, and nested proceedSync calls made by an interceptor on the same
     * thread re-enter it.
     */
    @Synchronized
    fun <T> proceedSync(): Result<T> {
        var name: String? = null
        return try {
            val interceptor = interceptors.get(index++)
            name = interceptor.javaClass.simpleName
            interceptor.interceptSync(this)
        } catch (e: Exception) {
            Result.resultError(
                msg = "Chain ## component:${request.componentName} action:${request.action} interceptor($name) error: ${
                    e.stackTraceToString()
                }"
            )
        }
    }

    init {
        index = 0
        this.interceptors = interceptors
    }
}
