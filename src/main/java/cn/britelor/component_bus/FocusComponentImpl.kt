/*
 * Routes bus requests for the focus feature to RegisterValidator by action string, taking each
 * parameter out of request.params and checking its type before the call. onCall handles every
 * action, while onCallSync handles only showFocusPage and returns -6 for the two suspend actions.
 * getInterceptorNames gives the interceptor names for each action. Failures come back as Result
 * values rather than exceptions: -3 for an unknown action, -4 for a missing key and -5 for a value
 * of the wrong type.
 */
package cn.britelor.component_bus

import focus.RegisterValidator

object FocusComponentImpl : IComponent(){
    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action){
            "showFocusPage" -> {
                RegisterValidator.showFocusPage()
                // The cast to Result<T> is unchecked against T at runtime, so a caller that
                // expects some other T only fails where it uses the value.
                Result.resultSuccess(Unit) as Result<T>
            }
            "queryIsFollowAuthorSuspend" -> {
                if (!request.params.containsKey("authorId"))
                    return Result.resultErrorParams(-4, "authorId", "String")
                // A key that is present but mapped to null also fails this non-null cast, so it
                // yields -5 rather than -4.
                val authorId = try {
                     request.params["authorId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "authorId", "String")
                }
                val result: Any? = RegisterValidator.queryIsFollowAuthorSuspend(authorId)
                // A Result returned by the validator is passed through unchanged; any other value,
                // null included, is wrapped as a success.
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result) as Result<T>
            }
            "cancleAuthorOrAuthorSuspend" -> {
                if (!request.params.containsKey("authorName"))
                    return Result.resultErrorParams(-4, "authorName", "String")
                val authorName = try {
                    request.params["authorName"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "authorName", "String")
                }
                if (!request.params.containsKey("authorId"))
                    return Result.resultErrorParams(-4, "authorId", "String")
                val authorId = try {
                    request.params["authorId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "authorId", "String")
                }
                // Parameters are checked in the order authorName, authorId, type, so only the
                // first missing or mistyped one is reported.
                if (!request.params.containsKey("type"))
                    return Result.resultErrorParams(-4, "type", "Int")
                val type = try {
                    request.params["type"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "type", "Int")
                }
                RegisterValidator.cancelAuthorOrAuthorSuspend(authorName, authorId, type)
                Result.resultSuccess(Unit) as Result<T>
            }
            else -> Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action){
            "showFocusPage" -> {
                RegisterValidator.showFocusPage()
                Result.resultSuccess(Unit) as Result<T>
            }
            "queryIsFollowAuthorSuspend", "cancleAuthorOrAuthorSuspend" -> Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
            else -> Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
    }

    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action){
            "showFocusPage" -> arrayOf("LoginInterceptor")
            "queryIsFollowAuthorSuspend" -> null
            "cancleAuthorOrAuthorSuspend" -> null
            else -> null
        }
    }
}
