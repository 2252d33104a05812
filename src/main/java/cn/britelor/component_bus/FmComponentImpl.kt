/*
 * Routes string-named actions from a component bus Request to calls on AudioNavigator and wraps
 * each call's return value in a success Result. getInterceptorNames names the interceptors for
 * each action. onCall and onCallSync hold the same action table, one for suspending callers and
 * one for plain callers. Each branch reads its arguments out of request.params by key and casts
 * them to the expected type. It returns early with an error Result when a required key is absent
 * (-4) or a value has the wrong type (-5), and any action that no branch matches yields -3.
 */
package cn.britelor.component_bus

import android.app.Activity
import android.content.Context
import audio.AudioNavigator

/**
 * As a Kotlin object there is exactly one instance, and it declares no fields, so every request
 * goes through the same dispatcher with no state carried between calls.
 */
object FmComponentImpl : IComponent() {
    /**
     * Only showPlayList gets an interceptor, the single name LoginInterceptor. Every other action
     * returns null, whether it is listed here or falls to else, so the explicit null branches
     * behave exactly like the else branch. A new action that needs interceptors must get its own
     * branch here, as well as branches in onCall and onCallSync.
     */
    override fun getInterceptorNames(action: String) = when(action){
        "initAudio" -> null
        "openFMPage" -> null
        "showAudioColumnPage" -> null
        "showAudioColumnPage2" -> null
        "showAudioChannelPage" -> null
        "showAudioControlPage" -> null
        "showAudioChannelPageByType" -> null
        "postColumnPlayListLiveData" -> null
        "getRefreshColumnPlayListCallback" -> null
        "openAddToPlayList" -> null
        "finishAudioControlPage" -> null
        "showSubjectsPage" -> null
        "showPlayList" -> arrayOf("LoginInterceptor")
        else -> null
    }

