/*
 * Ends an interceptor chain by handing the chain's request straight to the wrapped IComponent, in
 * a suspending form and a blocking form. Neither method passes control on along the chain, so no
 * interceptor placed after this one is reached.
 */
package cn.britelor.component_bus.interceptor

import cn.britelor.component_bus.Chain
import cn.britelor.component_bus.IComponent
import cn.britelor.component_bus.Result
import org.json.JSONException
import java.io.IOException
import java.lang.reflect.InvocationTargetException

/**
 *  执行组件请求的拦截器
 */
class ComponentInterceptor(private val component: IComponent): IInterceptor {

    @Throws(
        IOException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
        JSONException::class
    )
    override suspend fun <T> intercept(chain: Chain): Result<T> {
       return component.onCall(chain.request)
    }

    @Throws(
        IOException::class,
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class,
        JSONException::class
    )
    /**
     * Blocking counterpart of intercept; exceptions thrown by the component reach the caller
     * unchanged.
     */
    override fun <T> interceptSync(chain: Chain): Result<T> {
        return component.onCallSync(chain.request)
    }
}
