/*
 * Forwards share actions from the bus to ShareComponent, passing params through and casting the
 * return to Result<T>. shareSuspend is handled only by the suspending onCall, while sharePic and
 * showShareDialog work on both paths.
 */
package com.zenmenix.android.lib_component_bus

import share.ShareComponent

object ShareComponentImpl : IComponent() {

    override fun getInterceptorNames(action: String): Array<String>? {
        when (action) {
            "shareSuspend" -> {

            }
            "sharePic" -> {

            }
            "showShareDialog" -> {

            }
        }
        return null
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        // Here the handler keeps the suffix: the shareSuspend action calls
        // ShareComponent.shareSuspend.
        return when (request.action) {
            "shareSuspend" -> ShareComponent.shareSuspend(request.params) as Result<T>;
            "sharePic" -> ShareComponent.sharePic(request.params) as Result<T>;
            "showShareDialog" -> ShareComponent.showShareDialog(request.params) as Result<T>;
            else -> Result.resultError<T>(-2,"组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    override fun <T> onCallSync(request: Request): Result<T> {
        // A shareSuspend request falls to else and returns code -2 rather than running the share.
        return when (request.action) {
            "sharePic" -> ShareComponent.sharePic(request.params) as Result<T>;
            "showShareDialog" -> ShareComponent.showShareDialog(request.params) as Result<T>;
            else -> Result.resultError<T>(-2,"组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        } as Result<T>
    }
}
