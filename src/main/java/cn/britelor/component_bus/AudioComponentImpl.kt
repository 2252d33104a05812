/*
 * Routes audio-player requests, each named by an action string with named params, to matching
 * calls on AudioPlayerManager and wraps each answer in a Result. onCall and onCallSync hold the
 * same dispatch table, branch for branch. Each branch checks its params in a fixed order, casts
 * them to the types AudioPlayerManager expects and makes one call. It then passes a returned
 * Result on or wraps any other value as a success. Param problems and unknown actions are answered
 * with error Results carrying -4, -5 or -3 instead of throwing, and getInterceptorNames lists the
 * same action names but answers null for every one.
 */
package cn.britelor.component_bus

import androidx.fragment.app.FragmentManager
import audio.AudioPlayerManager
import java.io.IOException

/**
 * As an object this is one shared instance with no fields of its own, so every action reads or
 * changes only what AudioPlayerManager holds. An action belongs in onCall, onCallSync and
 * getInterceptorNames alike, so that a request gets the same answer from either entry point.
 */
object AudioComponentImpl : IComponent() {

    // No action of this component declares interceptors
    override fun getInterceptorNames(action: String): Array<String>? {

        // Every branch, else included, yields null, so any action string, known or unknown, gives
        // the same null. The named branches change nothing in behaviour, but they give each action
        // of this component a place where an array of interceptor names could be returned for that
        // action alone.
        return when (action) {
            "addPlayAudioListToEnd" -> null
            "switchToCommonPlayList" -> null
            "setAudioTiming" -> null
            "getCurrentAudioIsPeopleVoice" -> null
            "addPlayAudioListToCommonAudioListEnd" -> null
            "getPlayState" -> null
            "playOrPause" -> null
            "getLatestAudioList" -> null
            "clearLatestAudios" -> null
            "playSpecifiedAudio" -> null
            "playAudioListWeb" -> null
            "getCurrentIds" -> null
            "addPlayAudioListToEndForJS" -> null
            "updateCommonAudios" -> null
            "getCurrentAudioIsDefaultVoice" -> null
            "previous" -> null
            "getCurrentAudio" -> null
            "updateLatestAudios" -> null
            "getAudioPlayData" -> null
            "seekFixedPosition" -> null
            "getProgressCallback" -> null
            "getCurrentMediaId" -> null
            "reAuth" -> null
            "seekTo" -> null
            "getCurrentAudioForJS" -> null
            "getCurrentDuration" -> null
            "updateCommonAudiosForJS" -> null
            "addPlayAudioList" -> null
            "setPlaybackParams" -> null
            "getPlayStateCallback" -> null
            "playAudioList" -> null
            "next" -> null
            "play" -> null
            "stop" -> null
            "pause" -> null
            "getAudioList" -> null
            "getCurrentIndexInList" -> null
            "requestCurrentProgress" -> null
            "getCurrentIsLatestList" -> null
            "getCurrentListId" -> null
            "switchToLatestPlayList" -> null
            "changeVoiceSource" -> null
            "getCurrentPlayProgress" -> null
            "getAudioTimingLiveData" -> null
            "getAudioPositionInList" -> null
            "getCommonAudioList" -> null
            "setIsSequentialPlay" -> null
            else -> null
        }
    }

