/*
 * Forwards four actions to MainBusActions methods of the same names, passing the params unchanged.
 * All four are available identically on the suspending and blocking paths. None declares an
 * interceptor, and unknown actions return the -2 error Result.
 */
package com.zenmenix.android.lib_component_bus

import app.attrs.MainBusActions

object MainComponentImpl : IComponent(){

    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "updatePoint" -> null
            "getMainActivityClass" -> null
            "updateDataTabIcon" -> null
            "pageToTab" -> null
            else -> null
        }
    }

    /**
     * Branches without braces return the call's value directly, exactly like the braced
     * "updateDataTabIcon" branch.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "updatePoint" ->
                MainBusActions.updatePoint(request.params)

            "getMainActivityClass" ->
                //请求获取MainActivity Class
                MainBusActions.getMainActivityClass(request.params)

            "updateDataTabIcon" -> {
                MainBusActions.updateDataTabIcon(request.params)
            }

            "pageToTab" ->
                MainBusActions.pageToTab(request.params)

            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    /**
     * Matches onCall branch for branch, so a change to one action's routing must be made in both
     * methods to keep the two paths consistent.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "updatePoint" ->
                MainBusActions.updatePoint(request.params)

            "getMainActivityClass" ->
                //请求获取MainActivity Class
                MainBusActions.getMainActivityClass(request.params)

            "updateDataTabIcon" ->{
                MainBusActions.updateDataTabIcon(request.params)
            }

            "pageToTab" ->
                MainBusActions.pageToTab(request.params)

            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        } as Result<T>
    }
}
