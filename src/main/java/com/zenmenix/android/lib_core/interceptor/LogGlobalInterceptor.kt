/*
 * A global interceptor that passes every call through unchanged. After the rest of the chain
 * returns, it logs the component name, the action and the result's code and msg under the tag
 * "Component". It does this in both the suspend path and the blocking path.
 */
package com.zenmenix.android.lib_core.interceptor

import com.zenmenix.android.lib_component_bus.Chain
import com.zenmenix.android.lib_component_bus.Result
import com.zenmenix.android.lib_component_bus.interceptor.GlobalInterceptor
import app.util.Logger2

object LogGlobalInterceptor : GlobalInterceptor() {
    override suspend fun <T> intercept(chain: Chain): Result<T> {
        // apply logs the result and then returns the same Result object.
        return chain.proceed<T>().apply {
            Logger2.i("Component: ${chain.request.componentName}${"  "}" +
                    "action: ${chain.request.action}${"  "}" +
                    "result: (${this.code}) ${this.msg}", "Component")
        }
    }

    override fun <T> interceptSync(chain: Chain): Result<T> {
        return chain.proceedSync<T>().apply {
            Logger2.i("Component: ${chain.request.componentName}${"  "}" +
                    "action: ${chain.request.action}${"  "}" +
                    "result: (${this.code}) ${this.msg}", "Component")
        }
    }
}
