/*
 * Exposes 46 AudioComponent calls over the component bus, and each action name matches the
 * AudioComponent method it reaches. A request goes from onCall or onCallSync through one when on
 * request.action to that method with request.params unchanged. The value is cast to Result<T>, and
 * names outside the table get an error result with code -2. The interceptor list, the suspend
 * table and the blocking table name the same 46 actions and must be edited together.
 */
package com.zenmenix.android.lib_component_bus

import app.resources2.AudioComponent

/**
 * A Kotlin object with no fields, so all calls go through one shared instance that keeps no state
 * between requests.
 */
object AudioComponentImpl :IComponent(){
    /**
     * Every one of the 46 names returns null, just as the else branch does, so callers cannot use
     * this lookup to tell a supported action from an unknown one.
     */
    override fun getInterceptorNames(action: String): Array<String>? =
        when (action) {
            "playAudioList" -> {
                // playAudioList, playAudioListWeb and addPlayAudioList are three separate actions
                // reaching three separate methods; no name falls back to another.
                null
            }
            "playAudioListWeb" -> {
                null
            }
            "addPlayAudioList" -> {
                null
            }
            "play" -> {
                // play, pause, playOrPause and stop are matched as whole names; a prefix, or a
                // different case such as Play, reaches the else branch.
                null
            }
            "pause" -> {
                null
            }
            "playOrPause" -> {
                null
            }
            "stop" -> {
                null
            }
            "previous" -> {
                null
            }
            "next" -> {
                null
            }
            "seekTo" -> {
                // seekTo and seekFixedPosition are distinct actions; whatever they need arrives in
                // request.params, which this object passes on without reading.
                null
            }
            "seekFixedPosition" -> {
                null
            }
            "setPlaybackParams" -> {
                null
            }
            "addPlayAudioListToCommonAudioListEnd" -> {
                // addPlayAudioListToCommonAudioListEnd and addPlayAudioListToEnd share most of
                // their spelling but resolve to different methods by exact match.
                null
            }
            "addPlayAudioListToEnd" -> {
                null
            }
            "getCommonAudioList" -> {
                // The names with Common and Latest come in matching pairs (get…AudioList,
                // update…Audios, switchTo…PlayList), and each half of a pair reaches its own
                // method.
                null
            }
            "getLatestAudioList" -> {
                null
            }
            "updateLatestAudios" -> {
                null
            }
            "updateCommonAudios" -> {
                null
            }
            "playSpecifiedAudio" -> {
                null
            }
            "switchToCommonPlayList" -> {
                null
            }
            "switchToLatestPlayList" -> {
                null
            }
            "getPlayState" -> {
                // getPlayState and getPlayStateCallback are separate actions, as are
                // getCurrentPlayProgress and getProgressCallback further down; the dispatcher
                // returns whatever each method gives, cast to Result<T>.
                null
            }
            "getPlayStateCallback" -> {
                null
            }
            "getCurrentDuration" -> {
                null
            }
            "requestCurrentProgress" -> {
                null
            }
            "getProgressCallback" -> {
                null
            }
            "getCurrentIsLatestList" -> {
                null
            }
            "getAudioPlayData" -> {
                null
            }
            "getCurrentPlayProgress" -> {
                null
            }
            "getCurrentIndexInList" -> {
                // getCurrentIndexInList and getAudioPositionInList are separate actions reaching
                // separate methods; neither is derived from the other here.
                null
            }
            "getCurrentIds" -> {
                null
            }
            "getCurrentAudio" -> {
                null
            }
            "getAudioList" -> {
                null
            }
            "getCurrentListId" -> {
                null
            }
            "getCurrentMediaId" -> {
                null
            }
            "getCurrentAudioIsPeopleVoice" -> {
                null
            }
            "getCurrentAudioIsDefaultVoice" -> {
                null
            }
            "changeVoiceSource" -> {
                null
            }
            "addPlayAudioListToEndForJS" -> {
                // Three actions carry a ForJS suffix beside a base action of the same stem
                // (addPlayAudioListToEnd, updateCommonAudios, getCurrentAudio); each of the six
                // reaches its own method.
                null
            }
            "updateCommonAudiosForJS" -> {
                null
            }
            "getAudioPositionInList" -> {
                null
            }
            "getCurrentAudioForJS" -> {
                null
            }
            "reAuth" -> {
                null
            }
            "setAudioTiming" -> {
                null
            }
            "getAudioTimingLiveData" -> {
                // getAudioTimingLiveData pairs with setAudioTiming only by name; each is
                // dispatched on its own with params unchanged.
                null
            }
            "setIsSequentialPlay" -> {
                // setIsSequentialPlay is the last entry; a new action goes before else here and in
                // both call tables.
                null
            }
            else -> null
        }

