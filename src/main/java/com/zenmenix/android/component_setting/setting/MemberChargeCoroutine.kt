/*
 * Opens the given url through the Content component's showOutLine action with isAd and
 * isShowMoreAction off, then reports the hycdzEntryClick statistics event.
 */
package com.zenmenix.android.component_setting.setting

import com.zenmenix.android.lib_component_bus.ComponentBus

suspend fun memberChargeCoroutine(url: String?) {
    // A null or empty url returns here, so neither bus call runs.
    if (url.isNullOrEmpty()) {
        return
    }
    ComponentBus.with("Content", "showOutLine").apply {
        params["url"] = url
        params["isAd"] = false
        params["isShowMoreAction"] = false
    }.call()
    ComponentBus.with("Statistics", "gioEvent").apply {
        params["eventId"] = "hycdzEntryClick"
    }.callSync()
}
