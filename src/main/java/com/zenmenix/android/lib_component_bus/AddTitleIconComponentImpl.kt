/*
 * Routes the two bus actions "init" and "execute" to the shared AddTitleIconHandler.instance.
 * onCall and onCallSync use the same table, and any other action gets an error result with code
 * -2.
 */
package com.zenmenix.android.lib_component_bus

import app.title.AddTitleIconHandler

object AddTitleIconComponentImpl : IComponent() {

    override fun getInterceptorNames(action: String): Array<String>? =
        when (action) {
            "init" -> {
                null
            }
            "execute" -> {
                null
            }
            else -> null
        }

    /**
     * The suspend path passes T explicitly to the handler's generic methods; the sync path names
     * no type argument.
     */
    override suspend fun <T> onCall(request: Request): Result<T> = when (request.action) {
            "init" -> AddTitleIconHandler.instance.initTitleIcon<T>(request.params)
            "execute" -> AddTitleIconHandler.instance.executeTitleIcon<T>(request.params)
            else -> {
                Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
            }
        } as Result<T>

    override fun <T> onCallSync(request: Request): Result<T> = when (request.action) {
        "init" -> AddTitleIconHandler.instance.initTitleIcon(request.params)
        "execute" -> AddTitleIconHandler.instance.executeTitleIcon(request.params)
        else -> {
            Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        }
    } as Result<T>
}
