package love.nuoyan.component_bus.interceptor

import java.io.UnsupportedEncodingException
import love.nuoyan.component_bus.Chain
import love.nuoyan.component_bus.Result
import org.json.JSONException

/**
 * 拦截器
 */
interface IInterceptor {

    /**
     * 执行拦截
     * [chain]: 上下游传递的参数
     */
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    suspend fun <T> intercept(
        chain: Chain,
    ): Result<T>

    /**
     * 同步执行拦截
     * [chain]: 上下游传递的参数
     */
    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun <T> interceptSync(
        chain: Chain,
    ): Result<T>
}