    /**
     * On the suspending path the cast checks only that the value is a Result, since T is erased at
     * runtime; the callee's own Result value is returned as it is.
     */
    override suspend fun <T> onCall(request: Request): Result<T> = when (request.action) {
        "playAudioList" -> AudioComponent.playAudioList(request.params)
        "playAudioListWeb" -> AudioComponent.playAudioListWeb(request.params)
        "addPlayAudioList" -> AudioComponent.addPlayAudioList(request.params)
        "play" -> AudioComponent.play(request.params)
        "pause" -> AudioComponent.pause(request.params)
        "playOrPause" -> AudioComponent.playOrPause(request.params)
        "stop" -> AudioComponent.stop(request.params)
        "previous" -> AudioComponent.previous(request.params)
        "next" -> AudioComponent.next(request.params)
        "seekTo" -> AudioComponent.seekTo(request.params)
        "seekFixedPosition" -> AudioComponent.seekFixedPosition(request.params)
        "setPlaybackParams" -> AudioComponent.setPlaybackParams(request.params)
        "addPlayAudioListToCommonAudioListEnd" -> AudioComponent.addPlayAudioListToCommonAudioListEnd(request.params)
        "addPlayAudioListToEnd" -> AudioComponent.addPlayAudioListToEnd(request.params)
        "getCommonAudioList" -> AudioComponent.getCommonAudioList(request.params)
        "getLatestAudioList" -> AudioComponent.getLatestAudioList(request.params)
        "updateLatestAudios" -> AudioComponent.updateLatestAudios(request.params)
        "updateCommonAudios" -> AudioComponent.updateCommonAudios(request.params)
        "playSpecifiedAudio" -> AudioComponent.playSpecifiedAudio(request.params)
        "switchToCommonPlayList" -> AudioComponent.switchToCommonPlayList(request.params)
        "switchToLatestPlayList" -> AudioComponent.switchToLatestPlayList(request.params)
        "getPlayState" -> AudioComponent.getPlayState(request.params)
        "getPlayStateCallback" -> AudioComponent.getPlayStateCallback(request.params)
        "getCurrentDuration" -> AudioComponent.getCurrentDuration(request.params)
        "requestCurrentProgress" -> AudioComponent.requestCurrentProgress(request.params)
        "getProgressCallback" -> AudioComponent.getProgressCallback(request.params)
        "getCurrentIsLatestList" -> AudioComponent.getCurrentIsLatestList(request.params)
        "getAudioPlayData" -> AudioComponent.getAudioPlayData(request.params)
        "getCurrentPlayProgress" -> AudioComponent.getCurrentPlayProgress(request.params)
        "getCurrentIndexInList" -> AudioComponent.getCurrentIndexInList(request.params)
        "getCurrentIds" -> AudioComponent.getCurrentIds(request.params)
        "getCurrentAudio" -> AudioComponent.getCurrentAudio(request.params)
        "getAudioList" -> AudioComponent.getAudioList(request.params)
        "getCurrentListId" -> AudioComponent.getCurrentListId(request.params)
        "getCurrentMediaId" -> AudioComponent.getCurrentMediaId(request.params)
        "getCurrentAudioIsPeopleVoice" -> AudioComponent.getCurrentAudioIsPeopleVoice(request.params)
        "getCurrentAudioIsDefaultVoice" -> AudioComponent.getCurrentAudioIsDefaultVoice(request.params)
        "changeVoiceSource" -> AudioComponent.changeVoiceSource(request.params)
        "addPlayAudioListToEndForJS" -> AudioComponent.addPlayAudioListToEndForJS(request.params)
        "updateCommonAudiosForJS" -> AudioComponent.updateCommonAudiosForJS(request.params)
        "getAudioPositionInList" -> AudioComponent.getAudioPositionInList(request.params)
        "getCurrentAudioForJS" -> AudioComponent.getCurrentAudioForJS(request.params)
        "reAuth" -> AudioComponent.reAuth(request.params)
        "setAudioTiming" -> AudioComponent.setAudioTiming(request.params)
        "getAudioTimingLiveData" -> AudioComponent.getAudioTimingLiveData(request.params)
        "setIsSequentialPlay" -> AudioComponent.setIsSequentialPlay(request.params)
        else -> {
            // Reached for any name outside the 46; it returns code -2 with a message that no
            // action in the component can handle the request.
            Result.resultError<T>(-2, "组件中没有找到能处理此次请求的 Action")
        }
    } as Result<T>

