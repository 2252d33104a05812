/*
 * Routes component-bus requests, named by an action string, to matching AbTestManager calls and
 * returns each outcome as a Result. The suspending onCall and the plain onCallSync run the same
 * dispatch: match the action, pull each argument out of request.params with a presence check and a
 * cast, call the manager, then pass a returned Result through or wrap any other value as a
 * success. Bad arguments come back as error Results rather than exceptions: -4 for a missing
 * required key, -5 for a value of the wrong type and -3 for an unknown action. The object keeps no
 * fields of its own.
 */
package com.zenmenix.android.lib_component_bus

import abtest.AbTestManager
import android.content.Context
import android.content.Intent
import org.json.JSONException
import org.json.JSONObject
import java.lang.reflect.InvocationTargetException

/**
 * A singleton, so every caller shares this one dispatcher; adding an action means adding a branch
 * to both onCall and onCallSync and a name to getInterceptorNames.
 */
object FinderAnalysisComponentImpl : IComponent() {
    // No action of this component declares interceptors
    override fun getInterceptorNames(action: String): Array<String>? {
        // Every branch, the else branch included, yields null, so the listed names only record the
        // known actions; giving one action interceptors means changing just its branch.
        return when (action) {
            "exposureABTest" -> null
            "getAbTestConfigs" -> null
            "getAllAbTestConfigs" -> null
            "sendHuoShanData" -> null
            "sendHuoShanExposureData" -> null
            "initHuoShanSdk" -> null
            "activateALink" -> null
            "remoteAbConfigGetLiveData" -> null
            else -> null
        }
    }

