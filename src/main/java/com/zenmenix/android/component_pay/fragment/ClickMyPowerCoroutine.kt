package com.zenmenix.android.component_pay.fragment

import cn.britelor.component_bus.ComponentBus

/**
 * Opens the login page through the Usercenter component.
 */
suspend fun ClickMyPowerCoroutine() {
    ComponentBus.with<Void>("Usercenter", "showLoginPage").call()
}
