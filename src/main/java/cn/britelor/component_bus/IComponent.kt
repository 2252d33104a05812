/*
 * Contract a bus component implements: suspending call, synchronous call, interceptor lookup.
 */
package cn.britelor.component_bus

abstract class IComponent(){
    abstract suspend fun <T> onCall(request: Request): Result<T>
    abstract fun <T> onCallSync(request: Request): Result<T>
    abstract fun getInterceptorNames(action: String): Array<String>?
}
