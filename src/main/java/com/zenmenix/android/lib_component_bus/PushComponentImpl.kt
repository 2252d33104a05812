/*
 * Forwards five push flag and setup actions to PushComponent, passing request.params unchanged and
 * casting each return value to Result<T>. None of the action names ends in "Suspend", so onCall
 * and onCallSync list the same five branches and must be kept in step when one is added.
 */
package com.zenmenix.android.lib_component_bus

import component.push.PushComponent

internal object PushComponentImpl : IComponent() {
    /**
     * 获取拦截器名称
     *  用于执行当前 Function 前执行的 <b>Interceptor</b>
     *
     * @param action 将要执行的 Action
     * @return String[]? 需要执行的 Interceptor
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        // All branches return null, so no interceptor is named for any push action, initPush
        // included.
        return when (action) {
            "setPushOneLineFlag" -> null
            "setPushFlag" -> null
            "getPushFlag" -> null
            "initPush" -> null
            "getPushOneLineFlag" -> null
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
        // Unknown actions return a -2 error instead of throwing; "getPushOneLineFlag" is the same
        // kind of call as the others, only wrapped over several lines.
        return when (request.action) {
            "setPushOneLineFlag" -> PushComponent.setPushOneLineFlag(request.params) as Result<T>
            "setPushFlag" -> PushComponent.setPushFlag(request.params) as Result<T>
            "getPushFlag" -> PushComponent.getPushFlag(request.params) as Result<T>
            "initPush" -> PushComponent.initPush(request.params) as Result<T>
            "getPushOneLineFlag" -> PushComponent.getPushOneLineFlag(
                request.params
            ) as Result<T>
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
        // Mirrors onCall branch for branch; only the -2 error message differs, adding the hint
        // about call and the Suspend suffix.
        return when (request.action) {
            "setPushOneLineFlag" -> PushComponent.setPushOneLineFlag(request.params) as Result<T>
            "setPushFlag" -> PushComponent.setPushFlag(request.params) as Result<T>
            "getPushFlag" -> PushComponent.getPushFlag(request.params) as Result<T>
            "initPush" -> PushComponent.initPush(request.params) as Result<T>
            "getPushOneLineFlag" -> PushComponent.getPushOneLineFlag(
                request.params
            ) as Result<T>
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        } as Result<T>
    }
}
