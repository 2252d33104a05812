/*
 * Asks the Fm component over the component bus to finish its audio control page.
 */
package app.webjs

import com.zenmenix.android.lib_component_bus.ComponentBus

suspend fun dismissAudioPlayerCoroutine() {
    ComponentBus.with(
        "Fm",
        "finishAudioControlPage",
    ).call()
}
