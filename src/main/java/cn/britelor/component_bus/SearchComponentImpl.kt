/*
 * Routes component-bus requests for the search component to SearchManager.showSearchPage. Both the
 * suspend onCall and the blocking onCallSync switch on request.action and accept only
 * "showSearchPage". They pull its four arguments out of request.params by key and cast each to the
 * type showSearchPage takes. searchType is required, while hotData, isShowResult and searchSource
 * become null when absent. Problems come back as Result errors rather than exceptions: -3 for an
 * unknown action, -4 for a missing required key and -5 for a value of the wrong type; otherwise
 * the call runs and Unit is wrapped as success.
 */
package cn.britelor.component_bus

import xc.SearchManager

internal object SearchComponentImpl : IComponent() {

    /**
     * Every action, "showSearchPage" included, maps to null, so this component supplies no
     * interceptor names; giving one action interceptors means returning an array from its own
     * branch.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "showSearchPage" -> {
                null
            }
            else -> null
        }
    }

    /**
     * Arguments are read in a fixed order (hotData, searchType, isShowResult, searchSource) and
     * the first failure returns at once, so showSearchPage runs only when all four pass. For
     * example, a non-String hotData together with a missing searchType yields -5 for hotData, not
     * -4. An exception thrown by showSearchPage itself is not caught here and reaches the caller.
     */
    override suspend fun <T> onCall(
        request: Request
    ): Result<T> {
        val action = request.action
        when (action) {
            "showSearchPage" -> {
                // 拿到参数名
                val hotDataField = "hotData"
                // 拿到参数
                val hotDataParamStr: String? = if (request.params.containsKey(hotDataField)) {
                    // A key that is present but mapped to null passes the nullable cast and gives
                    // null, the same as an absent key; only a non-String value, such as an Int,
                    // throws and becomes -5.
                    try {
                        request.params[hotDataField] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, hotDataField, "String?")
                    }
                } else {
                    null
                }
                // 拿到参数名
                val searchTypeField = "searchType"
                // 判断包含字段
                if (!request.params.containsKey(searchTypeField)) {
                    // 无此字段，直接返回错误
                    return Result.resultErrorParams<T>(-4, searchTypeField, "String")
                }
                // 拿到参数
                val searchTypeParamStr: String = try {
                    // The cast is to non-null String, so a key that is present but mapped to null
                    // throws and is reported as -5; -4 is returned only when the key is absent.
                    request.params[searchTypeField] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams<T>(-5, searchTypeField, "String")
                }
                // 拿到参数名
                val isShowResultField = "isShowResult"
                // 拿到参数
                val isShowResultParamStr: Boolean? = if (request.params.containsKey(isShowResultField)) {
                    try {
                        // No conversion is done: the string "true" fails this cast and gives -5,
                        // so callers must put a real Boolean into the map.
                        request.params[isShowResultField] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, isShowResultField, "Boolean?")
                    }
                } else {
                    null
                }
                // 拿到参数名
                val searchSourceField = "searchSource"
                // 拿到参数
                val searchSourceParamStr: String? = if (request.params.containsKey(searchSourceField)) {
                    try {
                        request.params[searchSourceField] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, searchSourceField, "String?")
                    }
                } else {
                    null
                }
                // 调用方法
                SearchManager.showSearchPage(
                    hotDataParamStr,
                    searchTypeParamStr,
                    isShowResultParamStr,
                    searchSourceParamStr
                )
                // 最后把结果转换成 Result
                val methodReturn: Any? = Unit
                // Unit is not a Result, so this always takes the success branch and the caller
                // gets a success wrapping Unit.
                return if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
            }
            else -> return Result.resultError<T>(
                -3,
                "组件中没有找到能处理此次请求的 Action ($action)"
            )
        }
    }

    /**
     * Repeats onCall step for step without suspending, so both entry points accept the same keys
     * and return the same codes; a change to this branch has to be made in onCall as well to keep
     * them matching.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        val action = request.action
        when (action) {
            "showSearchPage" -> {
                // 拿到参数名
                val hotDataField = "hotData"
                // 拿到参数
                val hotDataParamStr: String? = if (request.params.containsKey(hotDataField)) {
                    try {
                        request.params[hotDataField] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, hotDataField, "String?")
                    }
                } else {
                    null
                }
                // 拿到参数名
                val searchTypeField = "searchType"
                // 判断包含字段
                if (!request.params.containsKey(searchTypeField)) {
                    // 无此字段，直接返回错误
                    return Result.resultErrorParams<T>(-4, searchTypeField, "String")
                }
                // 拿到参数
                val searchTypeParamStr: String = try {
                    request.params[searchTypeField] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams<T>(-5, searchTypeField, "String")
                }
                // 拿到参数名
                val isShowResultField = "isShowResult"
                // 拿到参数
                val isShowResultParamStr: Boolean? = if (request.params.containsKey(isShowResultField)) {
                    try {
                        request.params[isShowResultField] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, isShowResultField, "Boolean?")
                    }
                } else {
                    null
                }
                // 拿到参数名
                val searchSourceField = "searchSource"
                // 拿到参数
                val searchSourceParamStr: String? = if (request.params.containsKey(searchSourceField)) {
                    try {
                        request.params[searchSourceField] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, searchSourceField, "String?")
                    }
                } else {
                    null
                }
                // 调用方法
                SearchManager.showSearchPage(
                    hotDataParamStr,
                    searchTypeParamStr,
                    isShowResultParamStr,
                    searchSourceParamStr
                )
                // 最后把结果转换成 Result
                val methodReturn: Any? = Unit
                return if (methodReturn !is Result<*>) {
                    Result.resultSuccess<T>(methodReturn)
                } else {
                    methodReturn as Result<T>
                }
            }
            else -> return Result.resultError<T>(
                -3,
                "组件中没有找到能处理此次请求的 Action ($action)"
            )
        }
    }
}
