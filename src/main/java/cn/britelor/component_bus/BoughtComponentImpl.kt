/*
 * Exposes the purchased-items page through the component interface. The single "showBoughtPage"
 * action returns whatever BoughtPageNavigator.showBoughtPage yields, in both suspend and blocking
 * form.
 */
package cn.britelor.component_bus

import bought.BoughtPageNavigator

/**
 * 个人已购
 * showBoughtPage
 */
object BoughtComponentImpl: IComponent() {
    /**
     * Only "showBoughtPage" names an interceptor, "LoginInterceptor", so the lookup gets that one
     * name for this action and null for any other.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        when(action){
            "showBoughtPage"->{
                return arrayOf("LoginInterceptor")
            }
        }
        return null
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        when (request.action) {
            "showBoughtPage" -> {
                return Result.resultSuccess(BoughtPageNavigator.showBoughtPage())
            }
        }
        // Any other action returns -3 with the action name in the message.
        return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    }

    /**---------------------------下面是同步方法----------------------*/
    override fun <T> onCallSync(request: Request): Result<T> {
        when (request.action) {
            "showBoughtPage" -> {
                return Result.resultSuccess(BoughtPageNavigator.showBoughtPage())
            }
        }
        return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    }
}
