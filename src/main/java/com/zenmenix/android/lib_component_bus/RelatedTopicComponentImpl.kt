/*
 * Dispatches two topic actions to RelatedTopicComponent. "followTopicSuspend" is the only action
 * given LoginInterceptor and reaches followTopic only through onCall, while onCallSync answers it
 * with the -2 error.
 */
package com.zenmenix.android.lib_component_bus

import app.relatedtopic.RelatedTopicComponent

internal object RelatedTopicComponentImpl : IComponent() {
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "showRelatedTopicDetail" -> null
            "followTopicSuspend" -> arrayOf("LoginInterceptor")
            else -> null
        }
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showRelatedTopicDetail" -> RelatedTopicComponent.showRelatedTopicDetail(
                request.params
            ) as Result<T>
            "followTopicSuspend" -> RelatedTopicComponent.followTopic(request.params) as Result<T>
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    /**
     * A sync call of "followTopicSuspend" falls to else, so following a topic needs the suspending
     * call path.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "showRelatedTopicDetail" -> RelatedTopicComponent.showRelatedTopicDetail(
                request.params
            ) as Result<T>
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        } as Result<T>
    }
}
