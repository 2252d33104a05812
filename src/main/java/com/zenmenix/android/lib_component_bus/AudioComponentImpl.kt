package com.zenmenix.android.lib_component_bus

import app.resources2.AudioComponent

/**
 * Routes audio bus requests by action name to AudioComponent.instance, calling the method with the
 * same name as each action.
 */
object AudioComponentImpl :IComponent(){
    /**
     * All actions return null, the same as unknown ones, so no interceptors run. The list only
     * keeps the names in step with onCall and onCallSync.
     */
    override fun getInterceptorNames(action: String): Array<String>? =
        when (action) {
            "playAudioList" -> {
                null
            }
            "playAudioListWeb" -> {
                null
            }
            "addPlayAudioList" -> {
                null
            }
            "play" -> {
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
                null
            }
            "seekFixedPosition" -> {
                null
            }
            "setPlaybackParams" -> {
                null
            }
            "addPlayAudioListToCommonAudioListEnd" -> {
                null
            }
            "addPlayAudioListToEnd" -> {
                null
            }
            "getCommonAudioList" -> {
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
                // The ForJS actions are separate entries from addPlayAudioListToEnd,
                // updateCommonAudios and getCurrentAudio, and call their own methods.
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
                null
            }
            "setIsSequentialPlay" -> {
                null
            }
            else -> null
        }

    /**
     * The action lists here, in onCallSync and in getInterceptorNames must stay identical. An
     * action missing from one path falls through to the -2 error on that path only.
     */
    override suspend fun <T> onCall(request: Request): Result<T> = when (request.action) {
        "playAudioList" -> AudioComponent.instance.playAudioList(request.params)
        "playAudioListWeb" -> AudioComponent.instance.playAudioListWeb(request.params)
        "addPlayAudioList" -> AudioComponent.instance.addPlayAudioList(request.params)
        "play" -> AudioComponent.instance.play(request.params)
        "pause" -> AudioComponent.instance.pause(request.params)
        "playOrPause" -> AudioComponent.instance.playOrPause(request.params)
        "stop" -> AudioComponent.instance.stop(request.params)
        "previous" -> AudioComponent.instance.previous(request.params)
        "next" -> AudioComponent.instance.next(request.params)
        "seekTo" -> AudioComponent.instance.seekTo(request.params)
        "seekFixedPosition" -> AudioComponent.instance.seekFixedPosition(request.params)
        "setPlaybackParams" -> AudioComponent.instance.setPlaybackParams(request.params)
        "addPlayAudioListToCommonAudioListEnd" -> AudioComponent.instance.addPlayAudioListToCommonAudioListEnd(request.params)
        "addPlayAudioListToEnd" -> AudioComponent.instance.addPlayAudioListToEnd(request.params)
        "getCommonAudioList" -> AudioComponent.instance.getCommonAudioList(request.params)
        "getLatestAudioList" -> AudioComponent.instance.getLatestAudioList(request.params)
        "updateLatestAudios" -> AudioComponent.instance.updateLatestAudios(request.params)
        "updateCommonAudios" -> AudioComponent.instance.updateCommonAudios(request.params)
        "playSpecifiedAudio" -> AudioComponent.instance.playSpecifiedAudio(request.params)
        "switchToCommonPlayList" -> AudioComponent.instance.switchToCommonPlayList(request.params)
        "switchToLatestPlayList" -> AudioComponent.instance.switchToLatestPlayList(request.params)
        "getPlayState" -> AudioComponent.instance.getPlayState(request.params)
        "getPlayStateCallback" -> AudioComponent.instance.getPlayStateCallback(request.params)
        "getCurrentDuration" -> AudioComponent.instance.getCurrentDuration(request.params)
        "requestCurrentProgress" -> AudioComponent.instance.requestCurrentProgress(request.params)
        "getProgressCallback" -> AudioComponent.instance.getProgressCallback(request.params)
        "getCurrentIsLatestList" -> AudioComponent.instance.getCurrentIsLatestList(request.params)
        "getAudioPlayData" -> AudioComponent.instance.getAudioPlayData(request.params)
        "getCurrentPlayProgress" -> AudioComponent.instance.getCurrentPlayProgress(request.params)
        "getCurrentIndexInList" -> AudioComponent.instance.getCurrentIndexInList(request.params)
        "getCurrentIds" -> AudioComponent.instance.getCurrentIds(request.params)
        "getCurrentAudio" -> AudioComponent.instance.getCurrentAudio(request.params)
        "getAudioList" -> AudioComponent.instance.getAudioList(request.params)
        "getCurrentListId" -> AudioComponent.instance.getCurrentListId(request.params)
        "getCurrentMediaId" -> AudioComponent.instance.getCurrentMediaId(request.params)
        "getCurrentAudioIsPeopleVoice" -> AudioComponent.instance.getCurrentAudioIsPeopleVoice(request.params)
        "getCurrentAudioIsDefaultVoice" -> AudioComponent.instance.getCurrentAudioIsDefaultVoice(request.params)
        "changeVoiceSource" -> AudioComponent.instance.changeVoiceSource(request.params)
        "addPlayAudioListToEndForJS" -> AudioComponent.instance.addPlayAudioListToEndForJS(request.params)
        "updateCommonAudiosForJS" -> AudioComponent.instance.updateCommonAudiosForJS(request.params)
        "getAudioPositionInList" -> AudioComponent.instance.getAudioPositionInList(request.params)
        "getCurrentAudioForJS" -> AudioComponent.instance.getCurrentAudioForJS(request.params)
        "reAuth" -> AudioComponent.instance.reAuth(request.params)
        "setAudioTiming" -> AudioComponent.instance.setAudioTiming(request.params)
        "getAudioTimingLiveData" -> AudioComponent.instance.getAudioTimingLiveData(request.params)
        "setIsSequentialPlay" -> AudioComponent.instance.setIsSequentialPlay(request.params)
        else -> {
            // -2 marks an action this component does not handle.
            Result.resultError(errCode = -2, errMsg = "组件中没有找到能处理此次请求的 Action")
        }
    }

