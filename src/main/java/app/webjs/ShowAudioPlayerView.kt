/*
 * Opens the audio control page through the Fm component on ComponentBus.
 */
package app.webjs

import com.zenmenix.android.lib_component_bus.ComponentBus

/**
 * @description 展示音频播放control页（ComponentBus）
 */
internal suspend fun showAudioPlayerView() {
    ComponentBus.with("Fm", "showAudioControlPage").call()
}
