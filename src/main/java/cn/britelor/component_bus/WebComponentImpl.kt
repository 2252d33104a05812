/*
 * Bridges two actions to the HTML helper: getHtml is handled by buildHtml, and setHtml applies
 * markup to a TextView with an optional Activity. Parameters are pulled from the request map and
 * cast to the handler's types, checked in the order they are read. A missing required key gives -4
 * and a wrong type gives -5. onCall and onCallSync share the same body, the first being a suspend
 * function, and no interceptor names are supplied.
 */
package cn.britelor.component_bus

import android.app.Activity
import android.widget.TextView
import html.HtmlHelper

/**
 * Web 组件实现类
 */
internal object WebComponentImpl : IComponent() {

    /**
     * Both listed actions and unknown ones fall through to null.
     */
    override fun getInterceptorNames(action: String): Array<String>? { when(action) {
        "getHtml" -> {}
        "setHtml" -> {}
    }

        return null
    }

    
    override suspend fun <T> onCall(request: Request): Result<T> { return with (HtmlHelper) { when(request.action) { 
        "getHtml" -> {
            // Both getHtml parameters are optional, so an empty map calls buildHtml(null, null).
            val html: String? = try {
                request.params["html"] as String?
            } catch (e: Exception) {
                return Result.resultErrorParams(-5, "html", "String?")
            }
            // Type parameters are erased at runtime, so this cast checks only that the value is a
            // one-argument function, not that it accepts a String.
            val operation: ((String) -> Unit)? = try {
                request.params["operation"] as ((String) -> Unit)?
            } catch (e: Exception) {
                return Result.resultErrorParams(-5, "operation", "Function1<String, Unit>?")
            }
            // A handler value that is already a Result is passed through unchanged
            val value: Any? = buildHtml(html, operation)
            if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
        }
        "setHtml" -> {
            // The optional activity is cast before tv is looked up. So params holding a String
            // under activity and no tv return -5 for activity rather than -4 for tv.
            val activity: Activity? = try {
                request.params["activity"] as Activity?
            } catch (e: Exception) {
                return Result.resultErrorParams(-5, "activity", "Activity?")
            }
            // tv is checked before html, so a request missing both reports tv.
            if(request.params.containsKey("tv")) {
                val tv: TextView = try {
                    request.params["tv"] as TextView
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "tv", "TextView")
                }
                // Unlike in getHtml, html is required and non-null here: a key mapped to null
                // fails the cast and returns -5.
                if(request.params.containsKey("html")) {
                    val html: String = try {
                        request.params["html"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "html", "String")
                    }
                    val value: Any? = setHtml(activity, tv, html)
                    if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
                } else Result.resultErrorParams(-4, "html", "String")
            } else Result.resultErrorParams(-4, "tv", "TextView")
        }
        else -> Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    } } }

    /**
     * This is the blocking counterpart of onCall, and the two when blocks must stay in step for
     * callers to see the same codes either way.
     */
    override fun <T> onCallSync(request: Request): Result<T> { return with (HtmlHelper) { when(request.action) { 
        "getHtml" -> {
            val html: String? = try {
                request.params["html"] as String?
            } catch (e: Exception) {
                return Result.resultErrorParams(-5, "html", "String?")
            }
            val operation: ((String) -> Unit)? = try {
                request.params["operation"] as ((String) -> Unit)?
            } catch (e: Exception) {
                return Result.resultErrorParams(-5, "operation", "Function1<String, Unit>?")
            }
            // A handler value that is already a Result is passed through unchanged
            val value: Any? = buildHtml(html, operation)
            if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
        }
        "setHtml" -> {
            val activity: Activity? = try {
                request.params["activity"] as Activity?
            } catch (e: Exception) {
                return Result.resultErrorParams(-5, "activity", "Activity?")
            }
            if(request.params.containsKey("tv")) {
                val tv: TextView = try {
                    request.params["tv"] as TextView
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "tv", "TextView")
                }
                if(request.params.containsKey("html")) {
                    val html: String = try {
                        request.params["html"] as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "html", "String")
                    }
                    val value: Any? = setHtml(activity, tv, html)
                    if (value is Result<*>) value as Result<T> else Result.resultSuccess(value as T)
                } else Result.resultErrorParams(-4, "html", "String")
            } else Result.resultErrorParams(-4, "tv", "TextView")
        }
        else -> Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    } } }
}