    /**
     * Suspending entry point whose branches make the same AudioNavigator calls with the same
     * parameter checks as onCallSync, so any action added, removed or changed must be changed in
     * both. The whole when is cast unchecked to Result<T>, so the caller's T must match what the
     * chosen AudioNavigator method returns. Because of type erasure, a mismatch is not caught here
     * and only shows up where the caller uses the value.
     */
    override suspend fun <T> onCall(request: Request): Result<T> {
        return when (request.action) {
            "initAudio" -> {
                 // Actions without parameters never look at request.params, so any extra keys a
                 // caller sends are accepted and ignored.
                 AudioNavigator.initAudio().let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "openFMPage" -> {
                 AudioNavigator.openFmPage().let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "showAudioColumnPage" -> {
                        // columnId参数
                             
                val columnId:String?  = if(request.params.containsKey("columnId")){
                    // Optional parameter: a missing key and a key mapped to null both give null,
                    // so AudioNavigator cannot tell them apart. The cast to String? lets null
                    // through but fails for any non-string value; for example, columnId mapped to
                    // 42 throws ClassCastException and lands in the catch.
                    try{
                        request.params["columnId"] as String?
                    } catch (e: Exception){
                        // A return inside a when branch leaves onCall at once, so AudioNavigator
                        // is never called when any one parameter has the wrong type.
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"columnId","String?")
                    }
                }else{
                    null
                }

                 // let hands whatever showAudioColumnPage returns to resultSuccess as the payload
                 // of the Result.
                 AudioNavigator.showAudioColumnPage(columnId).let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "showAudioColumnPage2" -> {
                        // columnId参数
                             
                val columnId:String?  = if(request.params.containsKey("columnId")){
                    // Parameters are read in the order columnId, then sourceType, so if both have
                    // the wrong type only columnId is named in the -5 error.
                    try{
                        request.params["columnId"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"columnId","String?")
                    }
                }else{
                    null
                }

                        // sourceType参数
                             
                val sourceType:String?  = if(request.params.containsKey("sourceType")){
                    try{
                        request.params["sourceType"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"sourceType","String?")
                    }
                }else{
                    null
                }

                 // Arguments are passed by position, so their order here must match the parameter
                 // order of showAudioColumnPage2.
                 AudioNavigator.showAudioColumnPage2(columnId,sourceType).let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "showAudioChannelPage" -> {
                        // channelId参数
                             
                val channelId:String?  = if(request.params.containsKey("channelId")){
                    // Four optional strings are checked in the order shown below, and the first
                    // bad one decides which name appears in the -5 error.
                    try{
                        request.params["channelId"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"channelId","String?")
                    }
                }else{
                    null
                }

                        // channelName参数
                             
                val channelName:String?  = if(request.params.containsKey("channelName")){
                    try{
                        request.params["channelName"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"channelName","String?")
                    }
                }else{
                    null
                }

                        // url参数
                             
                val url:String?  = if(request.params.containsKey("url")){
                    try{
                        request.params["url"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"url","String?")
                    }
                }else{
                    null
                }

                        // imageUrl参数
                             
                val imageUrl:String?  = if(request.params.containsKey("imageUrl")){
                    try{
                        request.params["imageUrl"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"imageUrl","String?")
                    }
                }else{
                    null
                }

                 // Any of the four arguments may be null here, because each of them was optional.
                 AudioNavigator.showAudioChannelPage(channelId,channelName,url,imageUrl).let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "showAudioControlPage" -> {
                 AudioNavigator.showAudioControlPage().let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "showAudioChannelPageByType" -> {
                        // sourceType参数
                             
                val sourceType:String?  = if(request.params.containsKey("sourceType")){
                    // Reads the same kinds of keys as showAudioChannelPage but in a different
                    // order (sourceType, url, channelId, channelName), the same order in which
                    // they are passed to showAudioChannelPageByType.
                    try{
                        request.params["sourceType"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"sourceType","String?")
                    }
                }else{
                    null
                }

                        // url参数
                             
                val url:String?  = if(request.params.containsKey("url")){
                    try{
                        request.params["url"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"url","String?")
                    }
                }else{
                    null
                }

                        // channelId参数
                             
                val channelId:String?  = if(request.params.containsKey("channelId")){
                    try{
                        request.params["channelId"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"channelId","String?")
                    }
                }else{
                    null
                }

                        // channelName参数
                             
                val channelName:String?  = if(request.params.containsKey("channelName")){
                    try{
                        request.params["channelName"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"channelName","String?")
                    }
                }else{
                    null
                }

                 AudioNavigator.showAudioChannelPageByType(sourceType,url,channelId,channelName).let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "postColumnPlayListLiveData" -> {
                // Required parameter: unlike the optional ones, an absent isRefresh is an error
                // (-4) rather than a null default, so callers must always send it.
                if(request.params.containsKey("isRefresh")){
                    val isRefresh:Boolean  = try{
                        // The value must be a boxed Boolean. A null value, or the string "true",
                        // fails this cast and gives -5 rather than -4, because the key itself
                        // exists.
                        request.params["isRefresh"] as Boolean
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"isRefresh","Boolean")
                    }

                     // Reached only when isRefresh was present and held a Boolean.
                     AudioNavigator.postColumnPlayListLiveData(isRefresh).let{ cn.britelor.component_bus.Result.resultSuccess(it) }
                }else{
                    return cn.britelor.component_bus.Result.resultErrorParams(-4,"isRefresh","Boolean")
                }
            }
            "getRefreshColumnPlayListCallback" -> {
                 // Whatever getRefreshColumnPlayListCallback returns becomes the success payload,
                 // and the caller's T must match its type.
                 AudioNavigator.getRefreshColumnPlayListCallback().let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "openAddToPlayList" -> {
                // Mixes required and optional parameters, checked in the order context,
                // playListId, audiosJson. Example: if context is missing and audiosJson holds an
                // Int, the result is -4 for context, because this outer check fails before
                // audiosJson is ever looked at.
                if(request.params.containsKey("context")){
                    val context:Context  = try{
                        request.params["context"] as Context
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"context","Context")
                    }

                                // playListId参数
                                      
                    val playListId:String?  = if(request.params.containsKey("playListId")){
                        // playListId is optional, so it may reach openAddToPlayList as null, while
                        // context and audiosJson may not.
                        try{
                            request.params["playListId"] as String?
                        } catch (e: Exception){
                            return cn.britelor.component_bus.Result.resultErrorParams(-5,"playListId","String?")
                        }
                    }else{
                        null
                    }

                    if(request.params.containsKey("audiosJson")){
                        val audiosJson:String  = try{
                            // Cast to non-null String: a key that is present but mapped to null
                            // fails here and returns -5 for audiosJson.
                            request.params["audiosJson"] as String
                        } catch (e: Exception){
                            return cn.britelor.component_bus.Result.resultErrorParams(-5,"audiosJson","String")
                        }

                         // Reached only once context, playListId and audiosJson have all passed
                         // their checks.
                         AudioNavigator.openAddToPlayList(context,playListId,audiosJson).let{ cn.britelor.component_bus.Result.resultSuccess(it) }
                    }else{
                        return cn.britelor.component_bus.Result.resultErrorParams(-4,"audiosJson","String")
                    }
                }else{
                    // Pairs with the containsKey check on context. The -4 for audiosJson sits
                    // nested inside that check, since that key is only examined after context has
                    // been read.
                    return cn.britelor.component_bus.Result.resultErrorParams(-4,"context","Context")
                }
            }
            "finishAudioControlPage" -> {
                 AudioNavigator.finishAudioControlPage().let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "showSubjectsPage" -> {
                // Requires an Activity, not just any Context. A Context that is not an Activity,
                // such as the Application object, fails the cast and returns -5.
                if(request.params.containsKey("activity")){
                    val activity:Activity  = try{
                        request.params["activity"] as Activity
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"activity","Activity")
                    }

                     AudioNavigator.showSubjectsPage(activity).let{ cn.britelor.component_bus.Result.resultSuccess(it) }
                }else{
                    return cn.britelor.component_bus.Result.resultErrorParams(-4,"activity","Activity")
                }
            }
            "showPlayList" -> {
                // Nothing in this branch checks login itself; its only tie to LoginInterceptor is
                // the name returned by getInterceptorNames.
                if(request.params.containsKey("activity")){
                    val activity:Activity  = try{
                        request.params["activity"] as Activity
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"activity","Activity")
                    }

                     // Reached only with a non-null Activity, which is passed straight to
                     // showPlayList.
                     AudioNavigator.showPlayList(activity).let{ cn.britelor.component_bus.Result.resultSuccess(it) }
                }else{
                    return cn.britelor.component_bus.Result.resultErrorParams(-4,"activity","Activity")
                }
            }
            else -> {
                // Unknown actions land here with -3, and so do names that differ only in case: the
                // branch is keyed "openFMPage", so a request for "openFmPage" falls through even
                // though that is the method it calls. The message includes the requested action
                // name.
                cn.britelor.component_bus.Result.resultError(-3,"组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        } as Result<T>
    }

    /**
     * Non-suspending twin of onCall, with the same branch table, the same error codes and the same
     * unchecked cast to Result<T>.
     */
    override fun <T> onCallSync(request: Request): Result<T> {
        return when (request.action) {
            "initAudio" -> {
                 // Same zero-parameter call as the matching branch in onCall.
                 AudioNavigator.initAudio().let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "openFMPage" -> {
                 AudioNavigator.openFmPage().let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "showAudioColumnPage" -> {
                        // columnId参数
                             
                val columnId:String?  = if(request.params.containsKey("columnId")){
                    // As in onCall, a key that is present but mapped to null is accepted and
                    // passed on as null.
                    try{
                        request.params["columnId"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"columnId","String?")
                    }
                }else{
                    null
                }

                 AudioNavigator.showAudioColumnPage(columnId).let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "showAudioColumnPage2" -> {
                        // columnId参数
                             
                val columnId:String?  = if(request.params.containsKey("columnId")){
                    try{
                        request.params["columnId"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"columnId","String?")
                    }
                }else{
                    null
                }

                        // sourceType参数
                             
                val sourceType:String?  = if(request.params.containsKey("sourceType")){
                    try{
                        request.params["sourceType"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"sourceType","String?")
                    }
                }else{
                    null
                }

                 AudioNavigator.showAudioColumnPage2(columnId,sourceType).let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "showAudioChannelPage" -> {
                        // channelId参数
                             
                val channelId:String?  = if(request.params.containsKey("channelId")){
                    // The check order here must stay the same as in onCall's showAudioChannelPage
                    // branch, or the two entry points would name different keys in their -5 errors
                    // for the same request.
                    try{
                        request.params["channelId"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"channelId","String?")
                    }
                }else{
                    null
                }

                        // channelName参数
                             
                val channelName:String?  = if(request.params.containsKey("channelName")){
                    try{
                        request.params["channelName"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"channelName","String?")
                    }
                }else{
                    null
                }

                        // url参数
                             
                val url:String?  = if(request.params.containsKey("url")){
                    try{
                        request.params["url"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"url","String?")
                    }
                }else{
                    null
                }

                        // imageUrl参数
                             
                val imageUrl:String?  = if(request.params.containsKey("imageUrl")){
                    try{
                        request.params["imageUrl"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"imageUrl","String?")
                    }
                }else{
                    null
                }

                 AudioNavigator.showAudioChannelPage(channelId,channelName,url,imageUrl).let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "showAudioControlPage" -> {
                 AudioNavigator.showAudioControlPage().let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "showAudioChannelPageByType" -> {
                        // sourceType参数
                             
                val sourceType:String?  = if(request.params.containsKey("sourceType")){
                    // Same order as onCall's branch for this action: sourceType first, then url,
                    // channelId and channelName.
                    try{
                        request.params["sourceType"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"sourceType","String?")
                    }
                }else{
                    null
                }

                        // url参数
                             
                val url:String?  = if(request.params.containsKey("url")){
                    try{
                        request.params["url"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"url","String?")
                    }
                }else{
                    null
                }

                        // channelId参数
                             
                val channelId:String?  = if(request.params.containsKey("channelId")){
                    try{
                        request.params["channelId"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"channelId","String?")
                    }
                }else{
                    null
                }

                        // channelName参数
                             
                val channelName:String?  = if(request.params.containsKey("channelName")){
                    try{
                        request.params["channelName"] as String?
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"channelName","String?")
                    }
                }else{
                    null
                }

                 AudioNavigator.showAudioChannelPageByType(sourceType,url,channelId,channelName).let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "postColumnPlayListLiveData" -> {
                // The -4 for a missing key and the -5 for a bad value match onCall's codes, so
                // both entry points report errors for this action the same way.
                if(request.params.containsKey("isRefresh")){
                    val isRefresh:Boolean  = try{
                        request.params["isRefresh"] as Boolean
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"isRefresh","Boolean")
                    }

                     AudioNavigator.postColumnPlayListLiveData(isRefresh).let{ cn.britelor.component_bus.Result.resultSuccess(it) }
                }else{
                    return cn.britelor.component_bus.Result.resultErrorParams(-4,"isRefresh","Boolean")
                }
            }
            "getRefreshColumnPlayListCallback" -> {
                 AudioNavigator.getRefreshColumnPlayListCallback().let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "openAddToPlayList" -> {
                // Error precedence matches onCall: context is checked before playListId and
                // audiosJson.
                if(request.params.containsKey("context")){
                    val context:Context  = try{
                        request.params["context"] as Context
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"context","Context")
                    }

                                // playListId参数
                                      
                    val playListId:String?  = if(request.params.containsKey("playListId")){
                        try{
                            request.params["playListId"] as String?
                        } catch (e: Exception){
                            return cn.britelor.component_bus.Result.resultErrorParams(-5,"playListId","String?")
                        }
                    }else{
                        null
                    }

                    // audiosJson stays required here too. Relaxing this check in only one of the
                    // two methods would give sync and suspending callers different results for the
                    // same request.
                    if(request.params.containsKey("audiosJson")){
                        val audiosJson:String  = try{
                            request.params["audiosJson"] as String
                        } catch (e: Exception){
                            return cn.britelor.component_bus.Result.resultErrorParams(-5,"audiosJson","String")
                        }

                         AudioNavigator.openAddToPlayList(context,playListId,audiosJson).let{ cn.britelor.component_bus.Result.resultSuccess(it) }
                    }else{
                        return cn.britelor.component_bus.Result.resultErrorParams(-4,"audiosJson","String")
                    }
                }else{
                    return cn.britelor.component_bus.Result.resultErrorParams(-4,"context","Context")
                }
            }
            "finishAudioControlPage" -> {
                 AudioNavigator.finishAudioControlPage().let{ cn.britelor.component_bus.Result.resultSuccess(it) }
            }
            "showSubjectsPage" -> {
                // Same Activity-only rule as in onCall: any other kind of Context gives -5.
                if(request.params.containsKey("activity")){
                    val activity:Activity  = try{
                        request.params["activity"] as Activity
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"activity","Activity")
                    }

                     AudioNavigator.showSubjectsPage(activity).let{ cn.britelor.component_bus.Result.resultSuccess(it) }
                }else{
                    return cn.britelor.component_bus.Result.resultErrorParams(-4,"activity","Activity")
                }
            }
            "showPlayList" -> {
                // getInterceptorNames takes only the action string, so it returns LoginInterceptor
                // for showPlayList whether the request comes through onCall or onCallSync.
                if(request.params.containsKey("activity")){
                    val activity:Activity  = try{
                        request.params["activity"] as Activity
                    } catch (e: Exception){
                        return cn.britelor.component_bus.Result.resultErrorParams(-5,"activity","Activity")
                    }

                     AudioNavigator.showPlayList(activity).let{ cn.britelor.component_bus.Result.resultSuccess(it) }
                }else{
                    return cn.britelor.component_bus.Result.resultErrorParams(-4,"activity","Activity")
                }
            }
            else -> {
                // Same -3 fallback as onCall, with the action name in the message.
                cn.britelor.component_bus.Result.resultError(-3,"组件中没有找到能处理此次请求的 Action (${request.action})")
            }
        } as Result<T>
    }
}
