/*
 * Opens the account management page through the Usercenter component's showAccountManagerPage
 * action.
 */
package app.webjs

import com.zenmenix.android.lib_component_bus.ComponentBus

/**
 * @description 账号管理
 */
internal suspend fun showAccountManager() {
    ComponentBus.with("Usercenter", "showAccountManagerPage").call()
}
