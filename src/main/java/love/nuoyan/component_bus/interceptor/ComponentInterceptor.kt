/*
 * Adapts an IComponent to the interceptor contract by handing the chain's request to the component
 * and returning its Result as is, with intercept using the suspending onCall and interceptSync the
 * blocking onCallSync.
 */
package love.nuoyan.component_bus.interceptor

import java.io.UnsupportedEncodingException
import love.nuoyan.component_bus.Chain
import love.nuoyan.component_bus.IComponent
import love.nuoyan.component_bus.Result
import org.json.JSONException

// 组件拦截器
class ComponentInterceptor(
    private val component: IComponent
) : IInterceptor {
    /**
     * No try or catch here, so any exception the component throws reaches the caller.
     */
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    override suspend fun <T> intercept(chain: Chain): Result<T> =
        component.onCall(chain.request)

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    override fun <T> interceptSync(chain: Chain): Result<T> =
        component.onCallSync(chain.request)
}
