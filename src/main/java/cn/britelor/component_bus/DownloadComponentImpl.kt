/*
 * Dispatches string-named actions to DownloadNavigator, reading each action's parameters from
 * request.params and turning the navigator's return value into a Result. onCall handles all nine
 * actions. onCallSync runs only getDownloadSum, getOldDownloadData and showDownloadPage, and it
 * answers every action whose name ends in Suspend with error -6, whose message asks the caller to
 * use the call function instead. Required parameters give -4 when the key is absent and -5 when
 * the value cannot be cast; optional ones fall back to null. Adding an action means touching
 * getInterceptorNames and both call methods.
 */
package cn.britelor.component_bus

import download.DownloadNavigator

object DownloadComponentImpl : IComponent() {
    /**
     * Returns the single interceptor name LoadingDialogInterceptor for
     * showChooseDownloadPageSuspend and null for every other action, including unknown ones.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        return when (action) {
            "showTopicIndexPageSuspend" -> null

            "showOfflineContentPageSuspend" -> null

            "updateArticleStatusSuspend" -> null

            "showDownloadPage" -> null

            "isDownloadSuspend" -> null
            "showChooseDownloadPageSuspend" -> arrayOf(
                "LoadingDialogInterceptor"
            )
            "MagaIndexFragmentSuspend" -> null
            "getOldDownloadData" ->null
            "getDownloadSum" ->null
            else -> null
        }
    }

    /**
     * The only path that reaches the navigator for the six actions ending in Suspend, so those
     * branches may call navigator functions that onCallSync could not.
     */
    override suspend fun <T> onCall(request: Request): Result<T?> {
        return when (request.action) {
            "getDownloadSum" ->{
                val result: Any? = DownloadNavigator.getDownloadSum()
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }
            "getOldDownloadData" ->{
                val result: Any? = DownloadNavigator.getOldDownloadData()
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }
            "MagaIndexFragmentSuspend" -> {
                // Action MagaIndexFragmentSuspend maps to getMagaIndexFragment. A null or
                // non-String value under magazineId returns -5, and a missing key returns -4.
                val magazineId: String
                if (request.params.containsKey("magazineId")) try {
                    magazineId =
                        request.params["magazineId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(
                        -5,
                        "magazineId",
                        "String"
                    )
                } else return Result.resultErrorParams(
                    -4,
                    "magazineId",
                    "String"
                )
                val result: Any? = DownloadNavigator.getMagaIndexFragment(magazineId)
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }
            "showChooseDownloadPageSuspend" -> {
                // Checks run in the order type, id, channelId, channelTitle, and the first failure
                // returns, so with both type and id missing the error names type. The cast to Int
                // accepts only a boxed Int, so a Long or a numeric String under type gives -5.
                val type:Int
                if(request.params.containsKey("type")) try {
                    type = request.params["type"] as Int
                }catch (e: Exception){
                    return Result.resultErrorParams(
                        -5,
                        "type",
                        "Int"
                    )
                } else return Result.resultErrorParams(
                    -4,
                    "type",
                    "Int"
                )
                val id:String
                if(request.params.containsKey("id")) try {
                    id = request.params["id"] as String
                }catch (e: Exception){
                    return Result.resultErrorParams(
                        -5,
                        "id",
                        "String"
                    )
                } else return Result.resultErrorParams(
                    -4,
                    "id",
                    "String"
                )
                // Optional: an absent key and a present null both give null, while a value of
                // another type still gives -5. Example: params type=1 and id="a" alone call
                // showChooseDownloadPage(1, "a", null, null).
                val channelId:String?
                if(request.params.containsKey("channelId")) try {
                    channelId = request.params["channelId"] as String?
                }catch (e: Exception){
                    return Result.resultErrorParams(
                        -5,
                        "channelId",
                        "String?"
                    )
                } else channelId = null
                // Read the same way as channelId, with its own -5 error naming channelTitle.
                val channelTitle:String?
                if(request.params.containsKey("channelTitle")) try {
                    channelTitle = request.params["channelTitle"] as String?
                }catch (e: Exception){
                    return Result.resultErrorParams(
                        -5,
                        "channelTitle",
                        "String?"
                    )
                } else channelTitle = null
                val result: Any? = DownloadNavigator.showChooseDownloadPage(type, id, channelId, channelTitle)
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }
            "isDownloadSuspend" ->{
                // The value comes from the articleId key, and errors name articleId; the local
                // called magazineId carries it to isDownload.
                val magazineId: String
                if (request.params.containsKey("articleId")) try {
                    magazineId =
                        request.params["articleId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(
                        -5,
                        "articleId",
                        "String"
                    )
                } else return Result.resultErrorParams(
                    -4,
                    "articleId",
                    "String"
                )
                val result: Any? = DownloadNavigator.isDownload(magazineId)
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }
            "showDownloadPage" ->{
                val result: Any? = DownloadNavigator.showDownloadPage()
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }
            "updateArticleStatusSuspend"->{
                val result: Any? = DownloadNavigator.updateArticleStatus()
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }
            "showOfflineContentPageSuspend"->{
                // Same articleId handling as isDownloadSuspend, with the value passed to
                // showOfflineContentPage.
                val magazineId: String
                if (request.params.containsKey("articleId")) try {
                    magazineId =
                        request.params["articleId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(
                        -5,
                        "articleId",
                        "String"
                    )
                } else return Result.resultErrorParams(
                    -4,
                    "articleId",
                    "String"
                )
                val result: Any? = DownloadNavigator.showOfflineContentPage(magazineId)
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }
            "showTopicIndexPageSuspend" ->{
                // Here the key is topicId; the local magazineId carries it to showTopicIndexPage.
                val magazineId: String
                if (request.params.containsKey("topicId")) try {
                    magazineId =
                        request.params["topicId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(
                        -5,
                        "topicId",
                        "String"
                    )
                } else return Result.resultErrorParams(
                    -4,
                    "topicId",
                    "String"
                )
                val result: Any? = DownloadNavigator.showTopicIndexPage(magazineId)
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }
            else -> Result.resultError(-3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            )


        }
    }

