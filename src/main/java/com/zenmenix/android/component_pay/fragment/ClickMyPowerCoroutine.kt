/*
 * Asks the Usercenter component, through the component bus, to show its login page.
 */
package com.zenmenix.android.component_pay.fragment

import com.zenmenix.android.lib_component_bus.ComponentBus

suspend fun ClickMyPowerCoroutine() {
    ComponentBus.with("Usercenter", "showLoginPage").call<Void>()
}
