/*
 * Routes board actions to BoardComponent, passing request.params through. showChannelBoard and
 * showPositionBoard work on both paths; getBoardDataSuspend is routed only by onCall, so
 * onCallSync returns error -2 for it.
 */
package com.zenmenix.android.lib_component_bus

import board.BoardComponent

object BoardComponentImpl : IComponent() {

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showChannelBoard" -> BoardComponent.showChannelBoard(request.params)
            "showPositionBoard" -> BoardComponent.showPositionBoard(request.params)
            "getBoardDataSuspend" -> BoardComponent.loadBoardData(request.params)
            else -> Result.resultError(
                -2,
                "组件中没有找到能处理此次请求的 Action"
            )
        } as Result<T>
    }

    /**
     * Null for every action, so no board action asks for interceptors.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return null
    }

    /**
     * Case order differs from onCall, but each action is matched exactly, so order changes
     * nothing.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "showPositionBoard" -> BoardComponent.showPositionBoard(request.params)
            "showChannelBoard" -> BoardComponent.showChannelBoard(request.params)
            else -> Result.resultError(
                -2,
                "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾"
            )
        } as Result<T>
    }

}
