/*
 * Maps the openWeeklyActivity, getWeeklyFragment and openWeeklyDetailActivity actions of a bus
 * request onto the same-named WeeklyComponent calls, handing over the request params. onCall and
 * onCallSync repeat the same table, so a new action must be added to both, and to
 * getInterceptorNames if it needs interceptors.
 */
package com.zenmenix.android.lib_component_bus

import weekly.WeeklyComponent

object WeeklyComponentImpl : IComponent() {

    /**
     * Returns null for all three actions and for anything else, so none of them is intercepted.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "openWeeklyActivity" -> {
                null
            }
            "getWeeklyFragment" -> {
                null
            }
            "openWeeklyDetailActivity" -> {
                null
            }
            else -> null
        }
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "openWeeklyActivity" -> {
                WeeklyComponent.openWeeklyActivity(request.params)
            }
            "getWeeklyFragment" -> {
                WeeklyComponent.getWeeklyFragment(request.params)
            }
            "openWeeklyDetailActivity" -> {
                WeeklyComponent.openWeeklyDetailActivity(request.params)
            }
            else -> {
                Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
            }
        } as Result<T>
    }

    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "openWeeklyActivity" -> {
                WeeklyComponent.openWeeklyActivity(request.params)
            }
            "getWeeklyFragment" -> {
                WeeklyComponent.getWeeklyFragment(request.params)
            }
            "openWeeklyDetailActivity" -> {
                WeeklyComponent.openWeeklyDetailActivity(request.params)
            }
            else -> {
                // Unmatched actions get error code -2, with a message that differs from the one in
                // onCall.
                Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
            }
        } as Result<T>
    }
}
