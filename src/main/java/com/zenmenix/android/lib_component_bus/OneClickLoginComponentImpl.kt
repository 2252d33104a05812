/*
 * Routes a Request to OneClickLoginManager by its action string ("init", "getLoginAccessCode" or
 * "quitActivity") and wraps the outcome in a Result. onCall (suspending) and onCallSync (blocking)
 * run the same dispatch and parameter checks with the same error codes, so a change to one must be
 * copied to the other. Parameters are read from request.params by key and cast. A failed cast
 * returns an error instead of calling the manager. An unmatched action returns code -3.
 */
package com.zenmenix.android.lib_component_bus

import onelogin.OneClickLoginManager

internal object OneClickLoginComponentImpl : IComponent() {

    /**
     * Every branch, including else, returns null, so no action gets interceptor names.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "init" -> {
                null
            }
            "getLoginAccessCode" -> {
                null
            }
            "quitActivity" -> {
                null
            }
            else -> null
        }
    }

    override suspend fun <T : Any?> onCall(request: Request): Result<T> {
        return when (request.action) {
            "init" -> {
                OneClickLoginManager.init()
                // Unit is never a Result, so this always takes the else branch and returns
                // resultSuccess(Unit) through an unchecked cast to Result<T>.
                return Unit.let {
                    if (it is Result<*>) {
                        it as Result<T>
                    } else {
                        Result.resultSuccess(it) as Result<T>
                    }
                }
            }
            "getLoginAccessCode" -> {
                val type: String?
                try {
                    // If the key is absent, type is null and the result is -4. If the key is
                    // present with a null value, `as String` throws and the result is -5. A
                    // non-String value such as 7 also throws and gives -5.
                    type = if (request.params.containsKey("type")) request.params["type"] as String else null
                    if (type == null) {
                        return Result.resultErrorParams(-4, "type", "String")
                    }
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "type", "String")
                }
                val extendKey: String?
                try {
                    // Optional: an absent key or a null value both leave extendKey null. Only a
                    // present non-String value makes this return -5.
                    extendKey = if (request.params.containsKey("extendKey")) request.params["extendKey"] as String? else null
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "extendKey", "String?")
                }
                val extendType: Int?
                try {
                    // The cast has to match the boxed type exactly: a value of 5L (Long) fails `as
                    // Int?` and returns -5, even though 5 would pass.
                    extendType = if (request.params.containsKey("extendType")) request.params["extendType"] as Int? else null
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "extendType", "Int?")
                }
                val isFirstEnter: Boolean?
                try {
                    isFirstEnter = if (request.params.containsKey("isFirstEnter")) request.params["isFirstEnter"] as Boolean? else null
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "isFirstEnter", "Boolean?")
                }
                // Runs only after all four parameters have been read without error. Its return
                // value is discarded, so the caller gets only resultSuccess(Unit).
                OneClickLoginManager.getLoginAccessCode(type, extendKey, extendType, isFirstEnter)
                return Unit.let {
                    if (it is Result<*>) {
                        it as Result<T>
                    } else {
                        Result.resultSuccess(it) as Result<T>
                    }
                }
            }
            "quitActivity" -> {
                OneClickLoginManager.quitActivity()
                return Unit.let {
                    if (it is Result<*>) {
                        it as Result<T>
                    } else {
                        Result.resultSuccess(it) as Result<T>
                    }
                }
            }
            else -> {
                // Code -3, with a message that includes the unmatched action name so the failed
                // request can be identified.
                return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        }
    }

    /**
     * Blocking twin of onCall: it checks the same keys, makes the same casts and returns the same
     * codes, but does not suspend.
     */
    override fun <T : Any?> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "init" -> {
                OneClickLoginManager.init()
                return Unit.let {
                    if (it is Result<*>) {
                        it as Result<T>
                    } else {
                        Result.resultSuccess(it) as Result<T>
                    }
                }
            }
            "getLoginAccessCode" -> {
                val type: String?
                try {
                    // Same rule as in onCall: a missing key gives -4, and an explicit null or a
                    // wrong type gives -5.
                    type = if (request.params.containsKey("type")) request.params["type"] as String else null
                    if (type == null) {
                        return Result.resultErrorParams(-4, "type", "String")
                    }
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "type", "String")
                }
                val extendKey: String?
                try {
                    extendKey = if (request.params.containsKey("extendKey")) request.params["extendKey"] as String? else null
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "extendKey", "String?")
                }
                val extendType: Int?
                try {
                    extendType = if (request.params.containsKey("extendType")) request.params["extendType"] as Int? else null
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "extendType", "Int?")
                }
                val isFirstEnter: Boolean?
                try {
                    isFirstEnter = if (request.params.containsKey("isFirstEnter")) request.params["isFirstEnter"] as Boolean? else null
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "isFirstEnter", "Boolean?")
                }
                // As in onCall, the manager's result is dropped and success is reported whenever
                // the parameters parse.
                OneClickLoginManager.getLoginAccessCode(type, extendKey, extendType, isFirstEnter)
                return Unit.let {
                    if (it is Result<*>) {
                        it as Result<T>
                    } else {
                        Result.resultSuccess(it) as Result<T>
                    }
                }
            }
            "quitActivity" -> {
                OneClickLoginManager.quitActivity()
                // quitActivity takes no parameters, so this branch always reports success once the
                // call returns.
                return Unit.let {
                    if (it is Result<*>) {
                        it as Result<T>
                    } else {
                        Result.resultSuccess(it) as Result<T>
                    }
                }
            }
            else -> {
                // Same -3 error as in onCall for any action that no branch matched.
                return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        }
    }

}
