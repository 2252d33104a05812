/*
 * Exposes five AbTestComponent calls over the component bus. onCall and onCallSync map the same
 * action names to the same methods and pass request.params unchanged. Both cast the value to
 * Result<T> and answer any other name with an error result of code -2.
 */
package com.zenmenix.android.lib_component_bus

import abtest.AbTestComponent

/**
 * Routes bus requests by action name to AbTestComponent.
 */
object AbTestComponentImpl : IComponent() {

    /**
     * Every listed name returns null, like the else branch, so no interceptor names are reported
     * for any action.
     */
    override fun getInterceptorNames(action: String): Array<String>? =
        when (action) {
            "sendHuoShanData" -> {
                null
            }
            "initHuoShanSdk" -> {
                null
            }
            "sendHuoShanExposureData" -> {
                null
            }
            "getAllAbTestConfigs" -> {
                null
            }
            "remoteAbConfigGetLiveData" -> {
                null
            }
            else -> null
        }

    override suspend fun <T> onCall(request: Request): Result<T> = when (request.action) {
        "sendHuoShanData" -> AbTestComponent.sendHuoShanData(request.params)
        "initHuoShanSdk" -> AbTestComponent.initHuoShanSdk(request.params)
        "sendHuoShanExposureData" -> AbTestComponent.sendHuoShanExposureData(request.params)
        "getAllAbTestConfigs" -> AbTestComponent.getAllAbTestConfigs(request.params)
        "remoteAbConfigGetLiveData" -> AbTestComponent.remoteAbConfigGetLiveData(request.params)
        else -> {
            // Code -2 marks an unmatched action; the message says no action in the component can
            // handle the request.
            Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        }
    } as Result<T>

    override fun <T> onCallSync(request: Request): Result<T> = when (request.action) {
        "sendHuoShanData" -> AbTestComponent.sendHuoShanData(request.params)
        "initHuoShanSdk" -> AbTestComponent.initHuoShanSdk(request.params)
        "sendHuoShanExposureData" -> AbTestComponent.sendHuoShanExposureData(request.params)
        "getAllAbTestConfigs" -> AbTestComponent.getAllAbTestConfigs(request.params)
        "remoteAbConfigGetLiveData" -> AbTestComponent.remoteAbConfigGetLiveData(request.params)
        else -> {
            // The blocking path's message adds that suspend functions must be called through call
            // with an action ending in Suspend.
            Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        }
    } as Result<T>
}
