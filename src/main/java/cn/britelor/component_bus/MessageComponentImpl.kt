/*
 * Routes message requests by their action string to RegisterValidator and wraps each outcome in a
 * Result. onCall runs every action. onCallSync handles the same names but answers the two actions
 * ending in Suspend with error -6 instead of running them. Parameters are read from request.params
 * by key and cast; an absent key gives -4, a failed cast gives -5, and an unknown action gives -3.
 * getInterceptorNames attaches LoginInterceptor to the two page-showing actions.
 */
package cn.britelor.component_bus

import da.RegisterValidator

object MessageComponentImpl : IComponent() {

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "getUnReadMessageCountSuspend" -> {
                // The key is checked before the cast so that a missing key (-4) is reported apart
                // from a wrong type (-5). A key mapped to null passes this check, then fails the
                // non-null cast and returns -5.
                if (!request.params.containsKey("msgType")) return Result.resultErrorParams(-4, "msgType", "String") as Result<T>
                val msgType: String
                try {
                    msgType = request.params["msgType"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "msgType", "String") as Result<T>
                }
                val count: Any? = RegisterValidator.getUnReadMessageCount(msgType)
                // If the helper returns a Result of its own, such as an error it built, it is
                // passed through unchanged; any other value, null included, is wrapped as a
                // success.
                if (count is Result<*>) count as Result<T> else Result.resultSuccess(count) as Result<T>
            }
            "getMsgLiveData" -> {
                Result.resultSuccess(RegisterValidator.getMsgLiveData()) as Result<T>
            }
            "showInteractMessagePage" -> {
                if (!request.params.containsKey("type")) return Result.resultErrorParams(-4, "type", "Int") as Result<T>
                val type: Int
                try {
                    // The cast does not convert numbers: a type of 2L fails here and the caller
                    // gets -5.
                    type = request.params["type"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "type", "Int") as Result<T>
                }
                Result.resultSuccess(RegisterValidator.showInteractMessagePage(type)) as Result<T>
            }
            "showMessagePage" -> {
                Result.resultSuccess(RegisterValidator.showMessagePage()) as Result<T>
            }
            "setMsgReadFlagSuspend" -> {
                // The parameters are checked in the order operation, msgType, listId, and the
                // first missing or mistyped one decides the error. A request lacking both
                // operation and listId reports operation.
                if (!request.params.containsKey("operation")) return Result.resultErrorParams(-4, "operation", "String") as Result<T>
                val operation: String
                try {
                    operation = request.params["operation"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "operation", "String") as Result<T>
                }
                if (!request.params.containsKey("msgType")) return Result.resultErrorParams(-4, "msgType", "String") as Result<T>
                val msgType: String
                try {
                    msgType = request.params["msgType"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "msgType", "String") as Result<T>
                }
                if (!request.params.containsKey("listId")) return Result.resultErrorParams(-4, "listId", "List<String>") as Result<T>
                val listId: List<String>
                try {
                    // Because of type erasure, this cast checks only that the value is a List, not
                    // the type of its elements.
                    listId = request.params["listId"] as List<String>
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "listId", "List<String>") as Result<T>
                }
                val flagResult: Any? = RegisterValidator.setMsgReadFlag(operation, msgType, listId)
                if (flagResult is Result<*>) flagResult as Result<T> else Result.resultSuccess(flagResult) as Result<T>
            }
            else -> Result.resultError(
                -3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            )
        }
    }

    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "getUnReadMessageCountSuspend" -> {
                // The sync path refuses this action before looking at any parameter, so a call
                // with missing params still gets -6, not -4.
                Result.resultError(
                    -6,
                    "请求的 Action 为挂起函数，请使用 call 函数调用"
                )
            }
            "getMsgLiveData" -> {
                Result.resultSuccess(RegisterValidator.getMsgLiveData()) as Result<T>
            }
            "showInteractMessagePage" -> {
                if (!request.params.containsKey("type")) return Result.resultErrorParams(-4, "type", "Int") as Result<T>
                val type: Int
                try {
                    type = request.params["type"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "type", "Int") as Result<T>
                }
                Result.resultSuccess(RegisterValidator.showInteractMessagePage(type)) as Result<T>
            }
            "showMessagePage" -> {
                Result.resultSuccess(RegisterValidator.showMessagePage()) as Result<T>
            }
            "setMsgReadFlagSuspend" -> {
                Result.resultError(
                    -6,
                    "请求的 Action 为挂起函数，请使用 call 函数调用"
                )
            }
            else -> Result.resultError(
                -3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            )
        }
    }

    /**
     * Unknown actions also get null here.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "showMessagePage" -> arrayOf("LoginInterceptor")
            "showInteractMessagePage" -> arrayOf("LoginInterceptor")
            else -> null
        }
    }
}
