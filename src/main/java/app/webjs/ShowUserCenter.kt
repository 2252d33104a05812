/*
 * Opens the personal center through the Setting component's openSettingPageSuspend action.
 */
package app.webjs

import com.zenmenix.android.lib_component_bus.ComponentBus

/**
 * @description 打开个人中心页（ComponentBus）
 */
internal suspend fun showUserCenter() {
    ComponentBus.with("Setting", "openSettingPageSuspend").call()
}