    /**
     * This function is not suspending, so every method called here is a plain function. onCall
     * therefore adds no suspension around these calls, and both paths behave the same.
     */
    override fun <T> onCallSync(request: Request): Result<T> = when (request.action) {
        "playAudioList" -> AudioComponent.instance.playAudioList(request.params)
        "playAudioListWeb" -> AudioComponent.instance.playAudioListWeb(request.params)
        "addPlayAudioList" -> AudioComponent.instance.addPlayAudioList(request.params)
        "play" -> AudioComponent.instance.play(request.params)
        "pause" -> AudioComponent.instance.pause(request.params)
        "playOrPause" -> AudioComponent.instance.playOrPause(request.params)
        "stop" -> AudioComponent.instance.stop(request.params)
        "previous" -> AudioComponent.instance.previous(request.params)
        "next" -> AudioComponent.instance.next(request.params)
        "seekTo" -> AudioComponent.instance.seekTo(request.params)
        "seekFixedPosition" -> AudioComponent.instance.seekFixedPosition(request.params)
        "setPlaybackParams" -> AudioComponent.instance.setPlaybackParams(request.params)
        "addPlayAudioListToCommonAudioListEnd" -> AudioComponent.instance.addPlayAudioListToCommonAudioListEnd(request.params)
        "addPlayAudioListToEnd" -> AudioComponent.instance.addPlayAudioListToEnd(request.params)
        "getCommonAudioList" -> AudioComponent.instance.getCommonAudioList(request.params)
        "getLatestAudioList" -> AudioComponent.instance.getLatestAudioList(request.params)
        "updateLatestAudios" -> AudioComponent.instance.updateLatestAudios(request.params)
        "updateCommonAudios" -> AudioComponent.instance.updateCommonAudios(request.params)
        "playSpecifiedAudio" -> AudioComponent.instance.playSpecifiedAudio(request.params)
        "switchToCommonPlayList" -> AudioComponent.instance.switchToCommonPlayList(request.params)
        "switchToLatestPlayList" -> AudioComponent.instance.switchToLatestPlayList(request.params)
        "getPlayState" -> AudioComponent.instance.getPlayState(request.params)
        "getPlayStateCallback" -> AudioComponent.instance.getPlayStateCallback(request.params)
        "getCurrentDuration" -> AudioComponent.instance.getCurrentDuration(request.params)
        "requestCurrentProgress" -> AudioComponent.instance.requestCurrentProgress(request.params)
        "getProgressCallback" -> AudioComponent.instance.getProgressCallback(request.params)
        "getCurrentIsLatestList" -> AudioComponent.instance.getCurrentIsLatestList(request.params)
        "getAudioPlayData" -> AudioComponent.instance.getAudioPlayData(request.params)
        "getCurrentPlayProgress" -> AudioComponent.instance.getCurrentPlayProgress(request.params)
        "getCurrentIndexInList" -> AudioComponent.instance.getCurrentIndexInList(request.params)
        "getCurrentIds" -> AudioComponent.instance.getCurrentIds(request.params)
        "getCurrentAudio" -> AudioComponent.instance.getCurrentAudio(request.params)
        "getAudioList" -> AudioComponent.instance.getAudioList(request.params)
        "getCurrentListId" -> AudioComponent.instance.getCurrentListId(request.params)
        "getCurrentMediaId" -> AudioComponent.instance.getCurrentMediaId(request.params)
        "getCurrentAudioIsPeopleVoice" -> AudioComponent.instance.getCurrentAudioIsPeopleVoice(request.params)
        "getCurrentAudioIsDefaultVoice" -> AudioComponent.instance.getCurrentAudioIsDefaultVoice(request.params)
        "changeVoiceSource" -> AudioComponent.instance.changeVoiceSource(request.params)
        "addPlayAudioListToEndForJS" -> AudioComponent.instance.addPlayAudioListToEndForJS(request.params)
        "updateCommonAudiosForJS" -> AudioComponent.instance.updateCommonAudiosForJS(request.params)
        "getAudioPositionInList" -> AudioComponent.instance.getAudioPositionInList(request.params)
        "getCurrentAudioForJS" -> AudioComponent.instance.getCurrentAudioForJS(request.params)
        "reAuth" -> AudioComponent.instance.reAuth(request.params)
        "setAudioTiming" -> AudioComponent.instance.setAudioTiming(request.params)
        "getAudioTimingLiveData" -> AudioComponent.instance.getAudioTimingLiveData(request.params)
        "setIsSequentialPlay" -> AudioComponent.instance.setIsSequentialPlay(request.params)
        else -> {
            // None of these action names ends in Suspend, which this message asks of suspending
            // calls.
            Result.resultError<T>(errCode = -2, errMsg = "组件中没有找到能处理此次请求的Action；调用挂起函数，请使用call并且Action以Suspend结尾")
        }
    }

}
