/*
 * Exposes one search action, showSearchPage, to the component bus. It forwards the Request params
 * to SearchComponent.showSearchPage and casts the return to Result<T>.
 */
package com.zenmenix.android.lib_component_bus

import search2.SearchComponent

object SearchComponentImpl : IComponent() {

    /**
     * Returns null for every action, since the showSearchPage branch is empty.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        when (action) {
            "showSearchPage" -> {

            }
        }
        return null
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showSearchPage" -> SearchComponent.showSearchPage(request.params) as Result<T>;
            else -> Result.resultError<T>(-2,"组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    override fun <T> onCallSync(request: Request): Result<T> {
        // Same mapping as onCall; only the error text differs, pointing suspend-style actions to
        // call.
        return when (request.action) {
            "showSearchPage" -> SearchComponent.showSearchPage(request.params) as Result<T>;
            else -> Result.resultError<T>(-2,"组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        } as Result<T>
    }
}
