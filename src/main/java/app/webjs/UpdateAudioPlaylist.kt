/*
 * Passes the page's audio JSON string unchanged to the Audio component's updateCommonAudiosForJS
 * action.
 */
package app.webjs

import com.zenmenix.android.lib_component_bus.ComponentBus

/**
 * @description 更新音频列表
 */
internal suspend fun updateAudioPlaylist(audioJson: String) {
    ComponentBus.with("Audio", "updateCommonAudiosForJS").apply {
        params["audioJson"] = audioJson
    }.call()
}
