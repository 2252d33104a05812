/*
 * Asks the "Download" component, through the component bus, for showDownloadPage.
 */
package com.zenmenix.android.component_setting.setting

import com.zenmenix.android.lib_component_bus.ComponentBus

suspend fun downloadPageCoroutine() {
    ComponentBus.with("Download", "showDownloadPage").call()
}
