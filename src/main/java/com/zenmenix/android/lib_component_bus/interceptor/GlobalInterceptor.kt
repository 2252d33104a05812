package com.zenmenix.android.lib_component_bus.interceptor

/**
 * 全局拦截器: 每个请求都先经过, [priority] 大的先执行
 */
abstract class GlobalInterceptor : IInterceptor {
    open val priority: Int = 0
}
