/*
 * Routes "Comment" requests by exact action name to CommentComponent, and
 * ComponentBus.getComponent finds this object from the name "Comment". showCommentDetailPage and
 * showCommentPage are given LoginInterceptor, and the other actions get none. onCall handles all
 * six actions. onCallSync handles only the four without the Suspend suffix and answers the other
 * two with code -2.
 */
package com.zenmenix.android.lib_component_bus

import app.comment.CommentComponent

object CommentComponentImpl : IComponent() {

    override fun getInterceptorNames(action: String): Array<String>? {
        when (action) {
            "showCommentDialog" -> {
                return null
            }
            "showCommentDetailPage" -> {
                // This has to be a name ComponentBus.getInterceptor resolves, because any other
                // string maps to null there.
                return arrayOf("LoginInterceptor")
            }
            "showCommentListDialog" -> {
                return null
            }
            "getCommentTipsSuspend" -> {
                return null
            }
            "showCommentPage" -> {
                return arrayOf("LoginInterceptor")
            }
            "getCommentCountSuspend" -> {
                return null
            }
            else -> {
                return null
            }
        }
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showCommentDialog" -> {
                CommentComponent.showCommentDialog(request.params)
            }
            "showCommentDetailPage" -> {
                CommentComponent.showCommentDetailPage(request.params)
            }
            "showCommentListDialog" -> {
                CommentComponent.showCommentListDialog(request.params)
            }
            "getCommentTipsSuspend" -> {
                CommentComponent.getCommentTips(request.params)
            }
            "showCommentPage" -> {
                CommentComponent.showCommentPage(request.params)
            }
            "getCommentCountSuspend" -> {
                // The count action is served by CommentComponent.showCommentCount, not by a
                // get-named method.
                CommentComponent.showCommentCount(request.params)
            }
            else -> {
                // No match gives code -2. The whole when result is then cast to Result<T>, which
                // at runtime only checks for a Result because T is erased.
                Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
            }
        } as Result<T>
    }

    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "showCommentDialog" -> {
                CommentComponent.showCommentDialog(request.params) as Result<T>
            }
            "showCommentDetailPage" -> {
                CommentComponent.showCommentDetailPage(request.params) as Result<T>
            }
            "showCommentListDialog" -> {
                CommentComponent.showCommentListDialog(request.params) as Result<T>
            }
            "showCommentPage" -> {
                CommentComponent.showCommentPage(request.params) as Result<T>
            }
            else -> {
                // getCommentTipsSuspend and getCommentCountSuspend land here, and the message
                // tells the caller to use call with an action ending in Suspend.
                Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
            }
        } as Result<T>
    }
}
