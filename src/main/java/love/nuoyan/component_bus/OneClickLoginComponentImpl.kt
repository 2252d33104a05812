/*
 * Routes component-bus requests by action name to LoginService. 'init' and 'quitActivity' take no
 * parameters. 'getLoginAccessCode' reads and type-checks four entries from the request params
 * before it calls the service. onCall and onCallSync run the same checks and differ only in that
 * onCall is a suspend function. An unknown action yields code -3, a missing required key -4 and a
 * value of the wrong type -5. A service result that is already a Result is returned as is, and
 * anything else is wrapped as a success.
 */
package love.nuoyan.component_bus

import login.LoginService

internal object OneClickLoginComponentImpl: IComponent() {

    /**
     * Every branch, the fallback included, returns null, so no action here names any interceptor.
     */
    override fun getInterceptorNames(action: String): Array<out String>? {
        return when (action) {
            "init" -> null
            "getLoginAccessCode" -> null
            "quitActivity" -> null
            else -> null
        }
    }

    /**
     * Each early return leaves the whole function, so the service is reached only after every key
     * that is present passes its cast.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        val response: Any? = when (request.action) {
            "init" -> LoginService.init()
            "quitActivity" -> LoginService.quitActivity()
            "getLoginAccessCode" -> {
                val params = request.params
                // 判断 params 是否有 type 字段
                val typeParam: Any?
                if (!params.containsKey("type")) {
                    // 'type' is the only required key; without it the request ends here with -4
                    // and the service is not called.
                    return Result.resultErrorParams(-4, "type", String::class.java.simpleName)
                } else {
                    val type = try {
                        typeParam = params["type"]
                        // This cast is to a non-nullable type, so a null stored under 'type'
                        // throws and is reported as -5, the same as a value of another class.
                        typeParam as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "type", String::class.java.simpleName)
                    }
                    // 判断 params 是否有 extendKey 字段
                    val extendKeyParam: Any?
                    val extendKey = if (!params.containsKey("extendKey")) {
                        // An absent optional key becomes null, the same as a key that is present
                        // with a null value.
                        null
                    } else {
                        try {
                            extendKeyParam = params["extendKey"]
                            extendKeyParam as String?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(-5, "extendKey", String::class.java.simpleName + "?")
                        }
                    }
                    // 判断 params 是否有 extendType 字段
                    val extendTypeParam: Any?
                    val extendType = if (!params.containsKey("extendType")) {
                        null
                    } else {
                        try {
                            extendTypeParam = params["extendType"]
                            // The cast is exact: an extendType sent as a Long or as a String such
                            // as "1" fails here and returns -5 instead of being converted.
                            extendTypeParam as Int?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(-5, "extendType", "Int?")
                        }
                    }
                    // 判断 params 是否有 isFirstEnter 字段
                    val isFirstEnterParam: Any?
                    val isFirstEnter = if (!params.containsKey("isFirstEnter")) {
                        null
                    } else {
                        try {
                            isFirstEnterParam = params["isFirstEnter"]
                            isFirstEnterParam as Boolean?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(-5, "isFirstEnter", "Boolean?")
                        }
                    }
                    // Example: params {type: "a", isFirstEnter: true} reach the service as ("a",
                    // null, null, true).
                    LoginService.getLoginAccessCode(type, extendKey, extendType, isFirstEnter)
                }
            }
            else -> return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
        // The cast to Result<T> is unchecked, so the caller's T must match what the service puts
        // inside; any value that is not a Result, null included, is wrapped by resultSuccess.
        return if (response is Result<*>) {
            response as Result<T>
        } else {
            Result.resultSuccess(response) as Result<T>
        }
    }

    /**
     * Repeats onCall's parsing step for step for callers that cannot suspend; a change to one
     * branch must be made in both so the two entry points keep returning the same codes.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        val response: Any? = when (request.action) {
            "init" -> LoginService.init()
            "quitActivity" -> LoginService.quitActivity()
            "getLoginAccessCode" -> {
                val params = request.params
                // 判断 params 是否有 type 字段
                val typeParam: Any?
                if (!params.containsKey("type")) {
                    return Result.resultErrorParams(-4, "type", String::class.java.simpleName)
                } else {
                    val type = try {
                        typeParam = params["type"]
                        typeParam as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "type", String::class.java.simpleName)
                    }
                    // 判断 params 是否有 extendKey 字段
                    val extendKeyParam: Any?
                    val extendKey = if (!params.containsKey("extendKey")) {
                        null
                    } else {
                        try {
                            extendKeyParam = params["extendKey"]
                            extendKeyParam as String?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(-5, "extendKey", String::class.java.simpleName + "?")
                        }
                    }
                    // 判断 params 是否有 extendType 字段
                    val extendTypeParam: Any?
                    val extendType = if (!params.containsKey("extendType")) {
                        null
                    } else {
                        try {
                            extendTypeParam = params["extendType"]
                            extendTypeParam as Int?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(-5, "extendType", "Int?")
                        }
                    }
                    // 判断 params 是否有 isFirstEnter 字段
                    val isFirstEnterParam: Any?
                    val isFirstEnter = if (!params.containsKey("isFirstEnter")) {
                        null
                    } else {
                        try {
                            isFirstEnterParam = params["isFirstEnter"]
                            isFirstEnterParam as Boolean?
                        } catch (e: Exception) {
                            return Result.resultErrorParams(-5, "isFirstEnter", "Boolean?")
                        }
                    }
                    // Same argument order as in onCall: type, extendKey, extendType, isFirstEnter.
                    LoginService.getLoginAccessCode(type, extendKey, extendType, isFirstEnter)
                }
            }
            else -> return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
        return if (response is Result<*>) {
            response as Result<T>
        } else {
            Result.resultSuccess(response) as Result<T>
        }
    }

}
