/*
 * Exposes the purchase page and the activation-code page through the component interface. Neither
 * action reads params; each returns its BuyPageNavigator result as the success payload. onCall and
 * onCallSync hold identical branches and must be changed together.
 */
package cn.britelor.component_bus

import buy.BuyPageNavigator

/**
 * 购买显示
 */
object BuyComponentImpl: IComponent() {
    /**
     * Both branches are empty, so neither action declares interceptors and the result is always
     * null.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        when(action){
            "showBuyPage" ->{

            }
            "showActivationCodePage" ->{

            }
        }
        return null
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        when (request.action) {
            "showBuyPage" -> {
                return Result.resultSuccess(BuyPageNavigator.showBuyPage())
            }
            "showActivationCodePage" ->{
                return Result.resultSuccess(BuyPageNavigator.showActivationCodePage())
            }
        }
        // Unmatched actions return -3 with the action name in the message.
        return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    }

    /**---------------------------下面是同步方法----------------------*/
    override fun <T> onCallSync(request: Request): Result<T> {
        when (request.action) {
            "showBuyPage" -> {
                return Result.resultSuccess(BuyPageNavigator.showBuyPage())
            }
            "showActivationCodePage" ->{
                return Result.resultSuccess(BuyPageNavigator.showActivationCodePage())
            }
        }
        return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    }
}
