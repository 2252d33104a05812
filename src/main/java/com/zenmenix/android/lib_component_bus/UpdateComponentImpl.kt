/*
 * Bridges the bus to UpdateComponent for the single action checkAppVersion, which the suspending
 * and blocking dispatchers accept identically. Other strings yield error -2.
 */
package com.zenmenix.android.lib_component_bus

import app.update.UpdateComponent

public object UpdateComponentImpl: IComponent() {
    
    /**
     * Always null, because the checkAppVersion case and else return the same value.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when(action) {
            "checkAppVersion" -> null
            else -> null
        }
    }
    
    override suspend fun <T> onCall(request: Request): Result<T> {
        val requestAction: String = request.action   
        val requestParams: Map<String, Any> = request.params
        return with(UpdateComponent) {
            when(requestAction) {
                "checkAppVersion" -> checkAppVersion(requestParams)
                
                else-> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
            } as Result<T>
        }
    }
    /**
     * Same branch as onCall, so checkAppVersion can be requested outside a coroutine. Only the
     * error text differs: it points callers at the suspending call for actions ending in Suspend.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        val requestAction: String = request.action
        val requestParams: Map<String, Any> = request.params
        return with(UpdateComponent) {
            when(requestAction) {
                "checkAppVersion" -> checkAppVersion(requestParams)

                else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
            } as Result<T>
        }
    }
}
