/*
 * Answers any request, suspending or blocking, with an error result naming the requested
 * componentName, using nothing else from the chain.
 */
package com.zenmenix.android.lib_component_bus.interceptor

import com.zenmenix.android.lib_component_bus.Chain
import com.zenmenix.android.lib_component_bus.Result

class NotFindComponentInterceptor : IInterceptor {

    override suspend fun <T> intercept(chain: Chain): Result<T> {
        return Result.resultError(msg = "没有找到组件: ${chain.request.componentName}")
    }

    override fun <T> interceptSync(chain: Chain): Result<T> {
        return Result.resultError(msg = "没有找到组件: ${chain.request.componentName}")
    }
}
