/*
 * Forwards five floating-window actions to FloatComponent, each to the method of the same name,
 * passing request.params and returning its value as Result<T>. onCall and onCallSync share this
 * table and keep no state. getInterceptorNames returns null for all five actions and for any
 * other.
 */
package com.zenmenix.android.lib_component_bus

import floatwindow.FloatComponent

object FloatComponentImpl : IComponent() {

    override fun getInterceptorNames(action: String): Array<out String>? {

        when (action) {
            "showFloatWindow" -> return null
            "hideBarFloatWindow" -> return null
            "hideFloatWindow" -> return null
            "restoreFloatWindow" -> return null
            "dismissFloatWindow" -> return null
        }
        return null
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        // Action strings match the callee names here, so "hideBarFloatWindow" and
        // "hideFloatWindow" reach separate methods. A misspelt action falls to else and yields
        // error -2.
        return when (request.action) {
            "showFloatWindow" ->
                FloatComponent.showFloatWindow(request.params)
            "hideBarFloatWindow" ->
                FloatComponent.hideBarFloatWindow(request.params)
            "hideFloatWindow" ->
                FloatComponent.hideFloatWindow(request.params)
            "restoreFloatWindow" ->
                FloatComponent.restoreFloatWindow(request.params)
            "dismissFloatWindow" ->
                FloatComponent.dismissFloatWindow(request.params)
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    /**
     *  同步调用
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        // Handles the same five actions as onCall. Keeping the two whens in step keeps both paths
        // accepting the same actions.
        when (request.action) {
            "showFloatWindow" -> {
                return FloatComponent.showFloatWindow(request.params) as Result<T>
            }
            "hideBarFloatWindow" -> {
                return FloatComponent.hideBarFloatWindow(request.params) as Result<T>
            }
            "hideFloatWindow" -> {
                return FloatComponent.hideFloatWindow(request.params) as Result<T>
            }
            "restoreFloatWindow"-> {
                return FloatComponent.restoreFloatWindow(request.params) as Result<T>
            }
            "dismissFloatWindow"-> {
                return FloatComponent.dismissFloatWindow(request.params) as Result<T>
            }
        }
        // Any action outside the five ends here, with the -2 error that points callers to call
        // with a Suspend action.
        return Result.resultError(
            -2,
            "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾"
        )
    }
}
