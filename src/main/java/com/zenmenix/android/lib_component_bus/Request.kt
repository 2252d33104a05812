/*
 * Holds a request's parameters and runs it through an interceptor chain that is built anew on
 * every call. chain looks up the component, then lines up the global interceptors, those the
 * component names for the action, those named on this request, and last the component itself. If
 * no component is registered, a not-found interceptor comes last instead. Names that match no
 * registered interceptor are dropped. TypedRequest wraps one Request and fixes the result type.
 */
package com.zenmenix.android.lib_component_bus

import com.zenmenix.android.lib_component_bus.interceptor.ComponentInterceptor
import com.zenmenix.android.lib_component_bus.interceptor.IInterceptor
import com.zenmenix.android.lib_component_bus.interceptor.NotFindComponentInterceptor

/**
 * 对组件[componentName]执行[action]的请求; 依次经过全局拦截器, 组件声明的拦截器, 最后交给组件
 */
class Request(val componentName: String, val action: String) : RequestParams() {

    /**
     * Returns the same request so that parameter calls can be chained.
     */
    fun params(key: String, value: Any?) = apply { params[key] = value }

    /** Names of interceptors this request alone passes through, after the component's own. */
    val interceptors = mutableListOf<String>()

    suspend fun call(): Result<Any?> = call<Any?>()

    @JvmName("callTyped")
    suspend fun <T> call(): Result<T> = chain().proceed()

    fun callSync(): Result<Any?> = callSync<Any?>()

    @JvmName("callSyncTyped")
    fun <T> callSync(): Result<T> = chain().proceedSync()

    private fun chain(): Chain {
        val component = ComponentBus.getComponent(componentName)
        val interceptors = mutableListOf<IInterceptor>()
        interceptors += ComponentBus.globalInterceptorArray
        component?.getInterceptorNames(action)?.mapNotNullTo(interceptors) { ComponentBus.getInterceptor(it) }
        this.interceptors.mapNotNullTo(interceptors) { ComponentBus.getInterceptor(it) }
        // The last link answers the request, so interceptors before it can stop or change the
        // call.
        interceptors += component?.let { ComponentInterceptor(it) } ?: NotFindComponentInterceptor()
        return Chain(this, *interceptors.toTypedArray())
    }
}

/**
 * 结果数据为[T]类型的请求, 由[ComponentBus.with]<T>创建
 */
class TypedRequest<T>(componentName: String, action: String) {

    private val request = Request(componentName, action)

    val params get() = request.params

    suspend fun call(): Result<T> = request.call<T>()

    fun callSync(): Result<T> = request.callSync<T>()
}
