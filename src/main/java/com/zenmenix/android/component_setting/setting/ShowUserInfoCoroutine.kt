/*
 * Asks the "Usercenter" component, through the component bus, for showUserInfoPage.
 */
package com.zenmenix.android.component_setting.setting

import com.zenmenix.android.lib_component_bus.ComponentBus

suspend fun showUserInfoCoroutine() {
    ComponentBus.with("Usercenter", "showUserInfoPage").call()
}
