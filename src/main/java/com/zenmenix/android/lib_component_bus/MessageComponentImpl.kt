/*
 * Routes message actions to MessageComponent. The two page actions require "LoginInterceptor" and
 * run on both entry points, as does "getMsgLiveData". The unread-count and read-flag actions end
 * in Suspend and are served only by onCall; onCallSync returns the -2 error Result for them.
 */
package com.zenmenix.android.lib_component_bus

import app.message.MessageComponent

object MessageComponentImpl : IComponent() {

    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "getUnReadMessageCountSuspend" -> null
            "getMsgLiveData" -> null
            "showInteractMessagePage" -> arrayOf("LoginInterceptor")
            "showMessagePage" -> arrayOf("LoginInterceptor")
            "setMsgReadFlagSuspend" -> null
            else -> null
        }
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "getUnReadMessageCountSuspend" -> {
                MessageComponent.getUnReadMessageCount(request.params)
            }
            "getMsgLiveData" -> {
                // The action "getMsgLiveData" maps to fetchMsgLiveData. Unlike the Suspend
                // actions, it is also served by onCallSync.
                MessageComponent.fetchMsgLiveData(request.params)
            }
            "showInteractMessagePage" -> {
                MessageComponent.showInteractMessagePage(request.params)

            }
            "showMessagePage" -> {
                MessageComponent.showMessagePage(request.params)
            }
            "setMsgReadFlagSuspend" -> {
                MessageComponent.setMsgReadFlag(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")

        } as Result<T>
    }

    /**
     * Three of the five actions are handled here; the two Suspend-suffixed ones fall to else.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "getMsgLiveData" -> {
                MessageComponent.fetchMsgLiveData(request.params)
            }
            "showInteractMessagePage" -> {
                MessageComponent.showInteractMessagePage(request.params)

            }
            "showMessagePage" -> {
                MessageComponent.showMessagePage(request.params)
            }
            else -> Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")

        } as Result<T>
    }

}