    /**
     * Blocking path over the same 46 names. This function does not suspend, so every
     * AudioComponent method listed is non-suspending, and both paths reach the same code for the
     * same request.
     */
    override fun <T> onCallSync(request: Request): Result<T> = when (request.action) {
        "playAudioList" -> AudioComponent.playAudioList(request.params)
        "playAudioListWeb" -> AudioComponent.playAudioListWeb(request.params)
        "addPlayAudioList" -> AudioComponent.addPlayAudioList(request.params)
        "play" -> AudioComponent.play(request.params)
        "pause" -> AudioComponent.pause(request.params)
        "playOrPause" -> AudioComponent.playOrPause(request.params)
        "stop" -> AudioComponent.stop(request.params)
        "previous" -> AudioComponent.previous(request.params)
        "next" -> AudioComponent.next(request.params)
        "seekTo" -> AudioComponent.seekTo(request.params)
        "seekFixedPosition" -> AudioComponent.seekFixedPosition(request.params)
        "setPlaybackParams" -> AudioComponent.setPlaybackParams(request.params)
        "addPlayAudioListToCommonAudioListEnd" -> AudioComponent.addPlayAudioListToCommonAudioListEnd(request.params)
        "addPlayAudioListToEnd" -> AudioComponent.addPlayAudioListToEnd(request.params)
        "getCommonAudioList" -> AudioComponent.getCommonAudioList(request.params)
        "getLatestAudioList" -> AudioComponent.getLatestAudioList(request.params)
        "updateLatestAudios" -> AudioComponent.updateLatestAudios(request.params)
        "updateCommonAudios" -> AudioComponent.updateCommonAudios(request.params)
        "playSpecifiedAudio" -> AudioComponent.playSpecifiedAudio(request.params)
        "switchToCommonPlayList" -> AudioComponent.switchToCommonPlayList(request.params)
        "switchToLatestPlayList" -> AudioComponent.switchToLatestPlayList(request.params)
        "getPlayState" -> AudioComponent.getPlayState(request.params)
        "getPlayStateCallback" -> AudioComponent.getPlayStateCallback(request.params)
        "getCurrentDuration" -> AudioComponent.getCurrentDuration(request.params)
        "requestCurrentProgress" -> AudioComponent.requestCurrentProgress(request.params)
        "getProgressCallback" -> AudioComponent.getProgressCallback(request.params)
        "getCurrentIsLatestList" -> AudioComponent.getCurrentIsLatestList(request.params)
        "getAudioPlayData" -> AudioComponent.getAudioPlayData(request.params)
        "getCurrentPlayProgress" -> AudioComponent.getCurrentPlayProgress(request.params)
        "getCurrentIndexInList" -> AudioComponent.getCurrentIndexInList(request.params)
        "getCurrentIds" -> AudioComponent.getCurrentIds(request.params)
        "getCurrentAudio" -> AudioComponent.getCurrentAudio(request.params)
        "getAudioList" -> AudioComponent.getAudioList(request.params)
        "getCurrentListId" -> AudioComponent.getCurrentListId(request.params)
        "getCurrentMediaId" -> AudioComponent.getCurrentMediaId(request.params)
        "getCurrentAudioIsPeopleVoice" -> AudioComponent.getCurrentAudioIsPeopleVoice(request.params)
        "getCurrentAudioIsDefaultVoice" -> AudioComponent.getCurrentAudioIsDefaultVoice(request.params)
        "changeVoiceSource" -> AudioComponent.changeVoiceSource(request.params)
        "addPlayAudioListToEndForJS" -> AudioComponent.addPlayAudioListToEndForJS(request.params)
        "updateCommonAudiosForJS" -> AudioComponent.updateCommonAudiosForJS(request.params)
        "getAudioPositionInList" -> AudioComponent.getAudioPositionInList(request.params)
        "getCurrentAudioForJS" -> AudioComponent.getCurrentAudioForJS(request.params)
        "reAuth" -> AudioComponent.reAuth(request.params)
        "setAudioTiming" -> AudioComponent.setAudioTiming(request.params)
        "getAudioTimingLiveData" -> AudioComponent.getAudioTimingLiveData(request.params)
        "setIsSequentialPlay" -> AudioComponent.setIsSequentialPlay(request.params)
        else -> {
            // Unlike the message on the suspend path, this one adds that suspend functions must be
            // called through call with an action ending in Suspend.
            Result.resultError<T>(-2, "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        }
    } as Result<T>

}
