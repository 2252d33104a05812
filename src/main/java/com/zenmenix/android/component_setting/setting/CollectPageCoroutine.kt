/*
 * Asks the "Collect" component, through the component bus, for showCollectPage.
 */
package com.zenmenix.android.component_setting.setting

import com.zenmenix.android.lib_component_bus.ComponentBus

suspend fun collectPageCoroutine() {
    ComponentBus.with("Collect", "showCollectPage").call()
}
