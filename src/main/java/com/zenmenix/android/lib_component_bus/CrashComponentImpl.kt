/*
 * Forwards crash-reporting requests to CrashComponent, choosing the callee by action string.
 * onCall and onCallSync accept the same six actions. Each maps to one CrashComponent method,
 * passes request.params through unchanged and returns that method's value cast to Result<T>. No
 * state is kept between calls. getInterceptorNames returns null for every action, so no
 * interceptor is named for any of them.
 */
package com.zenmenix.android.lib_component_bus

import app.crash.CrashComponent

object CrashComponentImpl : IComponent() {

    override fun getInterceptorNames(action: String): Array<out String>? {

        when(action) {
            "init" -> {
                return null
            }
            "setTag" -> {
                return null
            }
            "postCatchedException" -> {
                return null
            }
            "log" -> {
                return null
            }
            "setMap" -> {
                return null
            }
            "setJavascriptMonitor" -> {
                return null
            }
        }
        return null
    }
    override suspend fun <T> onCall(request: Request): Result<T> {
        // The cast applies to the whole when expression, and because T is erased it checks only
        // that the value is a Result. Action strings differ from callee names, so callers must
        // send "postCatchedException" to reach postCaughtException.
        return when(request.action) {
            "init" -> {
                CrashComponent.initCrashReport(request.params)
            }
            "setTag" -> {
                CrashComponent.setUserSceneTag(request.params)
            }
            "postCatchedException" -> {
                CrashComponent.postCaughtException(request.params)
            }
            "log" -> {
                CrashComponent.logMessage(request.params)
            }
            "setMap" -> {
                CrashComponent.putUserData(request.params)
            }
            "setJavascriptMonitor" -> {
                CrashComponent.setJavascriptMonitor(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    /**
     *  同步调用
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        when(request.action)  {
            "init" -> {
                return CrashComponent.initCrashReport(request.params) as Result<T>
            }
            "setTag" -> {
                return CrashComponent.setUserSceneTag(request.params) as Result<T>
            }
            "postCatchedException" -> {
                return CrashComponent.postCaughtException(request.params) as Result<T>
            }
            "log" -> {
                return CrashComponent.logMessage(request.params) as Result<T>
            }
            "setMap" -> {
                return CrashComponent.putUserData(request.params) as Result<T>
            }
            "setJavascriptMonitor" -> {
                return CrashComponent.setJavascriptMonitor(request.params) as Result<T>
            }
        }
        // Reached only when no branch above returned, for example for an action "initSuspend". The
        // message tells callers to use call with an action ending in Suspend.
        return Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
    }
}
