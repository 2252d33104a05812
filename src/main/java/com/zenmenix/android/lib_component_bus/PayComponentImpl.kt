package com.zenmenix.android.lib_component_bus

import app.resources3.AuthorityComponent
import component.pay.PayComponent

/**
 * Routes action strings to PayComponent. Each action name matches the name of the function it
 * calls.
 */
internal object PayComponentImpl : IComponent() {
    /**
     * 获取拦截器名称
     *  用于执行当前 Function 前执行的 <b>Interceptor</b>
     *
     * @param action 将要执行的 Action
     * @return String[]? 需要执行的 Interceptor
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        // "showPayDialog" and "showProductSelect" run LoginInterceptor first. The other actions
        // have no interceptor.
        return when (action) {
            "showPayDialog" -> arrayOf("LoginInterceptor")
            "subscribeHuawei" -> null
            "showRewardPage" -> null
            "syncAllHWPayInfoSuspend" -> null
            "showProductSelect" -> arrayOf("LoginInterceptor")
            "syncAllGooglePayInfo" -> null
            else -> null
        }
    }

    /**
     * 挂起调用
     * 挂起方式调用时事件中的核心处理
     *
     * @param request 请求
     * @return Result<T>
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        // "syncAllHWPayInfoSuspend" is handled only here. Each result is cast unchecked to
        // Result<T>.
        return when (request.action) {
            "showPayDialog" -> PayComponent.showPayDialog(request.params) as Result<T>
            "subscribeHuawei" -> PayComponent.subscribeHuawei(request.params) as Result<T>
            "showRewardPage" -> PayComponent.showRewardPage(request.params) as Result<T>
            "syncAllHWPayInfoSuspend" -> PayComponent.syncAllHWPayInfo(request.params) as Result<T>
            "showProductSelect" -> PayComponent.showProductSelect(request.params) as Result<T>
            "syncAllGooglePayInfo" -> PayComponent.syncAllGooglePayInfo(request.params) as Result<T>
            // The weekly's buy buttons ask Pay for the power list that the Authority component keeps.
            "getWeeklyPowerList" -> AuthorityComponent.getWeeklyPowerList(request.params) as Result<T>
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    /**
     * 同步调用
     * 同步方式调用时事件中的核心处理
     *
     * @param request 请求
     * @return Result<T>
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        // "syncAllHWPayInfoSuspend" falls through to the -2 error here. "syncAllGooglePayInfo" has
        // no "Suspend" suffix and is served on both paths.
        return when (request.action) {
            "showPayDialog" -> PayComponent.showPayDialog(request.params) as Result<T>
            "subscribeHuawei" -> PayComponent.subscribeHuawei(request.params) as Result<T>
            "showRewardPage" -> PayComponent.showRewardPage(request.params) as Result<T>
            "showProductSelect" -> PayComponent.showProductSelect(request.params) as Result<T>
            "syncAllGooglePayInfo" -> PayComponent.syncAllGooglePayInfo(request.params) as Result<T>
            // The weekly's buy buttons ask Pay for the power list that the Authority component keeps.
            "getWeeklyPowerList" -> AuthorityComponent.getWeeklyPowerList(request.params) as Result<T>
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        } as Result<T>
    }
}
