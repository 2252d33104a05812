/*
 * Opens the share dialog for a weekly item through the component bus. It passes a fixed platform
 * list, the item id, a share type, the fragment's child FragmentManager and a ShareResultCallback.
 */
package com.zenmenix.android.component_weekly.experiment

import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_weekly.info.WeeklyInfo

internal class ShareDialogCoroutine(
    private val info: WeeklyInfo?,
    private val fragment: WeeklyExperimentFragment
) {
    suspend fun run() {
        // 在协程中执行 share 操作
        // 如果 info 不为 null，则调用 showShareDialog
        info?.let { weeklyInfo ->
            val id = weeklyInfo.id
            // A null info or a null id skips the request entirely, so no share dialog opens.
            if (id == null) return@let // 如果 id 为空，直接返回

            val request = ComponentBus.with("Share", "showShareDialog")
            request.params["platforms"] =
                arrayListOf(
                    "Wechat",
                    "WechatMoments",
                    "SinaWeibo",
                    "QQ",
                    "More"
                )
            request.params["id"] = id
            request.params["shareType"] = 6
            request.params["fragmentManager"] = fragment.childFragmentManager
            request.params["shareCallback"] = ShareResultCallback(weeklyInfo, fragment)
            request.call()

        }
    }
}
