/*
 * Exposes the title-icon feature through the component interface. The request's action string
 * selects either one-time initialization or icon creation. For "execute", each params entry is
 * checked for presence and cast to its expected type, and the values are then handed to
 * TitleIconManager.createIcon, whose return value becomes the success payload. onCall and
 * onCallSync carry the same branches line for line, so a change to any action or parameter must be
 * made in both. No action adds interceptors, because getInterceptorNames returns null for every
 * action.
 */
package cn.britelor.component_bus

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import titleicon.TitleIconManager

/**
 * 构建标题 icon 的接口
 */
object AddTitleIconComponentImpl: IComponent() {
    /**
     * Both known actions have empty branches, so the when has no effect and every action, known or
     * not, gets null.
     */
    override fun getInterceptorNames(action: String): Array<String>? {
        when(action){
            "init" ->{

            }
            "execute" ->{

            }
        }
        return null
    }

    /**
     * Suspend entry point that calls the same TitleIconManager functions as onCallSync; those must
     * be plain functions, since onCallSync calls them outside a coroutine.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        when (request.action) {
            "init" -> {
                // The payload is Unit whatever T the caller asks for.
                TitleIconManager.initialize()
                return Result.resultSuccess(Unit)
            }
            "execute" -> {
                // For this optional parameter, an absent key gives null and a present key must
                // hold a SpannableStringBuilder or null. Any other value returns -5 naming the key
                // and expected type. The same pattern repeats for aType, freeDuration, channelId
                // and isWeekly.
                val ssb = if (request.params
                        .containsKey("ssb")
                )try{
                    request.params["ssb"] as SpannableStringBuilder?
                }catch (e:Exception){
                    return Result.resultErrorParams(
                        -5,
                        "ssb",
                        "SpannableStringBuilder?"
                    )
                }else null

                // listType is the only required parameter, and a missing key returns -4 before any
                // cast is tried.
                if (!request.params.containsKey("listType"))return Result.resultErrorParams(
                    -4,"listType","Int")
                // This is a non-null cast, so a present key holding null fails like a wrong type
                // and returns -5. For example, {"listType": "2"} returns -5, while {"listType": 2}
                // passes.
                val listType = try {
                    request.params["listType"] as Int
                }catch(e:Exception){
                    return Result.resultErrorParams(-5,
                        "listType",
                        "Int")
                }

                val aType = if (request.params
                        .containsKey("aType")
                )try {
                    request.params["aType"] as Int?
                }catch (e:Exception){
                    return Result.resultErrorParams(
                        -5,
                        "aType",
                        "Int?"
                    )
                } else null

                // The cast to Int? accepts only a boxed Integer; a Long such as 3L fails and
                // returns -5.
                val freeDuration = if (request.params
                        .containsKey("freeDuration")
                )try {
                    request.params["freeDuration"] as Int?
                }catch (e:Exception){
                    return Result.resultErrorParams(
                        -5,
                        "freeDuration",
                        "Int?"
                    )
                } else null


                val channelId = if (request.params
                        .containsKey("channelId")
                )try {
                    request.params["channelId"] as String?
                }catch (e:Exception){
                    return Result.resultErrorParams(
                        -5,
                        "channelId",
                        "String?"
                    )
                } else null


                val isWeekly= if (request.params
                        .containsKey("isWeekly")
                )try {
                    request.params["isWeekly"] as Boolean?
                }catch (e:Exception){
                    return Result.resultErrorParams(
                        -5,
                        "isWeekly",
                        "Boolean?"
                    )
                } else null

                // All six values are passed by position, and optional ones left out of params
                // arrive as null.
                return Result.resultSuccess(TitleIconManager.createIcon(ssb,listType,aType,
                    freeDuration,channelId,isWeekly))
            }
        }
        // This is reached only when the action matched neither branch, since each branch returns
        // on every path.
        return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    }

    /**
     * Blocking twin of onCall; keep its branches, keys and error codes in step with it.
     */
    override  fun <T> onCallSync(request: Request): Result<T> {
        when (request.action) {
            "init" -> {
                TitleIconManager.initialize()
                return Result.resultSuccess(Unit)
            }
            "execute" -> {
                val ssb = if (request.params
                        .containsKey("ssb")
                )try{
                    request.params["ssb"] as SpannableStringBuilder?
                }catch (e:Exception){
                    return Result.resultErrorParams(
                        -5,
                        "ssb",
                        "SpannableStringBuilder?"
                    )
                }else null

                if (!request.params.containsKey("listType"))return Result.resultErrorParams(
                    -4,"listType","Int")
                val listType = try {
                    request.params["listType"] as Int
                }catch(e:Exception){
                    return Result.resultErrorParams(-5,
                        "listType",
                        "Int")
                }

                val aType = if (request.params
                        .containsKey("aType")
                )try {
                    request.params["aType"] as Int?
                }catch (e:Exception){
                    return Result.resultErrorParams(
                        -5,
                        "aType",
                        "Int?"
                    )
                } else null

                val freeDuration = if (request.params
                        .containsKey("freeDuration")
                )try {
                    request.params["freeDuration"] as Int?
                }catch (e:Exception){
                    return Result.resultErrorParams(
                        -5,
                        "freeDuration",
                        "Int?"
                    )
                } else null


                val channelId = if (request.params
                        .containsKey("channelId")
                )try {
                    request.params["channelId"] as String?
                }catch (e:Exception){
                    return Result.resultErrorParams(
                        -5,
                        "channelId",
                        "String?"
                    )
                } else null


                val isWeekly= if (request.params
                        .containsKey("isWeekly")
                )try {
                    request.params["isWeekly"] as Boolean?
                }catch (e:Exception){
                    return Result.resultErrorParams(
                        -5,
                        "isWeekly",
                        "Boolean?"
                    )
                } else null

                return Result.resultSuccess(TitleIconManager.createIcon(ssb,listType,aType,
                    freeDuration,channelId,isWeekly))
            }
        }
        return Result.resultError(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
    }
}
