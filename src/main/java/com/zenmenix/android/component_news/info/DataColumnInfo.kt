/*
 * Holds a topic column's title and link. On click it reports an analytics event and then has the
 * router resolve the link.
 */
package com.zenmenix.android.component_news.info

import android.app.Activity
import com.zenmenix.android.lib_component_bus.ComponentBus
import com.squareup.moshi.JsonClass
import org.json.JSONObject
import app.util.ActivityTracker

@JsonClass(generateAdapter = true)
class DataColumnInfo {
    var title = ""
    var linkUrl = ""
    /**
     * Does nothing when linkUrl is empty. position is zero-based but is sent one-based, so
     * position 0 is reported as "1".
     */
    fun click(position: Int) {
        if (linkUrl.isNotEmpty()) {
            val jsonObject = JSONObject()
            jsonObject.put("number", (position + 1).toString())
            jsonObject.put("topicTitle", title)
            // 火山点击统计
            ComponentBus.with("FinderAnalysis", "sendHuoShanData")
                .params("event", "selectedTopic_click")
                .params("json", jsonObject)
                .callSync()
            // Whatever ActivityTracker holds is cast to Activity, so a current Activity must be
            // tracked.
            ComponentBus.with("Router", "urlResolve")
                .params("activity", ActivityTracker.currentActivity.get() as Activity)
                .params("url", linkUrl)
                .callSync()
        }
    }

}
