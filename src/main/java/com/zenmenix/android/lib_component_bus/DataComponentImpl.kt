/*
 * Forwards three data-screen actions to DataComponent, passing request.params unchanged and
 * returning the callee's value as Result<T>. The suspending onCall and the blocking onCallSync
 * share this table and keep no state. They differ only in the message of the -2 error for unknown
 * actions.
 */
package com.zenmenix.android.lib_component_bus

import app.data.DataComponent

object DataComponentImpl : IComponent() {

    /**
     * No action names an interceptor, and unknown actions also get null.
     */
    override fun getInterceptorNames(action: String): Array<out String>? {
        when (action) {
            "getDataFragment" -> {
                return null
            }
            "clickDataTab" -> {
                return null
            }
            "showDataBaseCenterPage" -> {
                return null
            }
        }
        return null
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        // The cast wraps the whole when, so each branch result and the else error are returned
        // through one unchecked cast.
        return when (request.action) {
            "getDataFragment" -> {
                DataComponent.getDataFragment(request.params)
            }
            "clickDataTab" -> {
                DataComponent.clickDataTab(request.params)
            }
            "showDataBaseCenterPage" -> {
                DataComponent.showDataBaseCenterPage(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    /**
     *  同步调用
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        // This when copies onCall branch for branch. An action added there must be added here too,
        // or it fails with -2 on the sync path only.
        when (request.action) {
            "getDataFragment" -> {
                return DataComponent.getDataFragment(request.params) as Result<T>
            }
            "clickDataTab" -> {
                return DataComponent.clickDataTab(request.params) as Result<T>
            }
            "showDataBaseCenterPage" -> {
                return DataComponent.showDataBaseCenterPage(request.params) as Result<T>
            }
        }
        return Result.resultError(
            -2,
            "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾"
        )
    }
}
