/*
 * Opens the share dialog for a weekly item through the component bus. It passes the item id, the
 * platform list, this fragment's child fragment manager and a ShareResultCallback, which records
 * the outcome once a platform is chosen.
 */
package com.zenmenix.android.component_weekly.experiment

import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_weekly.info.WeeklyInfo

private suspend fun WeeklyExperimentFragment.clickShareCoroutine(info: WeeklyInfo?) {
    // The id is sent as the "id" param, so the dialog is never requested without one.
    if (info == null || info.id == null) return
    val shareTask = ComponentBus.with(
        "Share",
        "showShareDialog"
    ).apply {
        params["platforms"] = arrayListOf(
            "Wechat",
            "WechatMoments",
            "SinaWeibo",
            "QQ",
            "More"
        )
        params["id"] = info.id
        params["shareType"] = 6
        params["fragmentManager"] = childFragmentManager
        params["shareCallback"] = ShareResultCallback(
            info = info,
            fragment = this@clickShareCoroutine
        )
    }
    shareTask.call()
}
