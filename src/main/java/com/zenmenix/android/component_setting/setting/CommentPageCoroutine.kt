/*
 * Asks the "Comment" component, through the component bus, for showCommentPage.
 */
package com.zenmenix.android.component_setting.setting

import com.zenmenix.android.lib_component_bus.ComponentBus

suspend fun commentPageCoroutine() {
    ComponentBus.with("Comment", "showCommentPage").call()
}