    /**
     * Non-suspending path. The three actions without the Suspend suffix call the navigator exactly
     * as onCall does. All six Suspend actions are refused with -6 without reading any parameters,
     * so errors -4 and -5 never come from those branches here.
     */
    override fun <T> onCallSync(request: Request): Result<T?> {
        return when (request.action) {
            "getDownloadSum" ->{
                val result: Any? = DownloadNavigator.getDownloadSum()
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }
            "getOldDownloadData" ->{
                val result: Any? = DownloadNavigator.getOldDownloadData()
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }
            "MagaIndexFragmentSuspend" -> {
                // Rejected even when the request is well formed; the caller must send the same
                // request through the suspending call.
                Result.resultError(-6,
                    "请求的 Action 为挂起函数，请使用 call 函数调用"
                )
            }
            "showChooseDownloadPageSuspend" -> {
                Result.resultError(-6,
                    "请求的 Action 为挂起函数，请使用 call 函数调用"
                )
            }
            "isDownloadSuspend" ->{
                Result.resultError(-6,
                    "请求的 Action 为挂起函数，请使用 call 函数调用"
                )
            }
            "showDownloadPage" ->{
                // Allowed synchronously, unlike the Suspend actions; the branch body matches
                // onCall.
                val result: Any? = DownloadNavigator.showDownloadPage()
                if (result is Result<*>) result as Result<T?> else Result.resultSuccess(result as T?)
            }
            "updateArticleStatusSuspend"->{
                    Result.resultError(-6,
                    "请求的 Action 为挂起函数，请使用 call 函数调用"
                )
            }
            "showOfflineContentPageSuspend"->{
                Result.resultError(-6,
                    "请求的 Action 为挂起函数，请使用 call 函数调用"
                )
            }
            "showTopicIndexPageSuspend" ->{
                Result.resultError(-6,
                    "请求的 Action 为挂起函数，请使用 call 函数调用"
                )
            }
            else -> Result.resultError(-3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            )


        }
    }
}
