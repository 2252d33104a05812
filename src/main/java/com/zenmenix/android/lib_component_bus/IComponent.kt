/*
 * Declares the contract for the bus component objects: interceptor names per action, plus
 * suspending and blocking entry points that take a Request and return a Result. The @Throws
 * annotations expose the checked exceptions to Java callers.
 */
package com.zenmenix.android.lib_component_bus

import java.io.UnsupportedEncodingException
import org.json.JSONException

/**
 *  Description :模块Api
 */
abstract class IComponent() {

    /**
     * 组件Api获取拦截器名称
     */
    abstract fun getInterceptorNames(action: String): Array<out String>?


    /**
     * 组件Api入口
     */
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    abstract suspend fun <T> onCall(request: Request): Result<T>

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    abstract fun <T> onCallSync(request: Request): Result<T>


}
