/*
 * Connects focus-related actions to FocusComponent. "showFocusPage" is served on both paths and is
 * the only action with an interceptor, "LoginInterceptor". The two actions ending in Suspend are
 * handled only by onCall, so onCallSync answers them with the -2 error Result.
 */
package com.zenmenix.android.lib_component_bus

import app.focus.FocusComponent

object FocusComponentImpl : IComponent() {

    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "showFocusPage" -> arrayOf("LoginInterceptor")
            "queryIsFollowAuthorSuspend" -> null
            "cancleAuthorOrAuthorSuspend" -> null
            else -> null
        }
    }


    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showFocusPage" -> {
                FocusComponent.showFocusPage(request.params)
            }
            "queryIsFollowAuthorSuspend" -> {
                FocusComponent.queryIsFollowAuthor(request.params)
            }
            "cancleAuthorOrAuthorSuspend" -> {
                // Callers must send the exact string "cancleAuthorOrAuthorSuspend"; it maps to
                // cancelAuthorFollow.
                FocusComponent.cancelAuthorFollow(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")

        } as Result<T>
    }

    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "showFocusPage" -> {
                FocusComponent.showFocusPage(request.params)
            }

            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")

        } as Result<T>
    }
}