    /**
     * Declares these checked exceptions for Java callers; the argument casts below are caught and
     * turned into Results, so any of these would have to come out of the AbTestManager calls,
     * which are not wrapped in try.
     */
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
        JSONException::class
    )
    /**
     * Has no suspension point of its own and mirrors onCallSync branch for branch, so a change to
     * one action must be made in both methods or the two entry points will answer differently.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "exposureABTest" -> {
                // Required-argument pattern: with params {} the else branch returns -4 with "key"
                // and "String"; with {"key" to 7} the cast throws and the catch returns -5; with
                // {"key" to "x"} the value is "x" and the call goes ahead.
                val key = if (request.params.containsKey("key")) {
                    try {
                        // A key that is present but mapped to null also fails this non-null cast
                        // and is reported as -5, not -4.
                        request.params["key"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "key", "String")
                    }
                } else return Result.resultErrorParams(-4, "key", "String")
                // Any exception thrown inside the manager call is not caught here and leaves
                // onCall as an exception.
                val value: Any? = AbTestManager.exposureABTest(key)
                // A Result from the manager is passed through unchanged, so its own error codes
                // reach the caller; any other value, null included, is wrapped as a success, and
                // since T is erased this cast is not checked here, so a mismatch with the caller's
                // T only surfaces where the caller uses the value.
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "getAbTestConfigs" -> {
                val abName = if (request.params.containsKey("abName")) {
                    try {
                        request.params["abName"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "abName", "String")
                    }
                } else return Result.resultErrorParams(-4, "abName", "String")
                val value: Any? = AbTestManager.getAbTestConfigs(abName)
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "getAllAbTestConfigs" -> {
                // Takes no parameters, so request.params is never read and cannot cause an error
                // Result.
                val value: Any? = AbTestManager.getAllAbTestConfigs()
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "sendHuoShanData" -> {
                val event = if (request.params.containsKey("event")) {
                    try {
                        request.params["event"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "event", "String")
                    }
                } else return Result.resultErrorParams(-4, "event", "String")
                // Optional argument: an absent key and a key mapped to null both give null, and
                // only a present non-JSONObject value gives -5.
                val json = if (request.params.containsKey("json")) {
                    try {
                        request.params["json"] as JSONObject?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "json", "JSONObject?")
                    }
                } else null
                // The manager receives json as null whenever the caller did not supply one.
                val value: Any? = AbTestManager.sendHuoShanData(event, json)
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "sendHuoShanExposureData" -> {
                // Optional like json above: {} and {"articleId" to null} both pass null on, while
                // {"articleId" to 5} returns -5.
                val articleId = if (request.params.containsKey("articleId")) {
                    try {
                        request.params["articleId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "articleId", "String?")
                    }
                } else null
                val value: Any? = AbTestManager.sendHuoShanExposureData(articleId)
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "initHuoShanSdk" -> {
                // Required arguments are checked in order and the first failure returns, so a
                // request missing both isDebug and context reports only isDebug.
                val isDebug = if (request.params.containsKey("isDebug")) {
                    try {
                        // A boxed value of another type, such as the Integer 1, fails this cast
                        // and gives -5; there is no conversion from numbers or strings.
                        request.params["isDebug"] as Boolean
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "isDebug", "Boolean")
                    }
                } else return Result.resultErrorParams(-4, "isDebug", "Boolean")
                val context = if (request.params.containsKey("context")) {
                    try {
                        request.params["context"] as Context
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "context", "Context")
                    }
                } else return Result.resultErrorParams(-4, "context", "Context")
                val value: Any? = AbTestManager.initHuoShanSdk(isDebug, context)
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "activateALink" -> {
                // Optional: a missing or null appLinkIntent reaches activateALink as null, and
                // only a non-Intent value is rejected with -5.
                val appLinkIntent = if (request.params.containsKey("appLinkIntent")) {
                    try {
                        request.params["appLinkIntent"] as Intent?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "appLinkIntent", "Intent?")
                    }
                } else null
                val value: Any? = AbTestManager.activateALink(appLinkIntent)
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "remoteAbConfigGetLiveData" -> {
                val value: Any? = AbTestManager.remoteAbConfigGetLiveData()
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            else -> {
                // An action with no branch ends here with code -3 and a message that embeds the
                // unmatched action name.
                Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        }
    }

    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
        JSONException::class
    )
    /**
     * Runs in the caller's thread with a body identical to onCall, so it gives the same Results
     * and the same -3, -4 and -5 codes for the same request.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "exposureABTest" -> {
                val key = if (request.params.containsKey("key")) {
                    try {
                        request.params["key"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "key", "String")
                    }
                } else return Result.resultErrorParams(-4, "key", "String")
                // As in onCall, a returned Result passes through and any other value is wrapped as
                // a success.
                val value: Any? = AbTestManager.exposureABTest(key)
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "getAbTestConfigs" -> {
                val abName = if (request.params.containsKey("abName")) {
                    try {
                        request.params["abName"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "abName", "String")
                    }
                } else return Result.resultErrorParams(-4, "abName", "String")
                val value: Any? = AbTestManager.getAbTestConfigs(abName)
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "getAllAbTestConfigs" -> {
                val value: Any? = AbTestManager.getAllAbTestConfigs()
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "sendHuoShanData" -> {
                val event = if (request.params.containsKey("event")) {
                    try {
                        request.params["event"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "event", "String")
                    }
                } else return Result.resultErrorParams(-4, "event", "String")
                val json = if (request.params.containsKey("json")) {
                    try {
                        // A present but null json is accepted and forwarded as null, as in onCall.
                        request.params["json"] as JSONObject?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "json", "JSONObject?")
                    }
                } else null
                val value: Any? = AbTestManager.sendHuoShanData(event, json)
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "sendHuoShanExposureData" -> {
                val articleId = if (request.params.containsKey("articleId")) {
                    try {
                        request.params["articleId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "articleId", "String?")
                    }
                } else null
                val value: Any? = AbTestManager.sendHuoShanExposureData(articleId)
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "initHuoShanSdk" -> {
                val isDebug = if (request.params.containsKey("isDebug")) {
                    try {
                        request.params["isDebug"] as Boolean
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "isDebug", "Boolean")
                    }
                } else return Result.resultErrorParams(-4, "isDebug", "Boolean")
                val context = if (request.params.containsKey("context")) {
                    try {
                        request.params["context"] as Context
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "context", "Context")
                    }
                } else return Result.resultErrorParams(-4, "context", "Context")
                val value: Any? = AbTestManager.initHuoShanSdk(isDebug, context)
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "activateALink" -> {
                val appLinkIntent = if (request.params.containsKey("appLinkIntent")) {
                    try {
                        request.params["appLinkIntent"] as Intent?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "appLinkIntent", "Intent?")
                    }
                } else null
                val value: Any? = AbTestManager.activateALink(appLinkIntent)
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "remoteAbConfigGetLiveData" -> {
                val value: Any? = AbTestManager.remoteAbConfigGetLiveData()
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            else -> {
                // Same unknown-action result as onCall, so callers can treat -3 alike whichever
                // entry point they use.
                Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        }
    }
}
