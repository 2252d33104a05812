/*
 * Routes requests for the collect component by action name to RegisterValidator and turns each
 * outcome into a Result. The suspending onCall handles all three actions, checking that required
 * params are present and of the right type before it calls anything. The blocking onCallSync runs
 * only "showCollectPage" and refuses the two suspend actions.
 */
package cn.britelor.component_bus

import collect.RegisterValidator

@Suppress("UNCHECKED_CAST")
object CollectComponentImpl: IComponent() {
    /**
     * Only "showCollectPage" names an interceptor, "LoginInterceptor"; every other action gets
     * null.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "showCollectPage" -> {
                arrayOf("LoginInterceptor")
            }
            else -> null
        }
    }

    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "showCollectPage" -> {
                val result = RegisterValidator.showCollectPage()
                // A value that is already a Result passes through as is; anything else is wrapped
                // as a success with an unchecked cast to T, so a wrong T only fails where the
                // caller reads the value.
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "collectOrCancleCollectSuspend" -> {
                val articleId : String
                // A missing key returns code -4 and a value of the wrong type returns -5, each
                // naming the param and its expected type; for example articleId = 42 gives
                // resultErrorParams(-5, "articleId", "String").
                if (request.params.containsKey("articleId")) {
                    try {
                        articleId = request.params["articleId"] as String
                    } catch (e : Exception) {
                        return Result.resultErrorParams(-5, "articleId", "String")
                    }
                } else {
                    return Result.resultErrorParams(-4, "articleId", "String")
                }
                val action : Int
                if (request.params.containsKey("action")) {
                    try {
                        // The cast needs a boxed Int, so an action passed as 1L is rejected with
                        // -5.
                        action = request.params["action"] as Int
                    } catch (e : Exception) {
                        return Result.resultErrorParams(-5, "action", "Int")
                    }
                } else {
                    return Result.resultErrorParams(-4, "action", "Int")
                }

                val result = RegisterValidator.collectOrCancelCollect(articleId, action)
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "queryIsCollectSuspend" -> {
                val articleId : String
                if (request.params.containsKey("articleId")) {
                    try {
                        articleId = request.params["articleId"] as String
                    } catch (e : Exception) {
                        return Result.resultErrorParams(-5, "articleId", "String")
                    }
                } else {
                    return Result.resultErrorParams(-4, "articleId", "String")
                }

                val result = RegisterValidator.queryIsCollect(articleId)
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            else -> {
                // An unknown action returns -3 with its name in the message.
                Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        }
    }

    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "showCollectPage" -> {
                val result = RegisterValidator.showCollectPage()
                if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
            }
            "queryIsCollectSuspend" -> {
                // Code -6 marks a suspend action called through the blocking path, and
                // RegisterValidator is not called.
                Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
            }
            "collectOrCancleCollectSuspend" -> {
                Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
            }
            else -> {
                Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        }
    }
}
