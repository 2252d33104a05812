/*
 * Routes a Request to the NewsComponent function named by its action string, passing
 * request.params straight through and casting whatever comes back to Result<T>.
 * getInterceptorNames is consulted per action, onCall serves all fourteen actions and onCallSync
 * only those that need no suspension. Most actions ending in "Suspend" map to a function without
 * the suffix, so "getNewsSuspend" calls NewsComponent.getNews, while "switchChannelSuspend" keeps
 * its name. An action matched by no branch gets Result.resultError with code -2 rather than an
 * exception.
 */
package com.zenmenix.android.lib_component_bus

import app.res.ids.NewsComponent

/**
 * Being a Kotlin object, one shared instance serves every request, and it holds no fields of its
 * own between calls.
 */
internal object NewsComponentImpl : IComponent() {
    /**
     * 获取拦截器名称
     *  用于执行当前 Function 前执行的 <b>Interceptor</b>
     *
     * @param action 将要执行的 Action
     * @return String[]? 需要执行的 Interceptor
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        // Every branch, else included, yields null, so no news action gets an interceptor; giving
        // an action a non-null array such as arrayOf("LoginInterceptor") is how a check would be
        // attached to it.
        return when (action) {
            "switchChannelSuspend" -> null
            "getNewsSuspend" -> null
            "getNewListAdapterSuspend" -> null
            "openChannelNewsActivity" -> null
            "getAdapterData" -> null
            "showChannelEditPoint" -> null
            "addNewsListItemRead" -> null
            "hideTab" -> null
            "getNewsFragment" -> null
            "addAdapterDataSuspend" -> null
            "getNewsListItemReadList" -> null
            "isRead" -> null
            "refreshCurrentFragmentData" -> null
            "showTab" -> null
            else -> null
        }
    }

    /**
     * 挂起调用
     * 挂起方式调用时事件中的核心处理
     *
     * @param request 请求
     * @return Result<T>
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        // The cast to Result<T> cannot check T because of erasure, so a caller expecting the wrong
        // T gets no error here but a ClassCastException where it reads the value. Adding an action
        // means a branch here and, if it needs no suspension, a matching one in onCallSync.
        return when (request.action) {
            "switchChannelSuspend" -> NewsComponent.switchChannelSuspend(request.params) as Result<T>
            "getNewsSuspend" -> NewsComponent.getNews(request.params) as Result<T>
            "getNewListAdapterSuspend" -> NewsComponent.getNewListAdapter(request.params) as Result<T>
            "openChannelNewsActivity" -> NewsComponent.openChannelNewsActivity(request.params) as Result<T>
            "getAdapterData" -> NewsComponent.getAdapterData(request.params) as Result<T>
            "showChannelEditPoint" -> NewsComponent.showChannelEditPoint(request.params) as Result<T>
            "addNewsListItemRead" -> NewsComponent.addNewsListItemRead(request.params) as Result<T>
            "hideTab" -> NewsComponent.hideTab(request.params) as Result<T>
            "getNewsFragment" -> NewsComponent.getNewsFragment(request.params) as Result<T>
            "addAdapterDataSuspend" -> NewsComponent.addAdapterData(request.params) as Result<T>
            "getNewsListItemReadList" -> NewsComponent.getNewsListItemReadList(request.params) as Result<T>
            "isRead" -> NewsComponent.isRead(request.params) as Result<T>
            "refreshCurrentFragmentData" -> NewsComponent.refreshCurrentFragmentData(request.params) as Result<T>
            "showTab" -> NewsComponent.showTab(request.params) as Result<T>
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    /**
     * 同步调用
     * 同步方式调用时事件中的核心处理
     *
     * @param request 请求
     * @return Result<T>
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        // Covers the ten actions without the "Suspend" suffix. Any of the four suffixed ones
        // falls to the -2 error, whose message points the caller to call.
        return when (request.action) {
            "openChannelNewsActivity" -> NewsComponent.openChannelNewsActivity(request.params) as Result<T>
            "getAdapterData" -> NewsComponent.getAdapterData(request.params) as Result<T>
            "showChannelEditPoint" -> NewsComponent.showChannelEditPoint(request.params) as Result<T>
            "addNewsListItemRead" -> NewsComponent.addNewsListItemRead(request.params) as Result<T>
            "hideTab" -> NewsComponent.hideTab(request.params) as Result<T>
            "getNewsFragment" -> NewsComponent.getNewsFragment(request.params) as Result<T>
            "getNewsListItemReadList" -> NewsComponent.getNewsListItemReadList(request.params) as Result<T>
            "isRead" -> NewsComponent.isRead(request.params) as Result<T>
            "refreshCurrentFragmentData" -> NewsComponent.refreshCurrentFragmentData(request.params) as Result<T>
            "showTab" -> NewsComponent.showTab(request.params) as Result<T>
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        } as Result<T>
    }
}
