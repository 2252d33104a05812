/*
 * Exposes board screens and board data loading through the component interface, keyed by the
 * request's action. The display actions pull an Activity plus a channel id or position out of the
 * request params and reject missing values with -4 and mistyped ones with -5. They pass the values
 * to BoardNavigator, whose return value becomes the success payload. onCall and onCallSync repeat
 * the same three branches, so every edit must be mirrored in both.
 */
package cn.britelor.component_bus

import android.app.Activity
import board.BoardNavigator
import java.io.IOException

/**
 * 看板接口
 * showChannelBoard 展示看板
 */
object BoardComponentImpl : IComponent() {
    /**
     * All three branches are empty, so every action yields null.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        when (action) {
            "showChannelBoard" -> {

            }
            "showPositionBoard" -> {

            }
            "getBoardDataSuspend" -> {

            }
        }
        return null
    }

    /**
     * Declares IOException so that Java callers see it as a checked exception. Exceptions from
     * BoardNavigator calls are not caught here and go on to the caller; only cast failures are
     * turned into results.
     */
    @Throws(IOException::class)
    override suspend fun <T> onCall(request: Request): Result<T> {
        when (request.action) {
            "showChannelBoard" -> {
                // activity is required: an absent key returns -4, and a present value that is not
                // an Activity, including null, returns -5.
                val activity= if (request.params
                    .containsKey("activity")
                ) try {
                    request.params["activity"] as Activity
                }catch (e:Exception){
                    return Result.resultErrorParams(
                        -5, "activity",
                        "Activity"
                    )
                } else return Result.resultErrorParams(-4, "activity",
                    "Activity")
                // channelId is optional, and an absent key or a null value both reach showChannel
                // as null.
                val channelId = if (request.params
                        .containsKey("channelId")
                )try{
                    request.params["channelId"] as String?
                }catch(e:Exception){
                    return Result.resultErrorParams(-5,
                        "channelId",
                        "String?")
                } else null
                return Result.resultSuccess(BoardNavigator.showChannel(activity,channelId))
            }
            "showPositionBoard" -> {
                val activity= if (request.params
                        .containsKey("activity")
                )try {
                    request.params["activity"] as Activity
                }catch (e:Exception){
                    return Result.resultErrorParams(
                        -5, "activity",
                        "Activity"
                    )
                } else return Result.resultErrorParams(-4,
                    "activity","Activity")
                // The key read is "showPosition". It is required and must hold a non-null Int:
                // {"showPosition": 2} passes, while {"showPosition": 2L} returns -5.
                val position = if( request.params
                    .containsKey("showPosition"))
                    try{
                 request.params["showPosition"] as Int
             }catch (e:Exception){
                 return Result.resultErrorParams(
                     -5, "showPosition",
                     "Int"
                 )
             }else return Result.resultErrorParams(-4,
                    "showPosition","Int")
                return Result.resultSuccess(BoardNavigator.showPosition(activity,position))
            }
            "getBoardDataSuspend" ->{
                // This action reads no params and wraps whatever loadBoardData returns as success.
                return Result.resultSuccess(BoardNavigator.loadBoardData())
            }
        }
        // Fallback for actions matching none of the three branches.
        return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    }

    /**---------------------------下面是同步方法----------------------*/
    @Throws(IOException::class)
    override fun <T> onCallSync(request: Request): Result<T> {
        // Same parsing and error codes as onCall, but it runs entirely on the caller's thread.
        when (request.action) {
            "showChannelBoard" -> {
                val activity= if (request.params
                        .containsKey("activity")
                ) try {
                    request.params["activity"] as Activity
                }catch (e:Exception){
                    return Result.resultErrorParams(
                        -5, "activity",
                        "Activity"
                    )
                } else return Result.resultErrorParams(-4, "activity",
                    "Activity")
                val channelId = if (request.params
                        .containsKey("channelId")
                )try{
                    request.params["channelId"] as String?
                }catch(e:Exception){
                    return Result.resultErrorParams(-5,
                        "channelId",
                        "String?")
                } else null
                return Result.resultSuccess(BoardNavigator.showChannel(activity,channelId))
            }
            "showPositionBoard" -> {
                val activity= if (request.params
                        .containsKey("activity")
                )try {
                    request.params["activity"] as Activity
                }catch (e:Exception){
                    return Result.resultErrorParams(
                        -5, "activity",
                        "Activity"
                    )
                } else return Result.resultErrorParams(-4,
                    "activity","Activity")
                val position = if( request.params
                        .containsKey("showPosition"))
                    try{
                        request.params["showPosition"] as Int
                    }catch (e:Exception){
                        return Result.resultErrorParams(
                            -5, "showPosition",
                            "Int"
                        )
                    }else return Result.resultErrorParams(-4,
                    "showPosition","Int")
                return Result.resultSuccess(BoardNavigator.showPosition(activity,position))
            }
            "getBoardDataSuspend" ->{
                // loadBoardData runs synchronously here, so it is callable without a coroutine,
                // and this call returns only after it finishes.
                return Result.resultSuccess(BoardNavigator.loadBoardData())
            }
        }
        return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    }

}
