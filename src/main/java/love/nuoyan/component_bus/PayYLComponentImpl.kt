/*
 * Exposes a single 'pay' action on the component bus. onCall requires a String under 'orderInfo'
 * and passes it to PayService.pay. It answers -4 when the key is absent and -5 when the value is
 * null or not a String. onCallSync refuses 'pay' with -6, which points callers to the suspending
 * call. Every other action gets -3.
 */
package love.nuoyan.component_bus

import payyl.PayService

internal object PayYLComponentImpl: IComponent() {

    /**
     * Returns null for every action, so no interceptor names are declared for pay.
     */
    override fun getInterceptorNames(action: String): Array<out String>? {
        return when (action) {
            "pay" -> null
            else -> null
        }
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        val response: Any? = when (request.action) {
            "pay" -> {
                val params = request.params
                // 判断 params 是否有 orderInfo 字段
                val orderInfoParam: Any?
                if (!params.containsKey("orderInfo")) {
                    return Result.resultErrorParams(-4, "orderInfo", String::class.java.simpleName)
                } else {
                    val orderInfo = try {
                        orderInfoParam = params["orderInfo"]
                        orderInfoParam as String
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "orderInfo", String::class.java.simpleName)
                    }
                    PayService.pay(orderInfo)
                }
            }
            else -> return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
        // A Result from PayService.pay is returned unchanged; any other value is wrapped as a
        // success.
        return if (response is Result<*>) {
            response as Result<T>
        } else {
            Result.resultSuccess(response) as Result<T>
        }
    }

    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "pay" -> Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
            else -> return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
    }

}
