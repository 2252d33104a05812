/*
 * Routes component-bus requests by action name to the HWReplenishment singleton and hands back its
 * results. The suspend path onCall handles three actions. The blocking path onCallSync handles
 * only two, so sendOrderSuspend must go through onCall. Unknown actions produce an error Result
 * with code -2, and no action gets interceptors.
 */
package com.zenmenix.android.lib_component_bus

import lc.HWReplenishment

object HWComponentImpl : IComponent() {

    private val service: HWReplenishment = HWReplenishment.instance

    /**
     * Every branch and the fallthrough return null, so the listed actions are treated the same as
     * any other action.
     */
    override fun getInterceptorNames(action: String): Array<String>? {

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
                service.sendOrderSuspend(request.params)
            }

            "replenishmentHW" -> {
                service.replenishmentHW(request.params)
            }

            "saveReplenishmentInfo" -> {
                service.saveReplenishmentInfo(request.params)
            }

            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        }

    override fun <T> onCallSync(request: Request): Result<T> {
        // sendOrderSuspend has no branch here, so a sync call with it gets the -2 error, whose
        // message points the caller to the suspend call path.
        return when (request.action) {

            "replenishmentHW" -> {
                service.replenishmentHW(request.params)
            }

            "saveReplenishmentInfo" -> {
                service.saveReplenishmentInfo(request.params)
            }

            else -> {
                Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
            }
        } as Result<T>
    }
}
