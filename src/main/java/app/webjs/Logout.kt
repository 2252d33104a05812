/*
 * Logs out through the Usercenter component after a toast, only when ContentComponent has cached
 * params; otherwise it does nothing.
 */
package app.webjs

import app.util.ToastUtils
import com.zenmenix.android.lib_component_bus.ComponentBus
import contentcomponent.ContentComponent

/**
 * @description 用户登出
 */
internal suspend fun logout() {
    if (ContentComponent.hasCachedParams()) {
        ToastUtils.show("退出登录")
        ComponentBus.with("Usercenter", "logoutSuspend").call()
    }
}
