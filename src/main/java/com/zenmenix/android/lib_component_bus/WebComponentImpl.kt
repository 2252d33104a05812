/*
 * Routes the getHtml and setHtml actions of a bus request to WebHtmlHandler with the request
 * params, through a suspending and a blocking entry point that dispatch identically.
 */
package com.zenmenix.android.lib_component_bus

import web.WebHtmlHandler

object WebComponentImpl : IComponent() {

    /**
     * Every action, known or not, yields null, so no action asks for extra interceptors.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "getHtml" -> {
                null
            }
            "setHtml" -> {
                null
            }
            else -> null
        }
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "getHtml" -> {
                WebHtmlHandler.getHtml(request.params)
            }
            "setHtml" -> {
                WebHtmlHandler.setHtml(request.params)
            }
            else -> {
                // Unknown actions yield error code -2, and the when result is cast to Result<T>
                // for the caller.
                Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
            }
        } as Result<T>
    }

    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "getHtml" -> {
                WebHtmlHandler.getHtml(request.params)
            }
            "setHtml" -> {
                WebHtmlHandler.setHtml(request.params)
            }
            else -> {
                Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
            }
        } as Result<T>
    }
}
