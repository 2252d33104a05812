/*
 * Routes "Collect" requests by exact action name to CollectComponent. ComponentBus.getComponent
 * finds this object as CollectComponentImpl.INSTANCE from the name "Collect". Only showCollectPage
 * gets an interceptor, and it is the only action the blocking onCallSync path serves; the two
 * Suspend actions work only through onCall.
 */
package com.zenmenix.android.lib_component_bus

import collect.CollectComponent

object CollectComponentImpl : IComponent() {

    override fun getInterceptorNames(action: String): Array<String>? {
        when (action) {
            "showCollectPage" -> {
                // LoginInterceptor is one of the two names ComponentBus.getInterceptor can
                // resolve, so this page runs behind it.
                return arrayOf("LoginInterceptor")
            }
            "queryIsCollectSuspend",
            "collectOrCancleCollectSuspend" -> {
                return null
            }
            else -> {
                return null
            }
        }
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showCollectPage" -> {
                CollectComponent.showCollectPage(request.params)
            }
            "queryIsCollectSuspend" -> {
                CollectComponent.queryIsCollect(request.params)
            }
            "collectOrCancleCollectSuspend" -> {
                CollectComponent.collectOrCancleCollect(request.params)
            }
            else -> {
                // An unknown action gets code -2 as a returned value, not an exception.
                Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
            }
        } as Result<T>
    }

    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "showCollectPage" -> {
                CollectComponent.showCollectPage(request.params) as Result<T>
            }
            else -> {
                // queryIsCollectSuspend and collectOrCancleCollectSuspend land here with code -2.
                // The message tells the caller to use call with an action ending in Suspend.
                Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
            }
        } as Result<T>
    }
}
