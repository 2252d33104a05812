/*
 * Exposes a single action, "getLocation". Both entry points forward it to
 * LocationComponent.getLocation with the request params. It has no interceptor, and every other
 * action returns the -2 error Result.
 */
package com.zenmenix.android.lib_component_bus

import location.LocationComponent

object LocationComponentImpl : IComponent() {

    /**
     * The case and else both return null, so no action here names an interceptor.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "getLocation" -> null
            else -> null
        }
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "getLocation" -> {
                LocationComponent.getLocation(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    /**
     * "getLocation" is reachable on both paths. This object delegates through
     * LocationComponent itself, not instance.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "getLocation" -> {
                LocationComponent.getLocation(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")

        } as Result<T>
    }
}
