/*
 * Asks the Audio component, through ComponentBus, to play the audio at the given list index.
 */
package app.webjs

import com.zenmenix.android.lib_component_bus.ComponentBus

/**
 * @description 播放音频（ComponentBus）
 */
internal suspend fun audioPlayAtIndex(index: Int) {
    ComponentBus.with("Audio", "playSpecifiedAudio").apply {
        params["index"] = index
    }.call()
}
