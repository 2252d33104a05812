/*
 * Maps named actions in a Request to ChannelManager calls and returns what each call gives back,
 * wrapped as a success unless it is already a Result. Most actions read nothing from params.
 * getChannelById requires a String under channelId, and showCustomChannelPage takes an optional
 * Int? under type. onCall and onCallSync carry identical branches, the first as a suspend
 * function, so both must change together. A missing required key gives -4, a value of the wrong
 * type gives -5, and an unknown action gives -3.
 */
package cn.britelor.component_bus

import channel.ChannelManager

object CustomChannelComponentImpl : IComponent(){
    /**
     * 拦截器
     */
    override fun getInterceptorNames(action: String):Array<String>?  {
        // All ten listed actions and the else branch return null, so no action here has
        // interceptor names.
        return when (action) {
            "miniChannelLiveData" -> {
                null
            }
            "switchMiniChannelPosition" -> {
                null
            }
            "switchChannelPosition" -> {
                null
            }
            "getChannelById" -> {
                null
            }
            "miniChannelInit" -> {
                null
            }
            "reset" -> {
                null
            }
            "channelInit" -> {
                null
            }
            "whenLogoutGetUserChannel" -> {
                null
            }
            "showCustomChannelPage" -> {
                null
            }
            "channelLiveData" -> {
                null
            }
            else -> null
        }
    }
    
    /**
     * 接收组件间的调用
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override suspend fun <T> onCall(request: Request): Result<T> {
        // Each branch's value is whatever its ChannelManager call returns. That value becomes the
        // when's result and is then passed on as it is if it is a Result, or wrapped as a success
        // otherwise.
        val result = when (request.action) {
            "miniChannelLiveData" -> {

                ChannelManager.miniChannelLiveData()
            }
            "switchMiniChannelPosition" -> {

                ChannelManager.switchMiniChannelPosition()
            }
            "switchChannelPosition" -> {

                ChannelManager.switchChannelPosition()
            }
            "getChannelById" -> {
                if (request.params.containsKey("channelId")){
                    val channelId: String
                    try {
                       // A present key holding null or a non-String, such as the Int 42, fails
                       // this cast and returns -5 without reaching ChannelManager.
                       channelId = request.params["channelId"] as String
                    } catch (e:java.lang.Exception){
                       return Result.resultErrorParams<T>(-5, "channelId", "String")
                    }

                    ChannelManager.getChannelById(channelId)
                }else{
                    return Result.resultErrorParams<T>(-4, "channelId", "String")
                }
            }
            "miniChannelInit" -> {

                ChannelManager.miniChannelInit()
            }
            "reset" -> {

                ChannelManager.reset()
            }
            "channelInit" -> {

                ChannelManager.channelInit()
            }
            "whenLogoutGetUserChannel" -> {

                ChannelManager.whenLogoutGetUserChannel()
            }
            "showCustomChannelPage" -> {
                // type is optional. An absent key and a present key holding null both give null;
                // only a present non-null value of another type, such as the String "2", returns
                // -5.
                val type: Int?
                if (request.params.containsKey("type")){
                    try {
                       // Casting to the nullable Int? lets a stored null through, which the casts
                       // to non-null types in the other branches would reject.
                       type = request.params["type"] as Int?
                    } catch (e:java.lang.Exception){
                       return Result.resultErrorParams<T>(-5, "type", "Int?")
                    }
                } else {
                    type = null
                }
                // On this path showCustomChannelPage is reached only with an Int or null.
                ChannelManager.showCustomChannelPage(type)
            }
            "channelLiveData" -> {

                ChannelManager.channelLiveData()
            }
            else -> return Result.resultError<T>(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
        // Results are passed through as they are, any other value is wrapped as a success
        return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
    }

    /**
     * 接收组件间的调用（同步）
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun <T> onCallSync(request: Request): Result<T> {
        // Matches onCall branch for branch, with the same keys, casts and error codes, but without
        // suspending. Keep both tables in step when adding or changing an action.
        val result = when (request.action) {
            "miniChannelLiveData" -> {

                ChannelManager.miniChannelLiveData()
            }
            "switchMiniChannelPosition" -> {

                ChannelManager.switchMiniChannelPosition()
            }
            "switchChannelPosition" -> {

                ChannelManager.switchChannelPosition()
            }
            "getChannelById" -> {
                if (request.params.containsKey("channelId")){
                    val channelId: String
                    try {
                       channelId = request.params["channelId"] as String
                    } catch (e:java.lang.Exception){
                       return Result.resultErrorParams<T>(-5, "channelId", "String")
                    }

                    ChannelManager.getChannelById(channelId)
                }else{
                    return Result.resultErrorParams<T>(-4, "channelId", "String")
                }
            }
            "miniChannelInit" -> {

                ChannelManager.miniChannelInit()
            }
            "reset" -> {

                ChannelManager.reset()
            }
            "channelInit" -> {

                ChannelManager.channelInit()
            }
            "whenLogoutGetUserChannel" -> {

                ChannelManager.whenLogoutGetUserChannel()
            }
            "showCustomChannelPage" -> {
                val type: Int?
                if (request.params.containsKey("type")){
                    try {
                       type = request.params["type"] as Int?
                    } catch (e:java.lang.Exception){
                       return Result.resultErrorParams<T>(-5, "type", "Int?")
                    }
                } else {
                    type = null
                }
                ChannelManager.showCustomChannelPage(type)
            }
            "channelLiveData" -> {

                ChannelManager.channelLiveData()
            }
            else -> return Result.resultError<T>(-3, "组件中没有找到能处理此次请求的 Action (${request.action})")
        }
        // Results are passed through as they are, any other value is wrapped as a success
        return if (result is Result<*>) result as Result<T> else Result.resultSuccess(result as T)
    }
}
