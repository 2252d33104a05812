/*
 * Answers every request with error code -2 and a message naming the requested component, the same
 * in both variants, without passing the request on.
 */
package cn.britelor.component_bus.interceptor

import cn.britelor.component_bus.Chain
import cn.britelor.component_bus.Result

class NotFindComponentInterceptor: IInterceptor {

    override suspend fun <T> intercept(chain: Chain): Result<T> {
        return Result.resultError(-2, "component not found: ${chain.request.componentName}")
    }

    override fun <T> interceptSync(chain: Chain): Result<T> {
        return Result.resultError(-2, "component not found: ${chain.request.componentName}")
    }
}
