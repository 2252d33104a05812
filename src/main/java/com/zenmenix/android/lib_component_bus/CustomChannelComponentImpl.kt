/*
 * Forwards channel requests to CustomChannelComponent by action string, covering ten actions.
 * onCall and onCallSync hold the same action-to-method table, pass request.params through
 * unchanged and return the callee's value as Result<T>. No state is kept here. Each action reaches
 * the same callee on both paths; the two differ only in the message of the -2 error for an unknown
 * action. getInterceptorNames names no interceptor for any action.
 */
package com.zenmenix.android.lib_component_bus

import customchannel.CustomChannelComponent

object CustomChannelComponentImpl : IComponent() {

    /**
     * Every branch and the fallback return null, so this list mirrors onCall's actions without
     * changing the result.
     */
    override fun getInterceptorNames(action: String): Array<out String>? {
        when (action) {
            "miniChannelInit" -> {
                return null
            }
            "whenLogoutGetUserChannel" -> {
                return null
            }
            "getChannelById" -> {
                return null
            }
            "channelInit" -> {
                return null
            }
            "miniChannelLiveData" -> {
                return null
            }
            "channelLiveData" -> {
                return null
            }
            "reset" -> {
                return null
            }
            "switchChannelPosition" -> {
                return null
            }
            "switchMiniChannelPosition" -> {
                return null
            }
            "showCustomChannelPage" -> {
                return null
            }
        }
        return null
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        // Several action strings differ from the callee names: "whenLogoutGetUserChannel" calls
        // handleLogoutChannels, "reset" calls resetChannelPosition and "channelInit" calls
        // initChannel. Callers must send these exact strings, because anything else reaches else
        // and yields error -2.
        return when (request.action) {
            "miniChannelInit" -> {
                CustomChannelComponent.initMiniChannel(request.params)
            }
            "whenLogoutGetUserChannel" -> {
                CustomChannelComponent.handleLogoutChannels(request.params)
            }
            "getChannelById" -> {
                CustomChannelComponent.getChannelById(request.params)
            }
            "channelInit" -> {
                CustomChannelComponent.initChannel(request.params)
            }
            "miniChannelLiveData" -> {
                CustomChannelComponent.queryMiniChannelLiveData(request.params)
            }
            "channelLiveData" -> {
                CustomChannelComponent.queryChannelLiveData(request.params)
            }
            "reset" -> {
                CustomChannelComponent.resetChannelPosition(request.params)
            }
            "switchChannelPosition" -> {
                // "switchChannelPosition" and "switchMiniChannelPosition" are served by the
                // observe methods, not by methods named switch.
                CustomChannelComponent.observeChannelPosition(request.params)
            }
            "switchMiniChannelPosition" -> {
                CustomChannelComponent.observeMiniChannelPosition(request.params)
            }
            "showCustomChannelPage" -> {
                CustomChannelComponent.showCustomChannelPage(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        } as Result<T>
    }

    /**
     *  同步调用
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        // This when copies onCall branch for branch. An action added to only one of the two whens
        // is accepted on that path and fails with -2 on the other.
        when (request.action) {
            "miniChannelInit" -> {
                return CustomChannelComponent.initMiniChannel(request.params) as Result<T>
            }
            "whenLogoutGetUserChannel" -> {
                return CustomChannelComponent.handleLogoutChannels(request.params) as Result<T>
            }
            "getChannelById" -> {
                return CustomChannelComponent.getChannelById(request.params) as Result<T>
            }
            "channelInit" -> {
                return CustomChannelComponent.initChannel(request.params) as Result<T>
            }
            "miniChannelLiveData" -> {
                return CustomChannelComponent.queryMiniChannelLiveData(request.params) as Result<T>
            }
            "channelLiveData" -> {
                return CustomChannelComponent.queryChannelLiveData(request.params) as Result<T>
            }
            "reset" -> {
                return CustomChannelComponent.resetChannelPosition(request.params) as Result<T>
            }
            "switchChannelPosition" -> {
                return CustomChannelComponent.observeChannelPosition(request.params) as Result<T>
            }
            "switchMiniChannelPosition" -> {
                return CustomChannelComponent.observeMiniChannelPosition(request.params) as Result<T>
            }
            "showCustomChannelPage" -> {
                return CustomChannelComponent.showCustomChannelPage(request.params) as Result<T>
            }
        }
        // Here T is inferred from the return type, so no explicit type argument is needed, unlike
        // in onCall's else branch.
        return Result.resultError(
            -2,
            "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾"
        )
    }
}
