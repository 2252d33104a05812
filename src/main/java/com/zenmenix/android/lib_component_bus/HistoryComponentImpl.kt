/*
 * Forwards history actions to HistoryComponent with the params unchanged. "showHistoryPage" works
 * on both entry points and carries "LoginInterceptor". "recordHistorySuspend" is reachable only
 * through the suspending onCall.
 */
package com.zenmenix.android.lib_component_bus

import app.constants.HistoryComponent

object HistoryComponentImpl : IComponent() {

    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "showHistoryPage" -> arrayOf("LoginInterceptor")
            "recordHistorySuspend" -> null
            else -> null
        }
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showHistoryPage" -> {
                HistoryComponent.showHistoryPage(request.params)
            }
            "recordHistorySuspend" -> {
                HistoryComponent.recordHistory(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    /**
     * "recordHistorySuspend" is absent here, so a blocking caller gets the -2 Result telling it to
     * use call with a Suspend action.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "showHistoryPage" -> {
                HistoryComponent.showHistoryPage(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        } as Result<T>
    }
}
