/*
 * The share dialog invokes this with a result and a platform name. It records the share three
 * ways, each in turn: an analytics event id mapped from the platform, a JSON payload for the
 * HuoShan analysis component, and the fragment's own share statistics with a status code.
 */
package com.zenmenix.android.component_weekly.experiment

import com.zenmenix.android.lib_component_bus.ComponentBus
import com.zenmenix.android.component_weekly.info.WeeklyInfo
import com.zenmenix.android.lib_core.api.ApiResult
import org.json.JSONException
import org.json.JSONObject

internal class ShareResultCallback(
    private val info: WeeklyInfo,
    private val fragment: WeeklyExperimentFragment
) : (ApiResult<Unit>, String) -> Unit {
    override fun invoke(result: ApiResult<Unit>, platformName: String) {
        // Unrecognised platform names fall back to the Wechat event id, so they are counted as
        // Wechat shares.
        val event = when(platformName) {
            "Wechat" -> "WeeklyCoverShareWechat"
            "WechatMoments" -> "WeeklyCoverShareMoments"
            "QQ" -> "WeeklyCoverShareQQ"
            "SinaWeibo" -> "WeeklyCoverShareWeibo"
            "More" -> "WeeklyCoverShareMore"
            else -> "WeeklyCoverShareWechat"
        }

        ComponentBus.with("Statistics","umEvent").apply {
            params["eventId"] = event
        }.callSync()

        val huoShanObj = JSONObject().also {
            // A JSONException is printed and swallowed, so the payload is still sent with whatever
            // keys were put before the failure.
            try {
                it.put("zhoukan_id", info.id)
                it.put("zhoukan_title", info.title)
                it.put("weeklyDate", info.pub_date)
                it.put("sharechannelName", platformName)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        ComponentBus.with("FinderAnalysis", "sendHuoShanData").apply {
            params["event"] = "zkshareToChannel"
            params["json"] = huoShanObj
        }.callSync()

        // Status 1 means the share succeeded and 2 covers every other result; a null id is sent as
        // an empty string.
        fragment.sendShareStatistics(info.id ?: "", if (result.isSuccess) 1 else 2, platformName)
    }
}
