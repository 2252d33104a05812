/*
 * Exposes one action, showBoughtPage, routed to BoughtComponent on both the suspend and blocking
 * paths; any other action gets error -2. getInterceptorNames tags that action with
 * LoginInterceptor by name.
 */
package com.zenmenix.android.lib_component_bus

import app.res.ids2.BoughtComponent

object BoughtComponentImpl : IComponent() {

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showBoughtPage" -> BoughtComponent.showBoughtPage(request.params)
            else -> {
                Result.resultError(
                    -2,
                    "组件中没有找到能处理此次请求的 Action"
                )
            }
        } as Result<T>
    }

    /**
     * Any other action, a misspelled one included, gets null and so no LoginInterceptor.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "showBoughtPage" -> {
                arrayOf("LoginInterceptor")
            }
            else -> null
        }
    }

    /**
     * Same single action as onCall, so the page opens from non-suspending code too.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "showBoughtPage" -> BoughtComponent.showBoughtPage(request.params)
            else -> {
                Result.resultError(
                    -2,
                    "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾"
                )
            }
        } as Result<T>
    }

}
