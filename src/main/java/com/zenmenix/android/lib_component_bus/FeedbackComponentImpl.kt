/*
 * Exposes one action, "showFeedbackPage". Both onCall and onCallSync forward it with
 * request.params to FeedbackComponent.openFeedbackPage and return that value as Result<T>.
 */
package com.zenmenix.android.lib_component_bus

import app.feedback.FeedbackComponent

object FeedbackComponentImpl: IComponent() {

    override fun getInterceptorNames(action: String): Array<out String>? {
        when(action) {
            "showFeedbackPage" -> {
                return null
            }
        }
        return null
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showFeedbackPage" -> {
                FeedbackComponent.openFeedbackPage(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    /**
     *  同步调用
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        // The branch value is cast once inside the branch and again on the whole when. Any other
        // action gets error -2, with the message pointing callers to call and a Suspend suffix.
        return when (request.action) {
            "showFeedbackPage" -> {
                FeedbackComponent.openFeedbackPage(request.params) as Result<T>
            }
            else -> {
                Result.resultError(
                    -2,
                    "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾"
                )
            }
        } as Result<T>
    }
}
