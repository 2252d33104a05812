/*
 * Routes bus requests for browsing history to HistoryRecorder by action string. onCall runs both
 * actions, while onCallSync runs only showHistoryPage and returns -6 for recordHistorySuspend.
 * getInterceptorNames attaches LoginInterceptor to showHistoryPage alone.
 */
package cn.britelor.component_bus

import history.HistoryRecorder

object HistoryComponentImpl : IComponent(){
    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> onCall(request: Request): Result<T> {
        // Each branch yields a Result; an unknown action falls through to -3, with the action name
        // in the message.
        return when (request.action){
            "showHistoryPage" -> {
                HistoryRecorder.showHistoryPage()
                Result.resultSuccess(Unit) as Result<T>
            }
            "recordHistorySuspend" -> {
                // newsId, title and type are all optional: each becomes null when its key is
                // absent or mapped to null, and a non-String value returns -5 before
                // HistoryRecorder is called.
                val newsId: String? = if (!request.params.containsKey("newsId")){
                    null
                }else{
                    try {
                        request.params["newsId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "newsId", "String?")
                    }
                }
                val title: String? = if (!request.params.containsKey("title")){
                    null
                }else{
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "title", "String?")
                    }
                }
                val type: String? = if (!request.params.containsKey("type")){
                    null
                }else{
                    try {
                        request.params["type"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "type", "String?")
                    }
                }
                // A Result from recordHistory is passed through; any other value, null included,
                // is wrapped as a success.
                val result: Any? = HistoryRecorder.recordHistory(newsId, title, type)
                return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result) as Result<T>
            }
            else -> Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action){
            "showHistoryPage" -> {
                HistoryRecorder.showHistoryPage()
                Result.resultSuccess(Unit) as Result<T>
            }
            "recordHistorySuspend" -> Result.resultError(-6, "请求的 Action 为挂起函数，请使用 call 函数调用")
            else -> Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
    }

    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action){
            "showHistoryPage" -> arrayOf("LoginInterceptor")
            "recordHistorySuspend" -> null
            else -> null
        }
    }
}
