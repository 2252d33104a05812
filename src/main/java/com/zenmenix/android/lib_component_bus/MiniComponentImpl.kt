/*
 * Sends two actions to DalviDexComponent with the params unchanged, on both the suspending and
 * blocking paths. "showDalviDex" calls showDalviDex, while "enterAppShowDalviDex" calls
 * openDalviDexIfEnabled. Neither has an interceptor, and any other action returns the -2 error
 * Result.
 */
package com.zenmenix.android.lib_component_bus

import app.dalvidex.DalviDexComponent

object MiniComponentImpl : IComponent() {

    /**
     * The listed cases and the else all return null, so these actions run without interceptors.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "showDalviDex" -> null
            "enterAppShowDalviDex" -> null
            else -> null
        }
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showDalviDex" -> {
                DalviDexComponent.showDalviDex(request.params)
            }
            "enterAppShowDalviDex" -> {
                // The action string "enterAppShowDalviDex" maps to openDalviDexIfEnabled, not
                // showDalviDex.
                DalviDexComponent.openDalviDexIfEnabled(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    /**
     * Both actions are also handled here, so either entry point reaches the same DalviDexComponent
     * call for them.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "showDalviDex" -> {
                DalviDexComponent.showDalviDex(request.params)
            }
            "enterAppShowDalviDex" -> {
                DalviDexComponent.openDalviDexIfEnabled(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")

        } as Result<T>
    }
}
