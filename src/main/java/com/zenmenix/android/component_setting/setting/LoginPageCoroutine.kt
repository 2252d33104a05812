/*
 * Asks the "Usercenter" component, through the component bus, for showLoginPage.
 */
package com.zenmenix.android.component_setting.setting

import com.zenmenix.android.lib_component_bus.ComponentBus

suspend fun loginPageCoroutine() {
    ComponentBus.with("Usercenter", "showLoginPage").call()
}
