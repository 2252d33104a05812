/*
 * Maps the two screenshot actions of a bus Request to ScreenShotComponent, passing params through
 * and casting the return to Result<T>. onCall and onCallSync share the same table, and any other
 * action gets an error Result with code -2.
 */
package com.zenmenix.android.lib_component_bus

import app.constants2.ScreenShotComponent

object ScreenShotComponentImpl : IComponent() {

    override fun getInterceptorNames(action: String): Array<String>? {
        when (action) {
            "getScreenShotLivedata" -> {

            }
            "initScreenShot" -> {

            }
        }
        return null
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        // The action string and the target differ: getScreenShotLivedata calls
        // fetchScreenShotState. Callers send the string, not the method name.
        return when (request.action) {
            "getScreenShotLivedata" -> ScreenShotComponent.fetchScreenShotState(request.params) as Result<T>;
            "initScreenShot" -> ScreenShotComponent.initScreenShot(request.params) as Result<T>;
            else -> Result.resultError<T>(-2,"组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "getScreenShotLivedata" -> ScreenShotComponent.fetchScreenShotState(request.params) as Result<T>;
            "initScreenShot" -> ScreenShotComponent.initScreenShot(request.params) as Result<T>;
            else -> Result.resultError<T>(-2,"组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        } as Result<T>
    }
}
