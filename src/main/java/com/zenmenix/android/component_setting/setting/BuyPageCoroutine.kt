/*
 * Asks the "Buy" component, through the component bus, for showBuyPage.
 */
package com.zenmenix.android.component_setting.setting

import com.zenmenix.android.lib_component_bus.ComponentBus

suspend fun buyPageCoroutine() {
    ComponentBus.with("Buy", "showBuyPage").call()
}
