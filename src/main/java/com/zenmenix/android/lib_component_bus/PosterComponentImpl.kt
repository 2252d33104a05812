package com.zenmenix.android.lib_component_bus

import app.poster.PosterComponent

/**
 * Routes the single action "generatePoster", which runs on both onCall and onCallSync with no
 * interceptor.
 */
internal object PosterComponentImpl : IComponent() {
    /**
     * 获取拦截器名称
     *  用于执行当前 Function 前执行的 <b>Interceptor</b>
     *
     * @param action 将要执行的 Action
     * @return String[]? 需要执行的 Interceptor
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "generatePoster" -> null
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
        // Any other action returns error code -2. The cast to Result<T> is unchecked.
        return when (request.action) {
            "generatePoster" -> PosterComponent.generatePoster(request.params) as Result<T>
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
        // Same routing as onCall, because "generatePoster" has no "Suspend" suffix.
        return when (request.action) {
            "generatePoster" -> PosterComponent.generatePoster(request.params) as Result<T>
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        } as Result<T>
    }
}
