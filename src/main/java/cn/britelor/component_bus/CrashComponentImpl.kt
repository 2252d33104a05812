/*
 * Routes named actions in a Request to matching CrashHandler calls, taking each call's arguments
 * from the request's params map by key. onCall and onCallSync hold the same action table and the
 * same checks, and differ only in that onCall is a suspend function, so any action added or
 * changed must be edited in both. Each argument is looked up by key first and cast second, so a
 * missing key yields resultErrorParams with -4 and a value of the wrong type yields -5. An unknown
 * action yields resultError with -3. getInterceptorNames names no interceptors for any action.
 */
package cn.britelor.component_bus

import android.webkit.WebView
import crash.CrashHandler

/**
 * As a Kotlin object this is one shared instance with no fields of its own, so calls to onCall and
 * onCallSync share no state inside this class.
 */
object CrashComponentImpl : IComponent(){
    /**
     * 拦截器
     */
    override fun getInterceptorNames(action: String):Array<String>?  {
        // Every listed action and the else branch return null, so the named cases give the same
        // answer as an unknown action; they only mark where an action's interceptor names would
        // go.
        return when (action) {
            "setMap" -> {
                null
            }
            "setTag" -> {
                null
            }
            "log" -> {
                null
            }
            "init" -> {
                null
            }
            "postCatchedException" -> {
                null
            }
            "setJavascriptMonitor" -> {
                null
            }
            else -> null
        }
    }
    
