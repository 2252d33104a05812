/*
 * Maps start and stop to CactusComponent.startMqComponent and stopMqComponent on both the suspend
 * and blocking paths, with no interceptors. Any other action, for example "restart", returns error
 * -2.
 */
package com.zenmenix.android.lib_component_bus

import app.ids.CactusComponent

object CactusComponentImpl : IComponent() {

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "start" -> CactusComponent.startMqComponent(request.params)
            "stop" -> CactusComponent.stopMqComponent(request.params)
            else -> Result.resultError(
                -2,
                "组件中没有找到能处理此次请求的 Action"
            )
        } as Result<T>
    }

    override fun getInterceptorNames(action: String): Array<String>? {
        return null
    }

    /**
     * Same two actions as onCall, so start and stop also work from non-suspending code.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "start" -> CactusComponent.startMqComponent(request.params)
            "stop" -> CactusComponent.stopMqComponent(request.params)
            else -> Result.resultError(
                -2,
                "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾"
            )
        } as Result<T>
    }

}
