/*
 * Routes showBuyPage and showActivationCodePage to BuyComponent, passing request.params through,
 * with identical tables in onCall and onCallSync so either page opens from both paths. Unknown
 * actions return error -2.
 */
package com.zenmenix.android.lib_component_bus

import buy.BuyComponent

object BuyComponentImpl : IComponent() {

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showBuyPage" -> BuyComponent.showBuyPage(request.params)
            "showActivationCodePage" -> BuyComponent.showActivationCodePage(
                request.params
            )
            else -> {
                Result.resultError(
                    -2,
                    "组件中没有找到能处理此次请求的 Action"
                )
            }
        } as Result<T>
    }

    /**
     * Null for both actions, so neither page gets LoginInterceptor here, unlike showBoughtPage.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return null
    }

    /**
     * Mirrors onCall exactly; a new page must be added to both tables.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "showBuyPage" -> BuyComponent.showBuyPage(request.params)
            "showActivationCodePage" -> BuyComponent.showActivationCodePage(
                request.params
            )
            else -> {
                Result.resultError(
                    -2,
                    "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾"
                )
            }
        } as Result<T>
    }

}
