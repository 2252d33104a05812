/*
 * Asks the "History" component, through the component bus, for showHistoryPage.
 */
package com.zenmenix.android.component_setting.setting

import com.zenmenix.android.lib_component_bus.ComponentBus

suspend fun historyPageCoroutine() {
    ComponentBus.with("History", "showHistoryPage").call()
}