    // Missing required params answer -4, params of the wrong type answer -5
    @Throws(IOException::class)
    override suspend fun <T> onCall(request: Request): Result<T> {
        // The when is an expression, so the matched branch's value becomes the return value, while
        // the early returns inside branches leave before AudioPlayerManager is called. The
        // suppression covers the unchecked casts to Result<T>: T is erased, so the caller's T must
        // match what the chosen method gives back. Nothing here suspends, because the same
        // AudioPlayerManager methods are also called from the plain onCallSync. An action with no
        // branch falls to else and gets -3 with a message naming that action.
        @Suppress("UNCHECKED_CAST")
        return when (request.action) {
            "addPlayAudioListToEnd" -> {
                // Presence is tested with containsKey rather than by reading the value, so a key
                // present with a null value passes this check and is caught by the cast below
                // instead.
                if (!request.params.containsKey("audioJson")) {
                    return Result.resultErrorParams(-4, "audioJson", "String") as Result<T>
                }
                // The try is a value expression: on success the cast value becomes audioJson, and
                // on failure the catch returns from onCall at once, with no AudioPlayerManager
                // call made.
                val audioJson = try {
                    // A non-nullable cast fails both for a value of another type and for null, so
                    // a null audioJson, or an Int, ends at the -5 answer rather than reaching the
                    // player.
                    request.params["audioJson"] as String
                } catch (e: Exception) {
                    // The name and type passed here are hand-written text, not derived from the
                    // cast, so they must be changed together with the cast if the expected type
                    // ever changes.
                    return Result.resultErrorParams(-5, "audioJson", "String") as Result<T>
                }
                // The JSON text is handed over unparsed; only its type is checked here, so
                // malformed JSON that is a String passes every check and its handling is left to
                // AudioPlayerManager.
                val result = AudioPlayerManager.addPlayAudioListToEnd(audioJson)
                // A Result returned by the manager passes through with its own code; any other
                // value, null or Unit included, goes to Result.resultSuccess. For example, a
                // method returning the Int 3 gives resultSuccess(3). The as? test only checks the
                // Result class, not its type argument.
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "switchToCommonPlayList" -> {
                if (!request.params.containsKey("index")) {
                    return Result.resultErrorParams(-4, "index", "Int") as Result<T>
                }
                // index must arrive as a boxed Int: a Long 2L or a Double 2.0 fails the cast and
                // is answered with -5, because a cast never converts between numeric types.
                val index = try {
                    request.params["index"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "index", "Int") as Result<T>
                }
                // No range check is made on index here; a negative or too-large value goes
                // straight to AudioPlayerManager.
                val result = AudioPlayerManager.switchToCommonPlayList(index)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "setAudioTiming" -> {
                if (!request.params.containsKey("time")) {
                    return Result.resultErrorParams(-4, "time", "Float") as Result<T>
                }
                // time must be a boxed Float. A Double such as 1.5, the default type of a Kotlin
                // decimal literal, fails the cast and returns -5, as does an Int such as 30;
                // callers must send 1.5f or 30f.
                val time = try {
                    request.params["time"] as Float
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "time", "Float") as Result<T>
                }
                val result = AudioPlayerManager.setAudioTiming(time)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentAudioIsPeopleVoice" -> {
                // Actions without params read nothing from request.params, so extra keys are
                // ignored and these branches can never answer -4 or -5.
                val result = AudioPlayerManager.getCurrentAudioIsPeopleVoice()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "addPlayAudioListToCommonAudioListEnd" -> {
                if (!request.params.containsKey("audioJson")) {
                    return Result.resultErrorParams(-4, "audioJson", "String") as Result<T>
                }
                val audioJson = try {
                    request.params["audioJson"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioJson", "String") as Result<T>
                }
                val result = AudioPlayerManager.addPlayAudioListToCommonAudioListEnd(audioJson)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getPlayState" -> {
                val result = AudioPlayerManager.getPlayState()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "playOrPause" -> {
                // Commands such as this one are dispatched exactly like the getters: no params,
                // and whatever the method returns, Unit included, is wrapped as a success Result.
                val result = AudioPlayerManager.playOrPause()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getLatestAudioList" -> {
                val result = AudioPlayerManager.getLatestAudioList()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "clearLatestAudios" -> {
                // itemId is optional: an absent key gives null without any error, and only a
                // present value that is neither a String nor null is answered with -5. This action
                // has no -4 path.
                val itemId = if (request.params.containsKey("itemId")) {
                    try {
                        // The cast is to String?, so a key present with a null value passes and
                        // clearLatestAudios receives null, the same as for an absent key; the two
                        // cases cannot be told apart downstream.
                        request.params["itemId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "itemId", "String?") as Result<T>
                    }
                } else {
                    null
                }
                // The possibly-null itemId is forwarded as is; what a null means for clearing is
                // decided inside AudioPlayerManager, not here.
                val result = AudioPlayerManager.clearLatestAudios(itemId)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "playSpecifiedAudio" -> {
                if (!request.params.containsKey("index")) {
                    return Result.resultErrorParams(-4, "index", "Int") as Result<T>
                }
                val index = try {
                    request.params["index"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "index", "Int") as Result<T>
                }
                // index for playSpecifiedAudio gets no bounds check; a value outside the current
                // list is passed on unchanged.
                val result = AudioPlayerManager.playSpecifiedAudio(index)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "playAudioListWeb" -> {
                // data is checked and cast before fragmentManager, so only the first problem is
                // reported: with both keys missing, the answer is -4 for data.
                if (!request.params.containsKey("data")) {
                    return Result.resultErrorParams(-4, "data", "String") as Result<T>
                }
                val data = try {
                    request.params["data"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "data", "String") as Result<T>
                }
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager") as Result<T>
                }
                val fragmentManager = try {
                    // The caller must put a FragmentManager instance itself into params, not an
                    // identifier or name; any other value, null included, answers -5.
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager") as Result<T>
                }
                val result = AudioPlayerManager.playAudioListWeb(data, fragmentManager)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentIds" -> {
                val result = AudioPlayerManager.getCurrentIds()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "addPlayAudioListToEndForJS" -> {
                if (!request.params.containsKey("audioJson")) {
                    return Result.resultErrorParams(-4, "audioJson", "String") as Result<T>
                }
                val audioJson = try {
                    request.params["audioJson"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioJson", "String") as Result<T>
                }
                // This branch validates exactly as addPlayAudioListToEnd does; the two differ only
                // in which AudioPlayerManager method receives the JSON.
                val result = AudioPlayerManager.addPlayAudioListToEndForJS(audioJson)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "updateCommonAudios" -> {
                if (!request.params.containsKey("audioJson")) {
                    return Result.resultErrorParams(-4, "audioJson", "String") as Result<T>
                }
                val audioJson = try {
                    request.params["audioJson"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioJson", "String") as Result<T>
                }
                // As with the other JSON actions, the text reaches updateCommonAudios unparsed, so
                // an empty or broken payload is not rejected at this level.
                val result = AudioPlayerManager.updateCommonAudios(audioJson)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentAudioIsDefaultVoice" -> {
                val result = AudioPlayerManager.getCurrentAudioIsDefaultVoice()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "previous" -> {
                val result = AudioPlayerManager.previous()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentAudio" -> {
                val result = AudioPlayerManager.getCurrentAudio()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "updateLatestAudios" -> {
                if (!request.params.containsKey("audioJson")) {
                    return Result.resultErrorParams(-4, "audioJson", "String") as Result<T>
                }
                val audioJson = try {
                    request.params["audioJson"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioJson", "String") as Result<T>
                }
                val result = AudioPlayerManager.updateLatestAudios(audioJson)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getAudioPlayData" -> {
                val result = AudioPlayerManager.getAudioPlayData()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "seekFixedPosition" -> {
                if (!request.params.containsKey("seekPosition")) {
                    return Result.resultErrorParams(-4, "seekPosition", "Int") as Result<T>
                }
                // seekPosition is an Int, while seekTo below takes a Long position, so one number
                // cannot be reused for both: an Int sent to seekTo, or a Long sent here, answers
                // -5.
                val seekPosition = try {
                    request.params["seekPosition"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "seekPosition", "Int") as Result<T>
                }
                val result = AudioPlayerManager.seekFixedPosition(seekPosition)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getProgressCallback" -> {
                // Whatever getProgressCallback returns is placed unchanged in the success Result;
                // the caller's T must be that object's type, or reading it later throws
                // ClassCastException.
                val result = AudioPlayerManager.getProgressCallback()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentMediaId" -> {
                val result = AudioPlayerManager.getCurrentMediaId()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "reAuth" -> {
                val result = AudioPlayerManager.reAuth()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "seekTo" -> {
                if (!request.params.containsKey("position")) {
                    return Result.resultErrorParams(-4, "position", "Long") as Result<T>
                }
                // position must be a boxed Long; an Int 5000 fails this cast and answers -5
                // because the cast does not widen, so a Kotlin caller must write 5000L.
                val position = try {
                    request.params["position"] as Long
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "position", "Long") as Result<T>
                }
                val result = AudioPlayerManager.seekTo(position)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentAudioForJS" -> {
                val result = AudioPlayerManager.getCurrentAudioForJS()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentDuration" -> {
                val result = AudioPlayerManager.getCurrentDuration()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "updateCommonAudiosForJS" -> {
                if (!request.params.containsKey("audioJson")) {
                    return Result.resultErrorParams(-4, "audioJson", "String") as Result<T>
                }
                val audioJson = try {
                    request.params["audioJson"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioJson", "String") as Result<T>
                }
                // This branch shares its checks with updateCommonAudios and differs only in the
                // AudioPlayerManager method it forwards to.
                val result = AudioPlayerManager.updateCommonAudiosForJS(audioJson)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "addPlayAudioList" -> {
                // index is read before audioJson, so a missing index is reported even when
                // audioJson is also missing, and the two values reach addPlayAudioList in that
                // same order.
                if (!request.params.containsKey("index")) {
                    return Result.resultErrorParams(-4, "index", "Int") as Result<T>
                }
                val index = try {
                    request.params["index"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "index", "Int") as Result<T>
                }
                if (!request.params.containsKey("audioJson")) {
                    return Result.resultErrorParams(-4, "audioJson", "String") as Result<T>
                }
                val audioJson = try {
                    request.params["audioJson"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioJson", "String") as Result<T>
                }
                val result = AudioPlayerManager.addPlayAudioList(index, audioJson)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "setPlaybackParams" -> {
                if (!request.params.containsKey("speed")) {
                    return Result.resultErrorParams(-4, "speed", "Float") as Result<T>
                }
                // speed must be a boxed Float and is forwarded without any range check, so 0 or a
                // negative value reaches setPlaybackParams unchanged.
                val speed = try {
                    request.params["speed"] as Float
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "speed", "Float") as Result<T>
                }
                val result = AudioPlayerManager.setPlaybackParams(speed)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getPlayStateCallback" -> {
                val result = AudioPlayerManager.getPlayStateCallback()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "playAudioList" -> {
                // playAudioList has four required params, checked in the order index, listId,
                // audioJson, fragmentManager, and the first one that fails decides the answer.
                // With index a valid Int and listId absent, the reply is -4 for listId, whatever
                // audioJson and fragmentManager hold. The six optional params are read only after
                // all four pass.
                if (!request.params.containsKey("index")) {
                    return Result.resultErrorParams(-4, "index", "Int") as Result<T>
                }
                val index = try {
                    request.params["index"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "index", "Int") as Result<T>
                }
                // listId is required and non-null, unlike the optional id read further down.
                if (!request.params.containsKey("listId")) {
                    return Result.resultErrorParams(-4, "listId", "String") as Result<T>
                }
                val listId = try {
                    request.params["listId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "listId", "String") as Result<T>
                }
                if (!request.params.containsKey("audioJson")) {
                    return Result.resultErrorParams(-4, "audioJson", "String") as Result<T>
                }
                val audioJson = try {
                    request.params["audioJson"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioJson", "String") as Result<T>
                }
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager") as Result<T>
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager") as Result<T>
                }
                // The six optional params follow one pattern: an absent key or a null value gives
                // null, while a present value of another type returns -5 at once, before the
                // player is touched, even if every earlier param was valid.
                val sourceType = if (request.params.containsKey("sourceType")) {
                    try {
                        request.params["sourceType"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "sourceType", "String?") as Result<T>
                    }
                } else {
                    null
                }
                val id = if (request.params.containsKey("id")) {
                    try {
                        request.params["id"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "id", "String?") as Result<T>
                    }
                } else {
                    null
                }
                val title = if (request.params.containsKey("title")) {
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "title", "String?") as Result<T>
                    }
                } else {
                    null
                }
                // The Boolean? casts accept only boxed Booleans; the string "true" or the number 1
                // fails and answers -5 rather than being converted.
                val showDialog = if (request.params.containsKey("showDialog")) {
                    try {
                        request.params["showDialog"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "showDialog", "Boolean?") as Result<T>
                    }
                } else {
                    null
                }
                // isDefault absent and isDefault explicitly null both arrive as null, so a caller
                // cannot use null to mean anything different from leaving the key out.
                val isDefault = if (request.params.containsKey("isDefault")) {
                    try {
                        request.params["isDefault"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "isDefault", "Boolean?") as Result<T>
                    }
                } else {
                    null
                }
                val isAllReplace = if (request.params.containsKey("isAllReplace")) {
                    try {
                        request.params["isAllReplace"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "isAllReplace", "Boolean?") as Result<T>
                    }
                } else {
                    null
                }
                // Arguments are positional and must follow the parameter order of
                // AudioPlayerManager.playAudioList. sourceType, id and title are all String?, and
                // showDialog, isDefault and isAllReplace are all Boolean?, so a swap among them
                // would still compile. Nulls are passed explicitly, so any defaults that method
                // declares for these parameters are not used.
                val result = AudioPlayerManager.playAudioList(
                    index,
                    listId,
                    audioJson,
                    fragmentManager,
                    sourceType,
                    id,
                    title,
                    showDialog,
                    isDefault,
                    isAllReplace
                )
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "next" -> {
                val result = AudioPlayerManager.next()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "play" -> {
                // play takes no params, so it cannot fail validation; any outcome it reports comes
                // from the value AudioPlayerManager returns.
                val result = AudioPlayerManager.play()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "stop" -> {
                val result = AudioPlayerManager.stop()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "pause" -> {
                val result = AudioPlayerManager.pause()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getAudioList" -> {
                val result = AudioPlayerManager.getAudioList()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentIndexInList" -> {
                val result = AudioPlayerManager.getCurrentIndexInList()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "requestCurrentProgress" -> {
                val result = AudioPlayerManager.requestCurrentProgress()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentIsLatestList" -> {
                val result = AudioPlayerManager.getCurrentIsLatestList()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentListId" -> {
                val result = AudioPlayerManager.getCurrentListId()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "switchToLatestPlayList" -> {
                if (!request.params.containsKey("index")) {
                    return Result.resultErrorParams(-4, "index", "Int") as Result<T>
                }
                val index = try {
                    request.params["index"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "index", "Int") as Result<T>
                }
                // index is handled exactly as in switchToCommonPlayList; the two actions differ
                // only in the AudioPlayerManager method they call.
                val result = AudioPlayerManager.switchToLatestPlayList(index)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "changeVoiceSource" -> {
                val result = AudioPlayerManager.changeVoiceSource()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentPlayProgress" -> {
                val result = AudioPlayerManager.getCurrentPlayProgress()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getAudioTimingLiveData" -> {
                val result = AudioPlayerManager.getAudioTimingLiveData()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getAudioPositionInList" -> {
                // articleId is validated and cast before audioUrl. Both are required non-null
                // Strings, and only presence and type are tested, not content.
                if (!request.params.containsKey("articleId")) {
                    return Result.resultErrorParams(-4, "articleId", "String") as Result<T>
                }
                val articleId = try {
                    request.params["articleId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "articleId", "String") as Result<T>
                }
                if (!request.params.containsKey("audioUrl")) {
                    return Result.resultErrorParams(-4, "audioUrl", "String") as Result<T>
                }
                val audioUrl = try {
                    request.params["audioUrl"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioUrl", "String") as Result<T>
                }
                // articleId goes first and audioUrl second; since both are Strings, swapping them
                // would compile and go unnoticed.
                val result = AudioPlayerManager.getAudioPositionInList(articleId, audioUrl)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCommonAudioList" -> {
                val result = AudioPlayerManager.getCommonAudioList()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "setIsSequentialPlay" -> {
                if (!request.params.containsKey("isSequentialPlay")) {
                    return Result.resultErrorParams(-4, "isSequentialPlay", "Boolean") as Result<T>
                }
                // Unlike the optional Boolean? params of playAudioList, this flag has no fallback:
                // a missing key answers -4, and a null value fails the non-null cast and answers
                // -5.
                val isSequentialPlay = try {
                    request.params["isSequentialPlay"] as Boolean
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "isSequentialPlay", "Boolean") as Result<T>
                }
                val result = AudioPlayerManager.setIsSequentialPlay(isSequentialPlay)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            else -> Result.resultError(
                -3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            ) as Result<T>
        }
    }

    /**
     * onCallSync is the non-suspending twin of onCall, with the same branches, param order and
     * error codes. Neither body calls the other, so a change to one action has to be made in both
     * for the two entry points to keep giving equal answers.
     */
    @Throws(IOException::class)
    override fun <T> onCallSync(request: Request): Result<T> {
        // As in onCall, the suppression covers every cast to Result<T> in this when. T is erased,
        // so a mismatch with the caller's expected type only shows when the caller reads the
        // value.
        @Suppress("UNCHECKED_CAST")
        return when (request.action) {
            "addPlayAudioListToEnd" -> {
                // A missing audioJson answers -4 here before any cast is tried, matching onCall.
                if (!request.params.containsKey("audioJson")) {
                    return Result.resultErrorParams(-4, "audioJson", "String") as Result<T>
                }
                val audioJson = try {
                    request.params["audioJson"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioJson", "String") as Result<T>
                }
                // The JSON goes unparsed to addPlayAudioListToEnd, just as on the suspending path.
                val result = AudioPlayerManager.addPlayAudioListToEnd(audioJson)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "switchToCommonPlayList" -> {
                if (!request.params.containsKey("index")) {
                    return Result.resultErrorParams(-4, "index", "Int") as Result<T>
                }
                val index = try {
                    request.params["index"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "index", "Int") as Result<T>
                }
                val result = AudioPlayerManager.switchToCommonPlayList(index)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "setAudioTiming" -> {
                // time needs a boxed Float on this path too; an Int or a Double answers -5.
                if (!request.params.containsKey("time")) {
                    return Result.resultErrorParams(-4, "time", "Float") as Result<T>
                }
                val time = try {
                    request.params["time"] as Float
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "time", "Float") as Result<T>
                }
                val result = AudioPlayerManager.setAudioTiming(time)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentAudioIsPeopleVoice" -> {
                val result = AudioPlayerManager.getCurrentAudioIsPeopleVoice()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "addPlayAudioListToCommonAudioListEnd" -> {
                if (!request.params.containsKey("audioJson")) {
                    return Result.resultErrorParams(-4, "audioJson", "String") as Result<T>
                }
                val audioJson = try {
                    request.params["audioJson"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioJson", "String") as Result<T>
                }
                val result = AudioPlayerManager.addPlayAudioListToCommonAudioListEnd(audioJson)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getPlayState" -> {
                val result = AudioPlayerManager.getPlayState()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "playOrPause" -> {
                val result = AudioPlayerManager.playOrPause()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getLatestAudioList" -> {
                val result = AudioPlayerManager.getLatestAudioList()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "clearLatestAudios" -> {
                // itemId is optional: absent or null both reach clearLatestAudios as null, and
                // only a non-String value returns -5.
                val itemId = if (request.params.containsKey("itemId")) {
                    try {
                        request.params["itemId"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "itemId", "String?") as Result<T>
                    }
                } else {
                    null
                }
                val result = AudioPlayerManager.clearLatestAudios(itemId)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "playSpecifiedAudio" -> {
                if (!request.params.containsKey("index")) {
                    return Result.resultErrorParams(-4, "index", "Int") as Result<T>
                }
                val index = try {
                    request.params["index"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "index", "Int") as Result<T>
                }
                val result = AudioPlayerManager.playSpecifiedAudio(index)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "playAudioListWeb" -> {
                if (!request.params.containsKey("data")) {
                    return Result.resultErrorParams(-4, "data", "String") as Result<T>
                }
                val data = try {
                    request.params["data"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "data", "String") as Result<T>
                }
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager") as Result<T>
                }
                // fragmentManager is read only after data has passed, matching onCall's order, so
                // both entry points report the same first error.
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager") as Result<T>
                }
                val result = AudioPlayerManager.playAudioListWeb(data, fragmentManager)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentIds" -> {
                val result = AudioPlayerManager.getCurrentIds()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "addPlayAudioListToEndForJS" -> {
                if (!request.params.containsKey("audioJson")) {
                    return Result.resultErrorParams(-4, "audioJson", "String") as Result<T>
                }
                val audioJson = try {
                    request.params["audioJson"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioJson", "String") as Result<T>
                }
                val result = AudioPlayerManager.addPlayAudioListToEndForJS(audioJson)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "updateCommonAudios" -> {
                if (!request.params.containsKey("audioJson")) {
                    return Result.resultErrorParams(-4, "audioJson", "String") as Result<T>
                }
                val audioJson = try {
                    request.params["audioJson"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioJson", "String") as Result<T>
                }
                // Only the type of audioJson is checked before forwarding; its contents are left
                // to updateCommonAudios.
                val result = AudioPlayerManager.updateCommonAudios(audioJson)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentAudioIsDefaultVoice" -> {
                val result = AudioPlayerManager.getCurrentAudioIsDefaultVoice()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "previous" -> {
                val result = AudioPlayerManager.previous()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentAudio" -> {
                val result = AudioPlayerManager.getCurrentAudio()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "updateLatestAudios" -> {
                if (!request.params.containsKey("audioJson")) {
                    return Result.resultErrorParams(-4, "audioJson", "String") as Result<T>
                }
                val audioJson = try {
                    request.params["audioJson"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioJson", "String") as Result<T>
                }
                val result = AudioPlayerManager.updateLatestAudios(audioJson)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getAudioPlayData" -> {
                val result = AudioPlayerManager.getAudioPlayData()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "seekFixedPosition" -> {
                if (!request.params.containsKey("seekPosition")) {
                    return Result.resultErrorParams(-4, "seekPosition", "Int") as Result<T>
                }
                val seekPosition = try {
                    request.params["seekPosition"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "seekPosition", "Int") as Result<T>
                }
                // seekPosition stays an Int here, while seekTo just below expects a Long, exactly
                // as on the suspending path.
                val result = AudioPlayerManager.seekFixedPosition(seekPosition)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getProgressCallback" -> {
                val result = AudioPlayerManager.getProgressCallback()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentMediaId" -> {
                val result = AudioPlayerManager.getCurrentMediaId()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "reAuth" -> {
                val result = AudioPlayerManager.reAuth()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "seekTo" -> {
                if (!request.params.containsKey("position")) {
                    return Result.resultErrorParams(-4, "position", "Long") as Result<T>
                }
                // A boxed Int position fails this cast exactly as in onCall, so callers on either
                // path must send a Long.
                val position = try {
                    request.params["position"] as Long
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "position", "Long") as Result<T>
                }
                val result = AudioPlayerManager.seekTo(position)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentAudioForJS" -> {
                val result = AudioPlayerManager.getCurrentAudioForJS()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentDuration" -> {
                val result = AudioPlayerManager.getCurrentDuration()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "updateCommonAudiosForJS" -> {
                if (!request.params.containsKey("audioJson")) {
                    return Result.resultErrorParams(-4, "audioJson", "String") as Result<T>
                }
                val audioJson = try {
                    request.params["audioJson"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioJson", "String") as Result<T>
                }
                val result = AudioPlayerManager.updateCommonAudiosForJS(audioJson)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "addPlayAudioList" -> {
                // index is checked before audioJson, the same order as in onCall, so the same
                // incomplete request gets the same answer.
                if (!request.params.containsKey("index")) {
                    return Result.resultErrorParams(-4, "index", "Int") as Result<T>
                }
                val index = try {
                    request.params["index"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "index", "Int") as Result<T>
                }
                if (!request.params.containsKey("audioJson")) {
                    return Result.resultErrorParams(-4, "audioJson", "String") as Result<T>
                }
                val audioJson = try {
                    request.params["audioJson"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioJson", "String") as Result<T>
                }
                val result = AudioPlayerManager.addPlayAudioList(index, audioJson)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "setPlaybackParams" -> {
                if (!request.params.containsKey("speed")) {
                    return Result.resultErrorParams(-4, "speed", "Float") as Result<T>
                }
                val speed = try {
                    request.params["speed"] as Float
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "speed", "Float") as Result<T>
                }
                // speed is forwarded as given: 1.5f passes, while 1.5 without the suffix is a
                // Double and answers -5.
                val result = AudioPlayerManager.setPlaybackParams(speed)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getPlayStateCallback" -> {
                val result = AudioPlayerManager.getPlayStateCallback()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "playAudioList" -> {
                // The four required params follow onCall's order, so the same incomplete request
                // yields the same -4 or -5 from both paths.
                if (!request.params.containsKey("index")) {
                    return Result.resultErrorParams(-4, "index", "Int") as Result<T>
                }
                val index = try {
                    request.params["index"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "index", "Int") as Result<T>
                }
                if (!request.params.containsKey("listId")) {
                    return Result.resultErrorParams(-4, "listId", "String") as Result<T>
                }
                val listId = try {
                    // listId must be a non-null String; a numeric id boxed as Int or Long fails
                    // here with -5 rather than being turned into text.
                    request.params["listId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "listId", "String") as Result<T>
                }
                if (!request.params.containsKey("audioJson")) {
                    return Result.resultErrorParams(-4, "audioJson", "String") as Result<T>
                }
                val audioJson = try {
                    request.params["audioJson"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioJson", "String") as Result<T>
                }
                if (!request.params.containsKey("fragmentManager")) {
                    return Result.resultErrorParams(-4, "fragmentManager", "FragmentManager") as Result<T>
                }
                val fragmentManager = try {
                    request.params["fragmentManager"] as FragmentManager
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "fragmentManager", "FragmentManager") as Result<T>
                }
                val sourceType = if (request.params.containsKey("sourceType")) {
                    try {
                        request.params["sourceType"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "sourceType", "String?") as Result<T>
                    }
                } else {
                    null
                }
                val id = if (request.params.containsKey("id")) {
                    try {
                        request.params["id"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "id", "String?") as Result<T>
                    }
                } else {
                    null
                }
                val title = if (request.params.containsKey("title")) {
                    try {
                        request.params["title"] as String?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "title", "String?") as Result<T>
                    }
                } else {
                    null
                }
                // showDialog, isDefault and isAllReplace are Boolean?, so an absent key and a null
                // value both reach playAudioList as null.
                val showDialog = if (request.params.containsKey("showDialog")) {
                    try {
                        request.params["showDialog"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "showDialog", "Boolean?") as Result<T>
                    }
                } else {
                    null
                }
                val isDefault = if (request.params.containsKey("isDefault")) {
                    try {
                        request.params["isDefault"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "isDefault", "Boolean?") as Result<T>
                    }
                } else {
                    null
                }
                // isAllReplace is the last optional param read, so its type error is reported only
                // when every param before it is valid.
                val isAllReplace = if (request.params.containsKey("isAllReplace")) {
                    try {
                        request.params["isAllReplace"] as Boolean?
                    } catch (e: Exception) {
                        return Result.resultErrorParams(-5, "isAllReplace", "Boolean?") as Result<T>
                    }
                } else {
                    null
                }
                // This argument list must stay in the same order as the one in onCall; the
                // neighbouring parameters sharing a type would let a mismatch between the two
                // compile.
                val result = AudioPlayerManager.playAudioList(
                    index,
                    listId,
                    audioJson,
                    fragmentManager,
                    sourceType,
                    id,
                    title,
                    showDialog,
                    isDefault,
                    isAllReplace
                )
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "next" -> {
                val result = AudioPlayerManager.next()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "play" -> {
                val result = AudioPlayerManager.play()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "stop" -> {
                val result = AudioPlayerManager.stop()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "pause" -> {
                val result = AudioPlayerManager.pause()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getAudioList" -> {
                val result = AudioPlayerManager.getAudioList()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentIndexInList" -> {
                val result = AudioPlayerManager.getCurrentIndexInList()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "requestCurrentProgress" -> {
                val result = AudioPlayerManager.requestCurrentProgress()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentIsLatestList" -> {
                val result = AudioPlayerManager.getCurrentIsLatestList()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentListId" -> {
                val result = AudioPlayerManager.getCurrentListId()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "switchToLatestPlayList" -> {
                if (!request.params.containsKey("index")) {
                    return Result.resultErrorParams(-4, "index", "Int") as Result<T>
                }
                // As for every Int param in this component, no conversion is made, so a boxed Long
                // index answers -5.
                val index = try {
                    request.params["index"] as Int
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "index", "Int") as Result<T>
                }
                val result = AudioPlayerManager.switchToLatestPlayList(index)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "changeVoiceSource" -> {
                val result = AudioPlayerManager.changeVoiceSource()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCurrentPlayProgress" -> {
                val result = AudioPlayerManager.getCurrentPlayProgress()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getAudioTimingLiveData" -> {
                val result = AudioPlayerManager.getAudioTimingLiveData()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getAudioPositionInList" -> {
                // Both values are required; the first one missing, articleId before audioUrl, is
                // the one reported with -4.
                if (!request.params.containsKey("articleId")) {
                    return Result.resultErrorParams(-4, "articleId", "String") as Result<T>
                }
                val articleId = try {
                    request.params["articleId"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "articleId", "String") as Result<T>
                }
                if (!request.params.containsKey("audioUrl")) {
                    return Result.resultErrorParams(-4, "audioUrl", "String") as Result<T>
                }
                val audioUrl = try {
                    request.params["audioUrl"] as String
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "audioUrl", "String") as Result<T>
                }
                val result = AudioPlayerManager.getAudioPositionInList(articleId, audioUrl)
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "getCommonAudioList" -> {
                val result = AudioPlayerManager.getCommonAudioList()
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            "setIsSequentialPlay" -> {
                if (!request.params.containsKey("isSequentialPlay")) {
                    return Result.resultErrorParams(-4, "isSequentialPlay", "Boolean") as Result<T>
                }
                // The non-null Boolean cast rejects null as well as other types, answering -5 in
                // both cases.
                val isSequentialPlay = try {
                    request.params["isSequentialPlay"] as Boolean
                } catch (e: Exception) {
                    return Result.resultErrorParams(-5, "isSequentialPlay", "Boolean") as Result<T>
                }
                // The flag is forwarded unchanged, and the result is wrapped by the next line like
                // that of every other action.
                val result = AudioPlayerManager.setIsSequentialPlay(isSequentialPlay)
                // A Result from setIsSequentialPlay passes through unchanged, and anything else is
                // wrapped by resultSuccess. An action not matched above, such as a misspelt
                // "Play", falls to the else below and gets -3, since matching on strings is exact
                // and case-sensitive.
                result as? Result<T> ?: Result.resultSuccess(result) as Result<T>
            }

            else -> Result.resultError(
                -3,
                "组件中没有找到能处理此次请求的 Action (${request.action})"
            ) as Result<T>
        }
    }
}
