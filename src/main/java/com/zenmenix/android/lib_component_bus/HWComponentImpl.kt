package com.zenmenix.android.lib_component_bus

import lc.a_2

object HWComponentImpl : IComponent() {

    private val service: a_2 = a_2.a

    override fun getInterceptorNames(action: String): Array<String>? {

        // Every branch returns null, just like any unlisted action, so no interceptor names are
        // ever given for this component.
        when (action) {
            "sendOrderSuspend" -> {
                return null
            }

            "replenishmentHW" -> {
                return null
            }

            "saveReplenishmentInfo" -> {
                return null
            }
        }
        return null
    }

    override suspend fun <T> onCall(request: Request): Result<T> =
        when (request.action) {

            "sendOrderSuspend" -> {
                service.c(request.params)
            }

            "replenishmentHW" -> {
                service.a(request.params)
            }

            "saveReplenishmentInfo" -> {
                service.b(request.params)
            }

            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        }

    /**
     * "sendOrderSuspend" has no branch here, so a sync call for it gets error -2; it is served
     * only through onCall.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {

            "replenishmentHW" -> {
                service.a(request.params)
            }

            "saveReplenishmentInfo" -> {
                service.b(request.params)
            }

            else -> {
                Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
            }
        } as Result<T>
    }
}
