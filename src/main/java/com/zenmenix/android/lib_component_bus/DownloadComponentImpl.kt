/*
 * Dispatches download requests to DownloadComponent under a naming rule that the two entry points
 * keep. The six actions ending in Suspend are served only by onCall. The three without the suffix
 * (showDownloadPage, getOldDownloadData, getDownloadSum) work on both paths. Every branch passes
 * request.params unchanged and returns the callee's value as Result<T>. getInterceptorNames names
 * one interceptor, LoadingDialogInterceptor, for a single action and returns null for the rest.
 */
package com.zenmenix.android.lib_component_bus

import app.resourceids.DownloadComponent

object DownloadComponentImpl : IComponent() {

    override fun getInterceptorNames(action: String): Array<out String>? {

        when(action) {
            "isDownloadSuspend" -> {
                return null
            }
            "showOfflineContentPageSuspend" -> {
                return null
            }
            "showChooseDownloadPageSuspend" -> {
                // This is the only non-null entry in this component:
                // "showChooseDownloadPageSuspend" gets the interceptor name
                // LoadingDialogInterceptor. This method only returns the name; it runs nothing
                // itself.
                return arrayOf("LoadingDialogInterceptor")
            }
            "showDownloadPage" -> {
                return null
            }
            "showTopicIndexPageSuspend" -> {
                return null
            }
            "updateArticleStatusSuspend" -> {
                return null
            }
            "getOldDownloadData" -> {
                return null
            }
            "getDownloadSum" -> {
                return null
            }
            "MagaIndexFragmentSuspend" -> {
                return null
            }
        }
        return null
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        // Suffixes are part of the action string: "isDownloadSuspend" reaches isDownload, while
        // "isDownload" alone falls to else and yields -2.
        return when(request.action) {
            "isDownloadSuspend" -> {
                DownloadComponent.isDownload(request.params)
            }
            "showOfflineContentPageSuspend" -> {
                DownloadComponent.showOfflineContentPage(request.params)
            }
            "showChooseDownloadPageSuspend" -> {
                DownloadComponent.showChooseDownloadPage(request.params)
            }
            "showDownloadPage" -> {
                DownloadComponent.showDownloadPage(request.params)
            }
            "showTopicIndexPageSuspend" -> {
                DownloadComponent.showTopicIndexPage(request.params)
            }
            "updateArticleStatusSuspend" -> {
                DownloadComponent.updateArticleStatus(request.params)
            }
            "getOldDownloadData" -> {
                DownloadComponent.getOldDownloadData(request.params)
            }
            "getDownloadSum" -> {
                DownloadComponent.getDownloadSum(request.params)
            }
            "MagaIndexFragmentSuspend" -> {
                DownloadComponent.getMagaIndexFragment(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    /**
     *  同步调用
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        // Only the three actions without the Suspend suffix are handled here. A sync request for,
        // say, "isDownloadSuspend" skips the when and returns the -2 error below.
        when(request.action)  {
            "showDownloadPage" -> {
                return DownloadComponent.showDownloadPage(request.params) as Result<T>
            }
            "getOldDownloadData" -> {
                return DownloadComponent.getOldDownloadData(request.params) as Result<T>
            }
            "getDownloadSum" -> {
                return DownloadComponent.getDownloadSum(request.params) as Result<T>
            }
        }
        // The message tells callers to use call with a Suspend action, which is how the six
        // suffixed actions are reached.
        return Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
    }
}
