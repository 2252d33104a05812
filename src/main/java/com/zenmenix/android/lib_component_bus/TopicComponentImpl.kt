/*
 * Bridges the bus to TopicComponent for its single action, showTopicDetail, which both dispatchers
 * accept. Any other action gets an error result with code -2.
 */
package com.zenmenix.android.lib_component_bus

import app.resources.TopicComponent

public object TopicComponentImpl: IComponent() {
    
    /**
     * Returns null for showTopicDetail and for every other string, so no interceptor is named.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when(action) {
            "showTopicDetail" -> null
            else -> null
        }
    }
    
    override suspend fun <T> onCall(request: Request): Result<T> {
        val requestAction: String = request.action   
        val requestParams: Map<String, Any> = request.params
        return with(TopicComponent) {
            when(requestAction) {
                "showTopicDetail" -> showTopicDetail(requestParams)

                else-> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
            } as Result<T>
        }
    }
    
    override fun <T> onCallSync(request: Request): Result<T> {
        val requestAction: String = request.action
        val requestParams: Map<String, Any> = request.params
        // The cast to Result<T> is unchecked, so the caller's T must match what showTopicDetail
        // returns.
        return with(TopicComponent) {
            when(requestAction) {
                "showTopicDetail" -> showTopicDetail(requestParams)

                else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
            } as Result<T>
        }
    }
}
