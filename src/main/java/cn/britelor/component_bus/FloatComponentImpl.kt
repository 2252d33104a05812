/*
 * Exposes FloatWindowManager's float-window actions through the component bus, turning each
 * request's action string and params into a manager call and its outcome into a Result. onCall and
 * onCallSync share one dispatch: the no-argument actions call the manager directly, while
 * showFloatWindow and restoreFloatWindow first require a Context and a FragmentManager from
 * request.params. A missing argument returns -4, a wrongly typed one -5 and an unknown action -3;
 * a Result returned by the manager passes through and any other value is wrapped as a success.
 */
package cn.britelor.component_bus

import android.content.Context
import androidx.fragment.app.FragmentManager
import floatwindow.FloatWindowManager

/**
 * Shared singleton with no fields of its own; each call reads only its request.
 */
object FloatComponentImpl : IComponent() {
    // No action of this component declares interceptors
    override fun getInterceptorNames(action: String): Array<String>? {
        // All five actions and the else branch give null, so no float-window action runs through
        // interceptors.
        return when (action) {
            "hideBarFloatWindow" -> null
            "restoreFloatWindow" -> null
            "dismissFloatWindow" -> null
            "showFloatWindow" -> null
            "hideFloatWindow" -> null
            else -> null
        }
    }

    /**
     * Contains no suspension point and duplicates onCallSync, so both must be edited together.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "hideBarFloatWindow" -> {
                // Needs no arguments, so request.params is ignored for this action.
                val value: Any? = FloatWindowManager.hideBarFloatWindow()
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "restoreFloatWindow" -> {
                // Both arguments are required and checked in order: params {} returns -4 for
                // "context" without looking at fragmentManager, and a context mapped to null or to
                // a non-Context returns -5.
                val context = if (request.params.containsKey("context")) {
                    try {
                        request.params["context"] as Context
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "context", "Context")
                    }
                } else return Result.resultErrorParams(-4, "context", "Context")
                // Reached only once context is valid; a missing fragmentManager gives -4 and a
                // wrong type or null gives -5.
                val fragmentManager = if (request.params.containsKey("fragmentManager")) {
                    try {
                        request.params["fragmentManager"] as FragmentManager
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                    }
                } else return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                // Exceptions from the manager are not caught and propagate out of onCall.
                val value: Any? = FloatWindowManager.restoreFloatWindow(context, fragmentManager)
                // A returned Result is handed back untouched; anything else, null included,
                // becomes a success with an unchecked cast to T.
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "dismissFloatWindow" -> {
                val value: Any? = FloatWindowManager.dismissFloatWindow()
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "showFloatWindow" -> {
                val context = if (request.params.containsKey("context")) {
                    try {
                        request.params["context"] as Context
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "context", "Context")
                    }
                } else return Result.resultErrorParams(-4, "context", "Context")
                val fragmentManager = if (request.params.containsKey("fragmentManager")) {
                    try {
                        request.params["fragmentManager"] as FragmentManager
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                    }
                } else return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                // Takes the same two arguments, checked the same way, as restoreFloatWindow.
                val value: Any? = FloatWindowManager.showFloatWindow(context, fragmentManager)
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "hideFloatWindow" -> {
                val value: Any? = FloatWindowManager.hideFloatWindow()
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            else -> {
                // Unknown actions give -3 with the action name embedded in the message.
                Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        }
    }

    /**
     * Plain-call twin of onCall, run in the caller's thread, with the same branches and error
     * codes.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "hideBarFloatWindow" -> {
                val value: Any? = FloatWindowManager.hideBarFloatWindow()
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "restoreFloatWindow" -> {
                val context = if (request.params.containsKey("context")) {
                    try {
                        request.params["context"] as Context
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "context", "Context")
                    }
                } else return Result.resultErrorParams(-4, "context", "Context")
                val fragmentManager = if (request.params.containsKey("fragmentManager")) {
                    try {
                        request.params["fragmentManager"] as FragmentManager
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                    }
                } else return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                val value: Any? = FloatWindowManager.restoreFloatWindow(context, fragmentManager)
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "dismissFloatWindow" -> {
                val value: Any? = FloatWindowManager.dismissFloatWindow()
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "showFloatWindow" -> {
                // Same checks as in onCall: context first, then fragmentManager, with the first
                // failure returned.
                val context = if (request.params.containsKey("context")) {
                    try {
                        request.params["context"] as Context
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "context", "Context")
                    }
                } else return Result.resultErrorParams(-4, "context", "Context")
                val fragmentManager = if (request.params.containsKey("fragmentManager")) {
                    try {
                        request.params["fragmentManager"] as FragmentManager
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager")
                    }
                } else return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager")
                val value: Any? = FloatWindowManager.showFloatWindow(context, fragmentManager)
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            "hideFloatWindow" -> {
                val value: Any? = FloatWindowManager.hideFloatWindow()
                if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
            }
            else -> {
                // Matches onCall's unknown-action result, so both entry points report -3 the same
                // way.
                Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        }
    }
}
