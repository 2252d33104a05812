/*
 * Hides the floating mini player through the Float component's hideFloatWindow action.
 */
package app.webjs

import com.zenmenix.android.lib_component_bus.ComponentBus

/**
 * @description 隐藏音频播放MiniPlayer
 */
internal suspend fun dismissAudioMiniPlayer() {
    ComponentBus.with("Float", "hideFloatWindow").call()
}