    /**
     * 接收组件间的调用
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override suspend fun <T> onCall(request: Request): Result<T> {
        // The when's value is whatever the chosen CrashHandler call returns. Every failure path
        // leaves the method early with return, so only a branch that succeeds reaches the wrapping
        // step at the end.
        val result = when (request.action) {
            "setMap" -> {
                // containsKey is checked before the cast, so an absent key (-4) is reported
                // separately from a present key whose value cannot be used (-5).
                if (request.params.containsKey("params")){
                    val params: Map<String, Any>
                    try {
                       // Because of type erasure, this cast only checks that the value is a Map.
                       // Key and value types are not verified, so a Map<Int, String> passes and
                       // any mismatch appears later, where its entries are read.
                       params = request.params["params"] as Map<String, Any>
                    } catch (e:java.lang.Exception){
                       return Result.resultErrorParams<T>(-5, "params", "Map<String, Any>")
                    }
                    CrashHandler.setMap(params)
                }else{
                    return Result.resultErrorParams<T>(-4, "params", "Map<String, Any>")
                }
            }
            "setTag" -> {
                if (request.params.containsKey("tag")){
                    val tag: Int
                    try {
                       // A boxed Integer passes. A Long such as 5L, a String "5", or a null stored
                       // under tag all throw here and are reported as -5, because nothing converts
                       // between number types.
                       tag = request.params["tag"] as Int
                    } catch (e:java.lang.Exception){
                       return Result.resultErrorParams<T>(-5, "tag", "Int")
                    }
                    CrashHandler.setTag(tag)
                }else{
                    return Result.resultErrorParams<T>(-4, "tag", "Int")
                }
            }
            "log" -> {
                // tag is checked and cast before msg, so a request lacking both keys reports tag
                // with -4 and never looks at msg.
                if (request.params.containsKey("tag")){
                    val tag: String
                    try {
                       tag = request.params["tag"] as String
                    } catch (e:java.lang.Exception){
                       return Result.resultErrorParams<T>(-5, "tag", "String")
                    }
                    if (request.params.containsKey("msg")){
                        val msg: String
                        try {
                           msg = request.params["msg"] as String
                        } catch (e:java.lang.Exception){
                           return Result.resultErrorParams<T>(-5, "msg", "String")
                        }
                        CrashHandler.log(tag,msg)
                    }else{
                        return Result.resultErrorParams<T>(-4, "msg", "String")
                    }
                }else{
                    return Result.resultErrorParams<T>(-4, "tag", "String")
                }
            }
            "init" -> {
                // init reads no parameters, so it can never fail with -4 or -5, and any keys
                // present in params are ignored.
                CrashHandler.init()
            }
            "postCatchedException" -> {
                if (request.params.containsKey("error")){
                    val error: Throwable
                    try {
                       // Any Throwable subtype, such as an IllegalStateException, passes this cast
                       // and is handed on unchanged.
                       error = request.params["error"] as Throwable
                    } catch (e:java.lang.Exception){
                       return Result.resultErrorParams<T>(-5, "error", "Throwable")
                    }
                    CrashHandler.postCatchedException(error)
                }else{
                    return Result.resultErrorParams<T>(-4, "error", "Throwable")
                }
            }
            "setJavascriptMonitor" -> {
                if (request.params.containsKey("webView")){
                    val webView: WebView
                    try {
                       webView = request.params["webView"] as WebView
                    } catch (e:java.lang.Exception){
                       return Result.resultErrorParams<T>(-5, "webView", "WebView")
                    }
                    CrashHandler.setJavascriptMonitor(webView)
                }else{
                    return Result.resultErrorParams<T>(-4, "webView", "WebView")
                }
            }
            else -> return Result.resultError<T>(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
        // Results are passed through as they are, any other value is wrapped as a success
        return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
    }

    /**
     * 接收组件间的调用（同步）
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun <T> onCallSync(request: Request): Result<T> {
        // Matches onCall branch for branch, with the same keys, casts and error codes, but runs on
        // the calling thread without suspending. Keep both tables in step when adding or changing
        // an action.
        val result = when (request.action) {
            "setMap" -> {
                if (request.params.containsKey("params")){
                    val params: Map<String, Any>
                    try {
                       params = request.params["params"] as Map<String, Any>
                    } catch (e:java.lang.Exception){
                       return Result.resultErrorParams<T>(-5, "params", "Map<String, Any>")
                    }
                    CrashHandler.setMap(params)
                }else{
                    return Result.resultErrorParams<T>(-4, "params", "Map<String, Any>")
                }
            }
            "setTag" -> {
                if (request.params.containsKey("tag")){
                    val tag: Int
                    try {
                       tag = request.params["tag"] as Int
                    } catch (e:java.lang.Exception){
                       return Result.resultErrorParams<T>(-5, "tag", "Int")
                    }
                    CrashHandler.setTag(tag)
                }else{
                    return Result.resultErrorParams<T>(-4, "tag", "Int")
                }
            }
            "log" -> {
                if (request.params.containsKey("tag")){
                    val tag: String
                    try {
                       tag = request.params["tag"] as String
                    } catch (e:java.lang.Exception){
                       return Result.resultErrorParams<T>(-5, "tag", "String")
                    }
                    if (request.params.containsKey("msg")){
                        val msg: String
                        try {
                           msg = request.params["msg"] as String
                        } catch (e:java.lang.Exception){
                           return Result.resultErrorParams<T>(-5, "msg", "String")
                        }
                        CrashHandler.log(tag,msg)
                    }else{
                        return Result.resultErrorParams<T>(-4, "msg", "String")
                    }
                }else{
                    return Result.resultErrorParams<T>(-4, "tag", "String")
                }
            }
            "init" -> {
                CrashHandler.init()
            }
            "postCatchedException" -> {
                if (request.params.containsKey("error")){
                    val error: Throwable
                    try {
                       error = request.params["error"] as Throwable
                    } catch (e:java.lang.Exception){
                       return Result.resultErrorParams<T>(-5, "error", "Throwable")
                    }
                    CrashHandler.postCatchedException(error)
                }else{
                    return Result.resultErrorParams<T>(-4, "error", "Throwable")
                }
            }
            "setJavascriptMonitor" -> {
                if (request.params.containsKey("webView")){
                    val webView: WebView
                    try {
                       webView = request.params["webView"] as WebView
                    } catch (e:java.lang.Exception){
                       return Result.resultErrorParams<T>(-5, "webView", "WebView")
                    }
                    CrashHandler.setJavascriptMonitor(webView)
                }else{
                    return Result.resultErrorParams<T>(-4, "webView", "WebView")
                }
            }
            else -> return Result.resultError<T>(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
        // Results are passed through as they are, any other value is wrapped as a success
        return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
    }
}
