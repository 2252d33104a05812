/*
 * Sets the contract for one link of the component bus chain: an implementation receives the Chain,
 * can read its request, and returns a typed Result, in a suspending and a blocking variant.
 */
package cn.britelor.component_bus.interceptor

import cn.britelor.component_bus.Chain
import cn.britelor.component_bus.Result
import org.json.JSONException
import java.io.IOException
import java.lang.reflect.InvocationTargetException

/**
 *  Component Bus 拦截器
 */
interface IInterceptor {
    /**
     * The listed exceptions are declared so that Java callers of either method must handle them.
     */
    @Throws(
        IOException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
        JSONException::class
    )
    suspend fun <T> intercept(chain: Chain) : Result<T>

    @Throws(
        IOException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
        JSONException::class
    )
    fun <T> interceptSync(chain: Chain) : Result<T>
}
