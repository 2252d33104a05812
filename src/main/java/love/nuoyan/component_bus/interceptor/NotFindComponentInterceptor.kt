/*
 * Ends a chain by answering with error code -2 and the requested component name, without calling
 * anything further.
 */
package love.nuoyan.component_bus.interceptor

import love.nuoyan.component_bus.Chain
import love.nuoyan.component_bus.Result

/**
 * 缺少组件拦截器
 */
internal class NotFindComponentInterceptor : IInterceptor {

    override suspend fun <T> intercept(chain: Chain): Result<T> {
        return Result.resultError(-2, "component not found: ${chain.request.componentName}")
    }

    /**
     * This matches intercept, so blocking callers get the same -2 error.
     */
    override fun <T> interceptSync(chain: Chain): Result<T> {
        return Result.resultError(-2, "component not found: ${chain.request.componentName}")
    }
}
