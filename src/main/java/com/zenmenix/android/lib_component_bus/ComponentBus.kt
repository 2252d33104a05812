package com.zenmenix.android.lib_component_bus

import com.zenmenix.android.lib_component_bus.interceptor.GlobalInterceptor
import com.zenmenix.android.lib_component_bus.interceptor.IInterceptor
import com.zenmenix.android.lib_core.interceptor.LogGlobalInterceptor

/**
 * A registry that maps component and interceptor names to singleton objects and creates Requests.
 */
object ComponentBus {

    /**
     * Kept sorted by descending priority, so higher-priority global interceptors come first.
     */
    internal var globalInterceptorArray: MutableList<GlobalInterceptor> = mutableListOf()

    init {
        // Runs on first access to ComponentBus, so the list is filled before any request reads it.
        initGlobalInterceptor()
    }

    /**
     * 初始化
     **/
    private fun initGlobalInterceptor() {
        globalInterceptorArray.add(LogGlobalInterceptor)
        // Sorting after each add keeps the order right when more interceptors are registered. The
        // sort is stable, so equal priorities keep insertion order.
        globalInterceptorArray.sortByDescending {
            it.priority
        }
    }

    /**
     * 获取组件
     * [componentName] 组件名称
     */
    internal fun getComponent(componentName: String): IComponent? {
        // Names must match exactly, including case. An unknown name returns null instead of
        // throwing.
        // Each component is the object <name>ComponentImpl in this package, e.g. "AbTest" ->
        // AbTestComponentImpl, looked up when first called, so a component left out of the build
        // only makes its own calls fail.
        return try {
            Class.forName("${ComponentBus::class.java.`package`!!.name}.${componentName}ComponentImpl")
                .getField("INSTANCE").get(null) as IComponent
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    /**
     * 获取拦截器
     * [interceptorName] 拦截器名称
     */
    internal fun getInterceptor(interceptorName: String): IInterceptor? {
        // Only these two names resolve. Any other name returned from a component's
        // getInterceptorNames maps to null.
        // Loaded by class name, like the components, so the bus builds without them.
        return when (interceptorName) {
            "LoadingDialogInterceptor" -> "com.zenmenix.android.lib_core.interceptor.LoadingDialogInterceptor"
            "LoginInterceptor" -> "com.zenmenix.android.component_usercenter.interceptor.LoginInterceptor"
            else -> null
        }?.let { Class.forName(it).getField("INSTANCE").get(null) as IInterceptor }
    }

    /**
     * 创建对组件[componentName]执行[action]的请求
     **/
    fun with(componentName: String, action: String) = Request(componentName, action)

    /**
     * 同[with], 调用结果的数据为[T]类型
     **/
    @JvmName("withTyped")
    fun <T> with(componentName: String, action: String) = TypedRequest<T>(componentName, action)
}
