/*
 * Maps bus action strings onto DorbevikBusComponent members. One dispatcher serves suspending
 * callers and one serves blocking callers, and both accept the same two actions. An unknown action
 * yields an error result with code -2 rather than throwing.
 */
package com.zenmenix.android.lib_component_bus

import dorbevik.bus.DorbevikBusComponent

/**
 * Bus adapter for DorbevikBusComponent. Both actions are offered on the sync and suspending paths
 * alike, and neither names an interceptor.
 */
public object DorbevikComponentImpl: IComponent() {
    
    /**
     * Every branch, including else, returns null, so the result is null for any action string.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when(action) {
            "onBackPressed" -> null
            "getDorbevikFragment" -> null
            else -> null
        }
    }
    
    /**
     * Any action other than onBackPressed or getDorbevikFragment returns error code -2.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        val requestAction: String = request.action   
        val requestParams: Map<String, Any> = request.params
        // with makes DorbevikBusComponent's members callable unqualified. The cast to Result<T> is
        // unchecked because T is erased, so the T a caller asks for must match what the member
        // returns.
        return with(DorbevikBusComponent) {
            when(requestAction) {
                "onBackPressed" -> onBackPressed(requestParams)
                "getDorbevikFragment" -> getDorbevikFragment(requestParams)

                else-> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
            } as Result<T>
        }
    }
    
    override fun <T> onCallSync(request: Request): Result<T> {
        val requestAction: String = request.action
        val requestParams: Map<String, Any> = request.params
        return with(DorbevikBusComponent) {
            when(requestAction) {
                "onBackPressed" -> onBackPressed(requestParams)
                "getDorbevikFragment" -> getDorbevikFragment(requestParams)

                else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
            } as Result<T>
        }
    }
}
