/*
 * Routes component-bus requests by their action string to SafetyVerificationService, unpacking
 * each call's arguments from the untyped request.params map. Two actions are handled,
 * showSafetyVerificationPage and bindEmailGetCaptcha; any other action yields an error result with
 * code -3. Each parameter is read with containsKey first and then a cast inside try. A missing
 * required key returns -4 and a value of the wrong type returns -5, both naming the key and the
 * expected type, and the first failing key ends the call before the service is reached. The
 * suspend onCall and the blocking onCallSync repeat the same parsing, so an edit to a branch in
 * one has to be made in the other, and getInterceptorNames returns null for every action.
 */
package com.zenmenix.android.lib_component_bus

import tc.SafetyVerificationService

/**
 * A singleton with no fields, so the same instance serves every call and all per-call data lives
 * in the request and the service.
 */
object SafetyVerificationComponentImpl : IComponent() {

    /**
     * Picks a branch by request.action and returns from inside the branch as soon as a parameter
     * fails, so the service is called only after every key for that action has parsed; the parsing
     * matches onCallSync step for step.
     */
    override suspend fun <T : Any?> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showSafetyVerificationPage" -> {
                // In this action every parameter is optional: an absent key becomes null and is
                // handed to the service as null instead of failing the call.
                val phoneAreaCode: String?
                if (!request.params.containsKey("phoneAreaCode")) {
                    phoneAreaCode = null
                } else {
                    try {
                        // A key that is present but maps to null also casts to null here, so
                        // {"phoneAreaCode": null} and a missing key reach the service the same
                        // way; only a non-String value, such as the Int 86, throws
                        // ClassCastException and lands in the catch.
                        phoneAreaCode = request.params["phoneAreaCode"] as String?
                    } catch (e: Exception) {
                        // Returning here leaves onCall directly and skips the remaining keys; the
                        // error names the key and the type the caller should have sent.
                        return Result.resultErrorParams<T>(-5, "phoneAreaCode", "String?")
                    }
                }
                val phoneNumber: String?
                if (!request.params.containsKey("phoneNumber")) {
                    phoneNumber = null
                } else {
                    try {
                        phoneNumber = request.params["phoneNumber"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "phoneNumber", "String?")
                    }
                }
                val type: Int?
                if (!request.params.containsKey("type")) {
                    type = null
                } else {
                    try {
                        // The cast does not convert numbers, so a Long such as 1L stored under
                        // type fails with -5 even though its value fits an Int.
                        type = request.params["type"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "type", "Int?")
                    }
                }
                val isVoice: Boolean?
                if (!request.params.containsKey("isVoice")) {
                    isVoice = null
                } else {
                    try {
                        isVoice = request.params["isVoice"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "isVoice", "Boolean?")
                    }
                }
                val successCallback: ((String?, String?, String?) -> Unit)?
                if (!request.params.containsKey("successCallback")) {
                    successCallback = null
                } else {
                    try {
                        // Function types are erased on the JVM, so this cast only checks that the
                        // value is a three-argument function; a lambda with other parameter types
                        // passes here, and any mismatch shows up only when the service invokes it.
                        successCallback = request.params["successCallback"] as ((String?, String?, String?) -> Unit)?
                    } catch (e: Exception) {
                         return Result.resultErrorParams<T>(-5, "successCallback", "Function3<String?, String?, String?, Unit>?")
                    }
                }
                val failureCallback: (() -> Unit)?
                if (!request.params.containsKey("failureCallback")) {
                    failureCallback = null
                } else {
                    try {
                        // As with successCallback, the cast checks only that the value is a
                        // zero-argument function.
                        failureCallback = request.params["failureCallback"] as (() -> Unit)?
                    } catch (e: Exception) {
                         return Result.resultErrorParams<T>(-5, "failureCallback", "Function0<Unit>?")
                    }
                }
                val isLoginByGlobal: Boolean?
                if (!request.params.containsKey("isLoginByGlobal")) {
                    isLoginByGlobal = null
                } else {
                    try {
                        isLoginByGlobal = request.params["isLoginByGlobal"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "isLoginByGlobal", "Boolean?")
                    }
                }
                // Arguments are positional, so reordering these locals would silently swap
                // same-typed values such as the two String? values or isVoice and isLoginByGlobal,
                // without a compile error.
                val ret = SafetyVerificationService.showSafetyVerificationPage(
                    phoneAreaCode,
                    phoneNumber,
                    type,
                    isVoice,
                    successCallback,
                    failureCallback,
                    isLoginByGlobal)
                // A Result returned by the service is passed through with an unchecked cast to
                // Result<T>; any other return value, a Unit return included, is wrapped with
                // resultSuccess, so the caller always receives a Result.
                if (ret is Result<*>) ret as Result<T> else Result.resultSuccess(ret)
            }
            "bindEmailGetCaptcha" -> {
                // Unlike showSafetyVerificationPage, the first four parameters here are required
                // and non-null: a missing key returns -4 before any cast is tried.
                val phoneAreaCode: String
                if (!request.params.containsKey("phoneAreaCode")) {
                    return Result.resultErrorParams<T>(-4, "phoneAreaCode", "String")
                } else {
                    try {
                        // The non-null cast also rejects a present key whose value is null,
                        // because casting null to String throws, so {"phoneAreaCode": null}
                        // returns -5, not -4.
                        phoneAreaCode = request.params["phoneAreaCode"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "phoneAreaCode", "String")
                    }
                }
                val phoneNumber: String
                if (!request.params.containsKey("phoneNumber")) {
                    return Result.resultErrorParams<T>(-4, "phoneNumber", "String")
                } else {
                    try {
                        phoneNumber = request.params["phoneNumber"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "phoneNumber", "String")
                    }
                }
                val type: Int
                if (!request.params.containsKey("type")) {
                    return Result.resultErrorParams<T>(-4, "type", "Int")
                } else {
                    try {
                        type = request.params["type"] as Int
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "type", "Int")
                    }
                }
                val isVoice: Boolean
                if (!request.params.containsKey("isVoice")) {
                    return Result.resultErrorParams<T>(-4, "isVoice", "Boolean")
                } else {
                    try {
                        isVoice = request.params["isVoice"] as Boolean
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "isVoice", "Boolean")
                    }
                }
                // The callbacks stay optional even though the four values before them are
                // required, so a request with only those four keys still reaches the service with
                // both callbacks null.
                val successCallback: ((String?, String?, String?) -> Unit)?
                if (!request.params.containsKey("successCallback")) {
                    successCallback = null
                } else {
                    try {
                        successCallback = request.params["successCallback"] as ((String?, String?, String?) -> Unit)?
                    } catch (e: Exception) {
                         return Result.resultErrorParams<T>(-5, "successCallback", "Function3<String?, String?, String?, Unit>?")
                    }
                }
                val failureCallback: (() -> Unit)?
                if (!request.params.containsKey("failureCallback")) {
                    failureCallback = null
                } else {
                    try {
                        failureCallback = request.params["failureCallback"] as (() -> Unit)?
                    } catch (e: Exception) {
                         return Result.resultErrorParams<T>(-5, "failureCallback", "Function0<Unit>?")
                    }
                }
                // Six arguments, with no isLoginByGlobal; phoneAreaCode and phoneNumber are both
                // String and adjacent, so their order here has to match the service's.
                val ret = SafetyVerificationService.bindEmailGetCaptcha(
                    phoneAreaCode,
                    phoneNumber,
                    type,
                    isVoice,
                    successCallback,
                    failureCallback)
                if (ret is Result<*>) ret as Result<T> else Result.resultSuccess(ret)
            }
            else -> {
                // Reached for any action string not listed above, including one that differs only
                // in case, since matching is exact string equality; the message embeds the
                // received action.
                Result.resultError<T>(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        }
    }

    /**
     * Blocking counterpart of onCall with the same branches and error codes; it does no thread
     * switching of its own, so the service runs on whichever thread calls this.
     */
    override fun <T : Any?> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "showSafetyVerificationPage" -> {
                val phoneAreaCode: String?
                if (!request.params.containsKey("phoneAreaCode")) {
                    phoneAreaCode = null
                } else {
                    try {
                        phoneAreaCode = request.params["phoneAreaCode"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "phoneAreaCode", "String?")
                    }
                }
                val phoneNumber: String?
                if (!request.params.containsKey("phoneNumber")) {
                    phoneNumber = null
                } else {
                    try {
                        phoneNumber = request.params["phoneNumber"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "phoneNumber", "String?")
                    }
                }
                val type: Int?
                if (!request.params.containsKey("type")) {
                    type = null
                } else {
                    try {
                        type = request.params["type"] as Int?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "type", "Int?")
                    }
                }
                val isVoice: Boolean?
                if (!request.params.containsKey("isVoice")) {
                    isVoice = null
                } else {
                    try {
                        isVoice = request.params["isVoice"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "isVoice", "Boolean?")
                    }
                }
                val successCallback: ((String?, String?, String?) -> Unit)?
                if (!request.params.containsKey("successCallback")) {
                    successCallback = null
                } else {
                    try {
                        successCallback = request.params["successCallback"] as ((String?, String?, String?) -> Unit)?
                    } catch (e: Exception) {
                         return Result.resultErrorParams<T>(-5, "successCallback", "Function3<String?, String?, String?, Unit>?")
                    }
                }
                val failureCallback: (() -> Unit)?
                if (!request.params.containsKey("failureCallback")) {
                    failureCallback = null
                } else {
                    try {
                        failureCallback = request.params["failureCallback"] as (() -> Unit)?
                    } catch (e: Exception) {
                         return Result.resultErrorParams<T>(-5, "failureCallback", "Function0<Unit>?")
                    }
                }
                // Only showSafetyVerificationPage reads isLoginByGlobal; bindEmailGetCaptcha never
                // looks at it, and extra keys in params are ignored rather than rejected.
                val isLoginByGlobal: Boolean?
                if (!request.params.containsKey("isLoginByGlobal")) {
                    isLoginByGlobal = null
                } else {
                    try {
                        isLoginByGlobal = request.params["isLoginByGlobal"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "isLoginByGlobal", "Boolean?")
                    }
                }
                val ret = SafetyVerificationService.showSafetyVerificationPage(
                    phoneAreaCode,
                    phoneNumber,
                    type,
                    isVoice,
                    successCallback,
                    failureCallback,
                    isLoginByGlobal)
                if (ret is Result<*>) ret as Result<T> else Result.resultSuccess(ret)
            }
            "bindEmailGetCaptcha" -> {
                val phoneAreaCode: String
                if (!request.params.containsKey("phoneAreaCode")) {
                    return Result.resultErrorParams<T>(-4, "phoneAreaCode", "String")
                } else {
                    try {
                        phoneAreaCode = request.params["phoneAreaCode"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "phoneAreaCode", "String")
                    }
                }
                val phoneNumber: String
                if (!request.params.containsKey("phoneNumber")) {
                    return Result.resultErrorParams<T>(-4, "phoneNumber", "String")
                } else {
                    try {
                        phoneNumber = request.params["phoneNumber"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "phoneNumber", "String")
                    }
                }
                val type: Int
                if (!request.params.containsKey("type")) {
                    return Result.resultErrorParams<T>(-4, "type", "Int")
                } else {
                    try {
                        type = request.params["type"] as Int
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "type", "Int")
                    }
                }
                val isVoice: Boolean
                if (!request.params.containsKey("isVoice")) {
                    return Result.resultErrorParams<T>(-4, "isVoice", "Boolean")
                } else {
                    try {
                        isVoice = request.params["isVoice"] as Boolean
                    } catch (e: Exception) {
                        return Result.resultErrorParams<T>(-5, "isVoice", "Boolean")
                    }
                }
                val successCallback: ((String?, String?, String?) -> Unit)?
                if (!request.params.containsKey("successCallback")) {
                    successCallback = null
                } else {
                    try {
                        successCallback = request.params["successCallback"] as ((String?, String?, String?) -> Unit)?
                    } catch (e: Exception) {
                         return Result.resultErrorParams<T>(-5, "successCallback", "Function3<String?, String?, String?, Unit>?")
                    }
                }
                val failureCallback: (() -> Unit)?
                if (!request.params.containsKey("failureCallback")) {
                    failureCallback = null
                } else {
                    try {
                        failureCallback = request.params["failureCallback"] as (() -> Unit)?
                    } catch (e: Exception) {
                         return Result.resultErrorParams<T>(-5, "failureCallback", "Function0<Unit>?")
                    }
                }
                val ret = SafetyVerificationService.bindEmailGetCaptcha(
                    phoneAreaCode,
                    phoneNumber,
                    type,
                    isVoice,
                    successCallback,
                    failureCallback)
                if (ret is Result<*>) ret as Result<T> else Result.resultSuccess(ret)
            }
            else -> {
                // Same -3 fallback as onCall, so both paths report an unknown action identically.
                Result.resultError<T>(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        }
    }

    /**
     * Returns null for both actions and for unknown ones alike, so no action in this component
     * names any interceptors.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "showSafetyVerificationPage" -> {
                null
            }
            "bindEmailGetCaptcha" -> {
                null
            }
            else -> {
                null
            }
        }
    }
}
